package unnamed;

/** Names of the PC's request ids, for the connector's log lines. */
public final class CameraCharacteristicsUtil {
    private CameraCharacteristicsUtil() {
    }

    /** The request's name, e.g. 27 gives "Version", or "Unknown" for an id without one. */
    public static String requestName(int msgId) {
        switch (msgId) {
            case 1: return "VersionLegacy";
            case 2: return "GetDeviceInfo";
            case 3: return "OpenSyncStore";
            case 4: return "CloseSyncStore";
            case 5: return "GetItemCount";
            case 6: return "GetItemSizes";
            case 7: return "GetItemIds";
            case 8: return "ReadItem";
            case 9: return "AddItem";
            case 10: return "UpdateItem";
            case 11: return "MapItemIds";
            case 12: return "GetWifiConfig";
            case 13: return "SetWifiConfig";
            case 14: return "AddItems";
            case 15: return "ConfirmSecurity";
            case 16: return "GetStorages";
            case 17: return "ListDirectory";
            case 18: return "NoOperation";
            case 19: return "ReadFile";
            case 20: return "FileStreamInit";
            case 21: return "FileStream";
            case 22: return "MakeDirectory";
            case 23: return "DeletePath";
            case 24: return "GetConnectorSettings";
            case 25: return "SetConnectorSettings";
            case 26: return "ReadItems";
            case 27: return "Version";
            case 28: return "StorePosition";
            case 29: return "GetWifiInfo";
            case 30: return "IsDefaultSmsApp";
            case 31: return "SetDefaultSmsApp";
            case 32: return "StopService";
            case 33: return "OpenSettings";
            case 34: return "GetUsbMassStorage";
            case 35: return "SetUsbMassStorage";
            case 36: return "GetAccounts";
            case 37: return "StoreSpecific";
            case 41: return "GetSyncStatuses";
            case 42: return "GetStoragesExtended";
            case 43: return "OpenPlayStore";
            case 44: return "BatteryInfo";
            case 45: return "StartActivityByAction";
            case 46: return "ReadCallLog";
            case 47: return "WriteCallLog";
            case 48: return "SetLocale";
            case 49: return "RootCheck";
            case 51: return "ReadMmsPart";
            case 52: return "OperatorInfo";
            case 513: return "CheckSystemUpdate";
            case 514: return "UpdaterTraffic";
            default:
                if ((msgId & 0xf00) == 0x100) {
                    return "Diagnostics";
                }
                if ((msgId & 0xf00) == 0x300) {
                    return "Eraser";
                }
                if ((msgId & 0xf00) == 0x500) {
                    return "Enterprise";
                }
                return "Unknown";
        }
    }
}
