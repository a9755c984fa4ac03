/*
 * Offers a static entry point that accepts the permission callbacks defined by the mobile
 * permission dialog fragment.
 */
package com.selbetia.posmobile.ui.dialog;

public final class PermissionDialogUtils {
    public static void setPermissionCallbacks(MobilePermissionDialogFragment.PermissionCallbacks callbacks) {

    }
}
