/*
 * Serves calendar data to a PC-side peer and applies the peer's changes through the Android
 * calendar provider, exchanging key/length-tagged byte buffers. readFrame comes first: it picks
 * calendars or events mode and reads the target calendar id, which it may replace with a resolved
 * primary calendar. It also sets the provider URIs and time zone that later calls use. Listing
 * runs getSupportedIds, which opens a shared cursor and returns row ids, then allocateBuffer once
 * per id to serialize one row, with release closing the cursor. Inserting runs getFrameCount to
 * start a batch, writeFrame per event to queue operations, then getSizes to commit and return new
 * event ids; handleBuffer answers one-shot table dumps and queryItems deletes events by id.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fields are assigned by earlier calls in a session, so the call order is a precondition: using a
 * URI, the batch or the cursor before the call that sets it throws NullPointerException.
 */
public final class CalendarSyncHandler implements ByteBufferCodec {
    /** The calendar columns listed for the PC (the same list DeviceHelper keeps). */
    public static final String[] CALENDAR_COLUMNS = {"_id", "account_name", "account_type", "calendar_displayName", "visible", "sync_events"};
    /**
     * Cast to ContentResolver at every use; it must be set before any query, insert or delete,
     * since nothing here assigns it.
     */
    public Object contentResolver;
    /**
     * Set by readFrame to the Calendars content URI; read by getSupportedIds in calendars mode and
     * by the calendars dump in handleBuffer.
     */
    public Comparable calendarsUri;
    /**
     * Set by readFrame to the Events content URI; target of event queries, of inserts and of the
     * per-id deletes in queryItems.
     */
    public Comparable eventsUri;
    /**
     * Set by readFrame to the Reminders content URI; used for reminder inserts queued after an
     * event and for reminder lookups.
     */
    public Object remindersUri;
    /**
     * Default time zone id captured by readFrame and stored as eventTimezone on every event
     * writeFrame queues.
     */
    public String timeZone;
    /**
     * RequestType chosen by readFrame, TypeCalendars for type 1 and TypeEvents for type 2;
     * writeFrame, getFrameCount and the cursor readers branch on it.
     */
    public Object requestType;
    /**
     * ContentBatch created by getFrameCount, filled by writeFrame, then committed and set back to
     * null by getSizes.
     */
    public Object batchOperations;
    /**
     * Calendar id read by readFrame and possibly replaced by the resolved primary calendar; new
     * events go into it and getSupportedIds lists events from it.
     */
    public int selectedCalendarId;
    /**
     * Cursor opened by getSupportedIds and consumed by allocateBuffer; it is closed and nulled
     * when empty, on error, after its last row is served, or by release.
     */
    public Object cursor;

