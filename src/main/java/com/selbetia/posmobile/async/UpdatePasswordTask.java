/*
 * Sends a password update for a user who is not signed in, using a request DTO supplied by the
 * caller, and returns the server's user response. As in the register update, a custom trace wraps
 * the whole call and an HTTP metric wraps the request. No auth token is passed to the API call.
 * The handler override only delegates to the base class.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import app.webapi.PosApiClient;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;

public class UpdatePasswordTask extends ServerTask<Void, UserResponseDto> {

    private UserUpdatePasswordNotAuthedRequestDto mRequestDto;

    public UpdatePasswordTask(UserUpdatePasswordNotAuthedRequestDto requestDto) {
        mRequestDto = requestDto;
    }

    @Override
    protected Response<UserResponseDto> doInBackground(Void... params) {

        Trace trace = FirebasePerformance.startTrace("MobileUpdatePasswordTask");

        startTrace("MobileUpdatePasswordTask", "PUT");
        // getResponse records the status code on the HTTP metric, or 500 when no DTO returns, and
        // reads the token expiry header if present.
        Response<UserResponseDto> response = getResponse(PosApiClient.updatePassword(mRequestDto));
        stopTrace();

        // The custom trace is stopped after the HTTP metric, so it spans the entire background
        // call.
        trace.stop();

        return response;
    }

    @Override
    protected void handleUnexpectedServerResponse(Response response, MutableLiveData liveData, Object liveErrorData) {
        super.handleUnexpectedServerResponse(response, liveData, liveErrorData);
    }
}
