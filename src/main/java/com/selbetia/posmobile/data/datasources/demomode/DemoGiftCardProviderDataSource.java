/*
 * Simulates gift-card gateway operations in demo mode without contacting any provider. Balance
 * checks, sales, voids, refunds, activations, activation voids and replacements all return the
 * same shared DemoGatewayDto with its 100.0 remaining balance, whatever card number or request is
 * passed. Unloading a card returns the shared OK status response instead.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.posmobile.data.datasources.GiftCardProviderDataSource;

public final class DemoGiftCardProviderDataSource extends DemoDataSource implements GiftCardProviderDataSource {
    public DemoGiftCardProviderDataSource(Application application) {
        super(application);
    }

    @Override
    public  <T> ApiWrapper<T> checkBalance(String cardNumber) {
        // Nothing here changes the balance, so after a demo sale the next check still reports
        // 100.0.
        return new ApiWrapper.SimpleApiWrapper<>((T) DemoGatewayDto.INSTANCE);
    }


    @Override
    public <T> ApiWrapper<T> performSale(GatewayDto request) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoGatewayDto.INSTANCE);
    }

    @Override
    public <T> ApiWrapper<T> performVoid(GatewayDto request) {
       return new ApiWrapper.SimpleApiWrapper<T>((T) DemoGatewayDto.INSTANCE);
    }

    @Override
    public <T> ApiWrapper<T> performRefund(GatewayDto request) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoGatewayDto.INSTANCE);
    }

    @Override
    public <T> ApiWrapper<T> activateCard(GatewayDto request) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoGatewayDto.INSTANCE);
    }

    @Override
    public <T> ApiWrapper<T> voidCardActivation(GatewayDto request) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoGatewayDto.INSTANCE);
    }

    @Override
    public <T> ApiWrapper<T> replaceCard(GatewayDto replaceCardRequest) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoGatewayDto.INSTANCE);
    }

    @Override
    public <T> ApiWrapper<T> unloadCard(String cardNumber) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoStatusResponseDto.INSTANCE);
    }
}
