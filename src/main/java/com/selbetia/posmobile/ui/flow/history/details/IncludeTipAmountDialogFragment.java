/*
 * Asks in a non-cancellable dialog whether a refund should include the tip, then hands the answer
 * back to the parent fragment manager. The tender wrapper comes from the navigation arguments, and
 * its tender is given to the view model, which supplies the formatted amount and title. Either
 * button turns off cash refund on the wrapper, sets the tip flag and posts the wrapper as a
 * fragment result under a fixed request key, then dismisses. The caller must listen on that key to
 * get the answer.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

import app.ui.binding.TipAmountDialogBinding;

public class IncludeTipAmountDialogFragment extends MobileDialogFragment {
    public static final String TAG = RefundAmountTenderDialogFragment.class.getName();
    private RefundItemsTenderWrapper mTenderWrapper;
    private IncludeTipAmountDialogViewModel mViewModel;
    private ViewModelProvider mViewModelProvider;
    private TipAmountDialogBinding mBinding;

    public IncludeTipAmountDialogFragment() {
    }

    /**
     * Lets a caller supply the view model directly, and onCreateView then skips the provider
     * lookup. A fragment rebuilt by the system uses the no-argument constructor and gets its model
     * from the provider.
     */
    public IncludeTipAmountDialogFragment(IncludeTipAmountDialogViewModel viewModel) {
        mViewModel = viewModel;
    }

    private void displayDialogTitle() {
        // Fills the format string with the model's formatted title; SPANNABLE lets the text be
        // styled after it is set.
        mBinding.titleLabel.setText(String.format(
                        getString(R.string.refund_items_single_tender_include_tip_amount),
                        mViewModel.getFormattedTitle()),
                TextView.BufferType.SPANNABLE);
    }

    private void setAmountRefundAndDismiss(boolean includeTipValue) {
        AppLogger.logInfo(TAG, "setAmountRefundAndDismiss() called with: includeTip = [" + includeTipValue + "]");

        // Cash refund is turned off whichever answer is chosen; the two buttons differ only in the
        // tip flag.
        mTenderWrapper.setRefundWithCash(false);
        mTenderWrapper.setIncludingTip(includeTipValue);
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putParcelable("refund_amount_dialog_tender", mTenderWrapper);
        // The bundle key and the request key are plain literals, so the receiving fragment must
        // use the same strings to read the wrapper.
        getParentFragmentManager().setFragmentResult("refund_amount_dialog_request_key", fragmentBundle);

        dismiss();
    }

    private void setButtonsListeners() {
        mBinding.yesButton.setOnClickListener(v -> setAmountRefundAndDismiss(true));
        // The binding field is null when the layout in use has no such button, and then only the
        // yes button gets a listener.
        if (mBinding.noButton != null)
            mBinding.noButton.setOnClickListener(v -> setAmountRefundAndDismiss(false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this, new IncludeTipAmountDialogViewModel.Factory(
                    getApp(),
                    getApp().getLocaleManager())).get(IncludeTipAmountDialogViewModel.class);
        }

        mBinding = TipAmountDialogBinding.inflate(inflater, container, false);

        // Together these stop the back key and outside taps from closing the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // Arguments are parsed with the refund amount dialog's args class, so the navigation
        // action must supply a bundle in that shape that holds a tender wrapper.
        mTenderWrapper = RefundAmountTenderDialogFragmentArgs.fromBundle(getArguments()).getTenderWrapper();
        AppLogger.logInfo(TAG, "IncludeTipAmountDialogFragment called with: MobileCartTender = [" + mTenderWrapper.getTender() + "]");
        // With no tender, the amount, title and button listeners are all left unset.
        if (mTenderWrapper.getTender() != null) {
            mViewModel.setCurrentTender(mTenderWrapper.getTender());
            mBinding.amountField.setText(mViewModel.getFormattedAmount());

            displayDialogTitle();
            setButtonsListeners();
        }

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding when the view is destroyed, because the fragment can outlive its view.
        mBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window width is set in onStart, when the dialog window exists.
        configureWindowWidth();
    }

    public static class Factory extends BaseViewModelFactory {
        private final ApplicationLocaleManager mLocaleManager;

        @SuppressWarnings("WeakerAccess")
        public Factory(Application application,
                       CartRepo cartRepo,
                       RegisterRepo registerRepo,
                       BatchRepo batchRepo,
                       AccountRepo accountRepo,
                       UserRepo userRepo,
                       ApplicationLocaleManager localeManager) {
            super(application);
            mLocaleManager = localeManager;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Rejects any class this view model cannot be assigned to, with a message from the
            // unexpected-class string resource that names the requested class.
            if (!modelClass.isAssignableFrom(IncludeTipAmountDialogViewModel.class)) {
                throw new IllegalStateException(
                        getApplication().getString(
                                R.string.error_unexpected_view_model_class,
                                modelClass.getName()
                        ));
            }
            //noinspection unchecked
            return (T) new IncludeTipAmountDialogViewModel(getApplication(), mLocaleManager);
        }
    }
}
