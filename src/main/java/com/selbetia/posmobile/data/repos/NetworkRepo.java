package com.selbetia.posmobile.data.repos;

import app.payment2.NetworkDetails;

import kotlin.coroutines.Continuation;

public interface NetworkRepo {
    /**
     * Takes its continuation parameter, while getNetworkDetails() returns immediately.
     */
    Object testInternetConnection(Continuation<? super Boolean> continuation);
    NetworkDetails getNetworkDetails();
}
