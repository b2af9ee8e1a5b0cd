package unnamed;

import java.io.IOException;

/**
 * Writes a connection's network type and mobile subtype under fixed field names.
 */
public final class NetworkInfoEncoder implements Encoder2 {

    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldKey NETWORK_TYPE_KEY = FieldKey.ofName("networkType");
    public static final FieldKey MOBILE_SUBTYPE_KEY = FieldKey.ofName("mobileSubtype");

    @Override
    public void encode(Object obj, Object obj2) throws IOException {
        ConnectionInfo connectionInfo = (ConnectionInfo) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // The casts require ConnectionInfoImpl; any other ConnectionInfo fails here.
        NetworkType networkType = ((ConnectionInfoImpl) connectionInfo).networkType;
        encoderContext.add(NETWORK_TYPE_KEY, networkType);
        MobileSubtype mobileSubtype = ((ConnectionInfoImpl) connectionInfo).mobileSubtype;
        encoderContext.add(MOBILE_SUBTYPE_KEY, mobileSubtype);
    }
}
