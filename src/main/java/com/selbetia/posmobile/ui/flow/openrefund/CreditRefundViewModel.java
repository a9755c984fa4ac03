/*
 * Answers the credit refund screen's configuration questions by reading ConfigRepo: manual entry
 * support, supported card types, AVS type and network state. It also validates card expiry and
 * formats amounts for the current locale. It keeps no state besides the repository. The nested
 * Factory passes that repository in, because the default ViewModel creation cannot supply extra
 * constructor arguments.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.TerminalViewModel;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.List;

public class CreditRefundViewModel extends TerminalViewModel {

    private static final String TAG = CreditRefundViewModel.class.getName();

    private ConfigRepo mConfigRepo;

    public CreditRefundViewModel(@NonNull Application application,
                                 ConfigRepo configRepo) {
        super(application);
        this.mConfigRepo = configRepo;
    }

    public AvsType getAvsType() { return mConfigRepo.getAvsType(); }

    public List<PaymentCardType> getSupportedPaymentCardTypes() {
        return mConfigRepo.getPaymentCardTypes();
    }

    /**
     * Both must hold: the configuration allows manual card entry and the app supports it.
     */
    public boolean isAppManualEntrySupported() {
        return mConfigRepo.isManualCardEntryAllowed() && mConfigRepo.isAppManualEntrySupported();
    }

    public boolean isNetworkConnected() { return mConfigRepo.isNetworkConnected(); }

    /**
     * Delegates to CardNumberUtils after logging the inputs as they were given.
     */
    public boolean isCardExpDateValid(String expMonth, String expYear) {
        AppLogger.logInfo(TAG, "isCardExpDateValid() called with: expMonth = [" + expMonth + "], expYear = [" + expYear + "]");
        return CardNumberUtils.isExpiryValid(expMonth, expYear);
    }

    /**
     * Looks up the locale on each call, so a locale change shows from the next call onward.
     */
    public String getCurrencyFormattedAmount(BigDecimal accurateTotal) {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                .format(true, accurateTotal);
    }



    /**
     * Creating an Instance of the CreditRefundViewModel
     */
    public static class Factory extends BaseViewModelFactory {

        private final ConfigRepo mConfigRepo;

        public Factory(@NonNull Application application,
                       ConfigRepo configRepo) {
            super(application);
            this.mConfigRepo = configRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts CreditRefundViewModel or any of its supertypes as the
            // requested class. Any other class raises IllegalStateException with a localized
            // message that names the class.
            if (modelClass.isAssignableFrom(CreditRefundViewModel.class)) {
                //noinspection unchecked
                return (T) new CreditRefundViewModel(getApplication(), mConfigRepo);
            }
            throw new IllegalStateException(
                    getApplication().getString(R.string.error_unexpected_view_model_class,
                            modelClass.getName()));
        }
    }

}
