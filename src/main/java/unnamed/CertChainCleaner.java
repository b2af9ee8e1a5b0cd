/*
 * Adapts the platform's X509TrustManagerExtensions to OkHttp's chain-cleaning hook: clean asks the
 * platform to verify the peer chain for a host and returns the chain it built, turning a
 * CertificateException into SSLPeerUnverifiedException. Equality and hash both rest on the
 * identity of the wrapped trust manager, so two cleaners over the same manager compare equal.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class CertChainCleaner extends CertificateChainCleaner {

    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustManagerExtensions;

    public CertChainCleaner(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.trustManagerExtensions = x509TrustManagerExtensions;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final boolean equals(Object obj) {
        // Reference comparison, not equals, matching hashCode's use of identityHashCode; the
        // extensions object plays no part in equality.
        if (!(obj instanceof CertChainCleaner) || ((CertChainCleaner) obj).trustManager != this.trustManager) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    @Override // CertificateChainCleaner
    public final List clean(List list, String str) {
        try {
            // These getClass calls only throw NullPointerException for a null chain or host name.
            list.getClass();
            str.getClass();
            // A zero-length array lets toArray size and type the result; an element that is not an
            // X509Certificate fails with ArrayStoreException.
            X509Certificate[] x509CertificateArr = (X509Certificate[]) list.toArray(new X509Certificate[0]);
            try {
                // The auth type is fixed to RSA, and the host name is handed to the platform check
                // alongside the chain.
                List checkServerTrusted = this.trustManagerExtensions.checkServerTrusted(x509CertificateArr, "RSA", str);
                checkServerTrusted.getClass();
                return checkServerTrusted;
            } catch (CertificateException e) {
                // Keeps the message and the original exception as cause, so callers see an SSL
                // peer error rather than a certificate one.
                SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
                sSLPeerUnverifiedException.initCause(e);
                throw sSLPeerUnverifiedException;
            }
        } catch (Throwable th) {
            // Any throwable, including the SSLPeerUnverifiedException above, leaves unchanged but
            // undeclared, since clean declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }
}
