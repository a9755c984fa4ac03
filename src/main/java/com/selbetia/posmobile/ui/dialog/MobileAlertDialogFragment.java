/*
 * Shows an alert dialog whose content is collected through chained setters before the fragment is
 * shown. onCreateDialog turns the stored fields into a fresh AlertDialog on each call. onStart
 * then applies the stored enabled flags to the buttons once the dialog is up. onDestroyView keeps
 * a retained dialog's teardown from reporting a dismiss. The setters only store values, so they
 * must be called before the dialog is created; a later change shows only when onCreateDialog runs
 * again. The other lifecycle overrides call the superclass and log the call.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.selbetia.posmobile.utils.AppLogger;

public class MobileAlertDialogFragment extends MobileDialogFragment {
    /**
     * Taken from the runtime class, so a subclass logs under its own name rather than this one.
     */
    private final String TAG = this.getClass().getName();

    /**
     * Replaced on every onCreateDialog call and used only inside it.
     */
    private AlertDialog.Builder mBuilder;
    private boolean mCanceledOnTouchOutside;
    private View mCustomView;
    private int mIconResource;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private String mTitle;
    private String[] mItemList;

    /**
     * All three start false, so a button that has text is shown disabled unless its enabled setter
     * was called with true.
     */
    private boolean mPositiveEnabled;
    private boolean mNegativeEnabled;
    private boolean mNeutralEnabled;

    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mNeutralClickListener;
    private DialogInterface.OnClickListener mItemListListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logInfo(TAG, "onActivityCreated() called with savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppLogger.logInfo(TAG, "onAttach() called with context = [%s]", context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AppLogger.logInfo(TAG, "onCancel() called with dialog = [%s]", dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo(TAG, "onCreate() called with savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        // On a retained fragment the dialog is torn down together with the view on a configuration
        // change. Clearing its dismiss message keeps that teardown from reaching onDismiss, so the
        // fragment survives and onCreateDialog builds a new dialog for the new activity.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
        AppLogger.logInfo(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.logInfo(TAG, "onDetach");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AppLogger.logInfo(TAG, "onDismiss() called with dialog = [%s]", dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logInfo(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logInfo(TAG, "onResume");
    }

    /**
     * Applies the enabled state of each button that has text.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logInfo(TAG, "onStart");
        // super.onStart() shows the dialog, and AlertDialog buttons can only be reached through
        // getButton after that, so the flags are applied after the super call.
        configureWindowWidth();
        // Null when the fragment is not showing a dialog, in which case there are no buttons to
        // update.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Each check repeats the condition under which onCreateDialog added that button, so
            // only buttons that were added are touched.
            if (mPositiveText != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(mPositiveEnabled);
            }
            if (mNegativeText != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(mNegativeEnabled);
            }
            if (mNeutralText != null) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(mNeutralEnabled);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo(TAG, "onStop");
    }

    public MobileAlertDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public MobileAlertDialogFragment setIconResource(int iconResource) {
        mIconResource = iconResource;
        return this;
    }

    /**
     * The array reference is stored as given, so changes to its elements before the dialog is
     * created appear in the list.
     */
    public MobileAlertDialogFragment setItemList(String[] itemList) {
        mItemList = itemList;
        return this;
    }

    public MobileAlertDialogFragment setItemListListener(DialogInterface.OnClickListener itemListListener) {
        mItemListListener = itemListListener;
        return this;
    }

    public MobileAlertDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MobileAlertDialogFragment setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
        mNegativeClickListener = negativeClickListener;
        return this;
    }

    public MobileAlertDialogFragment setNegativeEnabled(boolean negativeEnabled) {
        mNegativeEnabled = negativeEnabled;
        return this;
    }

    public MobileAlertDialogFragment setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    public MobileAlertDialogFragment setNeutralClickListener(DialogInterface.OnClickListener neutralClickListener) {
        mNeutralClickListener = neutralClickListener;
        return this;
    }

    public MobileAlertDialogFragment setNeutralEnabled(boolean neutralEnabled) {
        mNeutralEnabled = neutralEnabled;
        return this;
    }

    public MobileAlertDialogFragment setNeutralText(String neutralText) {
        mNeutralText = neutralText;
        return this;
    }

    public MobileAlertDialogFragment setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
        return this;
    }

    public MobileAlertDialogFragment setPositiveEnabled(boolean positiveEnabled) {
        mPositiveEnabled = positiveEnabled;
        return this;
    }

    public MobileAlertDialogFragment setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public MobileAlertDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MobileAlertDialogFragment setView(View customView) {
        mCustomView = customView;
        return this;
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.logInfo(TAG, "onCreateDialog() called with savedInstanceState = [%s]", savedInstanceState);
        // A new builder for each dialog: a retained fragment's dialog, made again after a
        // configuration change, belongs to the activity it is shown in now.
        mBuilder = new AlertDialog.Builder(getActivity());

        // Zero means no icon was set; any other value is passed to the builder as a resource id.
        if (mIconResource != 0) {
            mBuilder.setIcon(mIconResource);
        }
        // A null title falls back to the platform's standard alert title, so the dialog always
        // shows a title.
        if (mTitle != null) {
            mBuilder.setTitle(mTitle);
        } else {
            mBuilder.setTitle(android.R.string.dialog_alert_title);
        }

        if (mMessage != null) {
            mBuilder.setMessage(mMessage);
        }

        if (mCustomView != null) {
            // A retained fragment's view still sits in the dialog made before a configuration
            // change, and a view takes only one parent.
            if (mCustomView.getParent() != null) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
            }
            mBuilder.setView(mCustomView);
        }

        // A null text leaves the button out entirely. A null listener still adds the button, and
        // clicking it then only dismisses the dialog.
        if (mPositiveText != null) {
            if (mPositiveClickListener != null) {
                mBuilder.setPositiveButton(mPositiveText, mPositiveClickListener);
            } else {
                mBuilder.setPositiveButton(mPositiveText, null);
            }
        }

        if (mNegativeText != null) {
            if (mNegativeClickListener != null) {
                mBuilder.setNegativeButton(mNegativeText, mNegativeClickListener);
            } else {
                mBuilder.setNegativeButton(mNegativeText, null);
            }
        }

        if (mNeutralText != null) {
            if (mNeutralClickListener != null) {
                mBuilder.setNeutralButton(mNeutralText, mNeutralClickListener);
            } else {
                mBuilder.setNeutralButton(mNeutralText, null);
            }
        }

        // Each row click reports the row's index to the listener as the which argument.
        if (mItemList != null) {
            if (mItemListListener != null) {
                mBuilder.setItems(mItemList, mItemListListener);
            } else {
                mBuilder.setItems(mItemList, null);
            }
        }

        AlertDialog dialog = mBuilder.create();
        // Applied to the created dialog because AlertDialog.Builder has no such option. It stays
        // false unless set.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        return dialog;
    }
}
