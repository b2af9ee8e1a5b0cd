/*
 * Connects the Android contacts provider to a byte-buffer protocol. It exports raw-contact,
 * data-row and photo tables as tagged buffers, and renders one contact as vCard 2.1 text. It also
 * adds, updates and deletes contacts from vCard text through batches of ContentProviderOperations.
 * The methods share state through public fields: resolver and context must be assigned before any
 * contact call; getSupportedIds fills accountMap and allocateBuffer reads it; handleBuffer
 * operation 1 stores its contact-id filter in cache for operations 2 and 3; readFrame sets the
 * restriction that queryItems adds to its deletes. After getFrameCount, writeFrame and
 * writeFrameAt collect their results in a list that getSizes returns and clears.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syneto.piceaconnector.enterprise.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The ByteBufferCodec methods map onto contact work. getSupportedIds lists contact ids,
 * allocateBuffer exports one contact, writeFrame adds a contact and writeFrameAt replaces a
 * contact's data. queryItems deletes contacts, handleBuffer runs the table exports, readFrame sets
 * the delete restriction, and getFrameCount and getSizes bracket a batch of writes.
 */
public final class ContactSyncHandler implements ByteBufferCodec {
    /**
     * Read only by the constructor in this class, where it decides which of the Object fields
     * below get starting values.
     */
    public final int kind;
    /**
     * In the contact operations this holds the int[] of ids of contacts that have a phone number.
     * handleBuffer operation 1 overwrites it on every call, and operations 2 and 3 fill it on
     * demand when their filter is 1 and it is still null.
     */
    public Object cache;
    /**
     * Cast to Context by getSupportedIds so it can reach AccountManager; it must hold a Context
     * before that call.
     */
    public Object context;
    /**
     * Cast to ContentResolver for every query, file open and batch. The constructor never stores a
     * ContentResolver here (kind 1 and kind 5 leave it null, other kinds store an int[]), so it
     * has to be assigned before any contact method runs.
     */
    public Object resolver;
    /**
     * Null outside batch mode. getFrameCount sets it to an empty list, writeFrame and writeFrameAt
     * append one result per item instead of returning it, and getSizes turns the list into an
     * int[] and resets the field to null.
     */
    public Object results;
    /**
     * SQL fragment that queryItems adds, in parentheses, to its delete selection. readFrame
     * replaces it with a UTF-8 string taken from a buffer; while it is null, deletes match on
     * contact id alone.
     */
    public Object restriction;
    /**
     * SparseArray from contact id to the Account of one of its raw contacts. getSupportedIds
     * rebuilds it, and allocateBuffer reads it to write the X-ACCOUNT line.
     */
    public Object accountMap;

    /** The data columns the store reads: id, mimetype, data1 to data10, data14 (photo file id), data15. */
    public static final String[] DATA_PROJECTION = {"_id", "mimetype", "data1", "data2", "data3", "data4", "data5",
            "data6", "data7", "data8", "data9", "data10", "data14", "data15"};

