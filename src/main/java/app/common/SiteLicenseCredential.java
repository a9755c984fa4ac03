/*
 * Holds a terminal id, license id and site id as an immutable credential; the constructor throws
 * NullPointerException naming the first missing argument, checked in that order.
 */
package app.common;

import java.util.Objects;

public final class SiteLicenseCredential extends Credential {

  private final String terminalId;
  private final String licenseId;
  private final String siteId;

  public SiteLicenseCredential(String terminalId, String licenseId, String siteId) {
    super(null);

    Objects.requireNonNull(terminalId, "terminalId");
    Objects.requireNonNull(licenseId, "licenseId");
    Objects.requireNonNull(siteId, "siteId");

    this.terminalId = terminalId;
    this.licenseId = licenseId;
    this.siteId = siteId;
  }

  public final String getLicenseId() {
    return this.licenseId;
  }

  public final String getSiteId() {
    return this.siteId;
  }

  public final String getTerminalId() {
    return this.terminalId;
  }

}
