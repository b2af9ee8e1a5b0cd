/*
 * Enumerates four flash modes and holds one shared IndexedComponent, constructed with the argument
 * 6.
 */
package unnamed;

public enum FlashMode {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW;

    public static final IndexedComponent companion = new IndexedComponent(6);

    FlashMode() {}
}
