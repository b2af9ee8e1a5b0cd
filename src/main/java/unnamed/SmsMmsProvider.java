/*
 * Reads, writes, sends and deletes text and multimedia messages in the device's SMS/MMS content
 * providers for a frame-based item protocol. A read session starts with readFrame choosing a
 * folder (1 to 5) and flags; getSupportedIds then lists item ids, SMS rows as they are and MMS
 * rows offset by 0x10000000, and allocateBuffer serialises each id from a cursor kept open between
 * calls. Writes go through writeFrame, which sends outbox items, inserts MMS at once and queues
 * SMS inserts as batch operations. getFrameCount must run first to create those queues, and
 * getSizes applies the batch and maps each stored item to its new id. Deletes by id go through
 * queryItems and whole-folder deletes through getPosition, while release drops the cursor and
 * per-session lists.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * Several of the ByteBufferCodec methods synchronise on this instance because they share the open
 * cursor and the write queues; sendSms also depends on that lock for its wait.
 */
public final class SmsMmsProvider implements ByteBufferCodec {

    /**
     * Base URI of the SMS table; inserts return row URIs whose last path segment is the new id,
     * which insertSms and getSizes parse.
     */
    public final static Uri SMS_URI = Uri
            .parse("content://sms");
    public final static Uri MMS_URI = Uri
            .parse("content://mms");

    /**
     * Column positions matter because allocateBuffer reads by index: "read" at index 5 exists only
     * in this projection and PROJECTION_TYPED.
     */
    public final static String[] PROJECTION_READ = {
            "_id", "thread_id", "address", "date", "body", "read"
    };
    /**
     * Projection for folders whose rows never need the read flag, since only messages of type 1
     * read index 5.
     */
    public final static String[] PROJECTION_MIN = {
            "_id", "thread_id", "address", "date", "body"
    };
    /**
     * Adds "type" at index 6, which allocateBuffer reads as the message type when folder 5 is
     * listed.
     */
    public final static String[] PROJECTION_TYPED = {
            "_id", "thread_id", "address", "date", "body", "read", "type"
    };
    /**
     * Columns of the combined SMS/MMS conversation cursor, read by index in loadConversationIds
     * and readItem: 7 is the transport ("sms" or anything else for MMS), 8 the MMS box and 9 the
     * MMS subject.
     */
    public final static String[] PROJECTION_CONVERSATION = {
            "_id",
            "thread_id",
            "address",
            "date",
            "body",
            "read",
            "type",
            "transport_type",
            "msg_box",
            "sub",
            "ct_t",
            "m_cls"
    };
    /**
     * Prefix of the part selection built in loadParts, so that only parts of one MMS message are
     * matched.
     */
    private final static String MMS_SEPARATOR = "mid=";

    public final Context context;
    public final ContentResolver resolver;

    /**
     * Error code of the last failed commit in getSizes, returned by getBufferCapacity; stays -1
     * until a commit fails.
     */
    public int m_lastErr;
    /**
     * Folder chosen by readFrame: 1 to 5, or -1 when unset or out of range. It selects both the
     * listing query and the message type assigned on read.
     */
    public int m_contentFolder;
    /**
     * When set, file-backed MMS parts are returned as part id and size instead of their bytes.
     */
    public boolean m_loadLazyItemData;
    /**
     * When set, SMS inserts go straight to the provider instead of into the batch applied by
     * getSizes.
     */
    public boolean m_directInsert;

    /**
     * True when m_threadCursor holds the combined conversation cursor, so allocateBuffer reads
     * through readItem.
     */
    public boolean m_threadsLoaded;
    /**
     * MMS headers from loadMmsHeaders, used only on the fallback listing path when the combined
     * cursor cannot be queried.
     */
    public ArrayList m_mmsHeaders;
    /**
     * One entry per message stored by writeFrame, in call order: a real SMS id, an MMS id with
     * 0x10000000 added, a failure code, or 0 for an SMS still waiting in the batch.
     */
    public ArrayList m_commitQueueResults;
    /**
     * Cache from thread id to address, filled from the conversation list and then by each read
     * that has to resolve an address.
     */
    public SparseArray m_threadAddresses;
    /**
     * Cursor kept open across allocateBuffer calls; it is rewound after listing and closed once
     * its last row has been read.
     */
    public Cursor m_threadCursor;
    /**
     * Batch inserts and the messages they came from, kept in the same order so results can be
     * matched by index; both are null outside a write session.
     */
    public ArrayList m_pendingOperations;
    public ArrayList m_pendingMessages;

    /**
     * Results of each sendSms call in the session; when present, getSizes returns these instead of
     * the commit results.
     */
    public ArrayList m_retVals;

    /**
     * The resolver is fetched once and reused; the folder and the last error both start at -1,
     * meaning unset.
     */
    public SmsMmsProvider(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        m_lastErr = -1;
        m_contentFolder = -1;
        m_threadAddresses = new SparseArray();
    }

