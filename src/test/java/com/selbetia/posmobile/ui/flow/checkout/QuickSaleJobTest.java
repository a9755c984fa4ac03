package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quick sale, signed in on an activated register after the first sync: an amount alone becomes the
 * quick-sale item with the synced quick-sale taxes, and cash for the taxed total completes it, as the
 * quick-sale cash fragment runs it through the activity's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSaleJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void anAmountWithItsTaxesIsPaidInCash() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);

        // As QuickSaleActivity.initViewModel builds it.
        QuickSaleViewModel quickSale = new CheckoutViewModel.Factory(app, app.getCartRepo(), app.getConfigRepo(),
                app.getHistoryRepo(), app.getGiftCardProviderRepo(), app.getBatchRepo(), app.getUserRepo(),
                app.getRegisterRepo(), app.getHardwareRepo(), app.getAccountRepo(), app.getLocationRepo(),
                app.getInvoiceRepo()).create(QuickSaleViewModel.class);
        await(quickSale.getQuickSaleCart(), r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != null);
        assertTrue(quickSale.isQuickSaleTaxSupported());

        // As the cash fragment: the typed amount, then pay with the empty cart adds the item first.
        quickSale.setEnteredAmount(new BigDecimal("10.00"));
        BigDecimal due = quickSale.getTotalAmountDue();
        quickSale.addQuickSaleProduct(quickSale.getEnteredAmount());
        CheckoutTransaction cart = await(quickSale.getQuickSaleCart(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && r.data.hasItems()).data;
        assertEquals(0, new BigDecimal("10.00").compareTo(cart.getSubtotal()));
        // The screen shows the total it takes from its own sum of the quick-sale taxes: the cart agrees.
        assertEquals(0, quickSale.getTaxTotal().compareTo(cart.getTaxAmount()));
        assertEquals(0, due.compareTo(cart.getTotalAmount()));
        assertTrue(due.compareTo(new BigDecimal("10.00")) > 0);

        quickSale.addCashTender(cart, due);
        await(quickSale.getTenderAddedCallback(), r -> r.status == Resource.ResourceStatus.SUCCESS);
        quickSale.saveActiveCartToDbIfNotAlready();
        await(quickSale.getCartSavedToDbCallback(), r -> r.status == Resource.ResourceStatus.SUCCESS);
        Resource<CheckoutTransaction> completed = await(quickSale.completeCurrentTransaction(),
                r -> r.status != Resource.ResourceStatus.LOADING);

        assertEquals(completed.message, Resource.ResourceStatus.SUCCESS, completed.status);
        assertEquals(TransactionStatusType.Completed, completed.data.getStatus());
        TenderRecord tender = completed.data.getTenders().get(0);
        assertEquals(PaymentType.Cash, tender.getPaymentType());
        assertEquals(0, due.compareTo(tender.getTotalAmount()));
        assertEquals(0, completed.data.getBalanceDue().signum());
        // The server has the item under the register's label.
        JsonArray uploaded = signedIn.server.recorded("Transactions");
        JsonObject item = uploaded.get(uploaded.size() - 1).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("Register", item.get("CategoryName").getAsString());
    }
}
