package com.selbetia.pos.library.webservices.enums;

public enum ExceptionCode {
    AuthenticationTokenFailed(100000),
    RegisterUnassigned(100001),
    RegisterNotFound(100002),
    LocationInactive(100003),
    AccountInactive(100004),
    PasswordChangeLimitExceeded(100005),
    PasswordRepeated(100006),
    TransactionLocked(100007),
    BadRequest(100008),
    AuthenticationFailed(100009),
    NotAuthorized(100010),
    NotImplemented(100011),
    NotSupported(100012),
    UserPasswordExpired(100013),
    AccountLockedOut(100014),
    ForceAuthNotSupported(100015),
    InvalidPin(100016),
    AccountDeactivated(100017);

    public final int key;

    ExceptionCode(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static ExceptionCode fromKey(int key) {
        for (ExceptionCode type : ExceptionCode.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
