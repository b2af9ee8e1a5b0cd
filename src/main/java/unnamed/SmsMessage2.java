/*
 * Holds one SMS or MMS message and converts it between three forms. toContentValues builds SMS
 * column values. toByteBuffer writes a tag-length-value buffer through TlvWriter, and parseMms
 * reads such a buffer back. Tags 1 to 6 carry address, body, date, read flag, message type and
 * subject. Tags 7 and 8 give content type and location for parts, tag 9 inline part data, and tags
 * 10 and 11 a part id and size. equals and hashCode depend on id alone.
 */
package unnamed;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.Buffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class SmsMessage2 {

    public String subject;

    public ArrayList parts;

    public String address;

    public String body;

    public long date=0;

    /**
     * Defaults to 1; it is written to both read and seen, and serialized only for messageType 1.
     */
    public int readState = 1;
    public int id;

    /**
     * -1 means no thread id, and then thread_id is left out of the ContentValues.
     */
    public int threadId = -1;

    /**
     * -1 means unset; toContentValues then derives the type from its argument without storing it
     * back.
     */
    public int messageType=-1;

    public final ContentValues toContentValues(int type) {
        int messageType = this.messageType;
        long dateSent = 0;

        // An unset type (0 or below) is derived from the argument: 2 or 3 give 2, 4 gives 3, and
        // anything else gives 1. For example, type 4 with date 0 yields type 3, and the date field
        // is stamped with the current time.
        if (messageType <= 0) {
            if(type==2||type==3) {
                messageType = 2;
                if(date==0){
                    date=System.currentTimeMillis();
                }
            }else if(type==4){
                messageType = 3;
                if(date==0){
                    date=System.currentTimeMillis();
                }
            }
            else {
                messageType = 1;
                dateSent = date;
            }
        }

        // Type 1 always sends date_sent equal to date, even when that is 0. Every other type keeps
        // date_sent 0 and stamps the date field with the current time if it is still 0, so this
        // method can change the object.
        if(messageType==1){
            dateSent = date;
        }else if(date==0){
          date=System.currentTimeMillis();
        }

        ContentValues values= new ContentValues();
        values.put("address", address);
        values.put("date", date);
        values.put("date_sent", dateSent);
        values.put("read", readState);
        values.put("seen", readState);
        values.put("status", -1);
        values.put("type", messageType);
        values.put("body", body);

        if(threadId!=-1) {
            values.put("thread_id",threadId);
        }
        return values;
    }

    public final ByteBuffer toByteBuffer(){
        TlvWriter writer=new TlvWriter(new ByteArrayOutputStream());
        try {
            // The message type is written first and unconditionally; address follows even when
            // null, while body, date and subject are written only when set.
            writer.appendInt((short)5,messageType);
            writer.appendString((short)1,address);
            if(body!=null) {
                writer.appendString((short)2,body);
            }
            if(date!=0) {
                writer.appendLong((short)3,date);
            }
            // The read flag is written only for type 1, as true when readState is above 0.
            if(messageType==1) {
                writer.appendBoolean((short)4,readState>0);
            }
            if(subject!=null) {
                writer.appendString((short)6,subject);
            }
            if(parts!=null){
                for(Object part:parts){
                    MmsPart mmsPart=(MmsPart)part;
                    // Each part starts with its content type and location; parseMms uses these two
                    // values for the tag-9 data that follows them.
                    writer.appendString((short)7,mmsPart.contentType);
                    writer.appendString((short)8,mmsPart.contentLocation);
                    // Inline data takes precedence. Otherwise a part id other than -1 is
                    // written as tag 10, preceded by tag 11 when partSize is not -1.
                    if(mmsPart.data!=null){
                        writer.appendByteArray((short)9,mmsPart.data);
                    } else if(mmsPart.partId!=-1){
                        if(mmsPart.partSize!=-1){
                            writer.appendLong((short)11,mmsPart.partSize);
                        }
                        writer.appendInt((short)10,mmsPart.partId);
                    }
                }
            }
            return writer.toByteBuffer();
        } catch (IOException e) {
           e.printStackTrace();
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if(this==o) return true;
        if(o==null)return false;
        // Only an object of exactly this class can be equal.
        if(!SmsMessage2.class.equals(o.getClass()))return false;
        return id==((SmsMessage2)o).id;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        // Example: id 5 hashes to 36.
        return prime+id;
    }

    public static String readString(int size, ByteBuffer byteBuffer) {
        // Accepts sizes from 0 to 1048576 bytes that also fit in the remaining buffer and decodes
        // them as UTF-8. Any other size is logged and gives null without moving the buffer;
        // callers then reposition it themselves.
        if (size >= 0 && size < 1048577 && size <= byteBuffer.remaining()) {
            byte[] bytes = new byte[size];
            byteBuffer.get(bytes);
            Charset charset = StandardCharsets.UTF_8;
            return new String(bytes, charset);
        }
        Logger2.logError("SmsParser", "Invalid string size: " + size + ", remaining: " + byteBuffer.remaining());
        return null;
    }

    public static SmsMessage2 parseMms(ByteBuffer byteBuffer) {
        SmsMessage2 smsMessage = new SmsMessage2();
        String contentType = null;
        String contentName = null;
        // Each field has a 2-byte key and a 4-byte length. The loop needs more than those 6 bytes
        // left, so a final zero-length field or a trailing fragment of 6 bytes or fewer is not
        // read.
        while (byteBuffer.remaining() > 6) {
            short key = byteBuffer.getShort();
            int length = byteBuffer.getInt();
            // A negative length, or one longer than the remaining bytes, ends the parse; the
            // fields already read are kept.
            if (length < 0 || length > byteBuffer.remaining()) {
                Logger2.logError("SmsParser", "Invalid field size: " + length + ", remaining: "
                        + byteBuffer.remaining() + ", key: " + key);
                break;
            }
            // Each known key jumps to end afterwards, so a short read, a readString failure or
            // extra bytes still leave the buffer at the next field.
            int end = byteBuffer.position() + length;
            if (key == 1) {
                smsMessage.address = readString(length, byteBuffer);
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            if (key == 2) {
                smsMessage.body = readString(length, byteBuffer);
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            if (key == 3) {
                // The date, read flag and type are read only when the field is long enough.
                // Otherwise the defaults stay: date 0, readState 1, messageType -1.
                if (length >= 8) {
                    smsMessage.date = byteBuffer.getLong();
                }
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            if (key == 4) {
                if (length >= 1) {
                    // readState comes from one signed byte, so a byte of 0x80 or above becomes
                    // negative.
                    smsMessage.readState = byteBuffer.get();
                }
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            if (key == 5) {
                if (length >= 4) {
                    smsMessage.messageType = byteBuffer.getInt();
                }
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            if (key == 6) {
                smsMessage.subject = readString(length, byteBuffer);
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            // Content type and name are remembered and attached to every following tag-9 part
            // until a later tag 7 or 8 replaces them.
            if (key == 7) {
                contentType = readString(length, byteBuffer);
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            if (key == 8) {
                contentName = readString(length, byteBuffer);
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            // Keys other than 1 to 9 are logged and their bytes skipped.
            if (key != 9) {
                Logger2.log("Unknown field, key: " + (int) key + ", len: " + length);
                ((Buffer) byteBuffer).position(byteBuffer.position() + length);
                continue;
            }
            // Parts longer than 52428800 bytes (50 MiB) are skipped and end the parse.
            if (length > 52428800) {
                Logger2.logError("SmsParser", "MMS part too large: " + length);
                ((Buffer) byteBuffer).position(byteBuffer.position() + length);
                break;
            }
            if (smsMessage.parts == null) {
                smsMessage.parts = new ArrayList<>();
            }
            MmsPart mmsPart = new MmsPart();
            mmsPart.contentType = contentType;
            mmsPart.contentLocation = contentName;
            try {
                // If the part buffer cannot be allocated, the error is logged, the bytes are
                // skipped and parsing goes on without that part.
                mmsPart.data = new byte[length];
            } catch (OutOfMemoryError e) {
                Logger2.logError("SmsParser", "OutOfMemoryError: " + e);
                Logger2.logError("SmsParser", "MMS content size: " + length + ", remaining buffer: "
                        + byteBuffer.remaining() + ", contentType: " + contentType + ", contentName: " + contentName);
                ((Buffer) byteBuffer).position(end);
                continue;
            }
            byteBuffer.get(mmsPart.data);
            ArrayList parts = smsMessage.parts;
            parts.add(mmsPart);
        }
        return smsMessage;
    }
}
