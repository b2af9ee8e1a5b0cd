package unnamed;

/** Build facts the Application records at start: the product flavor and the version. */
public final class AppInfo {
    public static String flavor = "";
    public static String versionName = "";
    public static int versionCode;

    private AppInfo() {
    }
}
