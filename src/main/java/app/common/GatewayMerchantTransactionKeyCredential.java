/*
 * Holds a terminal id, transaction key and merchant id as one immutable credential with value
 * equality. The constructor rejects nulls, and equals and hashCode compare all three strings, so
 * two instances built from the same values act as the same map key or set member.
 */
package app.common;

import java.util.Objects;

public final class GatewayMerchantTransactionKeyCredential extends Credential {

  private final String terminalId;
  private final String transactionKey;
  private final String merchantId;

  public GatewayMerchantTransactionKeyCredential(String terminalId, String transactionKey, String merchantId) {
    super(null);

    // Each check throws NullPointerException with the argument name as its message, before any
    // field is set.
    Objects.requireNonNull(terminalId, "terminalId");
    Objects.requireNonNull(transactionKey, "transactionKey");
    Objects.requireNonNull(merchantId, "merchantId");

    this.terminalId = terminalId;
    this.transactionKey = transactionKey;
    this.merchantId = merchantId;
  }

  public final String getMerchantId() {
    return this.merchantId;
  }

  public final String getTerminalId() {
    return this.terminalId;
  }

  public final String getTransactionKey() {
    return this.transactionKey;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-circuits to true; any other type, including null, gives false.
    if (this != o) {
      if (o instanceof GatewayMerchantTransactionKeyCredential) {
        GatewayMerchantTransactionKeyCredential other = (GatewayMerchantTransactionKeyCredential)o;
        if (Objects.equals(this.terminalId, other.terminalId) && Objects.equals(this.transactionKey, other.transactionKey) && Objects.equals(this.merchantId, other.merchantId)) {
          return true;
        }

        return false;
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int terminalIdHash = this.terminalId != null ? this.terminalId.hashCode() : 0;
    // Combines as (terminal*31 + key)*31 + merchant; e.g. string hashes 1, 2, 3 give (31+2)*31+3 =
    // 1026.
    int result = (terminalIdHash * 31 + (this.transactionKey != null ? this.transactionKey.hashCode() : 0)) * 31;
    int merchantIdHash;
    merchantIdHash = this.merchantId != null ? this.merchantId.hashCode() : 0;
    return result + merchantIdHash;
  }

  @Override
  public String toString() {
    return "GatewayMerchantTransactionKeyCredential(" +
            "terminalId=" + terminalId + ", " +
            "transactionKey=" + transactionKey + ", " +
            "merchantId=" + merchantId + ')';
  }
}
