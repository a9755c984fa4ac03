/*
 * Helpers for the camera permission flow: checking that the device has any camera and that CAMERA
 * is granted, and showing the dialogs used when it is not. showCameraPermissionRationale takes the
 * actual permission request as a callback, so the caller decides how to request. The dialog runs
 * that callback only from its allow button.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.vitalpos.posmobile.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CameraPermissions {
    static {
        new CameraPermissions();
    }

    private CameraPermissions() {
    }

    public static final boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }

    public static final boolean hasCameraPermission(Context context) {
        // checkSelfPermission exists only from API 23, so older devices use
        // checkCallingOrSelfPermission instead; a result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT >= 23 ? context.checkSelfPermission("android.permission.CAMERA") == 0 : context.checkCallingOrSelfPermission("android.permission.CAMERA") == 0;
    }

    public static final void showCameraPermissionRationale(FragmentActivity fragmentActivity, final Function0<Unit> requestPermission) {
        // The message embeds the app name; the allow button runs requestPermission, while the skip
        // button only dismisses the dialog without requesting anything.
        AlertDialogs.showDialogFragment(fragmentActivity,
                fragmentActivity.getString(R.string.permission_denied_title),
                fragmentActivity.getString(R.string.camera_permission_denied_message, fragmentActivity.getString(R.string.app_name)),
                fragmentActivity.getString(R.string.hardware_permissions_action_allow), new DialogInterface.OnClickListener() {

                    @Override // android.content.DialogInterface.OnClickListener
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        requestPermission.invoke();
                    }
                },
                fragmentActivity.getString(R.string.skip), new DialogInterface.OnClickListener() {

                    @Override // android.content.DialogInterface.OnClickListener
                    public final void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
    }

    public static final void showCameraPermissionRequired(FragmentActivity fragmentActivity) {
        // Shows the shared permission-required dialog with a camera-specific message that embeds
        // the app name.
        AlertDialogs.showPermissionRequired(fragmentActivity,
                fragmentActivity.getString(R.string.camera_permission_required_dialog_message, fragmentActivity.getString(R.string.app_name)));
    }
}
