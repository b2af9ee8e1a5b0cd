package unnamed;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class SmsMessage2 {

    public String subject;

    public ArrayList parts;

    public String address;

    public String body;

    public long date=0;

    /**
     * The same value is written to both "read" and "seen".
     */
    public int readState = 1;
    public int id;

    /**
     * -1 means no thread is known, and thread_id is then left out.
     */
    public int threadId = -1;

    /**
     * A value of 0 or less means the type is derived from the type argument in toContentValues.
     */
    public int messageType=-1;

    /**
     * This can set the date field to the current time as a side effect. The messageType field
     * itself is never changed.
     */
    public final ContentValues toContentValues(int type) {
        int messageType = this.messageType;
        long dateSent = 0;

        if (messageType <= 0) {
            // Type 2 or 3 maps to 2, type 4 maps to 3, and anything else maps to 1. Only type 1
            // copies date into date_sent.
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

        // A type 1 message keeps date as its sent date, even when that date is 0. Every other type
        // gets the current time if no date is set.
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

    /**
     * Writes tagged fields. Optional fields are skipped when null, when 0, or when they do not
     * apply. Returns null if writing fails.
     */
    public final ByteBuffer toByteBuffer(){
        TlvWriter writer=new TlvWriter(new ByteArrayOutputStream());
        try {
            writer.appendInt((short)5,messageType);
            writer.appendString((short)1,address);
            if(body!=null) {
                writer.appendString((short)2,body);
            }
            if(date!=0) {
                writer.appendLong((short)3,date);
            }
            // The read flag is written only for type 1 messages.
            if(messageType==1) {
                writer.appendBoolean((short)4,readState>0);
            }
            if(subject!=null) {
                writer.appendString((short)6,subject);
            }
            if(parts!=null){
                for(Object part:parts){
                    MmsPart mmsPart=(MmsPart)part;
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
        // The exact class must match. Identity depends only on id, consistent with hashCode.
        if(!SmsMessage2.class.equals(o.getClass()))return false;
        return id==((SmsMessage2)o).id;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        return prime+id;
    }

}
