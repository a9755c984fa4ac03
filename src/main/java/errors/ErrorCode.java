package errors;

/**
 * Why a call to the POS server failed, as the view models report it.
 */
public enum ErrorCode {
    SERVER_ERROR,
    BAD_REQUEST,
    PASSWORD_EXPIRED,
    PASSWORD_REPEATED,
    INVALID_PIN,
    INVALID_REGISTER,
    AUTHENTICATION_FAILED,
    AUTH_TOKEN_INVALID,
    NOT_AUTHORIZED,
    NOT_SUPPORTED,
    ACCOUNT_INACTIVE,
    ACCOUNT_DEACTIVATED,
    ACCOUNT_LOCKED,
    LOCATION_INACTIVE
}
