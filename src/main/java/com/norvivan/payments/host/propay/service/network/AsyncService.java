/*
 * Runs a handler's service call on an AsyncTask background thread and delivers the outcome on the
 * UI thread. doInBackground calls executeService and returns any thrown exception as its value,
 * and onPostExecute routes that value to handleException or handleResponse. The task reference is
 * never cleared, so each instance makes at most one call.
 */
package com.norvivan.payments.host.propay.service.network;

import android.os.AsyncTask;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;
import com.norvivan.payments.host.propay.service.network.exception.NullResponseException;

/**
 * Wrap a call to a service in an AsyncTask object to handle calls on a background thread
 * and return a result to the UI.
 *
 */
public class AsyncService<T extends BaseResponse> {


    protected AsyncService() {

    }

    public void call(ResponseHandler<T> responseHandler) {
        if (mWebServiceAsyncTask != null) {
            // don't call the service if the task is already working.
            return;
        }
        mWebServiceAsyncTask = new WebServiceAsyncTask(responseHandler);
        mWebServiceAsyncTask.execute();
    }

    private WebServiceAsyncTask mWebServiceAsyncTask;

    private class WebServiceAsyncTask extends AsyncTask<Void, Void, Object> {
        protected final ResponseHandler<T> mResponseHandler;

        public WebServiceAsyncTask(final ResponseHandler<T> responseHandler) {
            mResponseHandler = responseHandler;
        }

        @Override
        protected void onPostExecute(final Object result) {
            // A null result is reported as a NullResponseException, so handleException always gets
            // a non-null argument.
            if ((result instanceof Exception) || result == null) {
                mResponseHandler.handleException(result == null ? new NullResponseException() : (Exception) result);
            } else if (result instanceof BaseResponse) {
                // A result that is neither an exception nor a BaseResponse gets no callback at
                // all.
                mResponseHandler.handleResponse((T) result);
            }
        }

        @Override
        protected Object doInBackground(final Void... params) {
            try {
                return mResponseHandler.executeService();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning the exception instead of throwing it carries it to onPostExecute on
                // the UI thread.
                return e;
            }
        }

        @Override
        protected void onCancelled(final Object result) {

        }
    }

}
