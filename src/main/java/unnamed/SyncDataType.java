package unnamed;

/** The sync stores the PC can open with request 3; the ordinal is the store number it sends. */
public enum SyncDataType {
    ETypeUnknown,
    ETypeContacts,
    ETypeCalendars,
    ETypeMessages,
    ETypeBookmarks,
    ETypeApplications,
    ETypeCallLogs
}
