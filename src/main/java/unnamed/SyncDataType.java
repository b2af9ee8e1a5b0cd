package unnamed;

/**
 * Declaration order fixes each ordinal; inserting a constant shifts every later one.
 */
public enum SyncDataType {
    ETypeUnknown,
    ETypeContacts,
    ETypeCalendars,
    ETypeMessages,
    ETypeBookmarks,
    ETypeApplications,
    ETypeCallLogs;

    public static final ImplementationFactory Companion = new ImplementationFactory(10);
}
