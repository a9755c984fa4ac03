package com.selbetia.posmobile.ui.flow.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.refund.RefundSelectionActivity;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * History, signed in: the list shows the server's sale, and tapping it opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void listShowsTheSaleAndATapOpensItsDetails() throws Exception {
        HistoryNavHostActivity activity = details(1);
        TextView status = activity.findViewById(R.id.transaction_status);
        assertEquals("Completed #700100000001", status.getText().toString());
        // The totals panel starts folded; the arrow's first touch opens it on the subtotal and tax lines.
        View subtotal = activity.findViewById(R.id.text_subtotal);
        assertNotNull(Finger.unreachable(subtotal));
        Finger.tap(activity.findViewById(R.id.btn_collapsible_container));
        assertNull(Finger.unreachable(subtotal));
        assertNull(Finger.unreachable(activity.findViewById(R.id.tax_amount)));
        // The tax line's amount stands at the right, as the subtotal's does.
        assertEquals(Finger.onScreen(subtotal).right,
                Finger.onScreen(activity.findViewById(R.id.tax_amount)).right);

        Button receipt = activity.findViewById(R.id.btn_receipt);
        assertEquals(View.VISIBLE, receipt.getVisibility());
        Finger.tap(receipt);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(), started.getComponent().getClassName());
        Finger.tap(activity.findViewById(R.id.btn_refund));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundSelectionActivity.class.getName(), started.getComponent().getClassName());
    }

    /** History opened on the list of that many sales; the first row tapped, its details shown. */
    public static HistoryNavHostActivity details(int sales) throws InterruptedException {
        HistoryNavHostActivity activity = Robolectric.buildActivity(HistoryNavHostActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.transaction_recycler_view);
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < sales); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(sales, list.getAdapter().getItemCount());
        Finger.tap(list, 0);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView status = activity.findViewById(R.id.transaction_status);
            if (status != null && status.getText().length() > 0) break;
            Thread.sleep(20);
        }
        return activity;
    }
}
