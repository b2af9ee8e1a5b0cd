/*
 * Subclass that passes its fragment state and string straight to BaseStateEntry.
 */
package unnamed;

public final class FragmentStateEntry extends BaseStateEntry {
  public FragmentStateEntry(FragmentState paramFragmentState, String paramString) {
    super(paramFragmentState, paramString);
  }
}
