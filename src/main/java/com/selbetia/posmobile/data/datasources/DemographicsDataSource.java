package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import kotlin.coroutines.Continuation;

/**
 * Single continuation-based call, with no location or account argument.
 */
public interface DemographicsDataSource {

    <DtoType> Object getDemographics(Continuation<? super ApiWrapper<DtoType>> continuation);
}
