package com.selbetia.posmobile.ui.flow.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.tip.phone.MobilePhoneSelectTipActivity;
import com.vitalpos.posmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** The tip screen the checkout opens for a card tender, on a phone: a tip card returns its share of the tender. */
@RunWith(RobolectricTestRunner.class)
public class SelectTipTest {

    @Test
    public void theEighteenPercentCardReturnsItsShareOfTheTender() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MobilePhoneSelectTipActivity.class)
                .putExtra("tender_amount", new BigDecimal("40.00"));
        ActivityController<MobilePhoneSelectTipActivity> controller =
                Robolectric.buildActivity(MobilePhoneSelectTipActivity.class, intent).setup();
        Activity activity = controller.get();
        // The cards ignore a click within half a second of the clock's start.
        Finger.settle();

        // On a phone the pad and Add are on the screen under the $/% switch, whose labels both read on it.
        assertNull(Finger.unreachable(activity.findViewById(R.id.keypad)));
        assertNull(Finger.unreachable(activity.findViewById(R.id.btn_add)));
        int background = ((ColorDrawable) ((ViewGroup) activity.findViewById(R.id.on_text).getParent()).getBackground()).getColor();
        for (int label : new int[] {R.id.on_text, R.id.off_text}) {
            assertNotEquals(background, ((TextView) activity.findViewById(label)).getCurrentTextColor());
        }
        Finger.tap(activity.findViewById(R.id.tip_2_container));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, new BigDecimal("7.20").compareTo(
                (BigDecimal) shadowOf(activity).getResultIntent().getSerializableExtra("selected_tip_amount")));
    }
}
