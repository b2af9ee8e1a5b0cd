/*
 * Singleton encoder that writes a crash report's filename and then its contents into an
 * ObjectEncoderContext under the field names filename and contents.
 */
package unnamed;

import java.io.IOException;

public final class FileEncoder implements Encoder2 {
    public static final FileEncoder INSTANCE = new FileEncoder();
    public static final FieldDescriptor FILENAME_KEY = FieldDescriptor.of("filename");
    public static final FieldDescriptor CONTENTS_KEY = FieldDescriptor.of("contents");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The value must be a CrashReport that is also CrashReportData; otherwise these casts
        // throw ClassCastException.
        CrashReport crashReport = (CrashReport) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        objectEncoderContext.add(FILENAME_KEY, ((CrashReportData) crashReport).filename);
        objectEncoderContext.add(CONTENTS_KEY, ((CrashReportData) crashReport).contents);
    }
}
