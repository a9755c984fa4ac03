package ssl;

import org.apache.http.conn.ssl.AbstractVerifier;

import javax.net.ssl.SSLException;

/**
 * A host name verifier that checks the host name in non-strict mode.
 */
@Deprecated
public class BrowserCompatibleVerifier extends AbstractVerifier {

    public static final BrowserCompatibleVerifier INSTANCE = new BrowserCompatibleVerifier();

    @Override
    public final void verify(String hostname, String[] peerCertificates, String[] acceptableIssuers)
            throws SSLException {
        verify(hostname, peerCertificates, acceptableIssuers, false);
    }

    @Override
    public final String toString() {
        return "BROWSER_COMPATIBLE";
    }
}
