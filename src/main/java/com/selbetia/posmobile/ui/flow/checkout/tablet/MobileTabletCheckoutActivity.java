/*
 * Tablet checkout screen that reuses the shared checkout flow. It swaps in a vertical payment type
 * list built for the most recent sale mode and places a tablet details fragment in the details
 * container. Tender and zero-balance events from the base flow are forwarded to that details
 * fragment by its tag. The navigation bar title starts empty and is later filled with the
 * formatted remaining balance.
 */
package com.selbetia.posmobile.ui.flow.checkout.tablet;

import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.selbetia.posmobile.ui.flow.checkout.MobileCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.posmobile.ui.flow.checkout.details.tablet.MobileTabletCheckoutDetailsFragment;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

/**
 * Checkout activity for tablet devices, showing the payment type selection
 * alongside the checkout details fragment.
 */
public class MobileTabletCheckoutActivity extends MobileCheckoutActivity<CheckoutViewModel> {

    @Override
    protected PaymentTypeSelectionCheckoutFragment createPaymentTypeSelectionFragment() {
        // Sale mode comes from the app-wide most recent sale mode rather than from this activity,
        // unlike the tablet quick sale screen.
        return TabletPaymentTypeSelectionCheckoutFragment.newInstance(AppRunMode.getMostRecentSaleMode());
    }

    /**
     * Finds the details fragment by the same tag setupViews adds it under, so this lookup depends
     * on that fragment having been added first.
     */
    @Override
    protected void onCartContainsAtLeastOneTender() {
        ((MobileCheckoutDetailsFragment) getSupportFragmentManager()
            .findFragmentByTag(MobileTabletCheckoutDetailsFragment.TAG))
            .onCartContainsAtLeastOneTender();
    }

    /**
     * Forwarded the same way as the tender event, so the details fragment can react to the balance
     * reaching zero.
     */
    @Override
    protected void onRemainingBalanceChangedToZero() {
        ((MobileCheckoutDetailsFragment) getSupportFragmentManager()
            .findFragmentByTag(MobileTabletCheckoutDetailsFragment.TAG))
            .onRemainingBalanceChangedToZero();
    }

    //region ---------- Overridden Methods ----------

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // Title starts blank, right-aligned and in mint; updateNavbarRemainingBalance later
        // replaces both the text and the color.
        mNavigationBar.setupAndShowTitle("");
        mNavigationBar.setTitleGravity(Gravity.END);
        mNavigationBar.setTitleColor(getResources().getColor(R.color.mint));
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        getSupportFragmentManager().beginTransaction()
            .add(R.id.details_fragment_container,
                new MobileTabletCheckoutDetailsFragment(),
                MobileTabletCheckoutDetailsFragment.TAG)
            .commit();
    }

    @Override
    protected void updateNavbarRemainingBalance(BigDecimal remainingBalance) {
        // Title is the locale-formatted amount, a space, then the balance-due label, so a
        // remaining balance of 12.50 shows its formatted amount followed by that label; the color
        // then switches from mint to the balance-due color.
        mNavigationBar.updateTitle(CurrencyFormatter.getInstance(
            LocaleManager.getCurrentLocale())
            .format(true, remainingBalance)
            + " "
            + getString(R.string.checkout_balance_due));
        mNavigationBar.setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.text_checkout_balance_due));
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // ViewModelProvider returns the instance already scoped to this activity when one exists,
        // so the factory and its repositories are used only to build the first one, which then
        // survives configuration changes.
        return new ViewModelProvider(this,
            new CheckoutViewModel.Factory(
                MobileActivity.getApp(),
                MobileActivity.getApp().getCartRepo(),
                MobileActivity.getApp().getConfigRepo(),
                MobileActivity.getApp().getHistoryRepo(),
                MobileActivity.getApp().getGiftCardProviderRepo(),
                MobileActivity.getApp().getBatchRepo(),
                MobileActivity.getApp().getUserRepo(),
                MobileActivity.getApp().getRegisterRepo(),
                MobileActivity.getApp().getHardwareRepo(),
                MobileActivity.getApp().getAccountRepo(),
                MobileActivity.getApp().getLocationRepo(),
                MobileActivity.getApp().getInvoiceRepo())
        ).get(CheckoutViewModel.class);
    }

    //endregion
}