    /**
     * Builds a selection from the optional calendar ids, queries non-deleted events and serializes
     * them as an int row count followed by one record per row. For ids {3, 7} the selection
     * becomes ((calendar_id = 3)OR (calendar_id = 7))AND (deleted = 0), while a null or empty
     * array selects deleted = 0 only. Returns null when the provider gives no cursor or the writer
     * throws IOException.
     */
    public ByteBuffer queryEvents(int[] calendarFilter) {
        String calendarFilterClause;
        Uri uri = (Uri) eventsUri;
        String[] projection = EventRecord.EVENT_PROJECTION;
        if (calendarFilter != null && calendarFilter.length != 0) {
            StringBuilder clauseBuilder = new StringBuilder();
            for (int id : calendarFilter) {
                // The first id gets no OR prefix; each later id is joined to the clause with OR.
                if (clauseBuilder.length() > 0) {
                    clauseBuilder.append("OR").append(" (calendar_id = ").append(id).append(')');
                } else {
                    clauseBuilder.append("(calendar_id = ").append(id).append(')');
                }
            }
            // The calendar clauses are grouped so the deleted filter applies to every calendar
            calendarFilterClause = "(" + clauseBuilder + ")AND (deleted = 0)";
        } else {
            calendarFilterClause = "(deleted = 0)";
        }
        TlvWriter output = new TlvWriter(new ByteArrayOutputStream());
        Cursor eventCursor = null;
        try {
            try {
                // A null sort order leaves rows in the provider's default order.
                eventCursor = ((ContentResolver) contentResolver).query(uri, projection, calendarFilterClause, null, null);
                if (eventCursor != null) {
                    Logger2.debug("count:" + eventCursor.getCount());
                    // The count leads the buffer so the reader knows how many records follow.
                    output.writeInt(eventCursor.getCount());
                    while (eventCursor.moveToNext()) {
                        EventCursorReader.readFromCursor(eventCursor, true).writeTo(output);
                    }
                    return output.toByteBuffer();
                }
                return null;
            } finally {
                // The cursor is closed on every path out of the inner try, including the early
                // return of the buffer.
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        } catch (IOException e) {
            // An IOException from the writer yields null rather than a partial buffer.
            return null;
        }
    }

    /**
     * Decodes one event from the key/length fields of input and queues its insert into the batch
     * from getFrameCount, plus a reminder insert when one is given. Returns 0 when the event
     * operation was added. Returns -1 when not in events mode, when the event has neither an end
     * time nor a duration, or when adding fails.
     */
    @Override
    public int writeFrame(ByteBuffer input) {
        if (this.requestType != RequestType.TypeEvents) {
            return -1;
        }
        EventRecord eventRecord = new EventRecord();
        ByteReader byteReader = new ByteReader(input);
        ByteBuffer byteBuffer = byteReader.buffer;
        // Each field is a short key followed by an int length
        while (byteReader.remaining() > 6) {
            byteBuffer.getClass();
            // A field is read only while more than 6 bytes remain, enough for a 2-byte key and a
            // 4-byte length; a shorter tail is left unread.
            short s = byteBuffer.getShort();
            int readLength = byteReader.readLength();
            if (s == 1) {
                eventRecord.title = byteReader.readString(readLength);
            } else if (s == 2) {
                eventRecord.description = byteReader.readString(readLength);
            } else if (s == 3) {
                eventRecord.eventLocation = byteReader.readString(readLength);
            } else if (s == 4) {
                eventRecord.rrule = byteReader.readString(readLength);
            } else if (s != 5) {
                if (s == 6) {
                    // Keys 6 and 7 read an 8-byte long directly, whatever length the header gave.
                    byteBuffer.getClass();
                    eventRecord.dtStart = byteBuffer.getLong();
                } else if (s == 7) {
                    byteBuffer.getClass();
                    eventRecord.endTime = byteBuffer.getLong();
                } else if (s == 8) {
                    // Key 8 is stored as 1 or 0 for the provider's allDay column.
                    if (byteReader.readBoolean()) {
                        eventRecord.allDay = 1;
                    } else {
                        eventRecord.allDay = 0;
                    }
                } else if (s == 9) {
                    // Key 9 reads its minutes as one more int after the header.
                    eventRecord.reminderMinutes = byteReader.readLength();
                } else if (s == 10) {
                    eventRecord.duration = byteReader.readString(readLength);
                } else {
                    // Unknown keys are logged and their payload is skipped by advancing the
                    // position by the declared length, so later fields still line up.
                    Logger2.error("Unknown field, key: " + ((int) s) + ", len: " + readLength);
                    byteBuffer.getClass();
                    ((Buffer) byteBuffer).position(byteBuffer.position() + readLength);
                }
            }
        }
        Logger2.debug("fromByteBuffer: " + eventRecord);
        // An event needs either a non-empty duration or a non-zero end time; for example, dtStart
        // set with endTime 0 and a null duration is rejected and nothing is queued.
        if ((eventRecord.duration == null || eventRecord.duration.length() == 0) && eventRecord.endTime == 0) {
            Logger2.error("DTEND and DURATION cannot both be null for an event.");
            eventRecord = null;
        }
        if (eventRecord == null) {
            return -1;
        }
        // dtend is put only when non-zero and rrule and duration only when non-null, while title,
        // description and location are put even when null.
        ContentValues eventValues = new ContentValues();
        eventValues.put("dtstart", Long.valueOf(eventRecord.dtStart));
        if (eventRecord.endTime != 0) {
            eventValues.put("dtend", Long.valueOf(eventRecord.endTime));
        }
        eventValues.put("title", eventRecord.title);
        eventValues.put("description", eventRecord.description);
        eventValues.put("eventLocation", eventRecord.eventLocation);
        if (eventRecord.rrule != null) {
            eventValues.put("rrule", eventRecord.rrule);
        }
        eventValues.put("allDay", Integer.valueOf(eventRecord.allDay));
        if (eventRecord.duration != null) {
            eventValues.put("duration", eventRecord.duration);
        }
        // Every inserted event goes into selectedCalendarId with the time zone captured by
        // readFrame.
        eventValues.put("calendar_id", Integer.valueOf(this.selectedCalendarId));
        eventValues.put("eventTimezone", this.timeZone);
        Uri uri = (Uri) eventsUri;
        uri.getClass();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        builder.getClass();
        ContentProviderOperation.Builder withValues = builder.withValues(eventValues);
        ContentBatch appDatabase = (ContentBatch) batchOperations;
        appDatabase.getClass();
        ContentProviderOperation op = withValues.build();
        // The reminder is queued only after the event operation is in the list, because its back
        // reference points at that position.
        boolean added = ((ArrayList) appDatabase.operations).add(op);
        if (added) {
            // A reminderMinutes of -1 or below means no reminder; otherwise the reminder row
            // stores the minutes with method 1.
            ContentValues remindersValues = eventRecord.reminderMinutes > -1 ? new ContentValues() : null;
            if (remindersValues != null) {
                remindersValues.put("minutes", Integer.valueOf(eventRecord.reminderMinutes));
                Integer valueOf = Integer.valueOf(1);
                remindersValues.put("method", valueOf);
            }
            if (remindersValues != null) {
                Uri uri2 = (Uri) remindersUri;
                uri2.getClass();
                ContentProviderOperation.Builder builder2 = ContentProviderOperation.newInsert(uri2);
                builder2.getClass();
                // The reminder refers to the event inserted by the previous operation
                ContentProviderOperation.Builder reminderBuilder = builder2.withValueBackReference("event_id", ((ArrayList) ((ContentBatch) batchOperations).operations).size() - 1).withValues(remindersValues);
                ContentBatch batchOperations = (ContentBatch) this.batchOperations;
                batchOperations.getClass();
                ContentProviderOperation reminderOp = reminderBuilder.build();
                // Example: with two operations already queued, the event lands at index 2,
                // event_id resolves to the id produced by operation 2, and the reminder goes to
                // index 3.
                batchOperations.add(reminderOp);
            }
        }
        // The return value reflects the event operation alone.
        return added ? 0 : -1;
    }

    /**
     * Always reports -1 and leaves output untouched.
     */
    @Override
    public int writeFrameAt(int input, ByteBuffer output) {
        return -1;
    }

    /**
     * Queries all calendars, or the non-deleted events of selectedCalendarId, and returns column 0
     * of each row as its id. The cursor is kept in this.cursor on its first row for later
     * allocateBuffer calls, and release must close it if those calls stop early. On any exception
     * the cursor is closed and the ids gathered so far are returned, which is null when the query
     * or count failed.
     */
    @Override
    public int[] getSupportedIds() {
        String selection;
        String[] selectionArgs;
        Uri uri;
        String[] projection;
        if (this.requestType == RequestType.TypeCalendars) {
            uri = (Uri) this.calendarsUri;
            projection = CALENDAR_COLUMNS;
            selection = null;
            selectionArgs = null;
        } else {
            uri = (Uri) this.eventsUri;
            // Arguments bind in order: the calendar id, then 0 for rows that are not deleted.
            selectionArgs = new String[]{String.valueOf(this.selectedCalendarId), "0"};
            projection = EventRecord.EVENT_PROJECTION;
            selection = "(calendar_id = ?) AND (deleted = ?)";
        }
        int[] ids = null;
        try {
            ContentResolver contentResolver = (ContentResolver) this.contentResolver;
            uri.getClass();
            Cursor query = contentResolver.query(uri, projection, selection, selectionArgs, null);
            this.cursor = query;
            // A null cursor from the query throws here and lands in the catch, which returns null.
            int count = query.getCount();
            Logger2.debug("count:" + count);
            ids = new int[count];
            int i = 0;
            // ids is sized to the count, and each row fills the next slot in cursor order.
            while (((Cursor) this.cursor).moveToNext()) {
                Cursor cursor3 = (Cursor) this.cursor;
                cursor3.getClass();
                ids[i] = cursor3.getInt(0);
                i++;
            }
            Cursor cursor = (Cursor) this.cursor;
            // The loop left the cursor past the end, so it is rewound for allocateBuffer's forward
            // search.
            cursor.moveToFirst();
            Cursor cursor2 = (Cursor) this.cursor;
            // An empty result closes the cursor at once, so allocateBuffer then returns null.
            if (count == 0) {
                cursor2.getClass();
                cursor2.close();
                this.cursor = null;
            } else {
                // The cursor stays open for allocateBuffer
                cursor2.getClass();
                cursor2.moveToFirst();
            }
            return ids;
        } catch (Exception e) {
            Logger2.error("GetCalendar items failed, e: " + e);
            Cursor cursor = (Cursor) this.cursor;
            if (cursor != null) {
                cursor.close();
            }
            this.cursor = null;
            return ids;
        }
    }

    /**
     * Closes and drops the shared listing cursor; with no cursor open, or on a second call, it
     * does nothing.
     */
    @Override
    public void release() {
        Cursor cursor = (Cursor) this.cursor;
        if (cursor != null) {
            cursor.getClass();
            cursor.close();
            this.cursor = null;
        }
    }

    /**
     * Reads an int request type and, for events, an int calendar id, then sets the provider URIs
     * and time zone used by later calls. Type 1 selects calendars and type 2 selects events. A
     * null or too-short buffer, or any other type, keeps requestType and returns 0. Type 2 without
     * a following id sets events mode but returns -1.
     */
    @Override
    public int readFrame(ByteBuffer accountInformation) {
        int result = -1;
        int type = accountInformation != null && accountInformation.remaining() >= 4 ? accountInformation.getInt() : -1;
        if (type == 1) {
            this.requestType = RequestType.TypeCalendars;
            result = 0;
        } else if (type == 2) {
            this.requestType = RequestType.TypeEvents;
            if (accountInformation.remaining() >= 4) {
                // The id sent by the peer is stored first and kept unless a better calendar is
                // found below.
                Logger2.info("mSelectedCalendarId: " + (this.selectedCalendarId = accountInformation.getInt()));
                int primaryId = -1;
                boolean foundPrimary = false;
                ContentResolver contentResolver = (ContentResolver) this.contentResolver;
                String[] calendarProjection = {"_id", "account_name", "account_type", "ownerAccount", "isPrimary", "calendar_access_level", "calendar_displayName", "visible"};
                // Only visible calendars are scanned, in ascending _id order, so the first row
                // matching each rule has the lowest id.
                Cursor calendarCursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, calendarProjection, "visible = 1", null, "_id ASC");
                int fallbackId = -1;
                if (calendarCursor != null) {
                    try {
                        while (calendarCursor.moveToNext()) {
                            int id = -1;
                            // Column indices are looked up per row, and a missing column falls
                            // back to -1, null or 0, so the rules below then fail for that row.
                            int idColumn = calendarCursor.getColumnIndex("_id");
                            int nameColumn = calendarCursor.getColumnIndex("account_name");
                            int typeColumn = calendarCursor.getColumnIndex("account_type");
                            int ownerColumn = calendarCursor.getColumnIndex("ownerAccount");
                            int primaryColumn = calendarCursor.getColumnIndex("isPrimary");
                            int accessColumn = calendarCursor.getColumnIndex("calendar_access_level");
                            int displayNameColumn = calendarCursor.getColumnIndex("calendar_displayName");
                            if (idColumn >= 0) {
                                id = calendarCursor.getInt(idColumn);
                            }
                            String accountName = nameColumn >= 0 ? calendarCursor.getString(nameColumn) : null;
                            String accountType = typeColumn >= 0 ? calendarCursor.getString(typeColumn) : null;
                            String ownerAccount = ownerColumn >= 0 ? calendarCursor.getString(ownerColumn) : null;
                            int isPrimary = primaryColumn >= 0 ? calendarCursor.getInt(primaryColumn) : 0;
                            int accessLevel = accessColumn >= 0 ? calendarCursor.getInt(accessColumn) : 0;
                            String displayName = displayNameColumn >= 0 ? calendarCursor.getString(displayNameColumn) : null;
                            Logger2.info("resolvePrimaryCalendarId(): id=" + id + " accountType=" + accountType + " accountName=" + accountName + " ownerAccount=" + ownerAccount + " isPrimary=" + isPrimary + " accessLevel=" + accessLevel + " name=" + displayName);
                            boolean isGoogleAccount = "com.google".equals(accountType);
                            boolean isOwnRow = accountName != null && accountName.equals(ownerAccount);
                            boolean hasWriteAccess = accessLevel >= 700;
                            // A calendar with isPrimary 1 and an access level of 700 or more wins
                            // at once and ends the scan.
                            if (isPrimary == 1 && hasWriteAccess) {
                                Logger2.info("resolvePrimaryCalendarId(): selected id=" + id + " via IS_PRIMARY");
                                primaryId = id;
                                foundPrimary = true;
                                break;
                            }

                            boolean isHoliday = false;
                            if (displayName != null) {
                                Locale locale = Locale.getDefault();
                                locale.getClass();
                                String normalized = displayName.toLowerCase(locale);
                                normalized.getClass();
                                isHoliday = StringUtils.containsOptionalCase(normalized, "holiday", false);
                            }
                            // The fallback is the first row that is of com.google type, has
                            // account_name equal to ownerAccount, has an access level of 700 or
                            // more, and has no holiday text in its lowercased name; later rows
                            // cannot replace it. Example: rows 1 (a holiday calendar) and 4 (own,
                            // level 700, not primary) give fallback 4.
                            if (fallbackId == -1 && isGoogleAccount && isOwnRow && hasWriteAccess && !isHoliday) {
                                fallbackId = id;
                            }
                        }
                    } finally {
                        calendarCursor.close();
                    }
                }

                // With no primary match the fallback is taken, even when it is still -1.
                if (!foundPrimary) {
                    Logger2.info("resolvePrimaryCalendarId(): selected id=" + fallbackId + " via fallback");
                    primaryId = fallbackId;
                }

                int oldId = this.selectedCalendarId;
                // -1 means no calendar qualified, so the desktop id stays.
                if (primaryId != -1) {
                    Logger2.info("overriding mSelectedCalendarId " + oldId + " -> " + primaryId);
                    this.selectedCalendarId = primaryId;
                } else {
                    String message = StringFormat.formatWithId(oldId, "resolvePrimaryCalendarId found nothing suitable, keeping desktop value ");
                    if (Logger2.enabled) {
                        // Tag the warning with the calling class, line and method
                        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                        // Frame 0 is readFrame itself, so frame 2 is two calls above it; with a
                        // shallower stack only the bare message is recorded.
                        if (stackTrace.length > 2) {
                            StackTraceElement element = stackTrace[2];
                            Log.w(Logger2.tagOf(element) + " Line:" + element.getLineNumber(), element.getMethodName() + "(): " + message);
                            LogRecorder.record(Logger2.tagOf(element) + " Line:" + element.getLineNumber() + ", " + element.getMethodName() + "(): " + message);
                        } else {
                            LogRecorder.record(message);
                        }
                    }
                }
                result = 0;
            }
        } else {
            result = 0;
        }
        // These run on every path, so even a rejected request leaves the URIs and time zone set.
        this.calendarsUri = CalendarContract.Calendars.CONTENT_URI;
        this.eventsUri = CalendarContract.Events.CONTENT_URI;
        this.remindersUri = CalendarContract.Reminders.CONTENT_URI;
        this.timeZone = TimeZone.getDefault().getID();
        return result;
    }

