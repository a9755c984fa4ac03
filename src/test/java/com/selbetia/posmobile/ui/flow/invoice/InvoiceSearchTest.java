package com.selbetia.posmobile.ui.flow.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.library.webservices.enums.EmailAddressType;
import com.selbetia.pos.library.webservices.enums.PhoneType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.model.LastNameSearch;
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.viewmodel.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import apiserver.ApiServer;
import app.webapi.PosApiClient;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Invoices: an invoice sent to a customer is found by the invoice list's search, through the real
 * app's repos and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceSearchTest {

    private ApiServer server;
    private PosMobileApp app;

    @Before
    public void signIn() throws Exception {
        server = ApiServer.start();
        ServerManager.switchServer(true, PosApiClient.Environment2.Custom, server.getBaseUrl());
        app = PosMobileApp.getInstance();
        app.getUserRepo().authenticateUser(false, 5001, 6001, "manager", "Harbor#2024", "device-1", "test");
        awaitResolved(app.getUserRepo().getAuthenticatedUser());
        app.getAccountRepo().setActiveAccountId(5001);
        awaitResolved(app.getLocationRepo().setActiveLocationId(5001, 6001, "device-1", "test"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSentInvoiceIsFoundByItsCustomersLastName() throws Exception {
        InvoiceRequest request = new InvoiceRequest(1L, new Date(), true, false, "Sam", "Rivera", null, null, null,
                null, null, null, null, "sam.rivera@mail.example", EmailAddressType.Personal, "5035550177", PhoneType.Mobile);
        Resource<Invoice> created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> app.getInvoiceRepo().createInvoice(901, request, continuation));
        InvoiceListViewModel viewModel = new InvoiceListViewModel.Factory(app, app.getConfigRepo(), app.getLocationRepo(),
                app.getInvoiceRepo()).create(InvoiceListViewModel.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> viewModel.searchInvoices(new LastNameSearch(viewModel.getLocationId(), "Rivera"), continuation));
        Resource<List<Invoice>> found = awaitResolved(viewModel.getInvoiceSearchResults());
        List<Long> numbers = new ArrayList<>();
        for (Invoice invoice : found.data) {
            numbers.add(invoice.getInvoiceNumber());
        }
        assertEquals(Collections.singletonList(created.data.getInvoiceNumber()), numbers);
    }

    private static <T> T awaitResolved(LiveData<T> liveData) throws InterruptedException {
        liveData.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = liveData.getValue();
            if (value != null && !(value instanceof Resource && ((Resource<?>) value).status == Resource.ResourceStatus.LOADING)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result from " + liveData.getValue());
    }
}
