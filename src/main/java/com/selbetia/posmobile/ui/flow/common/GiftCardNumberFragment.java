package com.selbetia.posmobile.ui.flow.common;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.BarcodeScannerActivity;
import com.selbetia.posmobile.ui.flow.checkout.GiftCardScannerActivity;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CameraPermissions;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import app.ui.binding.GiftCardNumberBinding;

import kotlin.Unit;

/**
 * Fragment that gathers input of a gift card number by allowing the user
 * to manually key in the numbers or by allowing the user to scan the number
 * using a mobile device's camera.
 */
public class GiftCardNumberFragment extends MobileFragment<BaseViewModel> {

    //region ---------- Fields ----------

    public static final String TAG = GiftCardNumberFragment.class.getName();

    private ActivityResultLauncher<Class<GiftCardScannerActivity>> mGiftCardScanResultLauncher;
    private ActivityResultLauncher<String> mPermissionResultLauncher;

    private GiftCardNumberBinding mBinding;

    //endregion

    //region ---------- Factory Methods ----------

    public static GiftCardNumberFragment newInstance() {
        return new GiftCardNumberFragment();
    }

    //endregion

    //region ---------- Constructors ----------

    public GiftCardNumberFragment() {
        // Both launchers are registered in the constructor because AndroidX requires
        // registerForActivityResult to be called before the fragment is created.
        mGiftCardScanResultLauncher = registerForActivityResult(
            new BarcodeScannerActivity.BarcodeScannerActivityResultContract(),
            result -> {
                // Only a scanned barcode changes the field. Manual entry and cancellation leave
                // the current text untouched and are just logged, and any other result type is
                // ignored.
                if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned) {
                    setKeyedCardNumber(
                        ((BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned) result).getValue());
                } else if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.ManualEntryRequested) {
                    AppLogger.logInfo(TAG, "User requested gift card manual entry screen.");
                } else if (result instanceof BarcodeScannerActivity.BarcodeScannerResult.Cancelled) {
                    AppLogger.logInfo(TAG, "User cancelled gift card barcode scanning.");
                }
            });

        mPermissionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // A grant goes straight to the scanner, so the user does not have to tap scan
                // again.
                if (isGranted) {
                    startBarcodeScannerActivity();
                } else {
                    // When the rationale should not be shown, the required dialog is displayed
                    // without re-requesting. Otherwise the rationale dialog offers a callback that
                    // requests the permission again.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        CameraPermissions.showCameraPermissionRequired(requireActivity());
                    } else {
                        // Display dialog explaining the permission is needed.
                        CameraPermissions.showCameraPermissionRationale(requireActivity(), () -> {
                            requestCameraPermission();
                            // The callback is a Kotlin function type, so it has to return Unit.
                            return Unit.INSTANCE;
                        });
                    }
                }
            }
        );
    }

    //endregion

    //region ---------- Private Methods ----------

    /**
     * Requests the camera permission.
     */
    private void requestCameraPermission() {
        mPermissionResultLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Starts a {@link GiftCardScannerActivity} for the purpose
     * of scanning a gift card barcode using the mobile device's camera.
     */
    private void startBarcodeScannerActivity() {
        mGiftCardScanResultLauncher.launch(GiftCardScannerActivity.class);
    }

    //endregion

    //region ---------- Public Methods ----------

    /**
     * Gets the manually entered or scanned gift card number as a {@link String}.
     *
     * @return The gift card number.
     */
    public String getEnteredCardNumber() {
        // Returns an empty string when there is no view, that is, before onCreateView or after
        // onDestroyView.
        return mBinding != null
            ? mBinding.cardNumberField.getText().toString()
            : "";
    }


    //endregion

    //region ---------- Lifecycle ----------

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = GiftCardNumberBinding
            .inflate(inflater, container, false);

        // Keypad presses are written into the card number field, which is the same field that
        // scanning fills.
        mBinding.keypad.setOutputTextView(mBinding.cardNumberField);

        mBinding.scanGiftCardButton.setVisibility(View.VISIBLE);
        mBinding.scanGiftCardButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Checks run in order: camera hardware first, then permission, then whether a
                // rationale is needed before prompting.
                if (CameraPermissions.hasCameraFeature(requireContext())) {
                    if (CameraPermissions.hasCameraPermission(requireContext())) {
                        startBarcodeScannerActivity();
                    } else {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            CameraPermissions.showCameraPermissionRequired(requireActivity());
                        } else {
                            requestCameraPermission();
                        }
                    }
                } else {
                    AppLogger.logError(TAG, "Camera hardware is not available on this device.");
                    AlertDialogs.showOkMessage(requireActivity(),
                        getString(R.string.error_camera_hardware_unavailable_title),
                        getString(R.string.error_camera_hardware_unavailable_message));
                }
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, and clearing the binding makes the getter and setters
        // fall back to their no-view branches.
        mBinding = null;
    }

    //endregion

    /**
     * Sets the gift card field number's hint text.
     */
    public void setFieldCardNumberHint(String hintText) {
        if (mBinding != null) {
            mBinding.cardNumberField.setHint(hintText);
        } else {
            PosLogger.logDebugWithTag(TAG, "setFieldCardNumberHint() - mFieldNumber is null");
        }
    }

    /**
     * Sets the gift card number field to the given card number text.
     *
     * @param value The gift card number.
     */
    public void setKeyedCardNumber(String value) {
        if (mBinding != null) {
            // Clear previous text from number field before appending the new text.
            mBinding.cardNumberField.setText("");
            // A null value leaves the field empty rather than keeping the previous number.
            if (value != null) {
                mBinding.cardNumberField.append(value);
            }
        } else {
            PosLogger.logDebugWithTag(TAG, "setKeyedCardNumber() - mFieldNumber is null");
        }
    }
}