    /**
     * In events mode, starts a fresh batch for the com.android.calendar authority and returns 0,
     * dropping any batch not yet committed. Other modes return -1 and leave the batch as it was.
     */
    @Override
    public int getFrameCount() {
        if (this.requestType != RequestType.TypeEvents) {
            return -1;
        }
        this.batchOperations = new ContentBatch((ContentResolver) this.contentResolver, "com.android.calendar");
        return 0;
    }

    /**
     * Always reports -1.
     */
    @Override
    public int getBufferCapacity() {
        return -1;
    }

    /**
     * Answers one-shot requests made of an int operation id, which must be 1, then an int type.
     * Type 1 dumps the calendars table, type 2 dumps non-deleted events through queryEvents with
     * an optional calendar filter, and type 3 dumps reminders; any other type returns null. None
     * of these touch the shared listing cursor.
     */
    @Override
    public ByteBuffer handleBuffer(ByteBuffer accountInformation) {
        ByteBuffer output = null;
        ContentResolver contentResolver = (ContentResolver) this.contentResolver;
        // A null buffer, or one with a capacity under 4 bytes, cannot hold the operation id and
        // yields null.
        if (accountInformation == null || accountInformation.capacity() < 4) {
            Logger2.debug("executeCustomOperation invalid params");
            return null;
        }
        int operId = accountInformation.getInt();
        Logger2.debug("operId: " + operId);
        if (operId != 1) {
            return null;
        }
        int t = accountInformation.remaining() >= 4 ? accountInformation.getInt() : -1;
        Logger2.info("type: " + t);
        if (t == 1) {
            Uri uri = (Uri) this.calendarsUri;
            String[] projection = CALENDAR_COLUMNS;
            TlvWriter byteArrayStream = new TlvWriter(new ByteArrayOutputStream());
            Cursor query = null;
            try {
                query = contentResolver.query(uri, projection, null, null, null);
                if (query != null) {
                    Logger2.debug("count:" + query.getCount());
                    byteArrayStream.writeInt(query.getCount());
                    while (query.moveToNext()) {
                        int id = query.getInt(0);
                        String calName = query.getString(1);
                        String accName = query.getString(2);
                        String accType = query.getString(3);
                        boolean isPrimary = query.getInt(4) == 1;
                        boolean isVisible = query.getInt(5) == 1;
                        // Each calendar row is written as keys 0 to 5 from columns 0 to 5 of
                        // CALENDAR_COLUMNS, so key 4 carries visible and key 5 carries
                        // sync_events.
                        byteArrayStream.appendInt((short) 0, id);
                        byteArrayStream.appendString((short) 1, calName);
                        byteArrayStream.appendString((short) 2, accName);
                        byteArrayStream.appendString((short) 3, accType);
                        byteArrayStream.appendBoolean((short) 4, isPrimary);
                        byteArrayStream.appendBoolean((short) 5, isVisible);
                    }
                } else {
                    Logger2.error("getCalendarsTable query returned null!");
                    // A null cursor still yields a buffer, holding only this fixed int where the
                    // count would be.
                    byteArrayStream.writeInt(-2146434298);
                }
                output = byteArrayStream.toByteBuffer();
            } catch (IOException e) {
                e.printStackTrace();
                output = null;
            } catch (SQLiteException e2) {
                Logger2.error("getCalendarsTable query returned SQLiteException:" + e2);
                try {
                    byteArrayStream.writeInt(-2146434298);
                    output = byteArrayStream.toByteBuffer();
                } catch (IOException e3) {
                    e2.printStackTrace();
                    output = null;
                }
            } catch (SecurityException e4) {
                try {
                    byteArrayStream.writeInt(-2146434298);
                    output = byteArrayStream.toByteBuffer();
                } catch (IOException e5) {
                    e4.printStackTrace();
                    output = null;
                }
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            Logger2.debug("all enumerated");
            return output;
        } else if (t == 2) {
            if (accountInformation.remaining() >= 4) {
                int calendarFilterCount = accountInformation.getInt();
                Logger2.info("calendarFilterCount: " + calendarFilterCount);
                // The filter count must be 1 to 100, so 0 or 101 returns null; a buffer holding
                // fewer ids than the count makes getInt throw BufferUnderflowException.
                if (1 > calendarFilterCount || calendarFilterCount >= 101) {
                    Logger2.debug("ERROR, got calendarFilterCount: " + calendarFilterCount);
                    return null;
                }
                int calendarFilter[] = new int[calendarFilterCount];
                for (int i = 0; i < calendarFilterCount; i++) {
                    calendarFilter[i] = accountInformation.getInt();
                }
                return queryEvents(calendarFilter);
            }
            // With no count present, events from all calendars are returned.
            return queryEvents(null);
        } else {
            if (t == 3) {
                ByteBuffer byteBuffer = null;
                Uri uri = (Uri) this.remindersUri;
                String[] projection = {"event_id", "minutes"};
                TlvWriter byteArrayStream6 = new TlvWriter(new ByteArrayOutputStream());
                Cursor query = null;
                try {
                    uri.getClass();
                    // Only reminders whose method is 1 or 0 are listed, each written as key 0 for
                    // the event id and key 1 for the minutes after a leading count.
                    query = contentResolver.query(uri, projection, "(method = '1' OR method = '0')", null, null);
                    if (query != null) {
                        Logger2.debug("count:" + query.getCount());
                        byteArrayStream6.writeInt(query.getCount());
                        while (query.moveToNext()) {
                            int msgEventId = query.getInt(0);
                            int elapsedMin = query.getInt(1);
                            byteArrayStream6.appendInt((short) 0, msgEventId);
                            byteArrayStream6.appendInt((short) 1, elapsedMin);
                        }
                        byteBuffer = byteArrayStream6.toByteBuffer();
                    } else {
                        // Unlike type 1, a null cursor here returns null, as does an IOException.
                        Logger2.error("getRemindersTable query returned NULL!");
                    }
                } catch (IOException e6) {
                    e6.printStackTrace();
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
                Logger2.debug("all enumerated");
                return byteBuffer;
            }
            return null;
        }
    }

    /**
     * Deletes each event id in one applyBatch on the com.android.calendar authority and reports a
     * status per id in the same order: 0 when the delete removed a row, -1 otherwise. Example: ids
     * {5, 9} where only 5 exists give {0, -1}. A result count that differs from the id count
     * returns null, as does an exception from applyBatch.
     */
    @Override
    public int[] queryItems(int[] accountInformation) {
        int numIds = accountInformation.length;
        ArrayList<ContentProviderOperation> deleteOps = new ArrayList<>();
        for (int id : accountInformation) {
            Uri uri = (Uri) this.eventsUri;
            uri.getClass();
            // Each id is appended to the events URI to address exactly that row.
            Uri uri2 = ContentUris.withAppendedId(uri, id);
            uri2.getClass();
            ContentProviderOperation e = ContentProviderOperation.newDelete(uri2).build();
            deleteOps.add(e);
        }
        int[] ret = null;
        try {
            ContentProviderResult[] results = ((ContentResolver) this.contentResolver).applyBatch("com.android.calendar", deleteOps);
            results.getClass();
            if (results.length != numIds) {
                return null;
            }
            ret = new int[numIds];
            for (int r = 0, l = results.length; r < l; r++) {
                ContentProviderResult result = results[r];
                result.getClass();
                Integer count = result.count;
                // A null or zero count means nothing was deleted for that id.
                ret[r] = (count != null && count > 0) ? 0 : -1;
            }
            return ret;

        } catch (Exception e) {
            Logger2.error("delete events batch failed, e: " + e);
        }
        return ret;
    }

    /**
     * Always reports -1.
     */
    @Override
    public int getPosition() {
        return -1;
    }

    /**
     * Commits the batch queued by writeFrame and returns, in result order, the ids of inserted
     * events parsed from result URIs whose path starts with /events/. Example: two events with
     * reminders queue four operations, and results /events/41, /reminders/7, /events/42 and
     * /reminders/8 give {41, 42}. Returns null when no batch was started, when applyBatch fails,
     * or when more event ids than operations come back.
     */
    @Override
    public int[] getSizes() {
        ArrayList resultUris;
        int[] result = null;

        if (this.batchOperations == null) {
            return null;
        }

        ContentBatch appDatabase = (ContentBatch) this.batchOperations;
        // The operation count is taken before committing, as the upper bound on how many event ids
        // can come back.
        int n = ((ArrayList) appDatabase.operations).size();

        try {
            ContentBatch appDatabase2 = (ContentBatch) this.batchOperations;
            appDatabase2.getClass();
            resultUris = appDatabase2.applyBatch();
        } catch (Exception e) {
            Logger2.error("commitEnd  mOperations.execute() error: " + e);
            resultUris = null;
        }

        if (resultUris != null) {
            // Collect the ids of the inserted events from their result URIs
            ArrayList idSizes = new ArrayList();
            for (int i = 0, l = resultUris.size(); i < l; i++) {
                Object o = resultUris.get(i);
                o.getClass();
                String path = ((Uri) o).getPath();
                path.getClass();
                // Reminder results and any other paths are skipped, so only event ids are
                // collected.
                if (StringExtensions.startsWithOptionalCase(path, "/events/", false)) {
                    o = resultUris.get(i);
                    o.getClass();
                    String lastPathSegment = ((Uri) o).getLastPathSegment();
                    lastPathSegment.getClass();
                    idSizes.add(Integer.valueOf(Integer.parseInt(lastPathSegment)));
                }
            }
            if (n >= idSizes.size()) {
                result = new int[idSizes.size()];
                for (int i2 = 0, l2 = idSizes.size(); i2 < l2; i2++) {
                    Object o = idSizes.get(i2);
                    o.getClass();
                    int s = ((Number) o).intValue();
                    result[i2] = s;
                }
            } else {
                Logger2.error("commitEnd: Failed, resultUris.size(): " + resultUris.size());
            }
        } else {
            Logger2.error("commitEnd: resultUris was NULL!");
        }
        // The batch is cleared on success and on failure alike, so the next round of inserts needs
        // getFrameCount again.
        this.batchOperations = null;
        return result;
    }

    /**
     * Serializes the row of the shared listing cursor whose column 0 equals the given id,
     * searching forward from the cursor's current row. Example: with ids 3, 5, 8 and the cursor on
     * 3, asking for 5 moves to 5 and returns it. Asking for 3 next scans to 8, hits the end,
     * rewinds and returns null, and a repeated request then finds 3. Returns null when no cursor
     * is open.
     */
    @Override
    public ByteBuffer allocateBuffer(int accountInformation) {
        ByteBuffer output = null;
        if (this.cursor == null) {
            return null;
        } else {
            while (true) {
                ((Cursor) this.cursor).getClass();
                // Rows are matched on column 0, the same column getSupportedIds returned as ids.
                if (((Cursor) this.cursor).getInt(0) != accountInformation) {
                    Logger2.debug("itemId: " + accountInformation + ", current cursor id: " + ((Cursor) this.cursor).getInt(0));
                    Cursor cursor = (Cursor) this.cursor;
                    cursor.getClass();
                    if (!cursor.moveToNext()) {
                        // an id that isn't there: back to the first row, where a later read finds its own
                        cursor.moveToFirst();
                        break;
                    }
                } else {
                    // In calendars mode, columns 1 to 5 are written as keys 1 to 5; the id itself
                    // is not included.
                    if (this.requestType == RequestType.TypeCalendars) {
                        Cursor cursor2 = (Cursor) this.cursor;
                        cursor2.getClass();
                        cursor2.getInt(0);
                        String calName = ((Cursor) this.cursor).getString(1);
                        String calDescription = ((Cursor) this.cursor).getString(2);
                        String calLocation = ((Cursor) this.cursor).getString(3);
                        boolean canPUID = ((Cursor) this.cursor).getInt(4) == 1;
                        boolean isVisible = ((Cursor) this.cursor).getInt(5) == 1;
                        TlvWriter byteArrayStream = new TlvWriter(new ByteArrayOutputStream());
                        try {
                            byteArrayStream.appendString((short) 1, calName);
                            byteArrayStream.appendString((short) 2, calDescription);
                            byteArrayStream.appendString((short) 3, calLocation);
                            byteArrayStream.appendBoolean((short) 4, canPUID);
                            byteArrayStream.appendBoolean((short) 5, isVisible);
                            output = byteArrayStream.toByteBuffer();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Uri uri;
                        Cursor cursor3 = (Cursor) this.cursor;
                        cursor3.getClass();
                        EventRecord eventRecord = EventCursorReader.readFromCursor(cursor3, false);
                        ContentResolver contentResolver = (ContentResolver) this.contentResolver;
                        uri = (Uri) remindersUri;
                        uri.getClass();
                        // The reminder is looked up by the requested id and only the first row
                        // with method 1 or 0 is used; with none, the record keeps the
                        // reminderMinutes that readFromCursor set.
                        Cursor reminderCursor = contentResolver.query(uri, EventRecord.REMINDER_PROJECTION, "(event_id = ?) AND (method = '1' OR method = '0')", new String[]{String.valueOf(accountInformation)}, null);
                        reminderCursor.getClass();
                        if (reminderCursor.moveToFirst()) {
                            eventRecord.reminderMinutes = reminderCursor.getInt(0);
                            Logger2.debug("reminder minutes: " + eventRecord.reminderMinutes);
                        }
                        reminderCursor.close();
                        TlvWriter msgBytesWriter = new TlvWriter(new ByteArrayOutputStream());
                        try {
                            msgBytesWriter.appendString((short) 1, eventRecord.title);
                            msgBytesWriter.appendString((short) 2, eventRecord.description);
                            msgBytesWriter.appendString((short) 3, eventRecord.eventLocation);
                            // Keys 6, 7 and 9 are written only when set, while the string keys are
                            // always appended, key 4 last, using the same keys writeFrame decodes.
                            if (eventRecord.dtStart != 0) {
                                msgBytesWriter.appendLong((short) 6, eventRecord.dtStart);
                            }
                            if (eventRecord.endTime != 0) {
                                msgBytesWriter.appendLong((short) 7, eventRecord.endTime);
                            }
                            msgBytesWriter.appendBoolean((short) 8, eventRecord.allDay > 0);
                            if (eventRecord.reminderMinutes != -1) {
                                msgBytesWriter.appendInt((short) 9, eventRecord.reminderMinutes);
                            }
                            msgBytesWriter.appendString((short) 10, eventRecord.duration);
                            msgBytesWriter.appendString((short) 4, eventRecord.rrule);
                            output = msgBytesWriter.toByteBuffer();
                        } catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    // The cursor is released once its last row has been served
                    ((Cursor) this.cursor).getClass();
                    if (((Cursor) this.cursor).isLast()) {
                        Cursor cursor5 = (Cursor) this.cursor;
                        cursor5.getClass();
                        cursor5.close();
                        this.cursor = null;
                    }
                    // An IOException while writing leaves output null; the cursor stays on the
                    // matched row unless that row was the last.
                    return output;
                }
            }
            // Reached only after the forward search ran off the end and rewound to the first row.
            return null;
        }
    }
}
