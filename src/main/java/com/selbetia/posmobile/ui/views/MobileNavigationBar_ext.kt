/*
 * Extension functions that fill in parts of a MobileNavigationBar and make them visible. Each
 * setupAndShow function sets content, attaches the handler through setMobileClickListener, then
 * sets VISIBLE; none of them hides anything again. performUpNavigation sends a click to the up
 * button only while it is visible.
 */
package com.selbetia.posmobile.ui.views

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat

fun MobileNavigationBar.performUpNavigation() {
    // A hidden or gone up button is never clicked programmatically.
    if (mBtnUpNavigation.visibility == View.VISIBLE) {
        mBtnUpNavigation.performClick()
    }
}

@JvmOverloads
fun MobileNavigationBar.setupAndShowActionExtendedButton(
    drawable: Drawable?,
    text: String? = null,
    onClick: () -> Unit
) {

    mBtnActionExtended.apply {
        setLeftVectorDrawable(mBtnActionExtended, drawable)
        // Text is assigned directly, so passing null clears any earlier label.
        this.text = text
        setMobileClickListener { onClick() }
        visibility = View.VISIBLE
    }
}

@JvmOverloads
fun MobileNavigationBar.setupAndShowActionIconButton(
    drawable: Drawable?,
    iconTintResId: Int = android.R.color.black,
    onClick: () -> Unit
) {
    mBtnIconAction.apply {
        setImageDrawable(drawable)
        setMobileClickListener { onClick() }
        visibility = View.VISIBLE
        // The tint is resolved with no theme, so the resource's plain color is used; black is the
        // default.
        imageTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                iconTintResId,
                null
            )
        )
    }
}

@JvmOverloads
fun MobileNavigationBar.setupAndShowSecondActionExtendedButton(
    drawable: Drawable?,
    text: String? = null,
    onClick: () -> Unit
) {
    mBtnSecondActionExtended.apply {
        setLeftVectorDrawable(mBtnSecondActionExtended, drawable)
        this.text = text
        setMobileClickListener { onClick() }
        visibility = View.VISIBLE
    }
}

fun MobileNavigationBar.setupAndShowSubtitle(subtitle: CharSequence) {
    mSubtitle.apply {
        text = subtitle
        visibility = View.VISIBLE
    }
}

fun MobileNavigationBar.setupAndShowTitle(title: CharSequence) {
    mTitle.apply {
        text = title
        visibility = View.VISIBLE
    }
}

fun MobileNavigationBar.setupAndShowUpNavigationButton(onClick: () -> Unit) {
    mBtnUpNavigation.apply {
        setMobileClickListener { onClick() }
        visibility = View.VISIBLE
    }
}
