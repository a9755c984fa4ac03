/*
 * Base for server-backed data sources. encapsulateResponse turns a BaseDto reply into an
 * ApiWrapper, and every non-OK reply passes through getFailResponse. That method maps server
 * exception codes to ErrorCode and calls SessionManager logout for an invalid register, a bad
 * token, or an inactive account or location. handleUnexpectedResponse is a static counterpart that
 * writes a Resource into a caller's MutableLiveData instead. Subclasses also inherit an executor
 * field and string lookups through the application instance.
 */
package com.selbetia.posmobile.data.datasources;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import executors.AppExecutors;

import app.api.ApiWrapper;
import app.api.MtmApi;

import audit.upload.AuditLog;

import errors.ErrorCode;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

/**
 * Abstract yet declares no abstract methods. Subclasses inherit response wrapping, the executor
 * field and the string helpers.
 */
@Deprecated
public abstract class MobileDataSource {
    /**
     * The fully qualified class name, used as the audit log tag in getFailResponse.
     */
    private static final String TAG = MobileDataSource.class.getName();
    /**
     * Set once in the constructor from AppExecutors.getInstance() and protected so subclasses can
     * reach it.
     */
    protected AppExecutors mMobileExecutors;

    public MobileDataSource() {
        this.mMobileExecutors = AppExecutors.getInstance();
    }

    /**
     * Runs session side effects for the mapped code, then wraps the same DTO as a
     * DetailedApiWrapper. Codes with no branch here, such as BAD_REQUEST or SERVER_ERROR, go
     * straight to wrapping.
     */
    private <DtoType> ApiWrapper<DtoType> getFailResponse(BaseDto baseDto, ErrorCode exceptionCode) {

        if (exceptionCode == ErrorCode.INVALID_REGISTER) {
            // INVALID_REGISTER covers both RegisterUnassigned and RegisterNotFound from
            // encapsulateResponse. The stored public key is cleared before the logout with reset.
            AppRunMode.clearPublicKey();
            sendInvalidRegisterBroadcast(baseDto);
        } else if (exceptionCode == ErrorCode.AUTH_TOKEN_INVALID) {
            // Both logout branches audit the raw server exception code first, so the log records
            // which code forced the logout.
            AuditLog.debug(TAG, AuditEvent.Generic, "ExceptionCode " + baseDto.getExceptionCode() + " received, forcing logout");
            // This path logs out with the shared session-expired string and ignores the server's
            // title and message.
            sendTokenInvalidBroadcast();
        } else if (exceptionCode == ErrorCode.ACCOUNT_INACTIVE || exceptionCode == ErrorCode.LOCATION_INACTIVE) {
            AuditLog.debug(TAG, AuditEvent.Generic, "ExceptionCode " + baseDto.getExceptionCode() + " received, forcing logout");
            // Inactive account or location passes the server's own title and message to the
            // logout.
            SessionManager.logoutWithTitle(baseDto.getExceptionTitle(), baseDto.getMessage());
        }

        // TextUtils.isEmpty treats null and empty alike, so a missing or blank title selects the
        // message-only constructor.
        if (TextUtils.isEmpty(baseDto.getExceptionTitle())) {
            // The cast to DtoType is unchecked and erased at runtime, so a wrong DtoType surfaces
            // as a ClassCastException only where the caller reads the payload.
            return new ApiWrapper.DetailedApiWrapper<>((DtoType) baseDto, exceptionCode, baseDto.getMessage());
        } else {
            return new ApiWrapper.DetailedApiWrapper<>((DtoType) baseDto, exceptionCode, baseDto.getExceptionTitle(), baseDto.getMessage());
        }
    }

    /**
     * Writes exactly one Resource carrying stubInstance into destinationLiveData, chosen by
     * exceptionCode, and also logs out for token or register codes. It uses setValue, so it must
     * run on the main thread.
     */
    public static <T extends BaseDto, LiveDataObject> void handleUnexpectedResponse(String tag, ExceptionCode exceptionCode, String title,
                                                                                     String message, LiveDataObject stubInstance, MutableLiveData<Resource<LiveDataObject>> destinationLiveData) {
        // A null code is reported as a connection error with no logout.
        if (exceptionCode == null) {
            destinationLiveData.setValue(Resource.connectionError(stubInstance));
        } else if (exceptionCode == ExceptionCode.AuthenticationTokenFailed) {
            // The Resource is set before the token is cleared and logout begins, so active
            // observers receive the invalidAuthToken state first.
            destinationLiveData.setValue(Resource.invalidAuthToken(null, stubInstance));
            AuditLog.debug(tag, AuditEvent.Generic, "ExceptionCode " + exceptionCode + " received, forcing logout");
            MtmApi.clearAuthToken();
            SessionManager.logoutWithMessage(PosMobileApp.getInstance().getString(R.string.error_sessionexpired));
        } else if (exceptionCode == ExceptionCode.RegisterUnassigned || exceptionCode == ExceptionCode.RegisterNotFound) {
            // Both register codes report the server message, then log out with reset using the
            // caller's title.
            destinationLiveData.setValue(Resource.invalidRegister(message, stubInstance));
            SessionManager.logoutWithReset(title, message, true);
        } else {
            // Any other non-null code, for example InvalidPin, becomes a general error carrying
            // the message.
            destinationLiveData.setValue(Resource.generalError(message, stubInstance));
        }

    }

