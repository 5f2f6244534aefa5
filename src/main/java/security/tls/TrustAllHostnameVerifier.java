/*
 * Conscrypt hostname verifier that ignores the certificate array and passes the hostname and
 * session to HttpsURLConnection's default verifier; INSTANCE is one shared instance.
 */
package security.tls;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * Hostname verifier that checks the hostname with the platform's default hostname verification.
 */
public final class TrustAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

    @Override
    public boolean verify(X509Certificate[] certs, String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
