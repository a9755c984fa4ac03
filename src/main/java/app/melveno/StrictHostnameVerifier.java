/*
 * Checks hostnames through AbstractVerifier's shared verification with strict mode on, by passing
 * true as its final argument. INSTANCE is one shared instance, and toString names it "STRICT".
 */
package app.melveno;

import org.apache.http.conn.ssl.AbstractVerifier;

import javax.net.ssl.SSLException;

/**
 * Hostname verifier that runs the shared verification in strict mode.
 */
@Deprecated
public class StrictHostnameVerifier
extends AbstractVerifier {

    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    @Override
    public final void verify(final String host, final String[] cns, final String[] subjectAlts) throws SSLException {
        verify(host, cns, subjectAlts, true);
    }

    @Override
    public final String toString() {
        return "STRICT";
    }

}
