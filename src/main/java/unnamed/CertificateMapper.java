/*
 * Single-method contract that turns one X509 certificate into another.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateMapper {
   X509Certificate map(X509Certificate certificate);
}
