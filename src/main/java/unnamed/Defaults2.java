package unnamed;

// Defines the default SwitchFunction instance to use
public abstract class Defaults2 {

  /**
   * A single shared instance; every user of this field gets the same object.
   */
  public static final SwitchFunction defaultInstance = new SwitchFunction(4);
}
