package stubs.providers;

/**
 * Stand-in (tests and the start command only) for the phone's contacts provider
 * (com.android.contacts): raw contacts (each its own contact), their data rows (a name's display name
 * made from its parts), and the contacts view with display name and has_phone_number.
 */
public final class ContactsProvider extends SqliteProvider {
    /**
     * Fills a name row's display name (data1) from its parts, prefix, given, middle, family and suffix
     * joined by spaces, as the phone's provider does where a name is stored or changed without one.
     */
    private static final String DISPLAY_NAME = "UPDATE data SET data1 = nullif(ltrim(ifnull(' ' || nullif(data4, ''), '')"
            + " || ifnull(' ' || nullif(data2, ''), '') || ifnull(' ' || nullif(data5, ''), '') || ifnull(' ' || nullif(data3, ''), '')"
            + " || ifnull(' ' || nullif(data6, ''), '')), '') WHERE _id = new._id;";

    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, account_type TEXT,"
                + " aggregation_mode INTEGER, deleted INTEGER DEFAULT 0, raw_contact_is_user_profile INTEGER DEFAULT 0)",
            "CREATE TRIGGER raw_contact_is_contact AFTER INSERT ON raw_contacts"
                + " BEGIN UPDATE raw_contacts SET contact_id = new._id WHERE _id = new._id AND contact_id IS NULL; END",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1, data2, data3, data4,"
                + " data5, data6, data7, data8, data9, data10, data14, data15 BLOB)",
            "CREATE TRIGGER raw_contact_data AFTER DELETE ON raw_contacts BEGIN DELETE FROM data WHERE raw_contact_id = old._id; END",
            "CREATE TRIGGER name_display_added AFTER INSERT ON data WHEN new.mimetype = 'vnd.android.cursor.item/name'"
                + " AND new.data1 IS NULL BEGIN " + DISPLAY_NAME + " END",
            "CREATE TRIGGER name_display_changed AFTER UPDATE OF data2, data3, data4, data5, data6 ON data"
                + " WHEN new.mimetype = 'vnd.android.cursor.item/name' AND new.data1 IS old.data1 BEGIN " + DISPLAY_NAME + " END",
            "CREATE VIEW data_view AS SELECT data.*, raw_contacts.contact_id AS contact_id FROM data"
                + " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id",
            "CREATE VIEW contacts AS SELECT contact_id AS _id,"
                + " (SELECT data1 FROM data_view d WHERE d.contact_id = r.contact_id"
                + " AND d.mimetype = 'vnd.android.cursor.item/name') AS display_name,"
                + " EXISTS (SELECT 1 FROM data_view d WHERE d.contact_id = r.contact_id"
                + " AND d.mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number"
                + " FROM raw_contacts r WHERE deleted = 0 GROUP BY contact_id",
        };
    }

    @Override
    protected String queryTable(String table) {
        return "data".equals(table) ? "data_view" : table;
    }

    /** Deleting contacts deletes their raw contacts (and so their data), as the phone's provider does. */
    @Override
    public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
        if (!"contacts".equals(table(uri))) {
            return super.delete(uri, selection, selectionArgs);
        }
        int rows = 0;
        try (android.database.Cursor contacts = query(uri, new String[]{"_id"}, selection, selectionArgs, null)) {
            while (contacts.moveToNext()) {
                rows += Math.min(1, this.db.delete("raw_contacts", "contact_id = ?", new String[]{contacts.getString(0)}));
            }
        }
        notifyChange(uri);
        return rows;
    }

    /**
     * Also tells the observers of the contacts: the phone's provider notifies its authority's Uri, which
     * reaches every observer under it, but Robolectric hands a change only to the observers of the Uri
     * and of the Uris above it, so a change of a raw contact or a data row reached no contacts observer.
     */
    @Override
    protected void notifyChange(android.net.Uri uri) {
        super.notifyChange(uri);
        super.notifyChange(android.provider.ContactsContract.Contacts.CONTENT_URI);
    }
}
