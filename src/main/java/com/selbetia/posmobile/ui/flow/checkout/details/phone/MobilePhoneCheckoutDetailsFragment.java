/*
 * Phone variant of the checkout details fragment; it shows the remaining balance as formatted
 * currency text. onCreateView finds the text view in the layout inflated by the parent class.
 * onActivityCreated then observes the view model's cart and writes each successful cart's balance
 * due into that view. The zero-balance callback does nothing here.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class MobilePhoneCheckoutDetailsFragment extends MobileCheckoutDetailsFragment {
    private TextView mRemainingBalance;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must be found here, because the cart observer registered in onActivityCreated writes to
        // this view.
        mRemainingBalance = v.findViewById(R.id.remaining_balance);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewModel().getCart().observe(this, it -> {
            if ((it != null) && (it.status == Resource.ResourceStatus.SUCCESS)) {
                BigDecimal balance = it.data.getBalanceDue();
                // The formatter is looked up for the current locale on each update, so a locale
                // change shows at the next cart delivery.
                mRemainingBalance.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, balance));
            }
        });
    }

    /**
     * Left empty; the text keeps the last balance the observer wrote.
     */
    @Override
    public void onRemainingBalanceChangedToZero() {

    }
}
