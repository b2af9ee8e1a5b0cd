/*
 * Each get call returns a newly built OptionsHolder instance.
 */
package unnamed;

public final class DefaultProvider implements ValueProvider {

   @Override
   public final Object get() {
      return new OptionsHolder();
   }
}
