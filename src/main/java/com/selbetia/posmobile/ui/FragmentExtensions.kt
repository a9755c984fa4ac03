/*
 * Extension helpers on Fragment for resource lookups, launching activities, navigating through the
 * fragment's NavController, toasts and a standard connection error dialog. The context-dependent
 * helpers call requireContext, so they throw if the fragment is not attached. The dialog helper
 * builds a non-cancelable alert through MobileAlertDialogFragmentFactory and can add a negative
 * button. It then shows the dialog through the given activity's fragment manager and writes a
 * debug audit entry.
 */
@file:JvmName("FragmentExtensions")

package com.selbetia.posmobile.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import com.selbetia.pos.audits.constants.enums.AuditEvent
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory
import com.vitalpos.posmobile.R
import audit.upload.AuditLog

fun Fragment.getColor(id: Int): Int {
    return ContextCompat.getColor(requireContext(), id)
}

fun Fragment.getInteger(id: Int): Int {
    return resources.getInteger(id)
}

/**
 * The bundle is stored as a single extra under key, which defaults to a one-space string; when
 * bundle is null, key is ignored.
 */
inline fun <T> Fragment.launchActivity(vararg flags: Int, key: String = " ", bundle: Bundle? = null, destinationActivity: Class<T>) {
    val intent = Intent(requireContext(), destinationActivity)
    for (flag in flags) intent.addFlags(flag)
    if (bundle != null) intent.putExtra(key, bundle)
    startActivity(intent)
}

fun Fragment.navigateTo(direction: NavDirections) {
    NavHostFragment.findNavController(this).navigate(direction)
}

fun Fragment.navigateUp() {
    NavHostFragment.findNavController(this).navigateUp()
}

fun Fragment.showNetworkConnectionErrorDialog(
        activity: FragmentActivity,
        positiveTextId: Int = R.string.retry,
        onPositiveButtonClick: (DialogInterface) -> Unit = { it.dismiss() },
        showNegativeButton: Boolean = false,
        negativeTextId: Int = R.string.cancel,
        onNegativeButtonClick: (DialogInterface) -> Unit = { it.dismiss() }
) {
    // Returns before anything is built when the activity is finishing, so no dialog is shown and
    // no audit entry is written.
    if (activity.isFinishing) return
    val dialog = MobileAlertDialogFragmentFactory()
            .setTitle(activity.getString(R.string.error))
            .setMessage(activity.getString(R.string.error_communicationerror))
            .setPositiveText(activity.getString(positiveTextId))
            .setPositiveClickListener { dialogInterface, _ -> onPositiveButtonClick(dialogInterface) }
            .setPositiveEnabled(true)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build(R.layout.custom_alert_dialog_fragment)
    // The negative button is set on the already built dialog and only when showNegativeButton is
    // true; both click handlers default to just dismissing.
    if (showNegativeButton) {
        dialog.setNegativeText(activity.getString(negativeTextId))
        dialog.setNegativeClickListener { dialogInterface, _ -> onNegativeButtonClick(dialogInterface) }
        dialog.setNegativeEnabled(true, true)
    }
    // Uses the fixed tag "general_alert" and the activity's fragment manager, not the fragment's
    // own.
    dialog.show(activity.supportFragmentManager, "general_alert")
    AuditLog.debug(javaClass.simpleName, AuditEvent.Generic, "showConnectionError()")
}

fun Fragment.toast(message: Int, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(requireContext(), message, duration).show()
}

inline fun Fragment.navigateTo(direction: NavDirections, extras: Navigator.Extras) {
    NavHostFragment.findNavController(this).navigate(direction, extras)
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(requireContext(), message, duration).show()
}

fun Fragment.navigateTo(id: Int) {
    NavHostFragment.findNavController(this).navigate(id)
}
