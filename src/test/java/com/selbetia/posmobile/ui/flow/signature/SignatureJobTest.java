package com.selbetia.posmobile.ui.flow.signature;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signature pad the checkout opens after a tipped card tender: a blank pad is refused, a
 * signature is saved into the cart's tender as a PNG, and the checkout then goes on to the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void signatureIsSavedIntoTheTenderAndTheCheckoutGoesOnToTheReceipt() throws Exception {
        PosMobileApp app = signedIn.app;
        BigDecimal due = CardCheckoutJobTest.syncedRegisterWithCart(app, null).getBalanceDue();
        MobilePhoneCheckoutActivity checkout = CardCheckoutJobTest.checkout();
        CardCheckoutJobTest.pay(checkout, () -> checkout.onProcessManualPayment(new TenderDataToProcess(due,
                "4012888888881881", "123", "12", CardCheckoutJobTest.YEAR, "97204", "12 Harbor Street", true)), "1.00");
        Intent signatureIntent = shadowOf(checkout).getNextStartedActivityForResult().intent;

        MobileSignatureActivity pad = Robolectric.buildActivity(MobileSignatureActivity.class, signatureIntent).setup().get();
        Finger.settle();

        // A blank pad is refused and the screen stays.
        Finger.tap(pad.findViewById(R.id.next_button));
        assertFalse(pad.isFinishing());

        View signatureView = pad.findViewById(R.id.signatureview);
        signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 30, 0));
        signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 150, 30, 0));
        Finger.tap(pad.findViewById(R.id.next_button));

        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        idle(() -> cart(app).getPrimaryTender().getSignature() != null);
        byte[] png = Base64.decode(cart(app).getPrimaryTender().getSignature(), Base64.DEFAULT);
        assertEquals("PNG", new String(png, 1, 3));
        // The cart remembers the pad, for a checkout resumed after the app was locked.
        assertEquals(CheckoutState.CurrentScreen.Signature, cart(app).getScreen());

        shadowOf(checkout).receiveResult(signatureIntent, Activity.RESULT_OK, null);
        idle(checkout::isFinishing);
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutATenderThePadClosesCancelled() throws Exception {
        CardCheckoutJobTest.syncedRegisterWithCart(signedIn.app, null);

        MobileSignatureActivity pad = Robolectric.buildActivity(MobileSignatureActivity.class).setup().get();
        idle(pad::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).getResultCode());
    }

    private static CheckoutTransaction cart(PosMobileApp app) {
        return app.getCartRepo().getCart().getValue().data;
    }
}
