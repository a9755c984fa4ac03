// Stand-in for the ProPay host client's CamsSystem codes (the ProPay SDK is not served); the app sends none yet.
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

public enum CamsSystem {
    ;

    public final int code;

    CamsSystem(int code) {
        this.code = code;
    }

    public static CamsSystem fromCode(int code) {
        for (CamsSystem value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
