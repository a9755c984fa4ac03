package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.payment2.TenderRecord;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cash sale on the checkout screen of a synced register: the cash tender opens pre-filled with
 * the balance, the cashier keys 2, 00, 0 over it on the keypad, pays, and the change dialog's finish
 * adds the cash tender with its change; the checkout moves on to the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class CashSaleJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void cashKeyedOverTheBalanceIsTenderedWithChange() throws Exception {
        BigDecimal due = CardCheckoutJobTest.syncedRegisterWithCart(signedIn.app, null).getBalanceDue();
        MobilePhoneCheckoutActivity activity = CardCheckoutJobTest.checkout();
        CardCheckoutJobTest.choose(activity, PaymentType.Cash);

        // The first key replaces the balance the field opens with; 00 appends two zeros.
        for (int key : new int[] {R.id.number_pad_btn_2, R.id.number_pad_btn_00, R.id.number_pad_btn_0, R.id.btn_pay}) {
            Finger.tap(activity.findViewById(key));
        }
        DialogFragment change = (DialogFragment) find(activity.getSupportFragmentManager(), MobileCashChangeDialogFragment.TAG);
        // Each amount has its caption: the amount tendered and the change.
        for (int caption : new int[] {R.string.amount_tendered, R.string.change}) {
            ArrayList<View> captions = new ArrayList<>();
            change.requireView().findViewsWithText(captions, signedIn.app.getString(caption), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(captions.isEmpty());
        }
        Finger.tap(change.requireView().findViewById(R.id.btn_finish));
        idle(activity::isFinishing);

        TenderRecord tender = activity.mCurrentCart.getTenders().get(0);
        assertEquals(PaymentType.Cash, tender.getPaymentType());
        assertEquals(0, new BigDecimal("20.00").compareTo(tender.getAmountReceived()));
        assertEquals(0, new BigDecimal("20.00").subtract(due).compareTo(tender.getChangeAmount()));
        assertEquals(0, activity.mCurrentCart.getBalanceDue().signum());
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fragment with the tag, among the fragments and their children. */
    public static Fragment find(FragmentManager fragments, String tag) {
        for (Fragment fragment : fragments.getFragments()) {
            Fragment found = tag.equals(fragment.getTag()) ? fragment : find(fragment.getChildFragmentManager(), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
