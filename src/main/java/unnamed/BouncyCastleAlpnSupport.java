/*
 * Adapts TLS sockets from the Bouncy Castle JSSE provider for application protocol negotiation
 * (ALPN). A static probe checks once whether the provider class can be loaded, and isSupported
 * reports that result. selectedProtocol reads the negotiated protocol from the socket.
 * configureTls writes the offered protocol list into the socket's parameters, but only when
 * matchesSocket accepts the socket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BouncyCastleAlpnSupport implements TlsSocketAdapter {
    public static final boolean bouncyCastleAvailable;
    public static final SocketAdapterFactory provider = new SocketAdapterFactory();

    static {
        boolean z;
        try {
            // Passing false loads the class without running its static initializers, so the probe
            // only tests that the class is present. A missing class leaves the flag false and does
            // not fail class initialization.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, CompatHelpers.class.getClassLoader());
            z = true;
        } catch (ClassNotFoundException unused) {
            z = false;
        }
        bouncyCastleAvailable = z;
    }

    @Override // unnamed.TlsSocketAdapter
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return false;
    }

    @Override // unnamed.TlsSocketAdapter
    public final boolean isSupported() {
        return bouncyCastleAvailable;
    }

    @Override // unnamed.TlsSocketAdapter
    public final String selectedProtocol(SSLSocket sSLSocket) {
        // The cast needs a Bouncy Castle socket; any other SSLSocket throws ClassCastException.
        String applicationProtocol = ((BCSSLSocket) sSLSocket).getApplicationProtocol();
        // Null and empty both mean no protocol was chosen, so callers only need to test for null.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override // unnamed.TlsSocketAdapter
    public final void configureTls(SSLSocket sSLSocket, String str, List list) {
        if (matchesSocket(sSLSocket)) {
            BCSSLSocket bCSSLSocket = (BCSSLSocket) sSLSocket;
            BCSSLParameters aSSLParameters = bCSSLSocket.getParameters();
            PlatformHolder platformHolder = PlatformHolder.INSTANCE;
            Object[] array = MiscHelper.filterProtocolValues(list).toArray(new String[0]);
            aSSLParameters.setApplicationProtocols((String[]) array);
            bCSSLSocket.setParameters(aSSLParameters);
        }
    }
}
