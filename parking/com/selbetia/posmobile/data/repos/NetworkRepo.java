package com.selbetia.posmobile.data.repos;

import app.payment2.NetworkDetails;

import zd.d_2;

public interface NetworkRepo {
    /**
     * Takes its continuation parameter, while getNetworkDetails() returns immediately.
     */
    Object testInternetConnection(d_2<? super Boolean> continuation);
    NetworkDetails getNetworkDetails();
}
