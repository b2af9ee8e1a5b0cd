package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;

/**
 * Erases the personal data that the PC also syncs besides contacts, call log and messages:
 * kind 0 the calendar events, kind 1 the browser bookmarks. A provider that is missing or
 * refuses is logged and counts as nothing erased.
 */
public final class ContentEraser extends AbstractEraser {
    public final int kind;
    public final ContentResolver resolver;

    public ContentEraser(Context context, int kind) {
        this.kind = kind;
        this.resolver = context.getContentResolver();
    }

    private Uri uri() {
        return this.kind == 0 ? CalendarContract.Events.CONTENT_URI : Uri.parse("content://browser/bookmarks");
    }

    @Override
    public final int scan() {
        this.scanned = true;
        int count = 0;
        try {
            Cursor cursor = this.resolver.query(uri(), null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            Logger2.log("ERASER", "scanContent (" + getName() + ") " + e);
        }
        return count;
    }

    @Override
    public final int erase() {
        int count = 0;
        try {
            count = this.resolver.delete(uri(), null, null);
        } catch (Exception e) {
            Logger2.log("ERASER", "eraseContent (" + getName() + ") " + e);
        }
        this.erased = true;
        return count;
    }

    @Override
    public final ArrayList getItems() {
        return null;
    }

    @Override
    public final int getPriority() {
        return this.kind == 0 ? 3 : 7;
    }

    @Override
    public final String getName() {
        return this.kind == 0 ? "Calendar" : "Bookmarks";
    }
}
