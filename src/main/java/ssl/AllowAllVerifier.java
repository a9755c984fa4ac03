package ssl;

import org.apache.http.conn.ssl.AbstractVerifier;

/**
 * A host name verifier that accepts any host name. This is unsafe and therefore deprecated.
 */
@Deprecated
public class AllowAllVerifier extends AbstractVerifier {

    public static final AllowAllVerifier INSTANCE = new AllowAllVerifier();

    @Override
    public final void verify(String hostname, String[] cns, String[] subjectAlts) {
    }

    @Override
    public final String toString() {
        return "ALLOW_ALL";
    }
}
