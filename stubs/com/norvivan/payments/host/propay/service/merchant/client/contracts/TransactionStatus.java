// Stand-in for the ProPay host client's TransactionStatus codes (the ProPay SDK is not served); the app sends none yet.
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

public enum TransactionStatus {
    ;

    public final int code;

    TransactionStatus(int code) {
        this.code = code;
    }

    public static TransactionStatus fromCode(int code) {
        for (TransactionStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
