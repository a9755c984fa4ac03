/*
 * Turns the tender passed to setCurrentTender into two display strings for the tip dialog: the
 * charged amount formatted by the locale manager, and a title naming the payment method.
 * setCurrentTender must run before either getter, because both read currentTender without a null
 * check. The nested Factory builds the ViewModel with its Application and
 * ApplicationLocaleManager.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.repos.ApplicationLocaleManager;
import com.selbetia.posmobile.ui.adapter.MobilePaymentResourceWrapper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

import org.jetbrains.annotations.NotNull;

import app.payment2.TenderRecord;

import java.math.BigDecimal;
import java.util.Objects;

public final class IncludeTipAmountDialogViewModel extends BaseViewModel {

    private final ApplicationLocaleManager localeManager;

    /**
     * Set only by setCurrentTender and null until then.
     */
    private TenderRecord currentTender;

    public IncludeTipAmountDialogViewModel(Application app, ApplicationLocaleManager localeManager) {
        super(app);
        this.localeManager = localeManager;
    }

    public final String getFormattedAmount() {
        BigDecimal amountCharged = currentTender.getAmountCharged();

        // A tender with no charged amount yields null rather than a formatted zero.
        if (amountCharged != null) {
            return localeManager.formatAmountForDisplay(amountCharged);
        } else {
            return null;
        }
    }

    public final String getFormattedTitle() {
        String formattedTitle;

        PaymentType paymentType = currentTender.getPaymentType();
        MobilePaymentResourceWrapper resourceWrapper =
                MobilePaymentResourceWrapper.fromPaymentType(paymentType, currentTender.getCardType());

        // Throws NullPointerException when no resource mapping exists for the payment and card
        // type, even for tenders that are not credit cards.
        Objects.requireNonNull(resourceWrapper);

        String tenderName = getString(resourceWrapper.paymentTypeResource);
        // Tenders that are not credit cards keep their own tender name as the title; only credit
        // cards use the resource name looked up above.
        formattedTitle = currentTender.getTenderName();

        if (currentTender.getPaymentType() == PaymentType.CreditCard) {

            String format;
            Object[] args;

            // Example: a card with a display name fills the longer format with (display name,
            // tender name, last four digits) in that order; without a display name the shorter
            // format gets (tender name, last four digits).
            if (resourceWrapper.paymentCardDisplayName != null) {

                format = getString(R.string.refund_tenders_dialog_payment_method_card_with_name_number);

                args = new Object[] {
                        resourceWrapper.paymentCardDisplayName,
                        tenderName,
                        currentTender.getLastFourDigits()
                };

            } else {

                format = getString(R.string.refund_tenders_dialog_payment_method_card_with_number);

                args = new Object[] {
                        tenderName,
                        currentTender.getLastFourDigits()
                };
            }

            formattedTitle = String.format(format, args);

        }

        return formattedTitle;
    }

    public final void setCurrentTender(TenderRecord tender) {
        this.currentTender = tender;
    }

    public static final class Factory extends BaseViewModelFactory {

        private final ApplicationLocaleManager localeManager;

        public Factory(Application application, ApplicationLocaleManager localeManager) {
            super(application);
            this.localeManager = localeManager;
        }

        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {

            // Accepts IncludeTipAmountDialogViewModel or any supertype of it, such as ViewModel,
            // and otherwise throws with a localized message naming the requested class.
            if (!modelClass.isAssignableFrom(IncludeTipAmountDialogViewModel.class)) {
                throw new IllegalArgumentException(
                        getApplication().getString(
                                R.string.error_unexpected_view_model_class,
                                modelClass.getName()
                        )
                );
            }
            // The unchecked cast holds because of the check above.
            return (T) new IncludeTipAmountDialogViewModel(getApplication(), localeManager);
        }
    }
}
