/*
 * Two implementation kinds, with UNKNOWN as the first constant.
 */
package unnamed;

public enum ImplementationType {
    UNKNOWN,
    ANDROID_FIREBASE,						// 1
}
