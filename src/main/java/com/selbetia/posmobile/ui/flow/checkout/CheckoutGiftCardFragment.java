/*
 * Takes an amount for a gift card payment and hands it, with or without a scanned barcode, to a
 * callbacks object that comes from the constructor or is taken from the host in onAttach.
 * onCreateView inflates the binding, builds the currency formatter around the amount field, wires
 * the keypad and both buttons, and gets the activity-scoped CheckoutViewModel. onViewCreated then
 * observes that model's cart so the amount defaults to the balance due. Scanning goes through a
 * chain of checks: camera hardware, then camera permission with rationale handling through the
 * permission launcher, then training mode, and finally the scanner activity. The scanner's result
 * chooses between the barcode callback and the manual-entry callback. Both result launchers are
 * registered in field initializers, during construction.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CameraPermissions;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;
import app.payment2.CheckoutTransaction;
import app.ui.binding.CheckoutGiftCardBinding;

import java.math.BigDecimal;

/**
 * A fragment that lets the user enter an amount to pay with a gift card, either scanned or entered manually.
 */
public class CheckoutGiftCardFragment<ViewModel extends CheckoutViewModel>
        extends MobileFragment<ViewModel> {

    public static final String TAG = CheckoutGiftCardFragment.class.getName();

    /**
     * Set in onCreateView; the training-mode checks and the cart observer all read it, so they
     * depend on the view having been created.
     */
    private CheckoutViewModel mCheckoutViewModel;

    public interface CheckoutGiftCardFragmentCallbacks {
        void onGiftCardManualEntryTenderTypeClicked(BigDecimal amount);

        void onGiftCardBarcodeScanned(BigDecimal amount, String barcodeText);
    }

    private CheckoutGiftCardFragmentCallbacks mCallbacks;
    protected CurrencyEditWatcher mCurrencyFormatter;
    protected CheckoutTransaction mCurrentCart;
    protected CheckoutGiftCardBinding mBinding;

    /**
     * Registered during construction, since the Activity Result API requires launchers to be
     * registered before the fragment is created. A grant goes straight on to the scanner; a denial
     * picks between the ask-again dialog and the permission-required dialog.
     */
    private final ActivityResultLauncher<String> mPermissionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    startBarcodeScannerActivity();
                } else {
                    // A denied request alone can't tell "not asked yet" from "permanently denied",
                    // so the rationale check decides which dialog to show.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // Permission is denied, but we can ask again.
                        showCameraPermissionDeniedDialog();
                    } else {
                        // Permission is denied permanently.
                        showCameraPermissionRequiredDialog();
                    }
                }
            }
    );

    /**
     * Takes the scanner activity class as its input. A scanned result passes its value together
     * with the current amount, a manual-entry request falls back to the manual callback with the
     * same amount, and a cancel is only logged; any other result type does nothing.
     */
    private final ActivityResultLauncher<Class<GiftCardScannerActivity>> mScanGiftCardResultLauncher = registerForActivityResult(
            new BarcodeScannerActivity.BarcodeScannerActivityResultContract(),
            result -> {
                if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned) {
                    mCallbacks.onGiftCardBarcodeScanned(getAmount(), ((BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned) result).getValue());
                } else if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.ManualEntryRequested) {
                    mCallbacks.onGiftCardManualEntryTenderTypeClicked(getAmount());
                } else if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.Cancelled) {
                    AppLogger.logInfo(TAG, "User cancelled gift card barcode scan.");
                }
            }
    );

    /**
     * Training mode blocks manual entry with a toast before the amount is looked at. Otherwise a
     * zero amount shows the enter-amount toast, and a non-zero amount goes to the callback.
     */
    private void handleGiftCardManualEntryClicked() {
        if(mCheckoutViewModel.isTrainingMode()) {
            showDemoFunctionalityDisabledToast();
        } else if(!isZeroAmount()) {
            mCallbacks.onGiftCardManualEntryTenderTypeClicked(getAmount());
        }
    }

    private void onScanClicked() {

        // The checks go from hardware to permission to launch, so a device without a camera gets
        // an error dialog and is never asked for the permission.
        if (!CameraPermissions.hasCameraFeature(requireContext())) {
            AppLogger.logError(TAG, "Camera hardware is not available on this device.");
            AlertDialogs.showOkMessage(requireActivity(), getString(R.string.error_camera_hardware_unavailable_title), getString(R.string.error_camera_hardware_unavailable_message));
        } else if (!CameraPermissions.hasCameraPermission(requireContext())) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // The permission was denied before, so explain it before asking again.
                showCameraPermissionDeniedDialog();
            } else {
                // Go ahead and directly show the system permission dialog.
                requestCameraPermission();
            }
        } else {
            startBarcodeScannerActivity();
        }
    }

    private void requestCameraPermission() {
        // The outcome arrives later, asynchronously, in mPermissionResultLauncher's callback.
        mPermissionResultLauncher.launch(Manifest.permission.CAMERA);
    }

    private void showCameraPermissionDeniedDialog() {
        // Allow runs the system permission request again; skip only dismisses the dialog, so no
        // scan starts.
        AlertDialogs.showDialogFragment(
                requireActivity(),
                getString(R.string.permission_denied_title),
                getString(R.string.camera_permission_denied_message, getString(R.string.app_name)),
                getString(R.string.hardware_permissions_action_allow),
                (dialog, which) -> requestCameraPermission(),
                getString(R.string.skip),
                (dialog, which) -> dialog.dismiss()
        );
    }

    private void showCameraPermissionRequiredDialog() {
        // Shown when a denial comes back without a rationale, which the launcher callback treats
        // as a permanent denial.
        AlertDialogs.showPermissionRequired(
                requireActivity(),
                getString(R.string.camera_permission_required_dialog_message, getString(R.string.app_name))
        );
    }

    /**
     * Training mode is checked here as well because this method is also reached directly from a
     * granted permission result, which bypasses the click path.
     */
    private void startBarcodeScannerActivity() {
        if(mCheckoutViewModel.isTrainingMode()) {
            showDemoFunctionalityDisabledToast();
        } else {
            mScanGiftCardResultLauncher.launch(GiftCardScannerActivity.class);
        }
    }

    /**
     * Creates the fragment with the given callbacks.
     *
     * @param callbacks the callback that is fired when a gift card is scanned or manually entered
     */
    protected CheckoutGiftCardFragment(final CheckoutGiftCardFragmentCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Required empty constructor.
     */
    public CheckoutGiftCardFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After recreation through the empty constructor, take the callbacks from the host.
        if (mCallbacks == null) {
            mCallbacks = hostOf(this, CheckoutGiftCardFragmentCallbacks.class);
        }
    }

    BigDecimal getAmount() {
        // Reads the value held by the formatter built in onCreateView. The result launcher
        // callbacks also call this, so they pass the amount on screen at the moment the scanner
        // returns.
        return mCurrencyFormatter.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = CheckoutGiftCardBinding.inflate(inflater, container, false);

        // Unlike the credit swipe screen, this formatter takes the app currency locale from
        // MobileApplicationLocaleManager; the range is zero up to MoneyConstants.MAX_AMOUNT.
        mCurrencyFormatter = new CurrencyEditWatcher(
                mBinding.amountField, BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT,
                false, true, 1, new MobileApplicationLocaleManager().getAppCurrencyLocale());
        mBinding.keypad.setCurrencyFormatter(mCurrencyFormatter);
        mBinding.keypad.setOutputTextView(mBinding.amountField);
        mBinding.keypad.setResetForInitialClick(true);

        mBinding.manualGiftCardEntryButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleGiftCardManualEntryClicked();
            }
        });

        // The scan button uses a plain lambda, while manual entry goes through
        // MobileOnClickListener's allowButtonClick.
        mBinding.scanButton.setOnClickListener(view -> onScanClicked());

        // Scoped to the activity, so it returns the same CheckoutViewModel instance that other
        // screens of that activity obtain by class; the factory is used only when the instance is
        // first created.
        mCheckoutViewModel = new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(
                getApp(),
                getApp().getCartRepo(),
                getApp().getConfigRepo(),
                getApp().getHistoryRepo(),
                getApp().getGiftCardProviderRepo(),
                getApp().getBatchRepo(),
                getApp().getUserRepo(),
                getApp().getRegisterRepo(),
                getApp().getHardwareRepo(),
                getApp().getAccountRepo(),
                getApp().getLocationRepo(),
                getApp().getInvoiceRepo()
        )).get(CheckoutViewModel.class);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment no longer holds the destroyed view hierarchy;
        // updateUiWithRemainingBalance checks for this null before touching the keypad.
        mBinding = null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Observing with the view lifecycle owner ends the observation with the view, so there is
        // no manual removal. Only SUCCESS resources with a non-null cart update the amount.
        mCheckoutViewModel.getCart().observe(getViewLifecycleOwner(), cartResource -> {
            if (cartResource != null) {
                if (cartResource.status == Resource.ResourceStatus.SUCCESS) {
                    mCurrentCart = cartResource.data;

                    if (mCurrentCart != null) {
                        updateUiWithRemainingBalance(mCurrentCart.getBalanceDue());
                    }
                }
            }
        });
    }

    protected boolean isZeroAmount() {
        // signum compares by value, so 0 and 0.00 both count as zero.
        if (getAmount().signum() == 0) {
            showToast(getString(R.string.checkout_enter_amount), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    protected void updateUiWithRemainingBalance(final BigDecimal balance) {
        // For example, 25.00 due caps the keypad at 25.00 and sets the field to 25.00; the keypad
        // step is skipped once the binding is gone.
        if(mBinding != null) mBinding.keypad.setMaximumValue(balance);
        mCurrencyFormatter.setValue(balance);
    }
}
