package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto;

import kotlin.coroutines.Continuation;

/**
 * Offers both a direct getAccountSync returning the ApiWrapper and a getAccount that takes a
 * continuation instead.
 */
public interface AccountDataSource {

    <DtoType> ApiWrapper<DtoType> getAccountSync();

    <DtoType> Object getAccount(Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> Object sendAboutNotificationDetails(long iAccountID2, AboutNotificationRequestDto aboutNotificationRequestDto, Continuation<? super ApiWrapper<DtoType>> continuation);
}
