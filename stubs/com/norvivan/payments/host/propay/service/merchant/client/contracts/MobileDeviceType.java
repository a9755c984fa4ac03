// Stand-in for the ProPay host client's MobileDeviceType codes (the ProPay SDK is not served); the app sends none yet.
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

public enum MobileDeviceType {
    ;

    public final int code;

    MobileDeviceType(int code) {
        this.code = code;
    }

    public static MobileDeviceType fromCode(int code) {
        for (MobileDeviceType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