    private void sendInvalidRegisterBroadcast(BaseDto baseDto) {
        // Calls logoutWithReset directly with the DTO's title and message and a true flag.
        SessionManager.logoutWithReset(baseDto.getExceptionTitle(), baseDto.getMessage(), true);
    }

    private void sendTokenInvalidBroadcast() {
        // Logs out with the localized session-expired string from app resources.
        SessionManager.logoutWithMessage(PosMobileApp.getInstance().getString(R.string.error_sessionexpired));
    }

    /**
     * Null becomes EmptyApiWrapper, non-OK becomes DetailedApiWrapper, and OK becomes SimpleApiWrapper.
     */
    protected <DtoType> ApiWrapper<DtoType> encapsulateResponse(BaseDto baseDto){
        // Basic null check
        if (baseDto == null) {
            // A null reply yields an EmptyApiWrapper built with no arguments, so no DTO or error
            // code travels with it.
            return new ApiWrapper.EmptyApiWrapper<>();
        }

        // If we get something back but the http status code is NOT 200/OK
        if(baseDto.getHttpStatusCode() != HttpStatusCode.OK) {
            // SERVER_ERROR is the fallback for any non-OK reply whose exception code is missing or
            // has no case below.
            ErrorCode exceptionCode = ErrorCode.SERVER_ERROR;

            // Only the nullness of isInternalError is tested, so true and false both allow
            // mapping. The exceptionCode null check also keeps the enum switch from throwing
            // NullPointerException.
            if(baseDto.isInternalError() != null && baseDto.getExceptionCode() != null) {
                // Worked case: a non-OK reply with RegisterNotFound maps to INVALID_REGISTER, so
                // getFailResponse clears the public key and logs out with reset. NotImplemented,
                // NotSupported and ForceAuthNotSupported all collapse to NOT_SUPPORTED.
                switch (baseDto.getExceptionCode()) {
                    case BadRequest:
                        exceptionCode = ErrorCode.BAD_REQUEST;
                        break;
                    case AuthenticationFailed:
                        exceptionCode = ErrorCode.AUTHENTICATION_FAILED;
                        break;
                    case AuthenticationTokenFailed:
                        exceptionCode = ErrorCode.AUTH_TOKEN_INVALID;
                        break;
                    case NotAuthorized:
                        exceptionCode = ErrorCode.NOT_AUTHORIZED;
                        break;
                    case NotImplemented:
                        exceptionCode = ErrorCode.NOT_SUPPORTED;
                        break;
                    case NotSupported:
                        exceptionCode = ErrorCode.NOT_SUPPORTED;
                        break;
                    case UserPasswordExpired:
                        exceptionCode = ErrorCode.PASSWORD_EXPIRED;
                        break;
                    case AccountLockedOut:
                        exceptionCode = ErrorCode.ACCOUNT_LOCKED;
                        break;
                    case PasswordRepeated:
                        exceptionCode = ErrorCode.PASSWORD_REPEATED;
                        break;
                    case RegisterUnassigned:
                        exceptionCode = ErrorCode.INVALID_REGISTER;
                        break;
                    case ForceAuthNotSupported:
                        exceptionCode = ErrorCode.NOT_SUPPORTED;
                        break;
                    case RegisterNotFound:
                        exceptionCode = ErrorCode.INVALID_REGISTER;
                        break;
                    case InvalidPin:
                        exceptionCode = ErrorCode.INVALID_PIN;
                        break;
                    case AccountInactive:
                        exceptionCode = ErrorCode.ACCOUNT_INACTIVE;
                        break;
                    case LocationInactive:
                        exceptionCode = ErrorCode.LOCATION_INACTIVE;
                        break;
                    default:
                        break;
                }
            }

            // Every non-OK reply goes through getFailResponse, so its logout side effects run here
            // before the wrapper is returned.
            return this.getFailResponse(baseDto, exceptionCode);
        } else {
            // Only an exact HttpStatusCode.OK reaches this branch, and the DTO is wrapped by the
            // same unchecked cast.
            return new ApiWrapper.SimpleApiWrapper<>((DtoType) baseDto);
        }
    }

    /**
     * Resolves resources through the application instance, so subclasses need no Context of their
     * own.
     */
    protected String getString(int resId) {
        return PosMobileApp.getInstance().getString(resId);
    }

    /**
     * The value is passed as a single format argument to getString.
     */
    protected String getString(int resId, Object value) {
        return PosMobileApp.getInstance().getString(resId, value);
    }
}
