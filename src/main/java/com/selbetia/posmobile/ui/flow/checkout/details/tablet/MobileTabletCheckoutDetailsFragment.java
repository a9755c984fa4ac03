/*
 * Tablet checkout details fragment that uses the parent's tab layout to switch between a cart
 * totals panel and a remaining-balance panel. onCreateView finds both views in the layout inflated
 * by the parent and attaches the tab listener. onActivityCreated observes the view model's cart
 * and feeds each successful cart to both panels, whether or not they are showing. When the balance
 * reaches zero, a visible fragment clears the totals and shows a zero balance.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.RemainingBalanceView;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class MobileTabletCheckoutDetailsFragment extends MobileCheckoutDetailsFragment {
    /**
     * Class name used as the log tag for the tab listener messages.
     */
    public static final String TAG = MobileTabletCheckoutDetailsFragment.class.getName();

    private MobileCartTotalsView mCartTotalsView;
    private RemainingBalanceView mRemainingBalanceView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mCartTotalsView = v.findViewById(R.id.view_common_totals);
        mRemainingBalanceView = v.findViewById(R.id.remaining_balance_view);
        // The listener is attached only after both panels are found, because onTabSelected changes
        // their visibility. mTabLayout must already be set by the superclass onCreateView.
        setListeners();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewModel().getCart().observe(this, it -> {
            // Both panels are updated even while one is hidden, so switching tabs shows current
            // figures without waiting for another cart update.
            if ((it != null) && (it.status == Resource.ResourceStatus.SUCCESS)) {
                mCartTotalsView.updateUi(it.data);
                mRemainingBalanceView.updateUI(it.data.getBalanceDue());
            }
        });
    }

    @Override
    public void onRemainingBalanceChangedToZero() {
        // Skipped when the fragment is not visible, so hidden panels keep their last values.
        if (isVisible()) {
            mCartTotalsView.clearUi();
            mRemainingBalanceView.updateUI(BigDecimal.ZERO);
        }
    }

    private void setListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppLogger.logInfo(TAG, "onTabSelected() called with tab#getPosition = [%s]", tab.getPosition());
                // Position 0 shows totals, and any other position shows the remaining balance.
                // GONE removes the hidden panel from layout space.
                if (tab.getPosition() == 0) {
                    mCartTotalsView.setVisibility(View.VISIBLE);
                    mRemainingBalanceView.setVisibility(View.GONE);
                } else {
                    mRemainingBalanceView.setVisibility(View.VISIBLE);
                    mCartTotalsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselect and reselect only log; visibility changes only on select.
                AppLogger.logInfo(TAG, "onTabUnselected() called with tab#getPosition = [%s]", tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                AppLogger.logInfo(TAG, "onTabReselected() called with tab#getPosition = [%s]", tab.getPosition());
            }
        });
    }
}
