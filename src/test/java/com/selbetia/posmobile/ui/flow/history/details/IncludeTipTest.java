package com.selbetia.posmobile.ui.flow.history.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.mapping.TenderMappingKt;
import app.payment2.TenderRecord;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tip on a card tender in an item refund: offered while the tip was not adjusted, asked about
 * in the include-tip dialog, and counted against the balance once included.
 */
@RunWith(RobolectricTestRunner.class)
public class IncludeTipTest {

    /** A card tender of 4.87 with a 1.00 tip, as history maps it from the server. */
    private static TenderRecord cardTenderWithTip(String additionalInfo) {
        TenderDto dto = new TenderDto();
        dto.setTenderNumber(1);
        dto.setTenderName("Visa");
        dto.setPaymentType(PaymentType.CreditCard);
        dto.setPaymentCardType(PaymentCardType.Visa);
        dto.setTenderType(TenderType.Normal);
        dto.setTenderStatusType(TenderStatusType.Completed);
        dto.setRedactedInfo("************1111");
        dto.setGatewayIdentifier("GW-1");
        dto.setOrderAmount(new BigDecimal("4.87"));
        dto.setTotalAmount(new BigDecimal("5.87"));
        dto.setTipAmount(new BigDecimal("1.00"));
        dto.setAdditionalInfo(additionalInfo);
        return TenderMappingKt.toHistoricalMobileTender(dto);
    }

    @Test
    public void tipIsOfferedAskedAboutAndCountedWhenIncluded() {
        PosMobileApp app = PosMobileApp.getInstance();
        // No transaction loaded: the screen's view model holds no original.
        app.getHistoryRepo().setSelectedTransaction(-1);
        RefundItemsToTendersViewModel tenders = new RefundItemsToTendersViewModel.Factory(app, app.getHistoryRepo(),
                app.getLocationRepo()).create(RefundItemsToTendersViewModel.class);
        TenderRecord tender = cardTenderWithTip("{}");
        assertTrue(tenders.hasAssociatedTip(tender));
        assertFalse(tenders.hasAssociatedTip(cardTenderWithTip("{\"TenderHasAdjustedTip\":true}")));

        RefundItemsTenderWrapper wrapper = new RefundItemsTenderWrapper(1, tender, false, true, false, false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<RefundItemsTenderWrapper> answer = new AtomicReference<>();
        activity.getSupportFragmentManager().setFragmentResultListener("refund_amount_dialog_request_key", activity,
                (key, result) -> answer.set(result.getParcelable("refund_amount_dialog_tender")));
        IncludeTipAmountDialogFragment dialog = new IncludeTipAmountDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("TenderWrapper", wrapper);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "include_tip");
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(dialog.requireView().findViewById(R.id.btn_yes));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.get().isIncludingTip());

        // With the tip included, refunding the whole 4.87 order part overruns a 4.87 balance.
        tenders.setTotalSelectedItemsAmount(new BigDecimal("4.87"));
        assertFalse(tenders.isAmountSelectedToRefundAllowed(new BigDecimal("4.87"), answer.get()));
        assertTrue(tenders.isAmountSelectedToRefundAllowed(new BigDecimal("3.87"), answer.get()));
    }
}
