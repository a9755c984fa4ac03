/*
 * Answers account requests in demo mode from the bundled demo configuration instead of a server.
 * Account lookups return the demo account through both the coroutine-style and the synchronous
 * method, and the about-notification upload always comes back as a bad-request error with no data.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto;
import com.selbetia.posmobile.data.datasources.AccountDataSource;

import errors.ErrorCode;

import kotlin.coroutines.Continuation;

public final class DemoAccountDataSource extends DemoDataSource implements AccountDataSource {

    public DemoAccountDataSource(Application application) {
        super(application);
    }

    @Override
    public <D> Object getAccount(Continuation<? super ApiWrapper<D>> $completion) {
      // Returns the wrapper directly instead of suspending. The unchecked cast to D relies on the
      // caller expecting the demo account's type.
      return new ApiWrapper.SimpleApiWrapper<>((D) getDemoConfigData().getAccount());
    }

    @Override
    public <D> Object sendAboutNotificationDetails(long accountId, AboutNotificationRequestDto aboutDto, Continuation<? super ApiWrapper<D>> $completion) {
          return new ApiWrapper.DetailedApiWrapper<>(null, ErrorCode.BAD_REQUEST, "sendAboutNotificationDetails() not supported in demo mode");
    }

    @Override
    public <D> ApiWrapper.SimpleApiWrapper<D> getAccountSync() {
        return new ApiWrapper.SimpleApiWrapper<>((D) getDemoConfigData().getAccount());
    }



}
