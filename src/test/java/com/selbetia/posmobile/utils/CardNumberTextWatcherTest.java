package com.selbetia.posmobile.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import java.lang.ref.Reference;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.vitalpos.posmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardNumberTextWatcherTest {

    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

    /** Manual card entry: typed digits are grouped, masked and give the card's brand and CVV length. */
    @Test
    public void typingGroupsTheNumberAndShowsTheBrand() {
        MobileMaterialEditText number = new MobileMaterialEditText(context);
        MobileMaterialEditText cvv = new MobileMaterialEditText(context);
        ImageView icon = new ImageView(context);
        CardNumberTextWatcher watcher = new CardNumberTextWatcher(number, cvv, icon);
        number.addTextChangedListener(watcher);

        for (char digit : "4111111111111111".toCharArray()) {
            number.append(String.valueOf(digit));
        }

        assertEquals("4111-1111-1111-1111", number.getText().toString());
        assertEquals("4111111111111111", watcher.getRawNumber());
        assertEquals("************1111", watcher.getMaskedNumber());
        assertEquals(ContextCompat.getColor(context, R.color.visa_tender), ((ColorDrawable) icon.getBackground()).getColor());

        cvv.setText("12345");
        assertEquals("123", cvv.getText().toString());
    }

    /** An Amex number is grouped 4-6-5, a 16th digit is refused and a deleted digit leaves the raw number. */
    @Test
    public void amexGroupingLimitAndDelete() {
        MobileMaterialEditText number = new MobileMaterialEditText(context);
        // The watcher holds the CVV field and the icon weakly: the test keeps them alive to the end.
        MobileMaterialEditText cvv = new MobileMaterialEditText(context);
        ImageView icon = new ImageView(context);
        CardNumberTextWatcher watcher = new CardNumberTextWatcher(number, cvv, icon);
        number.addTextChangedListener(watcher);

        for (char digit : "3782822463100059".toCharArray()) {
            number.append(String.valueOf(digit));
        }
        assertEquals("3782-822463-10005", number.getText().toString());
        assertEquals("378282246310005", watcher.getRawNumber());

        number.getText().delete(number.length() - 1, number.length());
        assertEquals("37828224631000", watcher.getRawNumber());
        Reference.reachabilityFence(cvv);
        Reference.reachabilityFence(icon);
    }
}