    public ContactSyncHandler(int kind) {
        this.kind = kind;
        // Kind 1 creates an unset AtomicBoolean, a latch with a count of one and a fixed
        // restriction string. Kind 5 returns at once and leaves every Object field null. Any other
        // kind fills all six fields with int arrays of drawable resource ids.
        switch (kind) {
            case 1:
                cache = new AtomicBoolean(false);
                context = new CountDownLatch(1);
                restriction = "PublicSuffixDatabase.list";
                return;
            case 5:
                return;
            default:
                cache = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha,
                        R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                context = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                        R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha,
                        R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha,
                        R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                resolver = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
                        R.drawable.abc_textfield_search_activated_mtrl_alpha,
                        R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material,
                        R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl,
                        R.drawable.abc_text_select_handle_right_mtrl};
                results = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
                        R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                accountMap = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                restriction = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                        R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
                return;
        }
    }

    /**
     * Expects a row read with DATA_PROJECTION, where cursor column n holds data(n-1). The type
     * comes from data2, street from data4, PO box from data5, neighborhood from data6, city from
     * data7, region from data8, postcode from data9 and country from data10. updatePostalAddress
     * and insertPostalAddresses write these same columns, so a read followed by a write keeps
     * every field in its column.
     */
    public static PostalAddress readPostalAddress(Cursor cursor) {
        int type = cursor.getInt(3);
        String poBox = cursor.getString(6);
        String street = cursor.getString(5);
        String city = cursor.getString(8);
        String region = cursor.getString(9);
        String postcode = cursor.getString(10);
        String country = cursor.getString(11);
        String neighborhood = cursor.getString(7);
        PostalAddress postalAddress = new PostalAddress();
        postalAddress.poBox = poBox;
        postalAddress.street = street;
        postalAddress.city = city;
        postalAddress.state = region;
        postalAddress.postalCode = postcode;
        postalAddress.country = country;
        postalAddress.neighborhood = neighborhood;
        postalAddress.labelType = type;
        return postalAddress;
    }

    /**
     * With DATA_PROJECTION indexes, the company is data1, title data4, department data5, job
     * description data6 and office location data9. insertOrganization writes the same columns.
     */
    public static Organization readOrganization(Cursor cursor) {
        String company = cursor.getString(2);
        String department = cursor.getString(6);
        String jobDescription = cursor.getString(7);
        String officeLocation = cursor.getString(10);
        String title = cursor.getString(5);
        Organization broadcastHub = new Organization();
        broadcastHub.company = company;
        broadcastHub.department = department;
        broadcastHub.jobDescription = jobDescription;
        broadcastHub.officeLocation = officeLocation;
        broadcastHub.title = title;
        return broadcastHub;
    }

    /**
     * Display name comes from data1, given name data2, family name data3, prefix data4, middle
     * name data5, suffix data6, and the three phonetic parts data7 to data9. insertStructuredName
     * writes the same columns apart from the display name.
     */
    public static StructuredName readStructuredName(Cursor cursor) {
        StructuredName structuredName = new StructuredName();
        structuredName.givenName = cursor.getString(3);
        structuredName.familyName = cursor.getString(4);
        structuredName.displayName = cursor.getString(2);
        structuredName.middleName = cursor.getString(6);
        structuredName.prefix = cursor.getString(5);
        structuredName.suffix = cursor.getString(7);
        structuredName.phoneticGivenName = cursor.getString(8);
        structuredName.phoneticMiddleName = cursor.getString(9);
        structuredName.phoneticFamilyName = cursor.getString(10);
        return structuredName;
    }

    /**
     * Reconciles one stored address row with the parsed list. The first parsed address with the
     * same label type is taken out of the list, and only the columns that differ are written; for
     * example, a changed city alone queues one update that sets data7. If no parsed address shares
     * the row's type, the row is deleted. Whatever stays in the list is inserted later by
     * writeFrameAt.
     */
    public static void updatePostalAddress(ContentBatch appDatabase, long dataId, PostalAddress postalAddress, ArrayList arrayList) {
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PostalAddress modified = (PostalAddress) listIterator.next();
            // Addresses are paired by label type only, so two stored home addresses are matched in
            // turn against the parsed home addresses, in list order.
            if (modified.labelType == postalAddress.labelType) {
                ContentValues contentValues = new ContentValues();
                int type = modified.labelType;
                if (type != postalAddress.labelType) {
                    contentValues.put("data2", Integer.valueOf(type));
                }
                if (!PostalAddress.equalStrings(modified.poBox, postalAddress.poBox)) {
                    contentValues.put("data5", modified.poBox);
                }
                if (!PostalAddress.equalStrings(modified.street, postalAddress.street)) {
                    contentValues.put("data4", modified.street);
                }
                if (!PostalAddress.equalStrings(modified.city, postalAddress.city)) {
                    contentValues.put("data7", modified.city);
                }
                if (!PostalAddress.equalStrings(modified.state, postalAddress.state)) {
                    contentValues.put("data8", modified.state);
                }
                if (!PostalAddress.equalStrings(modified.postalCode, postalAddress.postalCode)) {
                    contentValues.put("data9", modified.postalCode);
                }
                if (!PostalAddress.equalStrings(modified.country, postalAddress.country)) {
                    contentValues.put("data10", modified.country);
                }
                if (!PostalAddress.equalStrings(modified.neighborhood, postalAddress.neighborhood)) {
                    contentValues.put("data6", modified.neighborhood);
                }
                // An empty ContentValues means the row already matches. No operation is queued,
                // but the parsed entry is still taken out of the list below.
                if (contentValues.size() > 0) {
                    Logger2.debug("original addr: " + postalAddress);
                    Logger2.debug("modified addr: " + modified);
                    Logger2.debug("changed values: " + contentValues);
                    appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValues(contentValues).build());
                }
                // Taking the matched entry out stops insertPostalAddresses from adding it again as
                // a duplicate, and stops a later stored row from pairing with it.
                listIterator.remove();
                return;
            }
        }
        Logger2.debug("remove addr field: " + postalAddress);
        appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
    }

    /**
     * A row whose type is not a key in Email.TYPE_NAMES is left untouched: it is not updated, not
     * deleted, and takes nothing from the list. For a known type, the first parsed email of that
     * type is taken out; its address is written to data1 if it differs from the stored value. With
     * no parsed email of that type, the row is deleted.
     */
    public static void updateEmail(ContentBatch appDatabase, long dataId, int type, String value, ArrayList arrayList) {
        if (Email.TYPE_NAMES.indexOfKey(type) > -1) {
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                Email email = (Email) listIterator.next();
                String address = email.email;
                if (email.type == type) {
                    // value is the stored address and address is the parsed one; the update writes
                    // the parsed address.
                    if (!Equality.areEqual(address, value)) {
                        Logger2.debug("change email: " + email);
                        appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValue("data1", address).build());
                    }
                    listIterator.remove();
                    return;
                }
            }
            Logger2.debug("remove email field: " + value);
            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
        }
    }

    /**
     * Same pairing as updateEmail, keyed on PhoneEntry.TYPE_NAMES. A stored number whose type is
     * not in that table survives any update, even when the vCard no longer has it.
     */
    public static void updatePhone(ContentBatch appDatabase, long dataId, int type, String value, ArrayList arrayList) {
        if (PhoneEntry.TYPE_NAMES.indexOfKey(type) > -1) {
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                PhoneEntry phoneEntry = (PhoneEntry) listIterator.next();
                String number = phoneEntry.number;
                if (phoneEntry.type == type) {
                    if (!Equality.areEqual(number, value)) {
                        Logger2.debug("change number: " + phoneEntry + ", original: " + value);
                        appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValue("data1", number).build());
                    }
                    listIterator.remove();
                    return;
                }
            }
            Logger2.debug("remove field: MOBILE: " + value);
            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
        }
    }

    /**
     * Pairs a stored IM row with the first parsed entry that has both the same type and the same
     * protocol. Rows with an unknown type or an unknown protocol are skipped. A differing handle
     * is written from the parsed entry, and an unpaired known row is deleted.
     */
    public static void updateImAccount(ContentBatch appDatabase, long dataId, ImEntry imEntry, ArrayList arrayList) {
        SparseArray typeLabels = ImEntry.TYPE_NAMES;
        int type = imEntry.type;
        String handle = imEntry.handle;
        int protocol = imEntry.protocol;
        if (typeLabels.indexOfKey(type) > -1 && ImEntry.PROTOCOL_NAMES.indexOfKey(protocol) > -1) {
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                ImEntry modified = (ImEntry) listIterator.next();
                if (modified.type == type && modified.protocol == protocol) {
                    if (!Equality.areEqual(modified.handle, handle)) {
                        Logger2.debug("change imaccount: " + modified);
                        appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValue("data1", modified.handle).build());
                    }
                    listIterator.remove();
                    return;
                }
            }
            Logger2.debug("remove imAccount field: " + imEntry);
            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
        }
    }

    /**
     * Events are paired by type alone. The stored and parsed date strings are compared as they
     * are, and the parsed date is written in its formattedDate form. An unpaired row is deleted,
     * and every event type takes part, known or not.
     */
    public static void updateEvent(ContentBatch appDatabase, long dataId, EventEntry eventEntry, ArrayList arrayList) {
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            EventEntry modified = (EventEntry) listIterator.next();
            if (modified.type == eventEntry.type) {
                ContentValues contentValues = new ContentValues();
                if (!Equality.areEqual(modified.date, eventEntry.date)) {
                    contentValues.put("data1", modified.formattedDate());
                }
                if (contentValues.size() > 0) {
                    Logger2.debug("change event: " + modified);
                    appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValues(contentValues).build());
                }
                listIterator.remove();
                return;
            }
        }
        Logger2.debug("remove event field: " + eventEntry);
        appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
    }

    /**
     * Relations whose type is missing from RELATION_NAMES are left alone. Otherwise the first
     * parsed relation of the same type is taken out, its name is written if it differs, and an
     * unpaired row is deleted.
     */
    public static void updateRelation(ContentBatch appDatabase, long dataId, int type, String value, ArrayList arrayList) {
        if (Relation.RELATION_NAMES.indexOfKey(type) > -1) {
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                Relation relation = (Relation) listIterator.next();
                String name = relation.name;
                if (relation.type == type) {
                    if (!Equality.areEqual(name, value)) {
                        Logger2.debug("change relation: " + relation);
                        appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValue("data1", name).build());
                    }
                    listIterator.remove();
                    return;
                }
            }
            Logger2.debug("remove relation field: " + value);
            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
        }
    }

    /**
     * A null name or one that isEmpty adds no row. Columns mirror readStructuredName: prefix
     * data4, given data2, middle data5, family data3, suffix data6 and the phonetic parts data7 to
     * data9.
     */
    public static void insertStructuredName(ContentBatch appDatabase, long rawContactId, StructuredName structuredName) {
        if (structuredName != null && !structuredName.isEmpty()) {
            ContentProviderOperation.Builder newDataInsert = newDataInsert(rawContactId, "vnd.android.cursor.item/name");
            ContentValues contentValues = new ContentValues();
            contentValues.put("data4", structuredName.prefix);
            contentValues.put("data2", structuredName.givenName);
            contentValues.put("data5", structuredName.middleName);
            contentValues.put("data3", structuredName.familyName);
            contentValues.put("data6", structuredName.suffix);
            contentValues.put("data7", structuredName.phoneticGivenName);
            contentValues.put("data8", structuredName.phoneticMiddleName);
            contentValues.put("data9", structuredName.phoneticFamilyName);
            appDatabase.add(newDataInsert.withValues(contentValues).build());
        }
    }

    /**
     * Adds a row only when the organization hasData. It writes company data1, title data4,
     * department data5, job description data6 and office location data9, the columns
     * readOrganization reads back.
     */
    public static void insertOrganization(ContentBatch appDatabase, long rawContactId, Organization broadcastHub) {
        if (broadcastHub != null && broadcastHub.hasData()) {
            ContentProviderOperation.Builder newDataInsert = newDataInsert(rawContactId, "vnd.android.cursor.item/organization");
            ContentValues contentValues = new ContentValues();
            contentValues.put("data1", broadcastHub.company);
            contentValues.put("data5", broadcastHub.department);
            contentValues.put("data6", broadcastHub.jobDescription);
            contentValues.put("data9", broadcastHub.officeLocation);
            contentValues.put("data4", broadcastHub.title);
            appDatabase.add(newDataInsert.withValues(contentValues).build());
        }
    }

    /**
     * One insert per list entry, with no duplicate check here. In writeFrameAt the list holds only
     * the entries that no stored row took.
     */
    public static void insertEmails(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Email email = (Email) iterator.next();
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/email_v2").withValue("data2", email.type).withValue("data1", email.email).build());
        }
    }

    /**
     * The protocol goes to data5, the column allocateBuffer and writeFrameAt read back as the
     * protocol (cursor index 6).
     */
    public static void insertIms(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ImEntry imEntry = (ImEntry) iterator.next();
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/im").withValue("data2", imEntry.type).withValue("data5", imEntry.protocol).withValue("data1", imEntry.handle).build());
        }
    }

    /**
     * Writes every address column each time, including null ones, using the same column layout as
     * readPostalAddress.
     */
    public static void insertPostalAddresses(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            PostalAddress postalAddress = (PostalAddress) iterator.next();
            ContentProviderOperation.Builder newDataInsert = newDataInsert(rawContactId, "vnd.android.cursor.item/postal-address_v2");
            ContentValues contentValues = new ContentValues();
            contentValues.put("data2", Integer.valueOf(postalAddress.labelType));
            contentValues.put("data5", postalAddress.poBox);
            contentValues.put("data4", postalAddress.street);
            contentValues.put("data7", postalAddress.city);
            contentValues.put("data8", postalAddress.state);
            contentValues.put("data9", postalAddress.postalCode);
            contentValues.put("data10", postalAddress.country);
            contentValues.put("data6", postalAddress.neighborhood);
            newDataInsert.withValues(contentValues);
            appDatabase.add(newDataInsert.build());
        }
    }

    /**
     * The date is stored in the form formattedDate returns, the same form updateEvent writes.
     */
    public static void insertEvents(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            EventEntry eventEntry = (EventEntry) iterator.next();
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/contact_event").withValue("data2", eventEntry.type).withValue("data1", eventEntry.formattedDate()).build());
        }
    }

    /**
     * Each list entry is cast to String and stored in data1 as its own note row.
     */
    public static void insertNotes(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/note").withValue("data1", (String) iterator.next()).build());
        }
    }

    /**
     * Every website is stored with type 7. allocateBuffer exports only type 7 sites and
     * writeFrameAt reconciles only type 7 rows, so sites of other types are neither exported nor
     * reconciled.
     */
    public static void insertWebsites(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/website").withValue("data2", 7).withValue("data1", (String) iterator.next()).build());
        }
    }

    /**
     * Nicknames are stored with type 1, the only nickname type that allocateBuffer exports and
     * writeFrameAt reconciles.
     */
    public static void insertNicknames(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/nickname").withValue("data2", 1).withValue("data1", (String) iterator.next()).build());
        }
    }

    /**
     * The relation type goes in data2 and the name in data1, the columns updateRelation compares.
     */
    public static void insertRelations(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Relation relation = (Relation) iterator.next();
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/relation").withValue("data2", relation.type).withValue("data1", relation.name).build());
        }
    }

    /**
     * The number goes in data1 and the type in data2, the columns updatePhone reads back through
     * cursor indexes 2 and 3.
     */
    public static void insertPhones(ContentBatch appDatabase, long rawContactId, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            PhoneEntry phoneEntry = (PhoneEntry) iterator.next();
            appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/phone_v2").withValue("data1", phoneEntry.number).withValue("data2", phoneEntry.type).build());
        }
    }

    // A raw contact id of -1 refers back to the raw contact inserted first in the same batch.
    public static ContentProviderOperation.Builder newDataInsert(long rawContactId, String mimeType) {
        ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // The back reference takes the id from the result at batch index 0. Any caller passing -1
        // must therefore have queued the raw contact insert as the very first operation, as
        // writeFrame does.
        if (rawContactId == -1) {
            newInsert.withValueBackReference("raw_contact_id", 0);
        } else {
            newInsert.withValue("raw_contact_id", rawContactId);
        }
        newInsert.withValue("mimetype", mimeType);
        return newInsert;
    }

    /**
     * Returns null when the provider returns no cursor, and otherwise an array sized from getCount
     * and filled in cursor order. selection and sortOrder go straight to the query:
     * has_phone_number=1 for the filtered exports, or display_name ASC for getSupportedIds.
     */
    public int[] queryContactIds(String selection, String sortOrder) {
        Logger2.debug("getContacts");
        Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id"}, selection, null, sortOrder);
        if (query == null) {
            Logger2.error("getContacts query failed, cursor was NULL");
            return null;
        }
        int[] ids = new int[query.getCount()];
        int count = 0;
        while (query.moveToNext()) {
            ids[count] = query.getInt(0);
            count++;
        }
        query.close();
        Logger2.debug("getContacts done, found: " + count);
        return ids;
    }

    @Override
    public final void release() {
        getSizes();
    }

    @Override
    public final int getBufferCapacity() {
        return -1;
    }

    @Override
    public final int[] getSizes() {
        ArrayList pending = (ArrayList) this.results;
        if (pending == null) {
            return null;
        }
        int[] sizes = new int[pending.size()];
        ArrayList current = (ArrayList) this.results;
        int size = current.size();
        for (int i = 0; i < size; i++) {
            ArrayList source = (ArrayList) this.results;
            Object value = source.get(i);
            sizes[i] = ((Number) value).intValue();
        }
        this.results = null;
        return sizes;
    }

    @Override
    public final ByteBuffer handleBuffer(ByteBuffer byteBuffer) {
        if (byteBuffer == null || byteBuffer.capacity() < 4) {
            Logger2.debug("executeCustomOperation invalid params");
            return null;
        }
        int operationId = byteBuffer.getInt();
        Logger2.debug("operId: " + operationId);
        int capacity = byteBuffer.capacity();
        // Without a second int the filter is 0, which exports every contact.
        int filter = capacity >= 8 ? byteBuffer.getInt() : 0;
        if (operationId != 1) {
            if (operationId == 2) {
                Logger2.debug("getDataTable");
                TlvWriter tlvWriter = new TlvWriter(new ByteArrayOutputStream());
                int[] contactIds = null;
                // Operation 1 leaves its filter result in cache, so after it has run with filter 1
                // this reuses the same id list. If cache is null because operation 1 has not run,
                // or ran without the filter, the ids are queried here and cached.
                if (filter == 1) {
                    contactIds = (int[]) this.cache;
                    if (contactIds == null) {
                        contactIds = queryContactIds("has_phone_number=1", null);
                        this.cache = contactIds;
                    }
                }
                // Each tag written below equals the column's index here: 0 raw_contact_id, 1
                // contact_id, 2 mimetype, 3 to 12 data1 to data10, 13 data14, 14 data15.
                String[] projection = {"raw_contact_id", "contact_id", "mimetype", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data14", "data15"};
                Logger2.debug("query start");
                // Leaves out photo rows, which operation 3 exports, and rows whose data columns
                // all compare equal to empty text.
                String selection = "mimetype <> 'vnd.android.cursor.item/photo' AND (data1 <> '' OR data2 <> '' OR data3 <> '' OR data4 <> '' OR data5 <> '' OR data6 <> '' OR data7 <> '' OR data8 <> '' OR data9 <> '' OR data10 <> '' OR data14 <> '' OR data15 <> '' )";
                if (contactIds != null) {
                    // Turns the ids into an IN list; for ids {4, 9} the selection gains " AND
                    // contact_id IN (4,9)". The flag keeps a comma off the front of the first id.
                    StringBuilder sb = new StringBuilder(" AND contact_id IN (");
                    boolean first = true;
                    for (int contactId : contactIds) {
                        if (!first) {
                            sb.append(",");
                        } else {
                            first = false;
                        }
                        sb.append(contactId);
                    }
                    // Concatenating the StringBuilder calls its toString, so the closing
                    // parenthesis becomes part of the selection.
                    selection = selection + sb.append(")");
                }
                // Sorting by contact_id puts all rows of one contact next to each other in the
                // output.
                Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.Data.CONTENT_URI, projection, selection, null, "contact_id");
                if (query != null) {
                    Logger2.debug("count: " + query.getCount());
                    try {
                        // Layout: a row count first, then for each row a tagged long (tag 0) and a
                        // tagged int (tag 1), then the non-null strings and the data15 blob, each
                        // under its own tag. Null columns are left out, so a reader has to go by
                        // the tags and not by position.
                        tlvWriter.writeInt(query.getCount());
                        while (query.moveToNext()) {
                            long rawContactId = query.getLong(0);
                            int contactId = query.getInt(1);
                            tlvWriter.appendLong((short) 0, rawContactId);
                            tlvWriter.appendInt((short) 1, contactId);
                            // Columns 2 to 13 are read as strings and keep their index as the tag;
                            // data15 at index 14 is a blob and is handled on its own.
                            for (int column = 2; column < 14; column++) {
                                String string = query.getString(column);
                                if (string != null) {
                                    tlvWriter.appendString((short) column, string);
                                }
                            }
                            byte[] blob = query.getBlob(14);
                            if (blob != null) {
                                tlvWriter.appendByteArray((short) 14, blob);
                            }
                        }
                        query.close();
                        Logger2.debug("enum done, buffer size: " + tlvWriter.size());
                        return tlvWriter.toByteBuffer();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                Logger2.error("query ContactsContract.Data.CONTENT_URI returned NULL!");
                return null;
            } else if (operationId == 3) {
                Logger2.debug("getThumbs");
                TlvWriter tlvWriter = new TlvWriter(new ByteArrayOutputStream());
                int[] contactIds = null;
                if (filter == 1) {
                    contactIds = (int[]) this.cache;
                    if (contactIds == null) {
                        contactIds = queryContactIds("has_phone_number=1", null);
                        this.cache = contactIds;
                    }
                }
                // Index 2 is data14, the file id of a full-size display photo, and index 3 is
                // data15, the inline thumbnail blob.
                String[] projection = {"raw_contact_id", "contact_id", "data14", "data15"};
                Logger2.debug("query start");
                String selection = "mimetype='vnd.android.cursor.item/photo'";
                if (contactIds != null) {
                    StringBuilder sb = new StringBuilder(" AND contact_id IN (");
                    boolean first = true;
                    for (int contactId : contactIds) {
                        if (!first) {
                            sb.append(",");
                        } else {
                            first = false;
                        }
                        sb.append(contactId);
                    }
                    selection = selection + sb.append(")");
                }
                Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.Data.CONTENT_URI, projection, selection, null, "contact_id");
                // The status reported when the query returns no cursor. Success and the two caught
                // failures overwrite it.
                int errorCode = -2146434298;
                ByteBuffer result = null;
                if (query != null) {
                    Logger2.debug("count: " + query.getCount());
                    int status = 0;
                    try {
                        // For each photo row: the tagged raw contact id (0), the tagged contact id
                        // (1), then the photo bytes under tag 3 when any were found. A row with no
                        // photo still contributes its two ids.
                        tlvWriter.writeInt(query.getCount());
                        while (query.moveToNext()) {
                            long rawContactId = query.getLong(0);
                            int contactId = query.getInt(1);
                            tlvWriter.appendLong((short) 0, rawContactId);
                            tlvWriter.appendInt((short) 1, contactId);
                            long photoFileId = query.getLong(2);
                            InputStream inputStream = null;
                            byte[] photo = null;

                            // A file id of 0 skips the display-photo lookup. Otherwise the
                            // full-size photo stream is tried first, and the inline blob is the
                            // fallback.
                            if (photoFileId != 0) {
                                Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.DisplayPhoto.CONTENT_URI, photoFileId);
                                try {
                                    // A failure to open the photo leaves inputStream null, so the
                                    // row falls through to the data15 blob.
                                    AssetFileDescriptor openAssetFileDescriptor = ((ContentResolver) this.resolver).openAssetFileDescriptor(withAppendedId, "r");
                                    inputStream = openAssetFileDescriptor.createInputStream();
                                } catch (IOException unused) {
                                }
                            }

                            if (inputStream != null) {
                                try {
                                    // The array is sized from available() and filled by a single
                                    // read call.
                                    photo = new byte[inputStream.available()];
                                    inputStream.read(photo);
                                } catch (IOException e) {
                                    Logger2.error("thumbnail stream err: " + e);
                                    photo = null;
                                } finally {
                                    try {
                                        inputStream.close();
                                    } catch (IOException unused) {
                                    }
                                }
                            }

                            // Falls back to the thumbnail when there is no display photo or it
                            // could not be read.
                            if (photo == null) {
                                photo = query.getBlob(3);
                            }
                            if (photo != null) {
                                tlvWriter.appendByteArray((short) 3, photo);
                            }
                        }
                        Logger2.debug("thumbs done, buffer size: " + tlvWriter.size());
                        result = tlvWriter.toByteBuffer();
                    } catch (IOException e) {
                        e.printStackTrace();
                        status = -2146434298;
                    } catch (OutOfMemoryError e) {
                        Logger2.error("getThumbs: OutOfMemoryError! " + e);
                        status = -2146435065;
                    }
                    query.close();
                    errorCode = status;
                } else {
                    Logger2.error("getThumbs: cr.query ContactsContract.Data.CONTENT_URI returned NULL!");
                }
                // When no table was produced, the reply is a buffer holding only the status int.
                // The caller gets null only if even that write fails.
                if (result == null) {
                    try {
                        TlvWriter errorWriter = new TlvWriter(new ByteArrayOutputStream());
                        errorWriter.writeInt(errorCode);
                        result = errorWriter.toByteBuffer();
                    } catch (IOException unused) {
                    }
                }
                return result;
            } else if (operationId != 9999) {
                return null;
            } else {
                Logger2.debug("test crash reporting");
                return null;
            }
        }
        Logger2.debug("getRawIdTable");
        // Always recomputes the filter and overwrites cache, setting it to null when filter is not
        // 1. Later operations 2 and 3 with filter 1 then query the ids again instead of reusing a
        // stale list.
        int[] contactIds = filter == 1 ? queryContactIds("has_phone_number=1", null) : null;
        this.cache = contactIds;
        TlvWriter tlvWriter = new TlvWriter(new ByteArrayOutputStream());

        String[] projection = {"_id", "contact_id", "account_name", "account_type"};
        // Skips raw contacts marked deleted and those belonging to the user's own profile.
        String selection = "deleted = 0 AND raw_contact_is_user_profile = 0";
        if (contactIds != null) {
            StringBuilder sb = new StringBuilder(" AND contact_id IN (");
            boolean first = true;
            for (int contactId : contactIds) {
                if (!first) {
                    sb.append(",");
                } else {
                    first = false;
                }
                sb.append(contactId);
            }
            selection = selection + sb.append(")");
        }
        Logger2.debug("query start");
        Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, null, "contact_id");
        if (query != null) {
            Logger2.debug("count: " + query.getCount());
            ByteBuffer result;
            try {
                // Untagged layout: the count, then for each raw contact a long id, an int contact
                // id, and the account name and type. A null account field is written as the int 0;
                // a non-null one goes through appendNullableString, whose byte format TlvWriter
                // defines.
                tlvWriter.writeInt(query.getCount());
                while (query.moveToNext()) {
                    long rawContactId = query.getLong(0);
                    int contactId = query.getInt(1);
                    String accountName = query.getString(2);
                    String accountType = query.getString(3);
                    tlvWriter.writeLong(rawContactId);
                    tlvWriter.writeInt(contactId);
                    if (accountName != null) {
                        tlvWriter.appendNullableString(accountName);
                    } else {
                        tlvWriter.writeInt(0);
                    }
                    if (accountType != null) {
                        tlvWriter.appendNullableString(accountType);
                    } else {
                        tlvWriter.writeInt(0);
                    }
                }
                result = tlvWriter.toByteBuffer();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            query.close();
            Logger2.debug("all enumerated");
            return result;
        }
        Logger2.error("query ContactsContract.RawContacts.CONTENT_URI returned NULL!");
        return null;
    }

    @Override
    public final int[] queryItems(int[] ids) {
        int length = ids.length;
        String restriction = (String) this.restriction;
        // The restriction is combined with the contact id test, so it can only narrow which raw
        // contacts of that contact are deleted.
        String selection = restriction != null ? Strings.concat("contact_id = ? AND (", restriction, ")") : "contact_id = ? ";
        Logger2.debug("m_additionalDeleteRestrictions: " + ((String) this.restriction));
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (int id : ids) {
            operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).withSelection(selection, new String[]{String.valueOf(id)}).build());
        }
        int[] statuses = null;
        try {
            ContentProviderResult[] batchResults = ((ContentResolver) this.resolver).applyBatch("com.android.contacts", operations);
            if (batchResults.length != length) {
                Logger2.error("results length: " + batchResults.length + ", expected: " + length);
                return null;
            }
            statuses = new int[length];
            for (int i = 0; i < batchResults.length; i++) {
                Integer count = batchResults[i].count;
                if (count != null && count.intValue() > 0) {
                    statuses[i] = 0;
                } else {
                    Logger2.error("deleting item: " + ids[i] + " failed!");
                    statuses[i] = -1;
                }
            }
            return statuses;
        } catch (Exception e) {
            e.printStackTrace();
            return statuses;
        }
    }

    @Override
    public final int[] getSupportedIds() {
        Logger2.debug("GetItemIdList");
        int[] contactIds = queryContactIds(null, "display_name ASC");
        SparseArray sparseArray = (SparseArray) this.accountMap;
        sparseArray.clear();
        Account[] accounts = AccountManager.get((Context) this.context).getAccounts();
        // With no device accounts the map stays empty, so no exported vCard gets an X-ACCOUNT
        // line.
        if (accounts.length == 0) {
            return contactIds;
        }
        StringBuilder sb = new StringBuilder();
        ArrayList<String> accountTypes = new ArrayList<>();
        // One "account_type == ?" clause per account, joined by OR, with each type bound as an
        // argument. Two accounts give "account_type == ? OR account_type == ?"; a repeated type
        // just repeats its clause.
        for (Account account : accounts) {
            if (sb.length() > 0) {
                sb.append(" OR ");
            }
            sb.append("account_type");
            sb.append(" == ?");
            accountTypes.add(account.type);
        }
        String selection = sb.toString();
        Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id", "account_name", "account_type"}, selection, accountTypes.toArray(new String[0]), null);
        if (query != null) {
            while (query.moveToNext()) {
                // When a contact has several matching raw contacts, the one the cursor returns
                // last stays in the map.
                sparseArray.put(query.getInt(0), new Account(query.getString(1), query.getString(2)));
            }
            query.close();
            return contactIds;
        }
        Logger2.error("populateAccountMap: contacts query failed, cursor was NULL");
        return contactIds;
    }

    @Override
    public final ByteBuffer allocateBuffer(int maxBufferSize) {
        StructuredName emptyName = new StructuredName();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        Organization emptyOrganization = new Organization();
        StringBuilder sb = new StringBuilder();
        ArrayList phones = new ArrayList<>();
        ArrayList emails = new ArrayList<>();
        ArrayList addresses = new ArrayList<>();
        ArrayList events = new ArrayList<>();
        ArrayList notes = new ArrayList<>();
        ArrayList websites = new ArrayList<>();
        ArrayList nicknames = new ArrayList<>();
        ArrayList sipAddresses = new ArrayList<>();
        ArrayList imAccounts = new ArrayList<>();
        ArrayList relations = new ArrayList<>();
        // Reads with DATA_PROJECTION so that the read helpers' column indexes apply to each row.
        Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.Data.CONTENT_URI, DATA_PROJECTION, "contact_id=?", new String[]{String.valueOf(maxBufferSize)}, null);
        byte[] photo = null;
        StructuredName structuredName = null;
        Organization organization = null;
        try {
            while (query.moveToNext()) {
                String mimeType = query.getString(1);
                if (mimeType != null) {
                    // The switch picks a case by the mimetype's hashCode, then equals confirms the
                    // exact string. A different string with the same hash falls through to break.
                    switch (mimeType.hashCode()) {
                        case -1569536764:
                            if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
                                int type = query.getInt(3);
                                String address = query.getString(2);
                                Email email = new Email(address, type);
                                if (!emails.contains(email)) {
                                    emails.add(email);
                                }
                            }
                            break;
                        case -1328682538:
                            if (mimeType.equals("vnd.android.cursor.item/contact_event")) {
                                int type = query.getInt(3);
                                String date = query.getString(2);
                                // requireNonNull throws for an event row whose date is null, which
                                // ends the export; the finally block still closes the cursor.
                                EventEntry eventEntry = new EventEntry(Objects.requireNonNull(date), type);
                                if (!events.contains(eventEntry)) {
                                    events.add(eventEntry);
                                }
                            }
                            break;
                        case -1079224304:
                            if (mimeType.equals("vnd.android.cursor.item/name")) {
                                StructuredName candidate = readStructuredName(query);
                                // A name row replaces the kept one when none is kept yet, when the
                                // kept one isEmpty, or when the new row scores higher on
                                // completeness. On a tie the earlier row stays.
                                if (structuredName == null || structuredName.isEmpty() || candidate.completeness() > structuredName.completeness()) {
                                    structuredName = candidate;
                                }
                            }
                            break;
                        case -1079210633:
                            if (mimeType.equals("vnd.android.cursor.item/note")) {
                                String note = query.getString(2);
                                if (!notes.contains(note)) {
                                    notes.add(note);
                                }
                            }
                            break;
                        case -601229436:
                            if (mimeType.equals("vnd.android.cursor.item/postal-address_v2")) {
                                PostalAddress postalAddress = readPostalAddress(query);
                                if (!addresses.contains(postalAddress)) {
                                    addresses.add(postalAddress);
                                }
                            }
                            break;
                        case 3430506:
                            if (mimeType.equals("vnd.android.cursor.item/sip_address")) {
                                String sipAddress = query.getString(2);
                                if (!sipAddresses.contains(sipAddress)) {
                                    sipAddresses.add(sipAddress);
                                }
                            }
                            break;
                        case 456415478:
                            // Only websites of type 7 are exported, the type insertWebsites
                            // writes.
                            if (mimeType.equals("vnd.android.cursor.item/website") && query.getInt(3) == 7) {
                                String website = query.getString(2);
                                if (!websites.contains(website)) {
                                    websites.add(website);
                                }
                            }
                            break;
                        case 684173810:
                            if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
                                int type = query.getInt(3);
                                String number = query.getString(2);
                                PhoneEntry phoneEntry = new PhoneEntry(number, type);
                                if (!phones.contains(phoneEntry)) {
                                    phones.add(phoneEntry);
                                }
                            }
                            break;
                        case 689862072:
                            // The first organization row that has data is kept. A later row
                            // replaces the kept one only while the kept one has no data.
                            if (mimeType.equals("vnd.android.cursor.item/organization") && (organization == null || !organization.hasData())) {
                                organization = readOrganization(query);
                            }
                            break;
                        case 905843021:
                            if (mimeType.equals("vnd.android.cursor.item/photo")) {
                                byte[] candidate = readPhotoBytes(query);
                                // Keeps the largest of the contact's photos, measured in bytes.
                                if (candidate != null && (photo == null || candidate.length > photo.length)) {
                                    photo = candidate;
                                }
                            }
                            break;
                        case 950831081:
                            if (mimeType.equals("vnd.android.cursor.item/im")) {
                                int type = query.getInt(3);
                                int protocol = query.getInt(6);
                                String handle = query.getString(2);
                                ImEntry imEntry = new ImEntry(type, protocol, handle);
                                if (!imAccounts.contains(imEntry)) {
                                    imAccounts.add(imEntry);
                                }
                            }
                            break;
                        case 1409846529:
                            if (mimeType.equals("vnd.android.cursor.item/relation")) {
                                int type = query.getInt(3);
                                // Relations whose type is missing from RELATION_NAMES are dropped
                                // here, because that table supplies the property name used in the
                                // output.
                                if (Relation.RELATION_NAMES.indexOfKey(type) > -1) {
                                    String name = query.getString(2);
                                    Relation relation = new Relation(name, type);
                                    if (!relations.contains(relation)) {
                                        relations.add(relation);
                                    }
                                }
                            }
                            break;
                        case 2034973555:
                            if (mimeType.equals("vnd.android.cursor.item/nickname") && query.getInt(3) == 1) {
                                String nickname = query.getString(2);
                                if (!nicknames.contains(nickname)) {
                                    nicknames.add(nickname);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } finally {
            query.close();
        }
        // The empty defaults make sure the N and FN lines are written even for a contact with no
        // name or organization row.
        if (structuredName == null) {
            structuredName = emptyName;
        }
        if (organization == null) {
            organization = emptyOrganization;
        }
        // Null unless getSupportedIds has run and mapped this contact id.
        Account account = (Account) ((SparseArray) this.accountMap).get(maxBufferSize);
        sb.setLength(0);
        sb.append("BEGIN:VCARD");
        sb.append("\r\n");
        sb.append("VERSION:2.1");
        sb.append("\r\n");
        VCardProperty vCardProperty = new VCardProperty();
        // N carries family, given, middle, prefix and suffix, in that order.
        vCardProperty.name = "N";
        vCardProperty.appendValue(structuredName.familyName);
        vCardProperty.appendValue(structuredName.givenName);
        vCardProperty.appendValue(structuredName.middleName);
        vCardProperty.appendValue(structuredName.prefix);
        vCardProperty.appendValue(structuredName.suffix);
        StringBuilder nameLines = new StringBuilder(vCardProperty.toString());
        VCardProperty vCardProperty2 = new VCardProperty();
        vCardProperty2.name = "FN";
        vCardProperty2.appendValue(structuredName.displayName);
        nameLines.append(vCardProperty2.toString());
        // A SOUND;X-IRMC-N line is written only when some phonetic part exists. The two trailing
        // nulls pad it to the five components that N uses.
        if (structuredName.phoneticFamilyName != null || structuredName.phoneticGivenName != null || structuredName.phoneticMiddleName != null) {
            VCardProperty vCardProperty3 = new VCardProperty();
            vCardProperty3.name = "SOUND";
            vCardProperty3.addParam("X-IRMC-N");
            vCardProperty3.appendValue(structuredName.phoneticFamilyName);
            vCardProperty3.appendValue(structuredName.phoneticGivenName);
            vCardProperty3.appendValue(structuredName.phoneticMiddleName);
            vCardProperty3.appendValue(null);
            vCardProperty3.appendValue(null);
            nameLines.append(vCardProperty3.toString());
        }
        sb.append(nameLines.toString());
        StringBuilder organizationLines = new StringBuilder();
        String company = organization.company;
        if (company != null) {
            organizationLines.append(new VCardProperty("ORG", company).toString());
        }
        String title = organization.title;
        if (title != null) {
            organizationLines.append(new VCardProperty("TITLE", title).toString());
        }
        String department = organization.department;
        if (department != null) {
            organizationLines.append(new VCardProperty("DEPARTMENT", department).toString());
        }
        sb.append(organizationLines.toString());
        for (Object item : phones) {
            PhoneEntry phoneEntry = (PhoneEntry) item;
            String number = phoneEntry.number;
            StringBuilder line = new StringBuilder();
            int type = phoneEntry.type;
            // Type 19 gets its own property. Other types take their parameter from
            // PhoneEntry.TYPE_NAMES: an empty label gives a bare "TEL:" line, and a type missing
            // from the table leaves the number out of the card.
            if (type == 19) {
                DebugLog.appendAll(line, "X-ASSISTANT-TEL:", number, "\r\n");
            } else {
                String label = (String) PhoneEntry.TYPE_NAMES.get(type);
                if (label != null) {
                    line.append("TEL");
                    if (label.length() > 0) {
                        line.append(";");
                        line.append(label);
                    }
                    DebugLog.appendAll(line, ":", number, "\r\n");
                }
            }
            sb.append(line.toString());
        }
        for (Object item : emails) {
            Email email = (Email) item;
            VCardProperty vCardProperty4 = new VCardProperty();
            vCardProperty4.name = "EMAIL";
            // An email whose type has no label is still exported, as EMAIL with no parameter.
            String label = (String) Email.TYPE_NAMES.get(email.type);
            if (label != null) {
                vCardProperty4.addParam(label);
            }
            vCardProperty4.appendValue(email.email);
            sb.append(vCardProperty4.toString());
        }
        for (Object item : addresses) {
            PostalAddress postalAddress = (PostalAddress) item;
            StringBuilder line = new StringBuilder();
            // Addresses whose label type is missing from LABELS are left out. The components
            // follow the vCard ADR order: PO box, extended address (the neighborhood here),
            // street, city, region, postcode, country.
            String label = (String) PostalAddress.LABELS.get(postalAddress.labelType);
            if (label != null) {
                VCardProperty vCardProperty5 = new VCardProperty("ADR");
                vCardProperty5.addParam(label);
                vCardProperty5.appendValue(postalAddress.poBox);
                vCardProperty5.appendValue(postalAddress.neighborhood);
                vCardProperty5.appendValue(postalAddress.street);
                vCardProperty5.appendValue(postalAddress.city);
                vCardProperty5.appendValue(postalAddress.state);
                vCardProperty5.appendValue(postalAddress.postalCode);
                vCardProperty5.appendValue(postalAddress.country);
                line.append(vCardProperty5.toString());
            }
            sb.append(line.toString());
        }
        for (Object item : imAccounts) {
            ImEntry imEntry = (ImEntry) item;
            StringBuilder line = new StringBuilder();
            // An IM account is exported only when both its protocol and its type have names. The
            // protocol name becomes the property name and the type becomes its parameter.
            String protocolName = (String) ImEntry.PROTOCOL_NAMES.get(imEntry.protocol, null);
            String typeLabel = (String) ImEntry.TYPE_NAMES.get(imEntry.type, null);
            if (protocolName != null && typeLabel != null) {
                VCardProperty vCardProperty6 = new VCardProperty(protocolName);
                vCardProperty6.addParam(typeLabel);
                vCardProperty6.appendValue(imEntry.handle);
                line.append(vCardProperty6.toString());
            }
            sb.append(line.toString());
        }
        for (Object item : events) {
            EventEntry eventEntry = (EventEntry) item;
            String date = eventEntry.date;
            StringBuilder line = new StringBuilder();
            int type = eventEntry.type;
            // Only type 3 (as BDAY) and type 1 (as X-ANNIVERSARY) are exported. Any other event
            // type appends an empty string.
            if (type == 3) {
                DebugLog.appendAll(line, "BDAY:", date, "\r\n");
            } else if (type == 1) {
                DebugLog.appendAll(line, "X-ANNIVERSARY:", date, "\r\n");
            }
            sb.append(line.toString());
        }
        for (Object item : notes) {
            sb.append(new VCardProperty("NOTE", (String) item).toString());
        }
        for (Object item : websites) {
            sb.append(new VCardProperty("URL", (String) item).toString());
        }
        for (Object item : nicknames) {
            sb.append(new VCardProperty("NICKNAME", (String) item).toString());
        }
        for (Object item : sipAddresses) {
            sb.append(new VCardProperty("X-SIP", (String) item).toString());
        }
        for (Object item : relations) {
            Relation relation = (Relation) item;
            // The relation's type picks the property name from RELATION_NAMES; allocateBuffer kept
            // only relations whose type is in that table.
            String propertyName = (String) Relation.RELATION_NAMES.get(relation.type);
            String name = relation.name;
            sb.append(new VCardProperty(propertyName, name).toString());
        }
        if (account != null) {
            VCardProperty vCardProperty7 = new VCardProperty();
            vCardProperty7.name = "X-ACCOUNT";
            vCardProperty7.appendValue(account.name);
            vCardProperty7.appendValue(account.type);
            sb.append(vCardProperty7.toString());
        }
        if (photo != null) {
            // Flag 2 is Base64.NO_WRAP, so the encoder gives one unbroken line and the folding
            // below sets the line breaks.
            String encoded = Base64.encodeToString(photo, 2);
            StringBuilder folded = new StringBuilder();
            folded.append(encoded);
            folded.insert(0, "\r\n ");
            // Fold the base64 payload into continuation lines.
            int length = folded.length();
            // Each inserted break is CRLF plus a space, and the first break sits before the
            // payload, so every line carries 76 base64 characters after its leading space. For a
            // 200-character payload the builder starts at 203 characters, breaks are inserted at
            // 79 and 158, and the loop stops at 237, which is not below 209.
            int position = 79;
            while (position < length) {
                folded.insert(position, "\r\n ");
                position += 79;
                length += 3;
            }
            String photoValue = folded.toString();
            // The payload starts with its own CRLF and space, so the data begins on the line after
            // the PHOTO property. The two trailing CRLFs end it with the blank line that vCard 2.1
            // puts after base64 data.
            if (photoValue.length() > 0) {
                sb.append("PHOTO");
                sb.append(';');
                sb.append("ENCODING=BASE64");
                sb.append(':');
                DebugLog.appendAll(sb, photoValue, "\r\n", "\r\n");
            }
        }
        String vCard = Strings.appendAndGet("END:VCARD", "\r\n", sb);
        // The card is encoded as US-ASCII. String.getBytes replaces any character outside ASCII
        // with the charset's replacement byte.
        Charset charset = StandardCharsets.US_ASCII;
        byte[] bytes = vCard.getBytes(charset);
        int byteCount = bytes.length;
        // put advances the position, so the buffer comes back positioned at the end of the data,
        // not flipped.
        ByteBuffer allocate = ByteBuffer.allocate(byteCount);
        if (byteCount > 0) {
            allocate.put(bytes);
        }
        return allocate;
    }

    /**
     * Expects a DATA_PROJECTION row. It first tries the full display photo named by the file id in
     * data14 (index 12), then falls back to the data15 thumbnail blob (index 13), which can itself
     * be null.
     */
    public byte[] readPhotoBytes(Cursor cursor) {
        InputStream inputStream = null;
        long photoFileId = cursor.getLong(12);
        Logger2.debug("photofileid: " + photoFileId);
        if (photoFileId != 0) {
            Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.DisplayPhoto.CONTENT_URI, photoFileId);
            try {
                AssetFileDescriptor openAssetFileDescriptor = ((ContentResolver) this.resolver).openAssetFileDescriptor(withAppendedId, "r");
                inputStream = openAssetFileDescriptor.createInputStream();
            } catch (IOException unused) {
            }
        }
        byte[] photo = null;
        if (inputStream != null) {
            try {
                // The array is sized from available() and filled by a single read call.
                int available = inputStream.available();
                byte[] buffer = new byte[available];
                inputStream.read(buffer);
                Logger2.debug("photo size: " + available);
                photo = buffer;
            } catch (IOException e) {
                Logger2.error("thumbnail stream err: " + e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        if (photo == null) {
            Logger2.debug("read thumb");
            photo = cursor.getBlob(13);
        }
        return photo;
    }

    @Override
    public final int getPosition() {
        return -1;
    }

    @Override
    public final int getFrameCount() {
        this.results = new ArrayList<>();
        return 0;
    }

    @Override
    public final int readFrame(ByteBuffer byteBuffer) {
        if (byteBuffer != null && byteBuffer.remaining() >= 4) {
            if (byteBuffer.getInt() != 1) {
                return -1;
            }
            byte[] bytes = new byte[byteBuffer.getInt()];
            byteBuffer.get(bytes);
            Charset charset = StandardCharsets.UTF_8;
            this.restriction = new String(bytes, charset);
        }
        return 0;
    }

    @Override
    public final int writeFrame(ByteBuffer byteBuffer) {
        VCardParser vCardParser = new VCardParser();
        int status = 0;
        try {
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            vCardParser.parse(new String(bytes, StandardCharsets.UTF_8));
        } catch (VCardFormatException e) {
            e.printStackTrace();
            ArrayList pending = (ArrayList) this.results;
            if (pending != null) {
                pending.add(Integer.valueOf(-2));
            } else {
                status = -2;
            }
            return status;
        }
        ContentBatch appDatabase = new ContentBatch((ContentResolver) this.resolver, "com.android.contacts");
        // The raw contact insert must be operation 0, because every data insert below refers back
        // to that index through rawContactId -1.
        ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_type", null).withValue("account_name", null).withValue("aggregation_mode", 2);
        appDatabase.add(newInsert.build());
        insertStructuredName(appDatabase, -1L, (StructuredName) vCardParser.contact);
        insertOrganization(appDatabase, -1L, (Organization) vCardParser.organization);
        insertPhones(appDatabase, -1L, (ArrayList) vCardParser.phones);
        insertIms(appDatabase, -1L, (ArrayList) vCardParser.extendedProperties);
        insertEmails(appDatabase, -1L, (ArrayList) vCardParser.emails);
        insertPostalAddresses(appDatabase, -1L, (ArrayList) vCardParser.addresses);
        insertEvents(appDatabase, -1L, (ArrayList) vCardParser.birthdays);
        insertNotes(appDatabase, -1L, (ArrayList) vCardParser.notes);
        insertWebsites(appDatabase, -1L, (ArrayList) vCardParser.urls);
        insertNicknames(appDatabase, -1L, (ArrayList) vCardParser.nicknames);
        insertRelations(appDatabase, -1L, (ArrayList) vCardParser.customFields);
        // SIP addresses have no helper, so each one is queued here with the same back reference.
        Iterator iterator = ((ArrayList) vCardParser.sipAddresses).iterator();
        while (iterator.hasNext()) {
            appDatabase.add(newDataInsert(-1L, "vnd.android.cursor.item/sip_address").withValue("data1", (String) iterator.next()).build());
        }
        byte[] photo = (byte[]) vCardParser.photo;
        if (photo != null) {
            appDatabase.add(newDataInsert(-1L, "vnd.android.cursor.item/photo").withValue("data15", photo).build());
        }
        // The first element of the list is the raw contact's Uri. Its last path segment is the new
        // raw contact id, which is then looked up to find the contact it was aggregated into.
        ArrayList batchResults = appDatabase.applyBatch();
        boolean empty = batchResults.isEmpty();
        int contactId = -1;
        if (!empty) {
            String rawContactId = ((Uri) batchResults.get(0)).getLastPathSegment();
            String[] selectionArgs = {rawContactId};
            Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id"}, "_id=?", selectionArgs, null);
            if (query.moveToFirst()) {
                contactId = query.getInt(0);
            } else {
                Logger2.error("Could not find contactId for rawContactId: " + rawContactId);
            }
            query.close();
        } else {
            Logger2.error("Failed to add contact!");
        }
        // In batch mode the contact id, or -1, is queued and the return is 0; otherwise the id is
        // returned directly.
        ArrayList pending = (ArrayList) this.results;
        if (pending != null) {
            pending.add(Integer.valueOf(contactId));
            return 0;
        }
        return contactId;
    }

    @Override
    public final int writeFrameAt(int i, ByteBuffer byteBuffer) {
        Logger2.debug("updateItem: " + i);
        VCardParser vCardParser = new VCardParser();
        try {
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            vCardParser.parse(new String(bytes, StandardCharsets.UTF_8));
        } catch (VCardFormatException e) {
            e.printStackTrace();
            ArrayList pending = (ArrayList) this.results;
            if (pending != null) {
                pending.add(Integer.valueOf(-2));
                return 0;
            }
            return -2;
        }
        ContentBatch appDatabase = new ContentBatch((ContentResolver) this.resolver, "com.android.contacts");
        // Its size is checked at the end so that an empty batch is not applied.
        ArrayList operations = (ArrayList) appDatabase.operations;
        Cursor query = ((ContentResolver) this.resolver).query(ContactsContract.Data.CONTENT_URI, DATA_PROJECTION, "contact_id=?", new String[]{String.valueOf(i)}, null);
        StructuredName structuredName = (StructuredName) vCardParser.contact;
        Organization organization = (Organization) vCardParser.organization;
        ArrayList phones = (ArrayList) vCardParser.phones;
        ArrayList imAccounts = (ArrayList) vCardParser.extendedProperties;
        ArrayList emails = (ArrayList) vCardParser.emails;
        ArrayList addresses = (ArrayList) vCardParser.addresses;
        ArrayList events = (ArrayList) vCardParser.birthdays;
        ArrayList notes = (ArrayList) vCardParser.notes;
        ArrayList websites = (ArrayList) vCardParser.urls;
        ArrayList nicknames = (ArrayList) vCardParser.nicknames;
        ArrayList relations = (ArrayList) vCardParser.customFields;
        byte[] photo = (byte[]) vCardParser.photo;
        // Existing rows are updated or deleted; whatever is left in the parsed lists is inserted afterwards.
        try {
            while (query.moveToNext()) {
                long dataId = query.getLong(0);
                String mimeType = query.getString(1);
                if (Equality.areEqual(mimeType, "vnd.android.cursor.item/name")) {
                    // The first name row is compared with the parsed name, and then structuredName
                    // is set to null. Any further name row of the contact is therefore deleted,
                    // and no name is inserted later. A vCard without a name deletes every stored
                    // name row.
                    if (structuredName != null) {
                        StructuredName original = readStructuredName(query);
                        ContentValues changes = structuredName.diff(original);
                        if (changes.size() > 0) {
                            Logger2.debug("origin structuredName: " + original);
                            Logger2.debug("change structuredName: " + structuredName);
                            Logger2.debug("changes: " + changes);
                            appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValues(changes).build());
                        }
                        structuredName = null;
                    } else {
                        Logger2.debug("remove structuredName ");
                        appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                    }
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/organization")) {
                    // Same scheme as the name, except that a parsed organization without data also
                    // counts as absent, so the stored organization rows are deleted.
                    if (organization != null && organization.hasData()) {
                        ContentValues changes = organization.diff(readOrganization(query));
                        if (changes.size() > 0) {
                            Logger2.debug("change organization: " + organization);
                            appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValues(changes).build());
                        }
                        organization = null;
                    } else {
                        Logger2.debug("remove organization ");
                        appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                    }
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/phone_v2")) {
                    // Stored phone rows are paired with parsed numbers by type through
                    // updatePhone, which takes out each parsed entry it uses.
                    updatePhone(appDatabase, dataId, query.getInt(3), query.getString(2), phones);
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/im")) {
                    int type = query.getInt(3);
                    int protocol = query.getInt(6);
                    String handle = query.getString(2);
                    updateImAccount(appDatabase, dataId, new ImEntry(type, protocol, handle), imAccounts);
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/email_v2")) {
                    updateEmail(appDatabase, dataId, query.getInt(3), query.getString(2), emails);
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/postal-address_v2")) {
                    updatePostalAddress(appDatabase, dataId, readPostalAddress(query), addresses);
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/contact_event")) {
                    int type = query.getInt(3);
                    String date = query.getString(2);
                    updateEvent(appDatabase, dataId, new EventEntry(Objects.requireNonNull(date), type), events);
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/note")) {
                    String note = query.getString(2);
                    // Notes, websites and nicknames pair stored rows with the head of the parsed
                    // list, in cursor order. A match takes the head out; a mismatch deletes the
                    // row and leaves the head to be inserted. For example, stored notes "a" and
                    // "b" with parsed ["b"]: "a" is deleted, then "b" matches, so nothing is
                    // inserted. Stored notes that are null or empty are left alone.
                    if (note != null && note.length() > 0) {
                        if (!notes.isEmpty()) {
                            if (!Equality.areEqual(notes.get(0), note)) {
                                appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                            } else {
                                notes.remove(0);
                            }
                        } else {
                            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                        }
                    }
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/website")) {
                    // Only type 7 website rows are reconciled, the type insertWebsites writes;
                    // other website rows stay untouched.
                    if (query.getInt(3) == 7) {
                        String website = query.getString(2);
                        if (!websites.isEmpty()) {
                            if (!Equality.areEqual(websites.get(0), website)) {
                                appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                            } else {
                                websites.remove(0);
                            }
                        } else {
                            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                        }
                    }
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/nickname")) {
                    // Only type 1 nicknames are reconciled, matching what insertNicknames writes.
                    if (query.getInt(3) == 1) {
                        String nickname = query.getString(2);
                        if (nicknames.isEmpty()) {
                            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                        } else if (!Equality.areEqual(nicknames.get(0), nickname)) {
                            appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                        } else {
                            nicknames.remove(0);
                        }
                    }
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/relation")) {
                    updateRelation(appDatabase, dataId, query.getInt(3), query.getString(2), relations);
                } else if (Equality.areEqual(mimeType, "vnd.android.cursor.item/photo")) {
                    byte[] original = readPhotoBytes(query);
                    int length = original != null ? original.length : 0;
                    // Photos are compared by byte length only, so a replacement of the same length
                    // is not written. A missing or empty parsed photo deletes every stored photo
                    // row. Once the first stored photo is handled, photo is null, so any further
                    // photo rows are deleted.
                    if (photo != null && photo.length != 0) {
                        if (length != photo.length) {
                            Logger2.debug("Replace thumbnail, original size: " + length + ", new size: " + photo.length);
                            appDatabase.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).withValue("data15", photo).build());
                        }
                        photo = null;
                    } else {
                        Logger2.debug("Delete original thumbnail, original size: " + length);
                        appDatabase.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(dataId)}).build());
                    }
                }
            }
        } finally {
            query.close();
        }
        // Leftovers go to the first raw contact the provider returns for this contact. If there is
        // none, nothing is inserted, but the queued updates and deletes are still applied.
        Cursor rawContactQuery = ((ContentResolver) this.resolver).query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, "contact_id=?", new String[]{String.valueOf(i)}, null);
        if (rawContactQuery.moveToFirst()) {
            long rawContactId = rawContactQuery.getLong(0);
            insertStructuredName(appDatabase, rawContactId, structuredName);
            insertOrganization(appDatabase, rawContactId, organization);
            insertPhones(appDatabase, rawContactId, phones);
            insertIms(appDatabase, rawContactId, imAccounts);
            insertEmails(appDatabase, rawContactId, emails);
            insertPostalAddresses(appDatabase, rawContactId, addresses);
            insertEvents(appDatabase, rawContactId, events);
            insertNotes(appDatabase, rawContactId, notes);
            insertWebsites(appDatabase, rawContactId, websites);
            insertNicknames(appDatabase, rawContactId, nicknames);
            insertRelations(appDatabase, rawContactId, relations);
            if (photo != null) {
                appDatabase.add(newDataInsert(rawContactId, "vnd.android.cursor.item/photo").withValue("data15", photo).build());
            }
        } else {
            Logger2.error("Failed to find raw contact id!");
        }
        rawContactQuery.close();
        // The batch is applied only when it holds operations. A result count different from the
        // operation count is only logged and does not change the return value.
        if (operations.size() != 0) {
            int size = operations.size();
            ArrayList batchResults = appDatabase.applyBatch();
            if (size != batchResults.size()) {
                Logger2.debug("operations: " + size + ", results: " + batchResults);
            }
        }
        return 0;
    }

}
