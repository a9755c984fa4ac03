/*
 * Specializes the mobile checkout screen for quick sales, where one entered amount becomes a cart
 * item that is then paid by card terminal or gift card gateway. The start-payment overrides save
 * the tip in the view model's tender data. When the cart is empty they add the quick-sale product
 * instead of paying. The quick-sale cart observer then starts the matching payment once the cart
 * has items and no tender. Cancelling the terminal dialog deletes such an unpaid cart, and
 * subclasses supply only the log tag.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.common.SaleType;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;

import java.math.BigDecimal;

public abstract class QuickSaleActivity extends MobileCheckoutActivity<QuickSaleViewModel> {

    @Override
    protected SaleType getSaleMode() {
        return SaleType.QUICK;
    }

    @Override
    protected void updateNavbarRemainingBalance(BigDecimal balanceDue) {
        // Quick sale does not show the remaining balance in the navbar
    }

    /**
     * Builds the amount due as subtotal plus tip plus tax, skipping a null tip and any tax that is
     * not positive, and returns it formatted by the view model. Example: subtotal 10.00, tip 1.50
     * and tax 0.80 give 12.30. A null tip with tax 0 gives 10.00.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected String getTotalAmountDue() {
        TenderDataToProcess data = getViewModel().getTenderDataToProcess();
        BigDecimal tipAmount = data.tipAmount;
        BigDecimal subtotal = data.amount;
        BigDecimal taxTotal = getViewModel().getTaxTotal();

        BigDecimal totalAmount = subtotal;

        if (tipAmount != null) {
            totalAmount = totalAmount.add(tipAmount);
        }

        if (taxTotal.compareTo(BigDecimal.ZERO) > 0) {
            totalAmount = totalAmount.add(taxTotal);
        }

        AppLogger.logInfo(getTag(), "getTotalAmountDue() called: subtotal = %f, taxAmount = %f, tipAmount = %f, totalAmount = %f",
          subtotal, taxTotal, tipAmount, totalAmount);

        return getViewModel().getFormattedAmount(totalAmount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observes for the activity's lifetime, so every cart update both drives the deferred
        // payment start and refreshes the navbar.
        getViewModel().getQuickSaleCart().observe(this, result -> {
            if (result != null && result.data != null) {
                CheckoutTransaction cart = result.data;
                AppLogger.logInfo(getTag(), "getQuickSaleCart.onChanged() called with result: [%s], subtotal = %f," +
                    "taxTotal = %f, grandTotal = %f,", result.status, cart.getSubtotal(), cart.getTaxAmount(), cart.getTotalAmount());

                // Handle Tender payment if required
                if (cart.hasItems() && !cart.hasTenders() && getViewModel().getTenderDataToProcess() != null) {
                    // The item is now in the cart with no tender, so the held-back payment is
                    // started through the base class, skipping the add-item branch of this class's
                    // overrides. Payment types other than credit card and gift card start nothing
                    // here.
                    if (PaymentType.CreditCard == getViewModel().getTenderDataToProcess().paymentType) {
                        super.startTerminalPayment(getViewModel().getTenderDataToProcess().tipAmount);
                    } else if (PaymentType.GiftCard == getViewModel().getTenderDataToProcess().paymentType) {
                        super.startGatewayPayment(getViewModel().getTenderDataToProcess().tipAmount);
                    }
                }

                // Handle navbar
                if (getViewModel().cartHasRemainingBalance()) {
                    // While a balance remains, the navbar shows the amount due as a currency
                    // title; otherwise it shows the plain title.
                    mNavigationBar.setupAndShowCurrencyTitle(getViewModel().getTotalAmountDue());
                } else {
                    mNavigationBar.setupAndShowTitle(getViewModel().getTitle());
                }

                mNavigationBar.setSubtitleVisibility(getViewModel().showSubtitle());
                if (getViewModel().showSubtitle()) mNavigationBar.setupAndShowSubtitle(getViewModel().getSubtitle());
            }
        });
    }

    /**
     * Only a cart with items but no tender is deleted, which is the state left when the quick-sale
     * item was added for a terminal payment that never finished.
     */
    @Override
    protected void onTerminalDialogCancelled() {
        super.onTerminalDialogCancelled();

        // if user fails to pay through terminal, delete the quicksale cart
        if (mCurrentCart != null && mCurrentCart.hasItems() && !mCurrentCart.hasTenders()) {
            getViewModel().deleteActiveCart();
        }
    }

    /**
     * The fragments of this flow request the same ViewModel class scoped to this activity, so they
     * share this instance and its carts.
     */
    @Override
    protected QuickSaleViewModel initViewModel() {
        return new ViewModelProvider(this, new CheckoutViewModel.Factory(MobileActivity.getApp(),
          MobileActivity.getApp().getCartRepo(), MobileActivity.getApp().getConfigRepo(), MobileActivity.getApp().getHistoryRepo(), MobileActivity.getApp().getGiftCardProviderRepo(),
          MobileActivity.getApp().getBatchRepo(), MobileActivity.getApp().getUserRepo(), MobileActivity.getApp().getRegisterRepo(), MobileActivity.getApp().getHardwareRepo(),
          MobileActivity.getApp().getAccountRepo(), MobileActivity.getApp().getLocationRepo(), MobileActivity.getApp().getInvoiceRepo()))
            .get(QuickSaleViewModel.class);
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
    }

    @Override
    protected void showZeroDollarCartConfirmation(CheckoutTransaction cart) {
        //No need to show a zero dollar dialog
    }

    /**
     * Copies the current tax total and the given amount into the shared tender data before the
     * gateway dialog opens, and routes its completion to onGatewayPaymentComplete.
     */
    @Override
    protected void showGiftCardCheckoutDialog(BigDecimal amountToCheckout) {
        getViewModel().getTenderDataToProcess().taxAmount = getViewModel().getTaxTotal();
        getViewModel().getTenderDataToProcess().tipAmount = amountToCheckout;
        GatewayCheckoutDialogFragment fragment = GatewayCheckoutDialogFragment.newInstance(this::onGatewayPaymentComplete);
        fragment.show(getSupportFragmentManager(), GatewayCheckoutDialogFragment.TAG);
    }

    /**
     * For an existing but empty cart, the entered amount is added as the quick-sale product and
     * the onCreate observer starts the payment later. Otherwise, including a null cart, the base
     * flow starts now. The tip is stored first so the observer can pass it on.
     */
    @Override
    protected void startGatewayPayment(BigDecimal tipAmount){
        getViewModel().getTenderDataToProcess().tipAmount = tipAmount;
        if(mCurrentCart != null && !mCurrentCart.hasItems()) {
            getViewModel().addQuickSaleProduct(getViewModel().getTenderDataToProcess().amount);
        } else {
            super.startGatewayPayment(tipAmount);
        }
    }

    /**
     * Same two-step start as startGatewayPayment, for the card terminal.
     */
    @Override
    protected void startTerminalPayment(BigDecimal tipAmount) {
        getViewModel().getTenderDataToProcess().tipAmount = tipAmount;
        if(mCurrentCart != null && !mCurrentCart.hasItems()) {
            getViewModel().addQuickSaleProduct(getViewModel().getTenderDataToProcess().amount);
        } else {
            super.startTerminalPayment(tipAmount);
        }
    }

    /**
     * Log tag used by the info logs above; each concrete activity provides it.
     */
    protected abstract String getTag();
}
