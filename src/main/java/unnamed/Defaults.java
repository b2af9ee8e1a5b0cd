/*
 * Holds one shared BrandedEnums instance, built with argument 2, as DEFAULT.
 */
package unnamed;

public abstract class Defaults {
    public static final BrandedEnums DEFAULT = new BrandedEnums(2);
}
