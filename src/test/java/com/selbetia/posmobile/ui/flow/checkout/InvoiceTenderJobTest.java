package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceNavHostActivity;

import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The invoice tender at checkout: the payment type carousel's Invoice, offered while the location's
 * invoicing runs, opens the customer choice, whose
 * new-customer card opens the create invoice screens at the customer info form.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTenderJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /** Checkout's payment type carousel, its next arrow tapped to Invoice at its end; returns the customer choice. */
    public static Fragment invoiceTender(MobilePhoneCheckoutActivity activity) throws InterruptedException {
        PaymentTypeSelectionCheckoutFragment types = (PaymentTypeSelectionCheckoutFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PaymentTypeSelectionCheckoutFragment).findFirst().get();
        RecyclerView list = types.getView().findViewById(R.id.payment_type_recycler_view);
        idle(() -> list.getAdapter() != null);
        SignedInApp.awaitPermissions();
        int last = list.getAdapter().getItemCount() - 1;
        for (int i = 0; i < last; i++) {
            Finger.tap(list, i, R.id.btn_next);
        }
        idle(() -> types.getChildFragmentManager().findFragmentByTag(StandardCheckoutInvoiceFragment.getTAG()) != null);
        Fragment customerChoice = types.getChildFragmentManager().findFragmentByTag(StandardCheckoutInvoiceFragment.getTAG());
        idle(() -> customerChoice.getView() != null);
        return customerChoice;
    }

    @Test
    public void invoiceTenderOpensCreateInvoiceForANewCustomer() throws Exception {
        CardCheckoutJobTest.syncedRegisterWithCart(signedIn.app, null);
        MobilePhoneCheckoutActivity activity = CardCheckoutJobTest.checkout();
        Finger.tap(invoiceTender(activity).requireView().findViewById(R.id.new_customer_container));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateInvoiceNavHostActivity.class.getName(), intent.getComponent().getClassName());
        CreateInvoiceNavHostActivity create = Robolectric.buildActivity(CreateInvoiceNavHostActivity.class, intent).setup().get();
        idle(() -> Navigation.findNavController(create, R.id.create_invoice_nav_host_fragment).getCurrentDestination() != null);
        assertEquals(R.id.customer_info_fragment,
                Navigation.findNavController(create, R.id.create_invoice_nav_host_fragment).getCurrentDestination().getId());
    }
}
