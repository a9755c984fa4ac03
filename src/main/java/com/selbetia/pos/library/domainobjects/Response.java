package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

/**
 * The answer of one POS server call: the DTO it returned (null when no answer came) and what its
 * status and exception code mean to the app.
 */
public class Response<T extends BaseDto> {
    private final T mDto;

    public Response(T dto) {
        mDto = dto;
    }

    public T getDto() {
        return mDto;
    }

    public boolean isDtoNull() {
        return mDto == null;
    }

    /** True only for an answer with HTTP status OK. */
    public boolean isSuccessful() {
        return mDto != null && mDto.getHttpStatusCode() == HttpStatusCode.OK;
    }

    /** The status, exception code, message and title are null when no answer came. */
    public HttpStatusCode getHttpStatusCode() {
        return mDto == null ? null : mDto.getHttpStatusCode();
    }

    public ExceptionCode getExceptionCode() {
        return mDto == null ? null : mDto.getExceptionCode();
    }

    public String getMessage() {
        return mDto == null ? null : mDto.getMessage();
    }

    public String getExceptionTitle() {
        return mDto == null ? null : mDto.getExceptionTitle();
    }

    /** True when the server reports the failure as its own internal error. */
    public boolean isInternalError() {
        return mDto != null && Boolean.TRUE.equals(mDto.isInternalError());
    }

    /** The server refused the credentials. */
    public boolean isUnauthorized() {
        return getExceptionCode() == ExceptionCode.AuthenticationFailed;
    }

    public boolean isInvalidAuthToken() {
        return getExceptionCode() == ExceptionCode.AuthenticationTokenFailed;
    }

    /** The register was unassigned from this device or no longer exists. */
    public boolean isInvalidRegister() {
        return getExceptionCode() == ExceptionCode.RegisterUnassigned || getExceptionCode() == ExceptionCode.RegisterNotFound;
    }

    public boolean isLocationInactive() {
        return getExceptionCode() == ExceptionCode.LocationInactive;
    }

    public boolean isAccountInactive() {
        return getExceptionCode() == ExceptionCode.AccountInactive;
    }
}
