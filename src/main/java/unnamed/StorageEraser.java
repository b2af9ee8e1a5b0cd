package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;

import java.io.File;
import java.util.ArrayList;

/**
 * Erases one category chosen by mode: 0 call log, 1 contacts, 2 SMS and MMS, any other value
 * storage roots. Each step catches and logs its own exceptions, so one failing provider does not
 * stop the next.
 */
public final class StorageEraser extends AbstractEraser {
    /**
     * Modes other than 0, 1 and 2 cast source to ArrayList, so they need the list constructor.
     * Modes 0–2 cast it to ContentResolver.
     */
    public final int mode;

    // ContentResolver for modes 0-2, list of storage root paths for mode 3
    public final Object source;

    /**
     * Copies the caller's list, so later changes to it do not alter which roots are erased.
     */
    public StorageEraser(ArrayList paths) {
        super();
        this.mode = 3;
        this.source = new ArrayList(paths);
    }

    /**
     * Returns false only when an exception is thrown. A delete that simply fails is logged and
     * still reported as true. An empty directory whose path contains "Eraser22" is kept.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            if (file.list().length == 0) {
                try {
                    if (file.getAbsolutePath().contains("Eraser22")) {
                        Logger2.log("ERASER_FORMAT22", "Skip delete : " + file.getAbsolutePath());
                        return true;
                    }
                    if (file.delete()) {
                        Logger2.log("ERASER_FORMAT22", "Directory is deleted : " + file.getAbsolutePath());
                        return true;
                    }
                    Logger2.log("ERASER_FORMAT22", "Directory delete failed : " + file.getAbsolutePath());
                    return true;
                } catch (Exception e) {
                    DebugLog2.logException(e, new StringBuilder("Directory delete failed : "), "ERASER_FORMAT22");
                    return false;
                }
            }
            boolean success = true;
            for (String name : file.list()) {
                success = deleteRecursively(new File(file, name));
            }
            // Lists again after the children pass. The directory is removed only if nothing was
            // left behind, so any kept or undeletable child keeps its parents.
            if (file.list().length == 0) {
                try {
                    if (file.delete()) {
                        Logger2.log("ERASER_FORMAT22", "Directory is deleted : " + file.getAbsolutePath());
                        return success;
                    }
                    Logger2.log("ERASER_FORMAT22", "Directory delete failed : " + file.getAbsolutePath());
                    return success;
                } catch (Exception e) {
                    DebugLog2.logException(e, new StringBuilder("Directory delete failed : "), "ERASER_FORMAT22");
                    return false;
                }
            }
            return success;
        }
        try {
            // A file whose absolute path contains "essadicheck" is left in place and still counts
            // as success.
            if (!file.getAbsolutePath().contains("essadicheck")) {
                if (file.delete()) {
                    Logger2.log("ERASER_FORMAT22", "File is deleted : " + file.getAbsolutePath());
                } else {
                    Logger2.log("ERASER_FORMAT22", "File delete failed : " + file.getAbsolutePath());
                }
            }
            return true;
        } catch (Exception e) {
            DebugLog2.logException(e, new StringBuilder("File delete failed : "), "ERASER_FORMAT22");
            return false;
        }
    }

    @Override
    public final int erase() {
        switch (this.mode) {
            case 0: {
                ContentResolver resolver = (ContentResolver) this.source;
                int count;
                try {
                    // If this delete throws, the total starts at 0 before the second URI is tried.
                    count = resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                    count = 0;
                }
                try {
                    count += resolver.delete(CallLog.CONTENT_URI, null, null);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                this.erased = true;
                return count;
            }
            case 1: {
                ContentResolver resolver = (ContentResolver) this.source;
                int deleted = 0;
                try {
                    deleted = resolver.delete(ContactsContract.Contacts.CONTENT_URI, null, null);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                try {
                    deleted = resolver.delete(Contacts.People.CONTENT_URI, null, null);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                try {
                    deleted += resolver.delete(Contacts.Phones.CONTENT_URI, null, null);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                try {
                    deleted += resolver.delete(Contacts.Photos.CONTENT_URI, null, null);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                try {
                    // After the bulk deletes, any contacts still listed are removed one id at a
                    // time. The row count seen here caps the passes. A contact whose delete keeps
                    // failing stays first and is retried each pass. Example: 3 rows give at most 3
                    // passes.
                    Cursor cursor = ((ContentResolver) this.source).query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
                    int count = cursor.getCount();
                    int attempt = 0;
                    if (count > 0) {
                        cursor.close();
                        // Delete contacts one at a time, re-querying for the first remaining one
                        while (attempt < count) {
                            Cursor contactCursor = ((ContentResolver) this.source).query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
                            // Stops early once the provider lists no contacts.
                            if (!contactCursor.moveToFirst()) {
                                contactCursor.close();
                                break;
                            }
                            String id = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                            Logger2.log("ERASER", "Contact id" + id + " Name:" + contactCursor.getString(8));
                            String contactUri = "content://com.android.contacts/contacts/" + id;
                            try {
                                deleted += resolver.delete(Uri.parse(contactUri), null, null);
                                Logger2.log("ERASER", "Contact deleted: " + id);
                            } catch (Exception e) {
                                Logger2.log("ERASER", "Delete " + contactUri + " ex:" + e.toString());
                            }
                            contactCursor.close();
                            attempt++;
                        }
                    } else {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                Logger2.log("ERASER", "content://com.android.contacts/contacts done, deleted=" + deleted);
                this.erased = true;
                return deleted;
            }
            case 2: {
                ContentResolver resolver = (ContentResolver) this.source;
                Logger2.log("ERASER", "eraseContent (EerAceEraseItemIdMessages)");
                int count = 0;
                try {
                    // The total comes from queries made before each delete. It reports rows seen,
                    // not rows removed. Example: 12 SMS and 3 MMS return 15.
                    Uri uri = Uri.parse("content://sms");
                    Cursor cursor = ((ContentResolver) this.source).query(uri, null, null, null, null);
                    count = cursor.getCount();
                    Logger2.log("ERASER", "erase messages count = " + count);
                    resolver.delete(uri, null, null);
                    Logger2.log("ERASER", "after erase messages");
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                try {
                    Uri uri = Uri.parse("content://mms");
                    Cursor cursor = ((ContentResolver) this.source).query(uri, null, null, null, null);
                    count += cursor.getCount();
                    // This log shows the running SMS plus MMS total, not the MMS count alone.
                    Logger2.log("ERASER", "erase mms messages count = " + count);
                    resolver.delete(uri, null, null);
                    Logger2.log("ERASER", "after erase mms messages");
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                this.erased = true;
                return count;
            }
            default: {
                Logger2.log("ERASER_FORMAT22", "eraseContent (FormatMemoryCard22)");
                ArrayList roots = (ArrayList) this.source;
                // Roots are walked from last to first. Only their contents are deleted, and each
                // root directory stays. A failing root or entry is logged and the walk moves on.
                for (int index = roots.size() - 1; index >= 0; index--) {
                    try {
                        String root = (String) roots.get(index);
                        for (String name : new File(root).list()) {
                            try {
                                String path = root + "/" + name;
                                Logger2.log("ERASER_FORMAT", "delete:" + path);
                                deleteRecursively(new File(path));
                            } catch (Exception e) {
                                Logger2.log("ERASER_FORMAT", "delete file failed" + e.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger2.log("ERASER_FORMAT", e.toString());
                    }
                }
                this.erased = true;
                // Storage erasing always reports 0 items.
                return 0;
            }
        }
    }

    @Override
    public final ArrayList getItems() {
        // There is never a pending-item list.
        return null;
    }

    @Override
    public final int getPriority() {
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                return 5;
            case 2:
                return 6;
            default:
                return 8;
        }
    }

    @Override
    public final String getName() {
        switch (this.mode) {
            case 0:
                return "RemoveCallLogs";
            case 1:
                return "Contacts";
            case 2:
                return "Messages";
            default:
                return "FormatMemoryCard";
        }
    }

    /**
     * Sets scanned before querying, even if every query later fails.
     */
    @Override
    public final int scan() {
        switch (this.mode) {
            case 0: {
                this.scanned = true;
                int count = 0;
                try {
                    Cursor cursor = ((ContentResolver) this.source).query(CallLog.Calls.CONTENT_URI, null, null, null, null);
                    count = cursor.getCount();
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                return count;
            }
            case 1: {
                this.scanned = true;
                int count = 0;
                try {
                    Uri uri = ContactsContract.Contacts.CONTENT_URI;
                    Cursor cursor = ((ContentResolver) this.source).query(uri, null, null, null, null);
                    count = cursor.getCount();
                    cursor.close();
                    Logger2.log("ERASER", "scanContent (RemoveContacts) " + uri.toString() + " items:" + count);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                // One try covers all four legacy queries. A failure skips the remaining ones but
                // keeps the sums already added.
                try {
                    Cursor peopleCursor = ((ContentResolver) this.source).query(Contacts.People.CONTENT_URI, null, null, null, null);
                    count += peopleCursor.getCount();
                    peopleCursor.close();
                    Cursor organizationsCursor = ((ContentResolver) this.source).query(Contacts.Organizations.CONTENT_URI, null, null, null, null);
                    count += organizationsCursor.getCount();
                    organizationsCursor.close();
                    Cursor phonesCursor = ((ContentResolver) this.source).query(Contacts.Phones.CONTENT_URI, null, null, null, null);
                    count += phonesCursor.getCount();
                    phonesCursor.close();
                    Cursor photosCursor = ((ContentResolver) this.source).query(Contacts.Photos.CONTENT_URI, null, null, null, null);
                    count += photosCursor.getCount();
                    photosCursor.close();
                    Logger2.log("ERASER", "scanContent (RemoveContacts) " + count);
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                // The total sums several sources that can list the same person, so it is not a
                // count of distinct contacts.
                try {
                    Cursor cursor = ((ContentResolver) this.source).query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
                    count += cursor.getCount();
                    cursor.close();
                    Logger2.log("ERASER", "scanContent (RemoveContacts) items after content://com.android.contacts/contacts " + count);
                    return count;
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                    return count;
                }
            }
            case 2: {
                Logger2.log("ERASER", "scanContent (EerAceEraseItemIdMessages)");
                this.scanned = true;
                int count = 0;
                try {
                    Cursor cursor = ((ContentResolver) this.source).query(Uri.parse("content://sms"), null, null, null, null);
                    count = cursor.getCount();
                    Logger2.log("ERASER", "message count = " + count);
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                }
                try {
                    Cursor cursor = ((ContentResolver) this.source).query(Uri.parse("content://mms"), null, null, null, null);
                    count += cursor.getCount();
                    // This log shows the running SMS plus MMS total.
                    Logger2.log("ERASER", "mms count = " + count);
                    cursor.close();
                    return count;
                } catch (Exception e) {
                    Logger2.log("ERASER", e.toString());
                    return count;
                }
            }
            default:
                this.scanned = true;
                // The storage scan counts roots, not the files under them.
                return ((ArrayList) this.source).size();
        }
    }

    /**
     * Every mode stores the content resolver, so this constructor only suits modes 0–2.
     */
    public StorageEraser(Context context, int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                this.source = context.getContentResolver();
                return;
            case 2:
                this.source = context.getContentResolver();
                return;
            default:
                this.source = context.getContentResolver();
                return;
        }
    }
}
