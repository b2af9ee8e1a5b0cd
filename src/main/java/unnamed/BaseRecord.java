/*
 * Abstract encodable base whose constructor gives BaseHandler zero and null defaults.
 */
package unnamed;

public abstract class BaseRecord extends BaseHandler implements Encodable {

   protected BaseRecord() {
      super(0, null, null, null, 0);
   }
}
