/*
 * Collects dialog settings through chained setters and turns them into configured dialog
 * fragments. build() makes a MobileAlertDialogFragment from the settings that class accepts. The
 * two build(int...) overloads make a MobileCustomDialogFragment from a layout resource and also
 * pass the top view, button alignment, negative text colour and dismiss-on-click flags. Each build
 * passes on the cancelable flag, retains the instance across configuration changes and writes the
 * title and message to the audit log. The factory keeps its state after building, so one instance
 * can build several fragments that share the same listeners and views.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.selbetia.pos.audits.constants.enums.AuditEvent;

import audit.upload.AuditLog;

import java.util.List;

public class MobileAlertDialogFragmentFactory {
    private static final String TAG = MobileAlertDialogFragmentFactory.class.getName();

    /**
     * False by default and passed to every build, so a built dialog cannot be cancelled by back
     * press or an outside touch unless this is set to true.
     */
    private boolean mCancelable;
    private boolean mCanceledOnTouchOutside;
    private View mCustomCenterView;
    private View mCustomTopView;
    private int mIconResource;
    private String mMessage;

    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private String mTitle;
    private String[] mItemList;
    private boolean mVerticalAlignmentButtons;

    /**
     * Start false, so a button with text is disabled in the built dialog unless its enabled setter
     * is called with true.
     */
    private boolean mPositiveEnabled;
    private boolean mNegativeEnabled;
    private boolean mNeutralEnabled;

    /**
     * The one-argument enabled setters set these to true. Only the custom builds pass them on.
     */
    private boolean mPositiveDismissOnClick;
    private boolean mNegativeDismissOnClick;
    private boolean mNeutralDismissOnClick;

    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mNeutralClickListener;
    private DialogInterface.OnClickListener mItemListListener;

    /**
     * Stays zero until set and is passed only to the custom builds.
     */
    private int mNegativeTextColorSelector;

    public MobileAlertDialogFragment build() {
        // The centre view becomes the alert's custom view. The top view, alignment, text colour
        // and dismiss flags are not passed here, because MobileAlertDialogFragment has no setters
        // for them.
        MobileAlertDialogFragment dialogFragment = new MobileAlertDialogFragment()
                .setIconResource(mIconResource)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveText(mPositiveText)
                .setPositiveClickListener(mPositiveClickListener)
                .setPositiveEnabled(mPositiveEnabled)
                .setNegativeText(mNegativeText)
                .setNegativeClickListener(mNegativeClickListener)
                .setNegativeEnabled(mNegativeEnabled)
                .setNeutralText(mNeutralText)
                .setNeutralClickListener(mNeutralClickListener)
                .setNeutralEnabled(mNeutralEnabled)
                .setItemList(mItemList)
                .setItemListListener(mItemListListener)
                .setView(mCustomCenterView)
                .setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        dialogFragment.setCancelable(mCancelable);
        // Retaining pairs with the alert fragment's onDestroyView and onCreateDialog handling,
        // which rebuild the dialog while the fragment lives on across a configuration change.
        dialogFragment.setRetainInstance(true);
        // String concatenation prints unset values as "null", so a dialog without a title logs
        // "title: null".
        AuditLog.debug(TAG, AuditEvent.Generic, "build() with title: " + mTitle + " message: " + mMessage);
        return dialogFragment;
    }

    public MobileAlertDialogFragmentFactory setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public MobileAlertDialogFragmentFactory setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public MobileAlertDialogFragmentFactory setCustomCenterView(View customView) {
        mCustomCenterView = customView;
        return this;
    }

    public MobileAlertDialogFragmentFactory setCustomTopView(View customTopView) {
        mCustomTopView = customTopView;
        return this;
    }

    public MobileAlertDialogFragmentFactory setIconResource(int resource) {
        mIconResource = resource;
        return this;
    }

    public MobileAlertDialogFragmentFactory setItemList(List<String> list) {
        // Copies the list into a new array, so later changes to the list do not reach the dialog.
        // A null list throws NullPointerException at list.size().
        mItemList = list.toArray(new String[list.size()]);
        return this;
    }

    public MobileAlertDialogFragmentFactory setItemListListener(DialogInterface.OnClickListener listener) {
        mItemListListener = listener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNegativeClickListener(DialogInterface.OnClickListener listener) {
        mNegativeClickListener = listener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNegativeEnabled(boolean enabled) {
        // Also resets dismiss-on-click to true, overriding an earlier false set through the
        // two-argument form; the positive and neutral setters behave the same way.
        return setNegativeEnabled(enabled, true);
    }

    public MobileAlertDialogFragmentFactory setNegativeText(String text) {
        mNegativeText = text;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNegativeTextColorSelector(int colorResource) {
        mNegativeTextColorSelector = colorResource;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNeutralClickListener(DialogInterface.OnClickListener listener) {
        mNeutralClickListener = listener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNeutralEnabled(boolean enabled) {
        return setNeutralEnabled(enabled, true);
    }

    public MobileAlertDialogFragmentFactory setNeutralText(String text) {
        mNeutralText = text;
        return this;
    }

    public MobileAlertDialogFragmentFactory setPositiveClickListener(DialogInterface.OnClickListener listener) {
        mPositiveClickListener = listener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setPositiveEnabled(boolean enabled) {
        return setPositiveEnabled(enabled, true);
    }

    public MobileAlertDialogFragmentFactory setPositiveText(String text) {
        mPositiveText = text;
        return this;
    }

    public MobileAlertDialogFragmentFactory setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MobileAlertDialogFragmentFactory setVerticalAlignmentButtons(boolean verticalAlignmentButtons) {
        mVerticalAlignmentButtons = verticalAlignmentButtons;
        return this;
    }

    /**
     * Sets both flags together. In the custom builds the dismiss flag travels with the enabled
     * flag to the fragment.
     */
    public MobileAlertDialogFragmentFactory setNegativeEnabled(boolean enabled, boolean dismissOnClick) {
        mNegativeEnabled = enabled;
        mNegativeDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNeutralEnabled(boolean enabled, boolean dismissOnClick) {
        mNeutralEnabled = enabled;
        mNeutralDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileAlertDialogFragmentFactory setPositiveEnabled(boolean enabled, boolean dismissOnClick) {
        mPositiveEnabled = enabled;
        mPositiveDismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * Uses the stored plain message. The layout resource goes to the custom fragment, which
     * handles the centre and top views itself.
     */
    public MobileCustomDialogFragment build(int customViewResource) {
        MobileCustomDialogFragment dialogFragment = new MobileCustomDialogFragment()
                .setLayoutResource(customViewResource)
                .setIconResource(mIconResource)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCustomCenterView(mCustomCenterView)
                .setCustomTopView(mCustomTopView)
                .setPositiveText(mPositiveText)
                .setPositiveClickListener(mPositiveClickListener)
                .setPositiveEnabled(mPositiveEnabled, mPositiveDismissOnClick)
                .setNegativeText(mNegativeText)
                .setNegativeTextColorSelector(mNegativeTextColorSelector)
                .setNegativeClickListener(mNegativeClickListener)
                .setNegativeEnabled(mNegativeEnabled, mNegativeDismissOnClick)
                .setNeutralText(mNeutralText)
                .setNeutralClickListener(mNeutralClickListener)
                .setNeutralEnabled(mNeutralEnabled, mNeutralDismissOnClick)
                .setCanceledOnTouchOutside(mCanceledOnTouchOutside)
                .setVerticalAlignmentButtons(mVerticalAlignmentButtons);

        dialogFragment.setCancelable(mCancelable);
        dialogFragment.setRetainInstance(true);
        // Logged with the same text as build(), so the audit line does not show which build
        // variant made the fragment.
        AuditLog.debug(TAG, AuditEvent.Generic, "build() with title: " + mTitle + " message: " + mMessage);
        return dialogFragment;
    }

    public MobileCustomDialogFragment build(int customViewResource, CharSequence formattedMessage) {
        // Passes the caller's formatted message and never mMessage. A message set on the factory
        // is therefore ignored here, for example a styled CharSequence replaces it completely.
        MobileCustomDialogFragment dialogFragment = new MobileCustomDialogFragment()
                .setLayoutResource(customViewResource)
                .setIconResource(mIconResource)
                .setTitle(mTitle)
                .setFormattedMessage(formattedMessage)
                .setCustomCenterView(mCustomCenterView)
                .setCustomTopView(mCustomTopView)
                .setPositiveText(mPositiveText)
                .setPositiveClickListener(mPositiveClickListener)
                .setPositiveEnabled(mPositiveEnabled, mPositiveDismissOnClick)
                .setNegativeText(mNegativeText)
                .setNegativeTextColorSelector(mNegativeTextColorSelector)
                .setNegativeClickListener(mNegativeClickListener)
                .setNegativeEnabled(mNegativeEnabled, mNegativeDismissOnClick)
                .setNeutralText(mNeutralText)
                .setNeutralClickListener(mNeutralClickListener)
                .setNeutralEnabled(mNeutralEnabled, mNeutralDismissOnClick)
                .setCanceledOnTouchOutside(mCanceledOnTouchOutside)
                .setVerticalAlignmentButtons(mVerticalAlignmentButtons);

        dialogFragment.setCancelable(mCancelable);
        dialogFragment.setRetainInstance(true);
        // The CharSequence is concatenated through toString, so any styling is lost in the log
        // line.
        AuditLog.debug(TAG, AuditEvent.Generic, "build() with title: " + mTitle + " message: " + formattedMessage);
        return dialogFragment;
    }
}
