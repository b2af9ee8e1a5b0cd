/*
 * Serializes one module record by writing its base address, size, name and uuid under four fixed
 * keys into the given encoder context. The uuid goes in as bytes in TextEncoding.CHARSET.
 */
package unnamed;

import java.io.IOException;

public final class ModuleRecordEncoder implements Encoder2 {
  public static final ModuleRecordEncoder INSTANCE = new ModuleRecordEncoder();
  
  public static final q31 baseAddressKey = q31.c("baseAddress");
  
  public static final q31 sizeKey = q31.c("size");
  
  public static final q31 nameKey = q31.c("name");
  
  public static final q31 uuidKey = q31.c("uuid");
  
  @Override
  public final void encode(Object paramObject1, Object paramObject2) throws IOException {
    // The record must be a ModuleRecordValue, since its fields are read through that cast; any
    // other ModuleRecord type fails with ClassCastException.
    ModuleRecord moduleRecord = (ModuleRecord)paramObject1;
    ya2 objectEncoderContext = (ya2)paramObject2;
    long baseAddress = ((ModuleRecordValue)moduleRecord).baseAddress;
    objectEncoderContext.add(baseAddressKey, baseAddress);
    ModuleRecordValue moduleRecordValue = (ModuleRecordValue)moduleRecord;
    long size = moduleRecordValue.size;
    objectEncoderContext.add(sizeKey, size);
    objectEncoderContext.add(nameKey, moduleRecordValue.name);
    String uuid = moduleRecordValue.uuid;
    // A null uuid is added as a null byte array rather than skipped.
    byte[] arrayOfByte = (uuid != null) ? uuid.getBytes(TextEncoding.CHARSET) : null;
    objectEncoderContext.add(uuidKey, arrayOfByte);
  }
}