    /**
     * Sends the text and blocks until the sent broadcast arrives. Returns 0 only when the
     * receiver's result code is Activity.RESULT_OK, -1 for missing fields, a failed send or any
     * exception, and -55 when there is no TelephonyManager or the SIM state is not ready.
     */
    public final int sendSms(SmsMessage2 message) {
        if (message.address == null || message.body == null) {
            Logger2.error("Required fields missing!");
            return -1;
        }
        // getSystemService may return null or another type, so anything that is not a
        // TelephonyManager is treated like a SIM that is not ready.
        Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager manager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            Logger2.error("SIM is not ready!");
            return -55;
        }
        // The PendingIntent broadcasts this action when the send result is known, and the receiver
        // registered below listens for the same action, so both must use the same string.
        String SENT = "com.syneto.piceaconnector.SMS_SENT";
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(SENT).putExtra("extra_key", "extra_value"), PendingIntent.FLAG_IMMUTABLE);
        IntentFilter replyFilter = new IntentFilter(SENT);
        TestReceiver replyReceiver = new TestReceiver();
        replyReceiver.target = this;
        // From API level TIRAMISU on, registration goes through ReceiverCompat; older levels use
        // the plain Context call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(context, replyReceiver, replyFilter);
        } else {
            context.registerReceiver(replyReceiver, replyFilter);
        }
        int retVal = -1;
        try {
            SmsManager smsManager = SmsManager.getDefault();
            Logger2.debug("send message\n receiver: " + message.address + "\n message: " + message.body);
            // divideMessage splits the body into pieces that each fit one SMS; a body that fits
            // yields one element and takes the single-part branch.
            ArrayList<String> divideMessage = smsManager.divideMessage(message.body);
            if (divideMessage.size() > 1) {//MultiPart
                Logger2.debug("Send as multipart");
                // One sent intent per part, all the same instance, so the receiver hears the
                // result of each part.
                ArrayList<PendingIntent> arrayList = new ArrayList<PendingIntent>(1);
                for (int i = 0, l = divideMessage.size(); i < l; i++) {
                    arrayList.add(sentIntent);
                }
                smsManager.sendMultipartTextMessage(message.address, null, divideMessage, arrayList, null);
            } else {//Single Part
                smsManager.sendTextMessage(message.address, null, message.body, sentIntent, null);
            }
            Logger2.debug("waiting for message to sent..");
            // Object.wait() needs this instance's monitor: writeFrame calls sendSms inside
            // synchronized(this), and wait releases that lock until a notify on this object.
            // Without the lock wait throws IllegalMonitorStateException, which the catch turns
            // into -1.
            wait();
            retVal = replyReceiver.getResultCode() == Activity.RESULT_OK ? 0 : -1;
            Logger2.debug("done, retVal: " + retVal);
        } catch (Exception e) {
            Logger2.error("SMS send failed. " + e);
            return -1;
        } finally {
            // Unregistering in finally removes the receiver on every path, including the early
            // return from the catch.
            context.unregisterReceiver(replyReceiver);
        }
        return retVal;
    }

    public final int insertSms(final SmsMessage2 desc, final boolean directInsert) {
        // The current folder is passed in, so readFrame's folder choice shapes the values stored
        // for the row.
        final ContentValues cv = desc.toContentValues(m_contentFolder);
        if (directInsert) {
            final Uri res = resolver.insert(SMS_URI, cv);
            if (res != null) {
                final String lastPathSegment = res.getLastPathSegment();
                return Integer.parseInt(lastPathSegment.trim());
            } else {
                return -1;
            }
        } else {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newInsert(SmsMmsProvider.SMS_URI).withValues(cv);
            m_pendingOperations.add(builder.build());
            m_pendingMessages.add(desc);
            return 0;
        }
    }

    /**
     * Deletes one SMS or MMS row by id and returns 0 when at least one row went, else -1. With the
     * mask, 0x10000005 selects MMS row 5 while 5 selects SMS row 5.
     */
    public final int deleteItem(int itemId) {
        final int rows;
        // Ids at or above 0x10000000 refer to MMS messages
        if ((itemId & 0x1fffffffL) >= 0x10000000L) {
            rows = resolver.delete(MMS_URI, "_id = ?", new String[]{String.valueOf(itemId - 0x10000000)});
            Logger2.debug("Delete id: " + (itemId - 0x10000000) + ", deleted rows count: " + rows);
        } else {
            rows = resolver.delete(SMS_URI, "_id = ?", new String[]{String.valueOf(itemId)});
            Logger2.debug("Delete id: " + itemId + ", deleted rows count: " + rows);
        }
        return rows > 0 ? 0 : -1;
    }

    /**
     * Matches on address, exact date and body and returns the _id of the first row, or -1 when
     * nothing matches or the query fails. Several rows with the same three values resolve to
     * whichever one the provider returns first.
     */
    public final int findMessageId(SmsMessage2 message) {
        int retVal = -1;
        final Cursor c = resolver.query(SMS_URI, new String[]{"_id"}, "address=? AND date=? AND body=?",
                new String[]{message.address, String.valueOf(message.date), message.body}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                retVal = c.getInt(0);
            }
            c.close();
        }
        return retVal;
    }

    /**
     * Inserts an MMS in steps: the message row, two address rows, one row per part with binary
     * data streamed into it, then the dates. Returns the new MMS row id, or -1 when the message
     * insert fails or a part's data cannot be written, in which case the message row is deleted
     * again.
     */
    public final int insertMms(SmsMessage2 message) {
        // m_type is 132 for messages of type 1 and 128 for all others; only the others get the
        // current time when they have no date.
        int msgType = 128;
        if (message.messageType == 1) {// inbox msg
            msgType = 132;
        } else {
            if (message.date == 0) {
                message.date = System.currentTimeMillis();
            }
        }

        ContentValues values = new ContentValues();
        values.put("read", message.readState);
        values.put("ct_t", "application/vnd.wap.multipart.related");
        values.put("m_cls", "personal");
        values.put("m_type", msgType);
        values.put("locked", 0);
        values.put("seen", message.readState);
        // The UTF-8 bytes become a string one byte per char through ISO-8859-1, so every byte
        // survives in the column; loadMmsHeaders and readItem reverse it. Example: "é" is C3 A9 in
        // UTF-8 and is stored as the two chars "Ã©".
        if (message.subject != null) {
            byte[] subjectData = message.subject.getBytes(StandardCharsets.UTF_8);
            String iso88591subject = new String(subjectData, Charset.forName("iso8859-1"));
            values.put("sub", iso88591subject);
            values.put("sub_cs", 106);
        }

        values.put("msg_box", message.messageType);
        // With -1 the thread_id column is left unset.
        if (message.threadId != -1) {
            values.put("thread_id", message.threadId);
        }
        final Uri res = resolver.insert(MMS_URI, values);
        if (res != null) {
            final String lastPathSegment = res.getLastPathSegment();
            final String partId = lastPathSegment.trim();
            // The id string is reused for the child rows and the int is returned without the
            // 0x10000000 offset, which writeFrame adds.
            final int msgId = Integer.parseInt(partId);

            ContentValues cv = new ContentValues();
            cv.put("msg_id", partId);
            cv.put("charset", 106);

            ContentValues cv2 = new ContentValues();
            cv2.put("msg_id", partId);
            cv2.put("charset", 106);
            String insertAddressToken = "insert-address-token";
            // Each message gets one address row of type 137 and one of type 151. The real address
            // goes into 137 for messages of type 1 and into 151 otherwise, and the other row holds
            // the insert-address-token placeholder; getMmsAddress reads the same types back.
            if (message.messageType == 1) {//inbox message
                cv.put("address", message.address);
                cv.put("type", 137);
                cv2.put("address", insertAddressToken);
                cv2.put("type", 151);
            } else {
                cv.put("address", insertAddressToken);
                cv.put("type", 137);
                cv2.put("address", message.address);
                cv2.put("type", 151);
            }
            final Uri addrUri = Uri.parse("content://mms/" + partId + "/addr");
            resolver.insert(addrUri, cv);
            resolver.insert(addrUri, cv2);
            for (final Object part : message.parts) {
                final MmsPart it = (MmsPart) part;
                ContentValues cvPart = new ContentValues();
                int chunkSequence = 0;
                // The SMIL layout part gets sequence -1 and every other part 0.
                if ("application/smil".equals(it.contentType)) {//smil message like <smil></smil>
                    chunkSequence = -1;
                }
                final String extension = ".";
                // The content id is the location without its last extension, in angle brackets:
                // "image1.jpg" gives "<image1>", "photo" gives "<photo>", and ".jpg", with its dot
                // at position 0, keeps the whole name as "<.jpg>".
                final int extensionPos = it.contentLocation.lastIndexOf(extension);
                String cid2 = extensionPos > 0
                        ? StringFormat.concat("<", it.contentLocation.substring(0, extensionPos), ">")
                        : StringFormat.concat("<", it.contentLocation, ">");
                Logger2.debug("cid: " + cid2);

                cvPart.put("mid", partId);
                cvPart.put("seq", chunkSequence);
                cvPart.put("ct", it.contentType);
                cvPart.put("cid", cid2);
                cvPart.put("cl", it.contentLocation);
                // SMIL and plain-text parts are stored inline in the text column, decoded as
                // UTF-8; only plain text also gets chset.
                if ("application/smil".equals(it.contentType) || "text/plain".equals(it.contentType)) {
                    String bodyStr = new String(it.data, StandardCharsets.UTF_8);
                    cvPart.put("text", bodyStr);
                    if ("text/plain".equals(it.contentType)) {
                        cvPart.put("chset", 106);
                    }
                }
                final Uri partUri = Uri.parse("content://mms/" + partId + "/part");
                Uri res2 = resolver.insert(partUri,
                        cvPart);
                OutputStream os = null;
                // All other content types are written as raw bytes to the part row's stream; when
                // the part insert returned null the data is skipped without failing.
                if (res2 != null && !"application/smil".equals(it.contentType) && !"text/plain".equals(it.contentType)) {

                    try {
                        os = resolver.openOutputStream(res2);
                        if (os != null) {
                            os.write(it.data);
                        }
                    } catch (IOException e) {
                        Logger2.error("Failed to write MMS part data, err: " + e);
                        // A failed write deletes the whole message row before returning -1.
                        resolver.delete(res, null, null);
                        return -1;
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
            values.clear();
            // The date column takes seconds, so the millisecond date is divided by 1000, e.g.
            // 12345678 becomes 12345.
            values.put("date", message.date / 1000);
            resolver.update(res, values, null, null);
            values.clear();
            // insert_time gets milliseconds in its own update, so that a failure there, which is
            // ignored, leaves the date already stored.
            try {
                values.put("insert_time", message.date);
                resolver.update(res, values, null, null);
            } catch (Exception e) {
            }

            return msgId;
        }
        return -1;
    }

    /**
     * Reads the session settings: an int folder in the buffer's byte order (big-endian by
     * default), kept only within 1 to 5 and otherwise set to -1, then optional flag bytes for lazy
     * part loading and direct SMS insert. Example: 00 00 00 05 01 00 gives folder 5 and lazy
     * loading on, while the insert flag stays as it was, since a zero or missing byte never clears
     * a flag. A null or shorter buffer changes nothing, and the result, 0 or -1, reflects the
     * folder already set.
     */
    @Override
    public int readFrame(final ByteBuffer buffer) {
        synchronized (this) {
            if ((buffer != null) && (buffer.capacity() >= 4)) {
                m_contentFolder = buffer.getInt();
                if ((1 > m_contentFolder) ||
                        (m_contentFolder >= 6)) {
                    m_contentFolder = -1;
                }
                if (buffer.remaining() > 0 && (buffer.get() > 0)) {
                    m_loadLazyItemData = true;
                }
                if (buffer.remaining() > 0 && (buffer.get() > 0)) {
                    m_directInsert = true;
                }
            }
            return (m_contentFolder >= 0) ? 0 : -1;
        }
    }

    @Override
    public ByteBuffer handleBuffer(ByteBuffer buffer) {
        return null;
    }

    /**
     * Stores one serialised message into the current folder. Returns 0 once the message is
     * handled, even when sending or storing failed; per-item outcomes go to m_retVals and
     * m_commitQueueResults and are reported by getSizes. Returns -1 before getFrameCount, for
     * buffers under 9 bytes and for the draft folder (4).
     */
    @Override
    public int writeFrame(final ByteBuffer itemData) {
        synchronized (this) {
            if (m_pendingOperations == null) {
                return -1;
            }
            if (itemData.capacity() < 9) {//Invalid itemData
                Logger2.error("Invalid itemData");
                return -1;
            }
            if (m_contentFolder == 4) {//Add not supported on Draft folders
                Logger2.error("Add not supported on Draft folders");
                return -1;
            }
            SmsMessage2 message = SmsMessage2.parseMms(itemData);
            int insertId = 0;
            // Stays true for items that are not sent; after a send it becomes true only when this
            // app is the default SMS app, so a sent message is stored only then.
            boolean pushedDefaultMessaging = true;
            // Outbox items are sent before they are stored
            if (m_contentFolder == 3 || message.messageType == 4) {
                // A non-zero send result skips storing below, so a failed send adds no
                // commit-queue entry and is reported only through m_retVals.
                insertId = sendSms(message);
                if (m_retVals == null) {
                    m_retVals = new ArrayList();
                }
                m_retVals.add(insertId);
                pushedDefaultMessaging = context.getPackageName()
                        .equals(Telephony.Sms.getDefaultSmsPackage(context));
                // After sending, the message is stored as type 2 instead of the outbox type it
                // arrived with.
                message.messageType =
                        2;
            }
            if ((insertId == 0) && (pushedDefaultMessaging)) {
                // getThreadId returns 0 when no thread is found, and insertMms stores that 0 as
                // thread_id since it only skips -1.
                message.threadId = (int) getThreadId(message.address);
                if (message.parts != null && !message.parts.isEmpty()) {//MMS
                    insertId = insertMms(message);
                    Logger2.debug("added msm id: " + insertId + ", m_commitQueueResults pos:" + m_commitQueueResults.size());
                    if (insertId > 0) {
                        // MMS ids are offset by 0x10000000 to match the ids getSupportedIds lists,
                        // so row 7 becomes 268435463; failures such as -1 are kept unchanged.
                        m_commitQueueResults.add(insertId + 0x10000000);
                    } else {
                        m_commitQueueResults.add(insertId);
                    }
                } else {//SMS
                    // In batch mode this is 0, the placeholder getSizes fills in.
                    insertId =
                            insertSms(message, m_directInsert);
                    Logger2.debug("added sms, m_commitQueueResults pos:" + m_commitQueueResults.size());
                    m_commitQueueResults.add(insertId);
                }
            }
            return 0;
        }
    }

    /**
     * Replaces the fields of an existing SMS row, found by its plain id, with values built for the
     * current folder; returns 0 when a row changed, else -1. Only SMS_URI is updated, so MMS ids
     * never match here. Buffers under 9 bytes and the draft folder are rejected.
     */
    @Override
    public int writeFrameAt(final int itemId, final ByteBuffer itemData) {
        synchronized (this) {
            if (itemData.capacity() < 9) {//Invalid itemData
                Logger2.error("Invalid itemData");
                return -1;
            }
            if (m_contentFolder == 4) {//Update not supported on Draft folders
                Logger2.error("Update not supported on Draft folders");
                return -1;
            }
            SmsMessage2 message = SmsMessage2.parseMms(itemData);
            ContentValues values = message.toContentValues(m_contentFolder);
            int rowsUpdated = context.getContentResolver().update(SmsMmsProvider.SMS_URI, values, "_id = ?", new String[]{String.valueOf(itemId)});
            Logger2.debug("rowsUpdated: " + rowsUpdated);
            return rowsUpdated > 0 ? 0 : -1;
        }
    }

    /**
     * Starts a write session by creating empty queues and dropping earlier send results;
     * writeFrame returns -1 until this has run. Always returns 0.
     */
    @Override
    public int getFrameCount() {
        m_retVals = null;
        m_pendingOperations = new ArrayList();
        m_pendingMessages = new ArrayList();
        m_commitQueueResults = new ArrayList();
        return 0;
    }

    /**
     * Deletes each id through deleteItem; the result array runs parallel to the input, holding 0
     * for a deleted item and -1 otherwise.
     */
    @Override
    public int[] queryItems(int[] itemIds) {
        synchronized (this) {
            final int itemCount = itemIds.length;
            final int[] results = new int[itemCount];
            for (int i = 0; i < itemCount; ++i) {
                results[i] = deleteItem(itemIds[i]);
            }

            return results;
        }
    }

    /**
     * Returns m_lastErr, the code left by the last failed commit in getSizes, or -1.
     */
    @Override
    public int getBufferCapacity() {
        return m_lastErr;
    }

    /**
     * Ends a write session: applies the queued SMS inserts in one batch, then turns the commit
     * queue into the ids reported for each stored item. Returns null when no session is open or no
     * provider client can be acquired. Batch failures leave a code in m_lastErr, and the pending
     * lists are cleared whatever happens.
     */
    @Override
    public int[] getSizes() {
        if (m_pendingOperations == null) {
            return null;
        }

        final ContentResolver resolver = context.getContentResolver();
        final ContentProviderClient cpClient = resolver.acquireContentProviderClient(SMS_URI);
        if (cpClient == null) {
            m_pendingMessages = null;
            m_pendingOperations = null;
            m_commitQueueResults = null;
            return null;//no items inserted
        }

        int retVal[] = null;
        int[] itemRetVals = null;
        try {
            ContentProviderResult[] execResult = null;
            // An empty batch is not applied, which leaves execResult null and takes the lookup
            // path below.
            if (!m_pendingOperations.isEmpty()) {
                execResult = cpClient.applyBatch(m_pendingOperations);
            }
            retVal = new int[m_commitQueueResults.size()];
            final int[] insertedIds;
            if (execResult == null) {
                // Without batch results the inserted messages are looked up again
                insertedIds = new int[m_pendingMessages.size()];
                for (int i = 0, size = m_pendingMessages.size(); i < size; ++i) {
                    final SmsMessage2 message = (SmsMessage2) m_pendingMessages.get(i);
                    insertedIds[i] = findMessageId(message);
                }
            } else {
                // Batch results come back in operation order, so the n-th URI holds the id of the
                // n-th queued SMS.
                insertedIds = new int[execResult.length];
                for (int i = 0, l = execResult.length; i < l; i++) {
                    insertedIds[i] = Integer.parseInt(execResult[i].uri.getLastPathSegment());
                }
            }

            // Zeros in the queue stand for batched SMS and are filled in order. Example: queue [0,
            // 0x10000007, 0] with inserted ids [41, 42] gives [41, 0x10000007, 42]; a zero beyond
            // the known ids gets the code 0x80100306.
            int execResultCount = 0;
            for (int i = 0, size = m_commitQueueResults.size(); i < size; ++i) {
                final Object it = m_commitQueueResults.get(i);
                final int result = ((Number) it).intValue();
                if (result == 0) {
                    if (execResultCount < insertedIds.length) {
                        retVal[i] = insertedIds[execResultCount];
                        execResultCount++;
                    } else {
                        retVal[i] = 0x80100306;
                    }
                } else {
                    retVal[i] = result;
                }
            }
        } catch (RemoteException e) {
            // When applyBatch throws, retVal is still null, so only send results, if any, come
            // back; remote and operation failures both record 0x80100001.
            if (DgsHolder.instance == null) {
                DgsHolder.instance = new DgsHolder();
            }
            Logger2.errorTagged("MessagesStore", "commitEnd()", e.toString());
            m_lastErr = 0x80100001;
        } catch (OperationApplicationException e) {
            if (DgsHolder.instance == null) {
                DgsHolder.instance = new DgsHolder();
            }
            Logger2.errorTagged("MessagesStore", "commitEnd()", e.toString());
            m_lastErr = 0x80100001;
        } catch (SecurityException e) {
            if (DgsHolder.instance == null) {
                DgsHolder.instance = new DgsHolder();
            }
            Logger2.errorTagged("MessagesStore", "commitEnd()", e.toString());
            m_lastErr = 0x80100019;
        } finally {
            if (DgsHolder.instance == null) {
                DgsHolder.instance = new DgsHolder();
            }
            Logger2.debugTagged("MessagesStore", "commitEnd()", "cpClient.release()");
            // ContentProviderClient is AutoCloseable on newer API levels, where close() is used,
            // with any exception rethrown unchecked; release() is used otherwise.
            if (cpClient instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) cpClient).close();
                } catch (Exception e) {
                    throw rethrow(e);
                }
            } else if (cpClient instanceof ExecutorService) {
                ExecutorUtils.shutdown((ExecutorService) cpClient);
            } else {
                cpClient.release();
            }
            // With the pending lists null, writeFrame returns -1 until getFrameCount opens a new
            // session.
            m_pendingMessages = null;
            m_pendingOperations = null;
            // Send results are copied out and the list dropped, so each is reported by one commit
            // only.
            if (m_retVals != null) {
                itemRetVals = new int[m_retVals.size()];
                for (int i = 0, size = m_retVals.size(); i < size; ++i) {
                    final Object it = m_retVals.get(i);
                    itemRetVals[i] = ((Number) it).intValue();
                    if (DgsHolder.instance == null) {
                        DgsHolder.instance = new DgsHolder();
                    }
                    Logger2.debugTagged("MessagesStore", "commitEnd()", StringFormat.prefixed(itemRetVals[i], "itemRetVals: "));
                }
                m_retVals.clear();
                m_retVals = null;
            }
        }
        // Results of sent messages take precedence over the commit queue results
        return itemRetVals != null ? itemRetVals : retVal;
    }

    /**
     * Closes the item cursor and drops the cached lists; the thread address cache and the folder
     * and flags are kept.
     */
    @Override
    public void release() {
        if (m_threadCursor != null) {
            m_threadCursor.close();
            m_threadCursor = null;
        }
        m_commitQueueResults = null;
        m_retVals = null;
        m_mmsHeaders = null;
    }

    /**
     * Reads an MMS address row: dst true queries type 151, where insertMms puts the address of
     * messages not of type 1, and false queries type 137, the address of type-1 messages. If
     * several rows match, the last non-null one wins; null when none does or the query fails.
     * Dashes are removed, so "555-0100" becomes "5550100".
     */
    public final String getMmsAddress(int id, boolean dst) {
        String selection = "msg_id=? and type=?";
        String[] args;
        if (dst) {
            args = new String[]{String.valueOf(id), String.valueOf(151)};
        } else {
            args = new String[]{String.valueOf(id), String.valueOf(137)};
        }

        String[] columns = {
                "address"};
        final Uri uri = Uri.parse("content://mms/" + id + "/addr");
        Cursor cur = resolver.query(uri, columns,
                selection, args, null);
        if (cur == null) {
            return null;
        }
        String address = null;
        while (cur.moveToNext()) {
            String addr = cur.getString(0);
            if (addr != null) {
                address = addr.replace("-", "");    //remove dashes to ensure correct lookup from messaging db
            }
        }
        cur.close();

        return address;
    }

    /**
     * Asks the mms-sms provider's threadID path for the thread of one recipient and returns its
     * _id, or 0 for a null address, a failed query or no row.
     */
    public final long getThreadId(String address) {
        long retVal = 0;
        if (address != null) {
            final Uri uri = Uri.parse("content://mms-sms/");
            final Uri.Builder uriBuilder = Uri.withAppendedPath(uri, "threadID").buildUpon();
            uriBuilder.appendQueryParameter("recipient", address);
            final Cursor cursor = resolver.query(uriBuilder.build(), new String[]{"_id"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    retVal = cursor.getLong(0);
                }
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * Deletes all messages of the current folder and returns the number of rows removed, or -1 for
     * an unset folder. Folder 5 deletes with no selection at all, so every SMS and MMS row goes.
     */
    @Override
    public int getPosition() {
        int box;
        // Folder to SMS type: 1 to 1, 2 and 3 to 2, 4 to 3; folder 5 uses no filter.
        switch (m_contentFolder) {
            case 1:
                box = 1;
                break;
            case 2:
            case 3:
                box = 2;
                break;
            case 4:
                box = 3;
                break;
            case 5:
                box = 0;
                break;
            default:
                Logger2.error("delete all, unsupported m_contentFolder: " + m_contentFolder);
                return -1;
        }
        String selection;
        String[] selectionArgs;

        String selectionMms = null;
        if (m_contentFolder == 5) {
            selection = null;
            selectionArgs = null;
        } else {
            selection = "type = ?";
            selectionArgs = new String[]{String.valueOf(box)};

            selectionMms = "msg_box = ? OR msg_box = ?";
        }

        int rowsDeleted = 0;

        rowsDeleted += this.resolver.delete(SMS_URI, selection, selectionArgs);
        rowsDeleted += this.resolver.delete(MMS_URI, selectionMms, selectionArgs);

        return rowsDeleted;
    }

    /**
     * The size comes from InputStream.available() on the part's stream; a null stream raises
     * FileNotFoundException.
     */
    public final long getPartSize(int partId) throws IOException {
        final Uri uri = Uri.parse("content://mms/part/" + partId);
        InputStream is = context.getContentResolver().openInputStream(uri);
        long ret = 0l;
        if (is != null) {
            ret = is.available();
            is.close();
        } else {
            throw new FileNotFoundException();
        }

        return ret;
    }

    /**
     * Serialises one listed item by id. With the combined conversation cursor it delegates to
     * readItem, passing MMS ids with the 0x10000000 offset removed. Otherwise MMS ids are served
     * from m_mmsHeaders plus a part load, and SMS ids from m_threadCursor. Returns null when the
     * id is not found or no cursor is open.
     */
    @Override
    public ByteBuffer allocateBuffer(final int itemId) {
        synchronized (this) {
            ByteBuffer retVal = null;
            SmsMessage2 desc;
            // The mask keeps the low 29 bits, so an id counts as MMS when bit 28 is set:
            // 0x10000005 gives MMS row 5.
            final long maskedId = itemId & 0x1fffffffL;

            if (m_threadsLoaded) {
                return readItem(maskedId >= 0x10000000L ? (int) (maskedId - 0x10000000L) : itemId);
            }

            // MMS message
            if (maskedId >= 0x10000000L) {
                final int mmsItemId = (int) (maskedId - 0x10000000L);

                desc = new SmsMessage2();
                desc.id = mmsItemId;
                // indexOf compares the stored headers against a probe that carries only the id.
                int idx = m_mmsHeaders.indexOf(desc);
                if (idx == -1) {
                    return null;
                }

                desc = (SmsMessage2) m_mmsHeaders.get(idx);
                // The address comes from the thread cache first; type-1 messages then use the 137
                // row and others the 151 row, and the result is cached for the thread.
                desc.address = (String) m_threadAddresses.get(desc.threadId, null);
                if (desc.address == null) {
                    if (desc.messageType == 1) {
                        desc.address = getMmsAddress(mmsItemId, false);
                    } else {
                        desc.address = getMmsAddress(mmsItemId, true);
                    }

                    m_threadAddresses.append(desc.threadId, desc.address);
                }

                desc.parts = loadParts(mmsItemId);

                try {
                    retVal = desc.toByteBuffer();
                } catch (Exception e) {
                    Logger2.error("Failed to create MMS resource, err: " + e);
                }

                // The header stays in m_mmsHeaders after serialising, so its address, text and
                // parts are cleared here to avoid holding them.
                desc.address = null;
                desc.subject = null;
                desc.body = null;
                desc.parts = null;

                return retVal;
            }

            // SMS message
            if (m_threadCursor == null) {
                return null;
            }
            // The cursor is scanned forward from its current row, so ids read in listing order are
            // found at once or a few rows on; with no match the loop ends with the cursor after
            // the last row.
            boolean hasMore = true;
            while (hasMore) {
                final int id = m_threadCursor.getInt(0);
                if (id != itemId) {
                    Logger2.debug("itemId: " + itemId + ", id: " + id);
                    hasMore = m_threadCursor.moveToNext();
                    continue;
                }
                desc = new SmsMessage2();
                Logger2.debug("found itemId: " + itemId);
                final int threadId = m_threadCursor.getInt(1);
                desc.address = (String) m_threadAddresses.get(threadId, null);
                if (desc.address == null) {
                    desc.address = m_threadCursor.getString(2);
                    m_threadAddresses.append(threadId, desc.address);
                }
                desc.date = m_threadCursor.getLong(3);
                desc.body = m_threadCursor.getString(4);
                if (desc.body == null) {
                    desc.body = "";
                }
                // Type follows the folder: 1 to 1, 2 to 2, 3 to 4, 4 to 3, and for 5 the row's
                // type column, which PROJECTION_TYPED provides at index 6.
                desc.messageType = -1;
                switch (m_contentFolder) {
                    case 1:
                        desc.messageType = 1;
                        break;
                    case 2:
                        desc.messageType = 2;
                        break;
                    case 3:
                        desc.messageType = 4;
                        break;
                    case 4:
                        desc.messageType = 3;
                        break;
                    case 5:
                        desc.messageType = m_threadCursor.getInt(6);
                        break;
                    default:
                        Logger2.error("unsupported m_contentFolder: " + m_contentFolder);
                        break;
                }
                // Only type-1 messages carry a read state; index 5 exists in the projections of
                // folders 1 and 5, the only folders that can yield type 1.
                desc.readState = 0;
                if (desc.messageType == 1) {
                    desc.readState = m_threadCursor.getShort(5);
                }

                try {
                    retVal = desc.toByteBuffer();
                } catch (Exception e) {
                    Logger2.error("Failed to create MMS resource, err: " + e);
                }
                // The found row stays current, so the next read starts its search there.
                hasMore = false;
            }

            if (m_threadCursor.isLast()) {
                // Once the last row has been read the cursor is closed, and later SMS reads return
                // null until the ids are listed again.
                m_threadCursor.close();
                m_threadCursor = null;
            } else if (m_threadCursor.isAfterLast()) {
                // an id that isn't there: back to the first row, where a later read finds its own
                m_threadCursor.moveToFirst();
            }
            return retVal;
        }
    }

    /**
     * Builds a thread id to address map from the conversation list, keeping only addresses that
     * PhoneNumberUtils accepts as global phone numbers; other threads resolve their address on
     * read. Any exception ends the scan and returns what was gathered so far.
     */
    public final SparseArray loadConversationAddresses() {
        final String[] PROJECTION_THREADS = {
                "thread_id",
                "address"};
        Cursor cursor = null;
        SparseArray threadAddresses = new SparseArray();
        try {
            final Uri uri = Uri.parse("content://mms-sms/conversations");
            cursor = resolver.query(uri, PROJECTION_THREADS,
                    null, null, null);
            if (cursor != null) {
                int idPos = 0;
                int addressPos = 1;
                while (cursor.moveToNext()) {
                    int threadId = cursor.getInt(idPos);
                    String address = cursor.getString(addressPos);
                    if (PhoneNumberUtils.isGlobalPhoneNumber(address)) {
                        threadAddresses.append(threadId, address);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return threadAddresses;
    }

    /**
     * Loads headers of multipart.related MMS in the inbox or sent box, without parts or addresses.
     * Dates are stored in seconds and multiplied by 1000, so 12345 becomes 12345000.
     */
    public final ArrayList loadMmsHeaders() {
        final String[] PROJECTION_MMS = {
                "_id",
                "thread_id",
                "date",
                "msg_box",
                "read",
                "sub"
        };
        ArrayList mms = new ArrayList();
        SmsMessage2 desc;
        final Cursor mmsCursor = this.resolver.query(MMS_URI, PROJECTION_MMS, "ct_t = 'application/vnd.wap.multipart.related' AND (" +
                        Telephony.BaseMmsColumns.MESSAGE_BOX + " = " + Telephony.BaseMmsColumns.MESSAGE_BOX_INBOX
                        + " OR " +
                        Telephony.BaseMmsColumns.MESSAGE_BOX + " = " + Telephony.BaseMmsColumns.MESSAGE_BOX_SENT + ")"

                , null, null);
        if (mmsCursor != null) {
            while (mmsCursor.moveToNext()) {
                desc = new SmsMessage2();
                desc.id = mmsCursor.getInt(0);
                desc.threadId = mmsCursor.getInt(1);
                desc.date = mmsCursor.getLong(2) * 1000;
                desc.messageType = mmsCursor.getInt(3);
                desc.readState = mmsCursor.getInt(4);
                String subject = mmsCursor.getString(5);
                if (subject != null) {
                    // Reverses the subject storage of insertMms: chars go back to bytes one to one
                    // and are decoded as UTF-8, so "Ã©" becomes "é".
                    byte[] subjectData = subject.getBytes(Charset.forName("iso8859-1"));  // latin-1
                    String utf8Subject = new String(subjectData, StandardCharsets.UTF_8);
                    desc.subject = utf8Subject;
                }

                mms.add(desc);
            }

            mmsCursor.close();
        }
        return mms;
    }

    /**
     * Lists inbox and sent items from the combined conversation view and keeps the cursor open for
     * readItem. Rows whose transport is "sms" keep their id and all others get the 0x10000000
     * offset, so MMS 7 becomes 268435463. Returns null when the query fails, which sends
     * getSupportedIds down its fallback path.
     */
    public final int[] loadConversationIds() {
        if (this.m_threadCursor != null) {
            // A cursor from an earlier listing is closed before it is replaced.
            this.m_threadCursor.close();
        }
        this.m_threadCursor =
                resolver.query(Uri.parse("content://mms-sms/complete-conversations"), PROJECTION_CONVERSATION,
                        "(" + Telephony.TextBasedSmsColumns.TYPE + " = "
                                + Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX + " OR "
                                + Telephony.TextBasedSmsColumns.TYPE + " = "
                                + Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT + ")"
                                + " OR ((msg_box = 1 OR msg_box = 2) AND m_cls != 'informational')",
                        null, null);
        if (m_threadCursor != null) {
            int itemCount = 0;

            itemCount += m_threadCursor.getCount();

            Logger2.debug("itemcount: " + itemCount);
            final int[] results = new int[itemCount];
            int pos = 0;
            while (m_threadCursor.moveToNext()) {
                int id = m_threadCursor.getInt(0);
                String protocol = m_threadCursor.getString(7);

                if ("sms".equals(protocol)) {
                    results[pos] = id;
                } else {
                    results[pos] = id + 0x10000000;
                }

                ++pos;
            }

            // An empty cursor is closed at once; otherwise it is rewound to the first row, where
            // readItem's forward scan begins.
            if (itemCount == 0) {
                m_threadCursor.close();
                m_threadCursor = null;
            } else {
                m_threadCursor.moveToFirst();
            }

            return results;
        } else {
            return null;
        }
    }

    /**
     * @return an array containing the ID(S) of the MessagesStore list items
     */
    @Override
    public int[] getSupportedIds() {
        // Lists item ids, preferring the combined conversation cursor. Only when that query fails
        // does it list SMS by folder and append every inbox or sent MMS header, which are not
        // filtered by folder. Returns null when the SMS query also fails.
        synchronized (this) {
            m_threadAddresses = loadConversationAddresses();

            int[] smsIds = loadConversationIds();
            if (smsIds != null) {
                m_threadsLoaded = true;
                return smsIds;
            }
            m_threadsLoaded = false;
            m_mmsHeaders = loadMmsHeaders();
            String selection;
            String[] selectionArgs;
            String projection[];

            projection = PROJECTION_MIN;
            selection = null;
            selectionArgs = null;
            // Folder to SMS type: 1 lists type 1 with the read column, 2 lists type 2, 3 type 4, 4
            // type 3, and 5 types 1 and 2 with the type column; any other value lists every SMS
            // with PROJECTION_MIN.
            switch (m_contentFolder) {
                case 1:
                    projection = PROJECTION_READ;
                    selection = "type = '1'";
                    break;

                case 2:
                    selection = "type = '2'";
                    break;

                case 3:
                    selection = "type = '4'";
                    break;

                case 4:
                    selection = "type = '3'";
                    break;

                case 5:
                    projection = PROJECTION_TYPED;
                    selection = "type = '1' OR type = '2'";
                    break;
            }

            m_threadCursor = resolver.query(SMS_URI, projection, selection, selectionArgs, null);

            if (m_threadCursor != null) {
                int size = m_threadCursor.getCount();
                // SMS ids come first, then each MMS header id with the 0x10000000 offset, matching
                // the split in allocateBuffer.
                int[] retVal = new int[size + m_mmsHeaders.size()];
                int key = 0;
                while (m_threadCursor.moveToNext()) {
                    retVal[key++] = m_threadCursor.getInt(0);
                }
                // As in loadConversationIds, an empty cursor is closed and any other is rewound
                // for allocateBuffer.
                if (size == 0) {
                    m_threadCursor.close();
                    m_threadCursor = null;
                } else {
                    m_threadCursor.moveToFirst();
                }
                for (Iterator<SmsMessage2> iterator = m_mmsHeaders.iterator(); iterator.hasNext(); ) {
                    SmsMessage2 smsMessage = iterator.next();
                    retVal[key++] = smsMessage.id + 0x10000000;
                }
                return retVal;
            }
        }
        return null;
    }

    /**
     * Loads all parts of one MMS. Parts with a _data file are read fully into data, or, with lazy
     * loading on, recorded by part id and size only; parts without a file take their text column
     * as UTF-8 bytes. A part whose read fails is still added, with no data.
     */
    public final ArrayList loadParts(int mmsId) {
        final String where = StringFormat.prefixed(mmsId, MMS_SEPARATOR);
        final String[] PROJECTION_PARTS = {
                "_id",
                "ct",
                "cl",
                "_data",
                "text"};
        Cursor partCursor = null;
        int partIdPos = 0;
        int mimeTypePos = 1;
        int locationPos = 2;
        int dataPos = 3;
        int textPos = 4;
        final Uri uri = Uri.parse("content://mms/part");
        partCursor = this.resolver.query(uri, PROJECTION_PARTS, where, null, null);
        int partCount = 0;
        if (partCursor != null) {
            partCount = partCursor.getCount();
        }
        ArrayList parts = new ArrayList(partCount);
        if (partCursor != null) {
            while (partCursor.moveToNext()) {
                int partId = partCursor.getInt(partIdPos);
                MmsPart part = new MmsPart();
                part.contentType = partCursor.getString(mimeTypePos);
                part.contentLocation = partCursor.getString(locationPos);
                String partFile = partCursor.getString(dataPos);
                if (partFile != null) {
                    if (!m_loadLazyItemData) {
                        // Image or audio part
                        final Uri partUri = Uri.parse("content://mms/part/" + partId);
                        InputStream partInputStream = null;
                        try {
                            partInputStream = resolver
                                    .openInputStream(partUri);
                            if (partInputStream != null) {
                                part.data = readFully(partInputStream);
                                // An empty stream leaves data null instead of a zero-length array.
                                if (part.data.length == 0) {
                                    part.data = null;
                                }
                            }
                        } catch (IOException e) {
                        } finally {
                            try {
                                if (partInputStream != null) {
                                    partInputStream.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    } else {
                        // Lazy load: only the part id and size are stored
                        part.partId = partId;
                        try {
                            part.partSize = getPartSize(partId);
                        } catch (IOException e) {
                        }
                    }
                } else {
                    partFile = partCursor.getString(textPos);
                    if (partFile != null) {
                        part.data = partFile.getBytes
                                (StandardCharsets.UTF_8);
                    }
                }

                parts.add(part);
            }

            partCursor.close();
        }

        return parts;
    }

    /**
     * Reads one item from the combined conversation cursor using PROJECTION_CONVERSATION indices,
     * searching forward from the current row like the SMS path of allocateBuffer; the id compared
     * is the untagged row id. MMS rows get their date turned from seconds into milliseconds, their
     * type from msg_box, their address from the addr table, a re-decoded subject and their parts.
     */
    public final ByteBuffer readItem(final int itemId) {
        SmsMessage2 desc;
        ByteBuffer retVal = null;

        if (m_threadCursor == null) {
            return null;
        }

        boolean hasMore = true;
        while (hasMore) {
            // hasMore is reset each round so the loop ends after a match; only a mismatch with a
            // further row keeps it running.
            hasMore = false;
            final int id = m_threadCursor.getInt(0);
            if (id != itemId) {
                Logger2.debug("itemId: " + itemId + ", id: " + id);
                hasMore = m_threadCursor.moveToNext();
                continue;
            }
            desc = new SmsMessage2();
            final int threadId = m_threadCursor.getInt(1);
            desc.address = (String) m_threadAddresses.get(threadId, null);
            desc.date = m_threadCursor.getLong(3);
            desc.body = m_threadCursor.getString(4);

            if (desc.body == null) {
                desc.body = "";
            }
            String protocol = m_threadCursor.getString(7);
            // The type column serves SMS rows; MMS rows overwrite it with msg_box below.
            desc.messageType = m_threadCursor.getInt(6);
            if ("mms".equals(protocol)) {
                desc.date *= 1000;
                desc.messageType = m_threadCursor.getInt(8);

                if (desc.address == null) {
                    if (desc.messageType == 1) {
                        desc.address = getMmsAddress(itemId, false);
                    } else {
                        desc.address = getMmsAddress(itemId, true);
                    }

                    m_threadAddresses.append(threadId, desc.address);
                }

                String subject = m_threadCursor.getString(9);
                if (subject != null) {
                    byte[] subjectData = subject.getBytes(Charset.forName("iso8859-1"));
                    String utf8Subject = new String(subjectData, StandardCharsets.UTF_8);
                    desc.subject = utf8Subject;
                }

                desc.parts = loadParts(itemId);
            }

            // Addresses still missing, those of SMS rows in particular, come from the row's
            // address column and are cached for the thread.
            if (desc.address == null) {
                desc.address = m_threadCursor.getString(2);
                m_threadAddresses.append(threadId, desc.address);
            }

            desc.readState = 0;
            if (desc.messageType == 1) {
                desc.readState = m_threadCursor.getShort(5);
            }

            try {
                retVal = desc.toByteBuffer();
            } catch (Exception e) {
                Logger2.error("Failed to create MMS resource, err: " + e);
            }
        }

        if (m_threadCursor.isLast()) {
            m_threadCursor.close();
            m_threadCursor = null;
        } else if (m_threadCursor.isAfterLast()) {
            // an id that isn't there: back to the first row, where a later read finds its own
            m_threadCursor.moveToFirst();
        }

        return retVal;
    }

    // Reads the whole stream until its end
    private static byte[] readFully(InputStream is) throws IOException {
        // Copies in 8 KB chunks until read returns -1; a stream with no bytes gives an empty
        // array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = is.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so any Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
