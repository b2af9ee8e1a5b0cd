/*
 * A stateless shared encoder that writes an operating-system record to a ValueWriter. It emits
 * four fields under fixed keys, in the order platform, version, buildVersion, jailbroken.
 */
package unnamed;

import java.io.IOException;

public final class OsDataEncoder implements Encoder {
    public static final OsDataEncoder INSTANCE = new OsDataEncoder();
    public static final FieldKey platformKey = FieldKey.ofName("platform");
    public static final FieldKey versionKey = FieldKey.ofName("version");
    public static final FieldKey buildVersionKey = FieldKey.ofName("buildVersion");
    public static final FieldKey jailbrokenKey = FieldKey.ofName("jailbroken");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts require an OperatingSystemData and a ValueWriter. Any other type throws
        // ClassCastException.
        OperatingSystemBase operatingSystem = (OperatingSystemBase) obj;
        ValueWriter writer = (ValueWriter) obj2;

        int platform = ((OperatingSystemData) operatingSystem).platform;
        writer.add(platformKey, platform);
        OperatingSystemData data = (OperatingSystemData) operatingSystem;
        String version = data.version;
        writer.add(versionKey, version);
        writer.add(buildVersionKey, data.buildVersion);
        writer.add(jailbrokenKey, data.jailbroken);
    }
}
