/*
 * Extension helpers on FragmentActivity for resource lookup, launching activities, Navigation
 * component calls and toasts, each passing the activity as context to one platform or library
 * call.
 */
package com.selbetia.posmobile.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.navigation.NavDirections

fun FragmentActivity.getDrawableCompat(id: Int): Drawable? {
    return AppCompatResources.getDrawable(this, id)
}

/**
 * Each flag is added in the order given; with no flags the intent is started unchanged.
 */
inline fun <T> FragmentActivity.launchActivity(vararg flags: Int, destinationActivity: Class<T>) {
    val intent = Intent(this, destinationActivity)
    for (flag in flags) intent.addFlags(flag)
    startActivity(intent)
}

fun FragmentActivity.navigateTo(id: Int, direction: NavDirections) {
    Navigation.findNavController(this, id).navigate(direction)
}

fun FragmentActivity.navigateUp() {
    onNavigateUp()
    // Passing zero for both animations suppresses the transition after navigating up.
    overridePendingTransition(0, 0)
}

fun FragmentActivity.toast(message: Int, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(applicationContext, message, duration).show()
}

fun FragmentActivity.toast(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(applicationContext, message, duration).show()
}
