/*
 * Wraps a value with a status, an optional title and message, and an error code, so observers of
 * LiveData can tell loading, progress, success and error states apart. Outside the class,
 * instances come from the static factories or one deprecated public constructor, and the three
 * error factories log their inputs through AppLogger. isError counts three statuses as errors,
 * while the deprecated isResolved helpers treat any non-null resource that is neither loading nor
 * a progress update as finished. hasBeenHandled and shouldUpdateUi are the only mutable fields.
 */
package com.selbetia.posmobile.viewmodel;

import static com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.*;

import com.selbetia.posmobile.utils.AppLogger;
import errors.ErrorCode;

public class Resource<T> {


    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////

    private static final String TAG = "com.selbetia.posmobile.viewmodel.c";


    ///////////////////////////////////////////////////////////////////////////
    // Inner Enums
    ///////////////////////////////////////////////////////////////////////////

    public enum ResourceStatus {
        /**
         * isResolvedIgnoring checks only LOADING and PROGRESS_UPDATE; every other status counts as
         * resolved.
         */
        LOADING, PROGRESS_UPDATE, SUCCESS, GENERAL_ERROR,
        /**
         * Produced only by invalidAuthToken and invalidRegister, which log nothing, and isError
         * does not count them.
         */
        @Deprecated INVALID_REGISTER, @Deprecated INVALID_AUTH_TOKEN,
        CONNECTION_ERROR, API_ERROR
    }


    ///////////////////////////////////////////////////////////////////////////
    // Data Members
    ///////////////////////////////////////////////////////////////////////////

    public final ResourceStatus status;
    public final T data;
    public final String title, message;
    public final ErrorCode errorType;
    /**
     * Defaults to true; only the deprecated constructor, used by successWithFlag, sets it
     * otherwise.
     */
    @Deprecated public boolean shouldUpdateUi = true;

    /**
     * Public and mutable, starting false; callers set it to mark the resource as consumed.
     */
    public boolean hasBeenHandled;


    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    private Resource(ResourceStatus status, T data, ErrorCode errorType, String title, String message) {
        this.status = status;
        this.data = data;
        this.title = title;
        this.message = message;
        this.errorType = errorType;
    }

    /**
     * Error code and message form; the title stays null.
     */
    private Resource(ResourceStatus status, T data, ErrorCode errorType, String message) {
        this(status, data, errorType, null, message);
    }

    /**
     * Status, data and message only; errorType and title stay null.
     */
    private Resource(ResourceStatus status, T data, String message) {
        this(status, data, null, null, message);
    }

    @Deprecated
    public Resource(ResourceStatus status, T data, String message, boolean shouldUpdateUi) {
        this(status, data, message);
        this.shouldUpdateUi = shouldUpdateUi;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Static Methods
    ///////////////////////////////////////////////////////////////////////////

    public static <T> Resource<T> apiError(ErrorCode errorType, String msg, T data) {
        AppLogger.logError(TAG, "apiError called with errorType = [%s], msg = [%s], data = [%s]",
                errorType, msg, data);
        // API_ERROR without a title; the message goes to message.
        return new Resource<>(API_ERROR, data, errorType, msg);
    }

    public static <T> Resource<T> apiErrorWithTitle(ErrorCode errorType, String title,
                                                    String msg, T data) {
        AppLogger.logError(TAG, "apiError called with errorType = [%s], title =[%s]," +
                " msg = [%s], data = [%s]", errorType, title, msg, data);
        return new Resource<>(API_ERROR, data, errorType, title, msg);
    }

    public static <T> Resource<T> connectionError(T data) {
        AppLogger.logError(TAG, "connectionError called with data = [%s]", data);
        // The message is fixed text, and errorType and title stay null.
        return new Resource<>(CONNECTION_ERROR, data,
                "Unable to reach the server. Please check your network connection before continuing.");
    }

    public static <T> Resource<T> generalError(String msg, T data) {
        AppLogger.logError(TAG, "error called with msg = [%s], data = [%s]", msg, data);
        return new Resource<>(GENERAL_ERROR, data, msg);
    }

    public static <T> Resource<T> invalidAuthToken(String msg, T data) {
        return new Resource<>(INVALID_AUTH_TOKEN, data, msg);
    }

    public static <T> Resource<T> invalidRegister(String msg, T data) {
        return new Resource<>(INVALID_REGISTER, data, msg);
    }

    @Deprecated
    public static boolean isResolved(Resource resource) {
        return isResolvedIgnoring(resource, false, false);
    }

    @Deprecated
    public static boolean isResolvedIgnoring(Resource resource, boolean ignoreLoading,
                                             boolean ignoreProgressUpdate) {
        // A null resource is never resolved. With status PROGRESS_UPDATE and both flags false, the
        // second check passes and the third fails, giving false; with ignoreProgressUpdate true it
        // gives true. Error and success statuses always pass.
        return (resource != null)
                && (ignoreLoading || resource.status != LOADING)
                && (ignoreProgressUpdate || resource.status != PROGRESS_UPDATE);
    }

    public static <T> Resource<T> loading() {
        // Loading carries no data and no message.
        return new Resource<>(LOADING, null, null);
    }

    public static <T> Resource<T> loadingWithMessage(String msg) {
        return new Resource<>(LOADING, null, msg);
    }

    public static <T> Resource<T> progressUpdate(String msg) {
        return new Resource<>(PROGRESS_UPDATE, null, msg);
    }

    public static <T> Resource<T> success(T data) {
        // Success carries only data; message, title and errorType stay null.
        return new Resource<>(SUCCESS, data, null);
    }

    @Deprecated
    public static <T> Resource<T> successWithFlag(T data, boolean shouldUpdateUi) {
        return new Resource<>(SUCCESS, data, null, shouldUpdateUi);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    public boolean isError() {
        // INVALID_REGISTER and INVALID_AUTH_TOKEN are not listed, so they return false here, like
        // LOADING, PROGRESS_UPDATE and SUCCESS.
        return status == GENERAL_ERROR || status == API_ERROR || status == CONNECTION_ERROR;
    }

    @Override
    public String toString() {
        // The title and hasBeenHandled are left out of this text.
        return "MobileResource{" + "\n" +
                "status=" + status + "'," + "\n" +
                " data=" + data + "'," + "\n" +
                " message='" + message + "'," + "\n" +
                " errorType=" + errorType + "'," + "\n" +
                " shouldUpdateUi=" + shouldUpdateUi +
                "'}";
    }

}
