/*
 * Tablet quick sale screen that reuses the quick sale flow. It shows the payment type list for
 * this activity's own sale mode, titles the bar with an enter-amount prompt, and places the quick
 * sale details fragment in the details container.
 */
package com.selbetia.posmobile.ui.flow.checkout.tablet;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;
import com.selbetia.posmobile.ui.flow.checkout.QuickSaleActivity;
import com.selbetia.posmobile.ui.flow.checkout.details.tablet.QuickSaleDetailsFragment;
import com.vitalpos.posmobile.R;

/**
 * Activity that handles the quick sale tender entry flow for a tablet device.
 */
public class TabletQuickSaleActivity extends QuickSaleActivity {

    //region ---------- Overridden Methods ----------

    @Override
    protected PaymentTypeSelectionCheckoutFragment createPaymentTypeSelectionFragment() {
        return TabletPaymentTypeSelectionCheckoutFragment.newInstance(getSaleMode());
    }

    @Override
    protected String getTag() {
        return TabletQuickSaleActivity.class.getName();
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowTitle(getString(R.string.checkout_enter_amount));
        // The lock button is added only when the view model permits a screen lock PIN; tapping it
        // locks the screen through the activity.
        if (getViewModel().isAllowScreenLockPin()) {
            mNavigationBar.setupAndShowActionIconButton(
                ContextCompat.getDrawable(this, R.drawable.ic_lock),
                new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        // The qualified this reaches the activity from inside the anonymous
                        // listener.
                        TabletQuickSaleActivity.this.lockScreen();
                    }
                });
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Runs after super.setupViews so the base setup happens first; the fragment is registered
        // under its TAG.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.details_fragment_container,
                new QuickSaleDetailsFragment(),
                QuickSaleDetailsFragment.TAG)
            .commit();
    }

    //endregion
}
