package app.melveno;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;

/**
 * Extends HostnameVerifier with an overload that checks raw CN and subject-alt arrays and reports
 * failure by throwing.
 */
@Deprecated
public interface HostnameCertVerifier extends HostnameVerifier{

    /**
     * Checks the supplied hostname against the given CN and subject-alt names.
     *
     * @param host The hostname to check.
     * @param cns CN fields of the certificate.
     * @param subjectAlts Subject-alt fields of the certificate.
     * @throws SSLException If verification failed.
     */
    void verify(String host, String[] cns, String[] subjectAlts) throws SSLException;
}
