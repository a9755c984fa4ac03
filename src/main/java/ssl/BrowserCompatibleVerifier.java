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
    public final void verify(String hostname, String[] cns, String[] subjectAlts)
            throws SSLException {
        verify(hostname, cns, subjectAlts, false);
    }

    @Override
    public final String toString() {
        return "BROWSER_COMPATIBLE";
    }
}
