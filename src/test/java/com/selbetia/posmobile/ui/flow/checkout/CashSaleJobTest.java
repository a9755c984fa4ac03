package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cash sale in offline demo: the batch opened as the launch screen opens it, a catalogue product
 * added through the sale screen's view model, then cash above the total through the checkout view
 * model; the completed cart holds the cash tender with its change.
 */
@RunWith(RobolectricTestRunner.class)
public class CashSaleJobTest {

    @Test
    public void cashAboveTheTotalCompletesTheSaleWithChange() throws Exception {
        // As the login screen's demo button starts it, before it opens the launch screen.
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
        PosMobileApp app = PosMobileApp.getInstance();
        app.applyAccountLocation(app.getLocationDataSource());

        // As LaunchViewModel.createOrRestoreBatch does on the launch screen.
        await(app.getBatchRepo().createNewLocalBatch(app.getUserRepo().getAuthenticatedUserId(), BigDecimal.ZERO),
                r -> r.status == Resource.ResourceStatus.SUCCESS);

        // The first read seeds the demo catalogue, the next one reads it.
        await(app.getInventoryRepo().getAllProducts(), r -> r.status == Resource.ResourceStatus.SUCCESS);
        List<Product> products = await(app.getInventoryRepo().getAllProducts(),
                r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        Product coffee = products.stream().filter(p -> "Drip Coffee".equals(p.getProductName())).findFirst().get();

        SaleViewModel sale = new SaleViewModel.Factory(app, app.getCartRepo(), app.getAccountRepo(), app.getInventoryRepo(),
                app.getDiscountRepo(), app.getConfigRepo(), app.getRegisterRepo(), app.getBatchRepo(), app.getUserRepo(),
                app.getLocationRepo()).create(SaleViewModel.class);
        // The sale screen shows the new empty cart before a product can be tapped.
        await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != null);
        sale.addProduct(coffee);
        CheckoutTransaction cart = await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && r.data != null && !r.data.getItems().isEmpty()).data;
        BigDecimal due = cart.getBalanceDue();
        assertTrue(due.signum() > 0);

        CheckoutViewModel checkout = new CheckoutViewModel.Factory(app, app.getCartRepo(), app.getConfigRepo(),
                app.getHistoryRepo(), app.getGiftCardProviderRepo(), app.getBatchRepo(), app.getUserRepo(),
                app.getRegisterRepo(), app.getHardwareRepo(), app.getAccountRepo(), app.getLocationRepo(),
                app.getInvoiceRepo()).create(CheckoutViewModel.class);
        BigDecimal tendered = due.add(new BigDecimal("5.00"));
        // As StandardCashCheckoutFragment, then MobileCheckoutActivity's tender and save observers.
        checkout.addCashTender(cart, tendered);
        await(checkout.getTenderAddedCallback(), r -> r.status == Resource.ResourceStatus.SUCCESS);
        checkout.saveActiveCartToDbIfNotAlready();
        await(checkout.getCartSavedToDbCallback(), r -> r.status == Resource.ResourceStatus.SUCCESS);
        Resource<CheckoutTransaction> completed = await(checkout.completeCurrentTransaction(),
                r -> r.status != Resource.ResourceStatus.LOADING);

        assertEquals(completed.message, Resource.ResourceStatus.SUCCESS, completed.status);
        assertEquals(TransactionStatusType.Completed, completed.data.getStatus());
        assertEquals(1, completed.data.getTenders().size());
        TenderRecord tender = completed.data.getTenders().get(0);
        assertEquals(PaymentType.Cash, tender.getPaymentType());
        assertEquals(0, due.compareTo(tender.getTotalAmount()));
        assertEquals(0, tendered.compareTo(tender.getAmountReceived()));
        assertEquals(0, new BigDecimal("5.00").compareTo(tender.getChangeAmount()));
        assertEquals(0, completed.data.getBalanceDue().signum());
    }
}
