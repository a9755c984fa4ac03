/*
 * Reports this device's details to the server for one register. These are the device type, fixed
 * display and build versions, root and developer-mode flags, and optionally the order number
 * series. doInBackground runs two traces at once: a custom trace around the whole method and an
 * HTTP metric around just the request. The response goes through getResponse, so the status code
 * and token expiry are recorded. The error-handler override only delegates to the base class.
 */
package com.selbetia.posmobile.async;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.api.MtmApi;
import app.webapi.PosApiClient;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterUpdateRequestDto;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.DeviceSecurity;

public class RegisterUpdateTask extends ServerTask<Void, RegisterResponseDto> {

    public static final String TAG = RegisterUpdateTask.class.getName();
    private int mRegisterId;
    private String mOrderNumberSeries;

    public RegisterUpdateTask(int registerId, String orderNumberSeries) {
        this.mRegisterId = registerId;
        this.mOrderNumberSeries = orderNumberSeries;
    }

    @Override
    protected Response<RegisterResponseDto> doInBackground(Void... params) {

        Trace trace = FirebasePerformance.startTrace("MobileRegisterUpdateTask");

        RegisterUpdateRequestDto registerUpdateRequestDto = new RegisterUpdateRequestDto();
        registerUpdateRequestDto.setDeviceType(DeviceType.Mobile);
        // Both version fields are literals in the code, not values read from the installed
        // package.
        registerUpdateRequestDto.setDisplayVersion("2022.2.2.0");
        registerUpdateRequestDto.setBuildVersion(75);
        registerUpdateRequestDto.setRooted(DeviceSecurity.isRooted());
        registerUpdateRequestDto.setDeveloperMode(DeviceSecurity.isDeveloperMode());
        // The series is sent only if the string parses. "12" sets 12, a null or empty string is
        // skipped, and "A1" is logged and skipped, which leaves the field unset in the request.
        if (!TextUtils.isEmpty(mOrderNumberSeries)) {
            try {
                int orderNumberSeries = Integer.parseInt(mOrderNumberSeries);
                registerUpdateRequestDto.setOrderNumberSeries(orderNumberSeries);
            } catch (NumberFormatException e) {
                AppLogger.logThrowable(TAG, e, "NumberFormatException caught while processing RegisterUpdateRequestDto");
            }
        }
        startTrace("MobileRegisterUpdateTask", "PUT");
        Response<RegisterResponseDto> response = getResponse(PosApiClient.updateRegister(MtmApi.getAuthToken(), mRegisterId, registerUpdateRequestDto));
        stopTrace();

        // Stopped after the HTTP metric, so the custom trace also covers building the request.
        trace.stop();

        return response;
    }

    @Override
    protected void handleUnexpectedServerResponse(Response response, MutableLiveData liveData, Object liveErrorData) {
        super.handleUnexpectedServerResponse(response, liveData, liveErrorData);
    }
}
