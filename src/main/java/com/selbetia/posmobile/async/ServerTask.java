/*
 * Base class for the server tasks. Subclasses wrap each request in startTrace and stopTrace,
 * convert the returned DTO through getResponse, and send failed responses to
 * handleUnexpectedServerResponse on the UI thread. startTrace and getResponse share the HTTP
 * metric field, so getResponse records a status code only after startTrace has run in the same
 * task. The error handler maps server exception codes either to an error Resource on LiveData or
 * to a forced logout.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import app.api.MtmApi;
import app.webapi.PosApiClient;
import audit.upload.AuditLog;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.Map;

/**
 * Base class for making web server call tasks generic.
 *
 * @param <Progress> doInBackground progress generic type
 * @param <ResponseType> DTO type of the doInBackground result
 *
 */
abstract class ServerTask<Progress, ResponseType extends BaseDto> extends AppAsyncTask<Progress, Response<ResponseType>> {

    private static final String TAG = ServerTask.class.getName();
    private static final String HTTP_METRIC_ATTRIBUTE_TASK_NAME = "TaskName";

    /**
     * Set by startTrace and null before that; getResponse and stopTrace skip the metric while it
     * is null.
     */
    private HttpMetric mHttpMetric;

    /**
     * Stores the expiry header's value, which is null if the header is absent; nothing happens
     * when the header map itself is null.
     */
    private void setAuthTokenExpiration(Map<String, String> httpHeaders) {

        if (httpHeaders != null) {

             String authTokenExpiration = httpHeaders.get("Authorization-Token-Expires");
             MtmApi.setAuthTokenExpiration(authTokenExpiration);
        }
    }

    <T extends BaseDto> Response<T> getResponse(T dto) {

        // A null DTO is recorded as status 500. A non-null DTO records its own status code and
        // refreshes the token expiry from its headers.
        if (dto != null) {

            if (mHttpMetric != null) {

                mHttpMetric.setHttpResponseCode(dto.getHttpStatusCode().key);
            }

            setAuthTokenExpiration(dto.getHttpHeaders());
        } else {

            if (mHttpMetric != null) {

                mHttpMetric.setHttpResponseCode(500);
            }
        }
        return new Response<>(dto);
    }

    /**
     * Passes the response's own message as the default text for the general-error case.
     */
    protected <T extends BaseDto,LiveDataObject> void handleUnexpectedServerResponse(Response<T> response, MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject liveErrorData) {
        handleUnexpectedServerResponse(response, liveData, liveErrorData, response.getMessage());
    }

    void startTrace(String name, String requestMethod) {

        // The metric is keyed by the environment's base URL, not the request path, so tasks are
        // told apart by the TaskName attribute.
        mHttpMetric = FirebasePerformance.getInstance().newHttpMetric(PosApiClient.getEnvironment().getBaseUrl(), requestMethod);
        mHttpMetric.putAttribute(HTTP_METRIC_ATTRIBUTE_TASK_NAME, name);
        mHttpMetric.start();
    }

    void stopTrace() {

        if (mHttpMetric!= null) mHttpMetric.stop();
    }

    /**
     * Order matters: a null DTO counts as a connection error before any exception code is read. A
     * failed auth token posts invalidAuthToken, clears the token and logs out with the
     * session-expired text. An unassigned or missing register clears the stored public key and
     * resets. An inactive location or account logs out with the server's title and message. Those
     * last two branches post nothing to liveData. Any other code posts a general error with
     * defaultMessage.
     */
    protected <T extends BaseDto,LiveDataObject> void handleUnexpectedServerResponse(Response<T> response, MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject liveErrorData, String defaultMessage) {

        if (response.isDtoNull()) {

            liveData.setValue(Resource.connectionError(liveErrorData));

        } else if (response.getExceptionCode() == ExceptionCode.AuthenticationTokenFailed) {

            liveData.setValue(Resource.invalidAuthToken(null,liveErrorData));

            AuditLog.debug(TAG, AuditEvent.Generic, "ExceptionCode " + response.getExceptionCode()+" received, forcing logout");
            MtmApi.clearAuthToken();

            String message = ServerTask.getApp().getString(R.string.error_sessionexpired);
            SessionManager.logoutWithMessage(message);
        }
        else if(response.getExceptionCode() == ExceptionCode.RegisterUnassigned || response.getExceptionCode() == ExceptionCode.RegisterNotFound){

            AppRunMode.clearPublicKey();
            SessionManager.logoutWithReset(response.getExceptionTitle(), response.getMessage(), true);
        }
        else if(response.getExceptionCode() == ExceptionCode.LocationInactive
                || response.getExceptionCode() == ExceptionCode.AccountInactive) {

            SessionManager.logoutWithTitle(response.getExceptionTitle(), response.getMessage());
        }
        else {

            liveData.setValue(Resource.generalError(defaultMessage, liveErrorData));
        }
    }
}
