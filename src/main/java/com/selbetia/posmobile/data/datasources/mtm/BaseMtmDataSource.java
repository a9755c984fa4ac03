/*
 * Turns a raw BaseDto from the web API into an ApiWrapper and reacts to errors that end the
 * session. encapsulateResponse returns an empty wrapper for null and a simple wrapper for HTTP OK.
 * For any other status it maps the DTO's exception code to an ErrorCode, falling back to
 * SERVER_ERROR, and passes the result to getFailResponse. getFailResponse first runs side effects
 * for some codes, such as clearing the public key and resetting the session for a bad register, or
 * logging out for an invalid token or an inactive account or location. It then builds a detailed
 * wrapper. Subclasses pass each API result through encapsulateResponse.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import android.text.TextUtils;

import app.api.ApiWrapper;

import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.SessionManager;
import com.vitalpos.posmobile.R;

import errors.ErrorCode;

public class BaseMtmDataSource {
    private static final String TAG = BaseMtmDataSource.class.getName();

    /**
     * The DTO is cast unchecked to the caller's DtoType, so a mismatch only shows up as a
     * ClassCastException where the caller reads the payload.
     */
    private <DtoType> ApiWrapper<DtoType> getFailResponse(BaseDto data, ErrorCode errorCode) {

        String exceptionTitle = data.getExceptionTitle();

        // The public key is cleared before the logout-with-reset runs, so the reset does not carry
        // the old key forward.
        if (errorCode == ErrorCode.INVALID_REGISTER) {
            AppRunMode.clearPublicKey();
            sendInvalidRegisterBroadcast(data);
        } else if (errorCode == ErrorCode.AUTH_TOKEN_INVALID) {
            AuditLog.debug(TAG, AuditEvent.Generic, "ExceptionCode " + data.getExceptionCode() + " received, forcing logout");
            sendTokenInvalidBroadcast();
        } else if (errorCode == ErrorCode.ACCOUNT_INACTIVE || errorCode == ErrorCode.LOCATION_INACTIVE) {
            AuditLog.debug(TAG, AuditEvent.Generic, "ExceptionCode " + data.getExceptionCode() + " received, forcing logout");
            SessionManager.logoutWithTitle(data.getExceptionTitle(), data.getMessage());
        } else if (errorCode == ErrorCode.ACCOUNT_DEACTIVATED) {
            AuditLog.debug(TAG, AuditEvent.Generic, "ExceptionCode " + data.getExceptionCode() + " received");
            // A deactivated account does not log out; the server title is replaced with the
            // localized alert string, so the four-argument wrapper is always used for this code.
            exceptionTitle = PosMobileApp.getInstance().getResources().getString(R.string.alert);
        }


        // With no title the three-argument wrapper carries only code and message. For example, an
        // invalid token with an empty title gives DetailedApiWrapper(data, AUTH_TOKEN_INVALID,
        // message) after the logout has been triggered.
        if (TextUtils.isEmpty(exceptionTitle)) {
            return new ApiWrapper.DetailedApiWrapper<>((DtoType) data, errorCode, data.getMessage());
        }
        return new ApiWrapper.DetailedApiWrapper<>((DtoType) data, errorCode, exceptionTitle, data.getMessage());
    }

    private void sendInvalidRegisterBroadcast(BaseDto data) {
        // Passes the server's own title and message through to the reset logout.
        SessionManager.logoutWithReset(data.getExceptionTitle(), data.getMessage(), true);
    }

    private void sendTokenInvalidBroadcast() {
        // Uses the localized session-expired string, not the server's message.
        SessionManager.logoutWithMessage(PosMobileApp.getInstance().getString(R.string.error_sessionexpired));
    }

    <DtoType> ApiWrapper<DtoType> encapsulateResponse(BaseDto data) {

        if (data == null) {
            return new ApiWrapper.EmptyApiWrapper<>();
        }

        // Only the status code decides success here; an OK response becomes a simple wrapper
        // whatever its internal-error flag holds.
        if (data.getHttpStatusCode() != HttpStatusCode.OK) {

            ErrorCode errorCode = ErrorCode.SERVER_ERROR;
            // The exception code is mapped only when the internal-error flag is present at all
            // (true or false) and a code exists; otherwise the error stays SERVER_ERROR.
            if (data.isInternalError() != null && data.getExceptionCode() != null) {
                switch (data.getExceptionCode()) {

                    case BadRequest:
                        errorCode = ErrorCode.BAD_REQUEST;
                        break;
                    case AuthenticationFailed:
                        errorCode = ErrorCode.AUTHENTICATION_FAILED;
                        break;
                    case AuthenticationTokenFailed:
                        errorCode = ErrorCode.AUTH_TOKEN_INVALID;
                        break;
                    case NotAuthorized:
                        errorCode = ErrorCode.NOT_AUTHORIZED;
                        break;
                    // NotSupported, NotImplemented and ForceAuthNotSupported all collapse into
                    // NOT_SUPPORTED.
                    case NotSupported:
                        errorCode = ErrorCode.NOT_SUPPORTED;
                        break;
                    case NotImplemented:
                        errorCode = ErrorCode.NOT_SUPPORTED;
                        break;
                    case PasswordRepeated:
                        errorCode = ErrorCode.PASSWORD_REPEATED;
                        break;
                    case AccountLockedOut:
                        errorCode = ErrorCode.ACCOUNT_LOCKED;
                        break;
                    case UserPasswordExpired:
                        errorCode = ErrorCode.PASSWORD_EXPIRED;
                        break;
                    // Both register codes lead to INVALID_REGISTER, which clears the public key
                    // and resets the session in getFailResponse.
                    case RegisterUnassigned:
                    case RegisterNotFound:
                        errorCode = ErrorCode.INVALID_REGISTER;
                        break;
                    case InvalidPin:
                        errorCode = ErrorCode.INVALID_PIN;
                        break;
                    case AccountDeactivated:
                        errorCode = ErrorCode.ACCOUNT_DEACTIVATED;
                        break;
                    case AccountInactive:
                        errorCode = ErrorCode.ACCOUNT_INACTIVE;
                        break;
                    case LocationInactive:
                        errorCode = ErrorCode.LOCATION_INACTIVE;
                        break;
                    case ForceAuthNotSupported:
                        errorCode = ErrorCode.NOT_SUPPORTED;
                        break;
                    // Codes not listed keep the SERVER_ERROR default.
                    default:
                        break;
                }
            }

            return getFailResponse(data, errorCode);
        } else {
            return new ApiWrapper.SimpleApiWrapper<>((DtoType) data);
        }
    }
}
