/*
 * Keypad fragment for entering a gift card number, with a button that scans one using the camera.
 * The entered number is read back from the card number field through getEnteredCardNumber. A scan
 * click checks for camera hardware, then permission, going through a rationale dialog or a system
 * request when needed, before launching the scanner. A scanned barcode is written into the field
 * and, when non-empty, reported to the listener. A number set before the view exists is kept in
 * mGiftCardNumber and applied when the view is created.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CameraPermissions;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import app.ui.binding.GiftCardNumberBinding;

import kotlin.Unit;

/**
 * Fragment which handles entering gift card numbers with keypad
 */
public class GiftCardNumberFragment extends MobileFragment<BaseViewModel> {

    public static final String TAG = GiftCardNumberFragment.class.getName();
    private GiftCardNumberBinding mBinding;

    /**
     * Last number given to newInstance or setKeyedCardNumber; onViewCreated copies it into the new
     * field, so a value set while no view exists is not lost.
     */
    private String mGiftCardNumber = null;

    /**
     * Launches the scanner activity; its contract turns the outcome into a BarcodeScannerResult
     * that is handled in the constructor.
     */
    private ActivityResultLauncher<Class<GiftCardScannerActivity>> mGiftCardScanResultLauncher;
    /**
     * Requests the camera permission; its result handler either starts the scanner or leads to the
     * CameraPermissions dialogs.
     */
    private ActivityResultLauncher<String> mPermissionResultLauncher;

    public interface GiftCardNumberFragmentListener {
        void onGiftCardScanned(String giftCardNumber);
    }

    /**
     * Optional; when it is null, scanned barcodes are still written to the field but not reported.
     */
    private GiftCardNumberFragmentListener mListener;

    public static GiftCardNumberFragment newInstance(String cardNumber) {
        GiftCardNumberFragment fragment = new GiftCardNumberFragment();
        fragment.mGiftCardNumber = cardNumber;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = GiftCardNumberBinding.inflate(inflater, container, false);
        mBinding.keypad.setOutputTextView(mBinding.cardNumberField);
        mBinding.scanGiftCardButton.setOnClickListener(View -> onScanClicked());
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores a number given through newInstance, or through setKeyedCardNumber while no view
        // existed; a null or empty value leaves the field as inflated.
        if (! TextUtils.isEmpty(mGiftCardNumber)) {
            if (mBinding != null) {
                mBinding.cardNumberField.setText(mGiftCardNumber);
            }
        }
    }

    /**
     * Both launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult to be called before the fragment is created; registering after
     * that throws IllegalStateException.
     */
    public GiftCardNumberFragment() {
        super();
        mGiftCardScanResultLauncher = registerForActivityResult(new BarcodeScannerActivity.BarcodeScannerActivityResultContract(), result -> {
            // Only BarcodeScanned carries a value; the other two outcomes are just logged and
            // leave the field untouched.
            if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned) {
                String barcode = ((BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned) result).getValue();
                // The field is updated even for an empty barcode, but the listener hears only
                // non-empty ones, which lets GiftCardManualFragment submit without its own check.
                setKeyedCardNumber(barcode);
                if (mListener != null && ! TextUtils.isEmpty(barcode)) {
                    mListener.onGiftCardScanned(barcode);
                }
            } else if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.ManualEntryRequested) {
                AppLogger.logInfo(TAG, "User requested gift card manual entry screen.");
            } else if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.Cancelled) {
                AppLogger.logInfo(TAG, "User cancelled gift card barcode scanning.");
            }
        });
        // If granted, the scanner starts. If denied and no rationale may be shown, the app
        // settings open. Otherwise CameraPermissions is given a retry that asks again.
        mPermissionResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                startBarcodeScannerActivity();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                CameraPermissions.showCameraPermissionRequired(requireActivity());
            } else {
                CameraPermissions.showCameraPermissionRationale(requireActivity(), () -> { requestCameraPermission(); return Unit.INSTANCE; });
            }
        });
    }

    /**
     * Steps run in order: missing camera hardware ends with an error dialog; without permission,
     * the rationale dialog is shown when Android says one is due, otherwise the system request
     * runs; with permission, the scanner launches at once.
     */
    private void onScanClicked() {
        if (!CameraPermissions.hasCameraFeature(requireContext())) {
            AppLogger.logError(TAG, "Camera hardware is not available on this device.");
            AlertDialogs.showOkMessage(requireActivity(), getString(R.string.error_camera_hardware_unavailable_title), getString(R.string.error_camera_hardware_unavailable_message));
            return;
        }

        if (!CameraPermissions.hasCameraPermission(requireContext())) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // Explain why we need the permission
                showCameraPermissionDeniedDialog();
            } else {
                requestCameraPermission();
            }
        } else {
            startBarcodeScannerActivity();
        }
    }

    /**
     * The answer arrives in the permission handler set up in the constructor, which may call this
     * again through the rationale retry.
     */
    private void requestCameraPermission() {
        mPermissionResultLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Allow asks for the permission again, while Skip only closes the dialog, so nothing is
     * scanned.
     */
    private void showCameraPermissionDeniedDialog() {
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

    private void startBarcodeScannerActivity() {
        mGiftCardScanResultLauncher.launch(GiftCardScannerActivity.class);
    }

    /**
     * Returns an empty string rather than null when the view is gone, so callers can test the
     * result with TextUtils.isEmpty.
     */
    public String getEnteredCardNumber() {
         if (mBinding == null) {
             return "";
         }
         return mBinding.cardNumberField.getText().toString();
    }

    /**
     * Set the text of the field to the specified gift card number. Handles the case
     * of mBinding being null when called
     *
     * @param cardNumber card number
     */
    public void setKeyedCardNumber(String cardNumber) {
        // Stored before the binding check so that onViewCreated can apply it when the view is
        // created later.
        mGiftCardNumber = cardNumber;
        if (mBinding == null) {
            PosLogger.logDebugWithTag(TAG, "setKeyedCardNumber() - mFieldNumber is null");
            return;
        }
        // Clearing and then appending replaces the whole text, and a null number leaves the field
        // empty.
        mBinding.cardNumberField.setText("");
        if (cardNumber != null) {
            mBinding.cardNumberField.append(cardNumber);
        }
    }

    /**
     * The listener receives only non-empty scanned barcodes; passing null stops the reports.
     */
    public void setListener(GiftCardNumberFragmentListener listener) {
        mListener = listener;
    }
}
