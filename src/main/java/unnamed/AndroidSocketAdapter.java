/*
 * Connects a socket adapter interface to Android's platform ALPN support: SSLSockets decides which
 * sockets it handles, the SDK level is compared against 29, the negotiated application protocol is
 * read back from the socket, and the protocol list is written through the socket's SSLParameters.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter implements SocketAdapter {
    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final boolean isApi29OrAbove() {
        PlatformSupport platformSupport = PlatformSupport.INSTANCE;
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String applicationProtocol = sslSocket.getApplicationProtocol();
            // An empty protocol string means none was negotiated, so it is returned as null, the
            // same as a null one.
            return (applicationProtocol == null || applicationProtocol.equals("")) ? null : applicationProtocol;
        } catch (UnsupportedOperationException unused) {
            return null;
        }
    }

    @Override
    public final void setProtocols(SSLSocket sslSocket, String hostname, List list) throws IOException {
        try {
            TelephonyCompat.requireApi(sslSocket);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            PlatformSupport platformSupport = PlatformSupport.INSTANCE;
            // The parameters are read, changed and then written back, because the change only
            // reaches the socket through setSSLParameters.
            sslParameters.setApplicationProtocols((String[]) MiscHelper.filterProtocolValues(list).toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
