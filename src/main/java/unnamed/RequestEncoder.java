/*
 * Encodes a Payload by casting it to FilesPayload and adding its files list and then its orgId,
 * under the names files and orgId. A Payload of another type fails with ClassCastException before
 * anything is added.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/** Encoder for {@link Payload}. */
public final class RequestEncoder implements Encoder {
  public static final RequestEncoder INSTANCE = new RequestEncoder();

  public static final FieldDescriptor FILES_KEY = FieldDescriptor.of("files");
  public static final FieldDescriptor ORG_ID_KEY = FieldDescriptor.of("orgId");

  @Override
  public final void encode(Object o, Object o1) throws IOException {
    Payload request = (Payload) o;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o1;
    List files = ((FilesPayload) request).files;
    objectEncoderContext.add(FILES_KEY, files);
    String orgId = ((FilesPayload) request).orgId;
    objectEncoderContext.add(ORG_ID_KEY, orgId);
  }
}
