package com.selbetia.posmobile.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;

/**
 * Base class of permission related fragments
 */
public abstract class MobilePermissionsFragment<T extends BaseViewModel> extends MobileFragment<T> {

    private static final String TAG = MobilePermissionsFragment.class.getName();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result means the request was cancelled, so neither callback runs.
        if (grantResults.length <= 0)
            return;

        switch (requestCode) {
            // Request code used for the Bluetooth hardware permissions
            case 275:

                // One denied permission counts as denial of the whole set.
                boolean permissionsGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        permissionsGranted = false;
                        break;
                    }
                }

                if (permissionsGranted) {
                    onBluetoothHardwarePermissionsGranted();
                } else {
                    onBluetoothHardwarePermissionsDenied();
                }
                break;
        }
    }

    /**
     * Method invoked when Bluetooth permissions are granted
     */
    protected void onBluetoothHardwarePermissionsGranted() {
        // Subclasses that override this should call super to keep these audit entries.
        AuditEventLogger.logAccessChanged(TAG, Manifest.permission.BLUETOOTH, true);
        AuditEventLogger.logAccessChanged(TAG, Manifest.permission.ACCESS_COARSE_LOCATION, true);
    }

    /**
     * Method invoked when Bluetooth permissions are denied
     */
    protected void onBluetoothHardwarePermissionsDenied() {
        AuditEventLogger.logAccessChanged(TAG, Manifest.permission.BLUETOOTH, false);
        AuditEventLogger.logAccessChanged(TAG, Manifest.permission.ACCESS_COARSE_LOCATION, false);
    }

    /**
     * Requests the Bluetooth hardware permissions. If they have already been granted, no
     * request is made and the granted callback is invoked.
     */
    protected void requestBluetoothHardwareRequiredPermissions() {

        // The same list is checked, requested and used for the rationale. Request code 275 must
        // match the case handled in onRequestPermissionsResult.
        if (PermissionUtils.hasAllPermissions(requireActivity(), PermissionUtils.getLocationPermissions())) {
            onBluetoothHardwarePermissionsGranted();
        } else {
            PermissionUtils.requestPermissions(this, 275,
                    PermissionUtils.getLocationPermissions());
        }
    }

    /**
     * Determines if we should show the rationale for needing bluetooth permissions
     *
     * @return Boolean indicating if we should show the rationale.
     */
    protected boolean shouldShowRationaleForBluetoothPermission() {
        return PermissionUtils.shouldShowRationale(requireActivity(), PermissionUtils.getLocationPermissions());
    }
}
