/*
 * Builds a configurable dialog from a caller-supplied layout. Chained setters store the title,
 * message, icon, up to three buttons and optional custom views in fields, and onCreateDialog reads
 * those fields once to fill whichever views the layout contains. The scalar settings and texts are
 * written to the saved-state bundle and read back in onCreate, after the base class's own onCreate
 * has run, so a recreated fragment rebuilds the same dialog. The fragment passes itself to the
 * button listeners as their DialogInterface, and its cancel() is routed to dismiss().
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

public class MobileCustomDialogFragment extends MobileDialogFragment implements DialogInterface {

    /**
     * Bundle keys shared by onSaveInstanceState and restoreSaveInstanceState; each key is written
     * and read with the same type: int for resource ids, String for texts and boolean for flags.
     */
    private static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "key_canceled_on_touch_outside";
    public static final String KEY_DIALOG_FORMATTED_MESSAGE = "key_dialog_formatted_message";
    private static final String KEY_DIALOG_MESSAGE = "key_dialog_message";
    private static final String KEY_DIALOG_NEGATIVE_TEXT = "key_dialog_negative_text";
    private static final String KEY_DIALOG_NEUTRAL_TEXT = "key_dialog_neutral_text";
    private static final String KEY_DIALOG_POSITIVE_TEXT = "key_dialog_positive_text";
    private static final String KEY_DIALOG_TITLE = "key_dialog_title";
    private static final String KEY_ICON_RESOURCE = "key_icon_resource";
    private static final String KEY_LAYOUT_RESOURCE = "key_layout_resource";
    private static final String KEY_NEGATIVE_DISMISS_ON_CLICK = "key_negative_dismiss_on_click";
    private static final String KEY_NEGATIVE_ENABLED = "key_negative_enabled";
    private static final String KEY_NEGATIVE_TEXT_COLOR_SELECTOR = "key_negative_text_color_selector";
    private static final String KEY_NEUTRAL_DISMISS_ON_CLICK = "key_neutral_dismiss_on_click";
    private static final String KEY_NEUTRAL_ENABLED = "key_neutral_enabled";
    private static final String KEY_POSITIVE_DISMISS_ON_CLICK = "key_positive_dismiss_on_click";
    private static final String KEY_POSITIVE_ENABLED = "key_positive_enabled";
    private static final String KEY_VERTICAL_ALIGNMENT_BUTTONS = "key_vertical_alignment_buttons";

    /**
     * These fields are filled by the chained setters and read when onCreateDialog builds the
     * dialog; booleans default to false and ints to 0, which the dialog treats as off or as no
     * resource.
     */
    private boolean mCanceledOnTouchOutside;
    /**
     * The custom views are kept as live View objects and are never written to the bundle, so they
     * exist only on this instance; onCreateDialog moves them into the new dialog's containers.
     */
    private View mCustomCenterView;
    private View mCustomTopView;
    private boolean mPositiveDismissOnClick;
    private boolean mNegativeDismissOnClick;
    private boolean mNeutralEnabled;
    private boolean mNeutralDismissOnClick;
    private int mIconResource;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private String mNegativeText;
    /**
     * Color state list resource id for the negative button text; 0 leaves the layout's own text
     * color.
     */
    private int mNegativeTextColorSelector;

    /**
     * Taken from the runtime class, so a subclass logs and audits under its own name.
     */
    private final String TAG = getClass().getName();

    private DialogInterface.OnClickListener mNeutralClickListener;
    private String mNeutralText;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private String mPositiveText;
    private String mTitle;
    private CharSequence mFormattedMessage;
    private String mMessage;
    private boolean mVerticalAlignmentButtons;
    private boolean mPositiveEnabled;
    private boolean mNegativeEnabled;
    private int mLayoutResource;

    /**
     * Reads back every value that onSaveInstanceState writes. A key missing from the bundle yields
     * 0, false or null, which onCreateDialog treats as no icon, as a disabled button or as a
     * hidden button. The formatted message is replaced only when its key is present, because it is
     * saved only when non-null; otherwise the field keeps its current value.
     */
    private void restoreSaveInstanceState(@NonNull final Bundle savedInstanceState) {
        mLayoutResource = savedInstanceState.getInt(KEY_LAYOUT_RESOURCE);
        mIconResource = savedInstanceState.getInt(KEY_ICON_RESOURCE);
        mTitle = savedInstanceState.getString(KEY_DIALOG_TITLE);
        mMessage = savedInstanceState.getString(KEY_DIALOG_MESSAGE);

        if (savedInstanceState.containsKey(KEY_DIALOG_FORMATTED_MESSAGE)) {
            // The restored value is the String form written by onSaveInstanceState.
            mFormattedMessage = savedInstanceState.getString(KEY_DIALOG_FORMATTED_MESSAGE);
        }

        mPositiveText = savedInstanceState.getString(KEY_DIALOG_POSITIVE_TEXT);
        mPositiveEnabled = savedInstanceState.getBoolean(KEY_POSITIVE_ENABLED);
        mPositiveDismissOnClick = savedInstanceState.getBoolean(KEY_POSITIVE_DISMISS_ON_CLICK);
        mNegativeText = savedInstanceState.getString(KEY_DIALOG_NEGATIVE_TEXT);
        mNegativeTextColorSelector = savedInstanceState.getInt(KEY_NEGATIVE_TEXT_COLOR_SELECTOR);
        mNegativeDismissOnClick = savedInstanceState.getBoolean(KEY_NEGATIVE_DISMISS_ON_CLICK);
        mNegativeEnabled = savedInstanceState.getBoolean(KEY_NEGATIVE_ENABLED);
        mNeutralText = savedInstanceState.getString(KEY_DIALOG_NEUTRAL_TEXT);
        mNeutralEnabled = savedInstanceState.getBoolean(KEY_NEUTRAL_ENABLED);
        mNeutralDismissOnClick = savedInstanceState.getBoolean(KEY_NEUTRAL_DISMISS_ON_CLICK);
        mCanceledOnTouchOutside = savedInstanceState.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE);
        mVerticalAlignmentButtons = savedInstanceState.getBoolean(KEY_VERTICAL_ALIGNMENT_BUTTONS);
    }

    /**
     * Satisfies DialogInterface.cancel by dismissing the fragment, so a cancel made through this
     * interface takes the dismiss path.
     */
    public void cancel() {
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logInfo(TAG, "onActivityCreated() called with savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        AppLogger.logInfo(TAG, "onAttach() called with context = [%s]", context);
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        AppLogger.logInfo(TAG, "onCancel() called with dialog = [%s]", dialog);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // By this point the base onCreate has already run initViewModel and checkPermissions.
        // Restoring only when a bundle exists leaves the values set through the setters untouched
        // on first creation.
        if (null != savedInstanceState) {
            restoreSaveInstanceState(savedInstanceState);
        }

        AppLogger.logInfo(TAG, "onCreate() called with savedInstanceState = [%s]", savedInstanceState);
    }

    /**
     * Builds a plain Dialog instead of calling the superclass, so the base class's fixed
     * setCanceledOnTouchOutside(false) does not apply and mCanceledOnTouchOutside decides instead.
     * Each optional view is looked up by id and filled only when the layout has it and the
     * matching field is set, so a layout may leave out the icon, title, message or any button.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        AppLogger.logInfo(TAG, "onCreateDialog() called with savedInstanceState = [%s]", savedInstanceState);
        boolean hasTitleOrIcon = false;
        final Dialog dialog = new Dialog(getActivity());
        if (dialog.getWindow() != null) {
            // requestFeature has to come before setContentView adds content to the window;
            // dropping the platform title bar leaves the layout's own title views as the only
            // heading.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // This setContentView() must be called before calling any findViewById() on each controls found in the layout resource passed to this instance.
        dialog.setContentView(mLayoutResource);

        // An icon id of 0 means no icon, and the image view then keeps the visibility given in the
        // layout.
        final ImageView iconImageView = dialog.findViewById(R.id.icon);
        if (null != iconImageView && 0 != mIconResource) {
            iconImageView.setImageResource(mIconResource);
            iconImageView.setVisibility(View.VISIBLE);
            hasTitleOrIcon = true;
        }

        // A non-null title is shown and audited. With a null title, the text is set to the
        // platform's default alert title, but visibility is left as the layout declares it.
        final TextView titleTextView = dialog.findViewById(R.id.title);
        if (null != titleTextView) {
            if (null != mTitle) {
                titleTextView.setText(mTitle);
                titleTextView.setVisibility(View.VISIBLE);
                hasTitleOrIcon = true;
                AuditLog.debug(TAG, AuditEvent.Generic, "Title: " + mTitle);
            } else {
                titleTextView.setText(android.R.string.dialog_alert_title);
            }
        }

        // The container is revealed only when an icon or a title was actually applied; with icon 0
        // and a null title it keeps its layout visibility.
        if (hasTitleOrIcon) {
            final LinearLayout titleContainer = dialog.findViewById(R.id.title_container);
            titleContainer.setVisibility(View.VISIBLE);
        }

        // build text portion of dialog
        final FrameLayout messageContainer = dialog.findViewById(R.id.message_container);
        // mMessage wins over mFormattedMessage: when both are set, only the plain message is
        // shown. When neither is set, the text view and its container keep their layout
        // visibility.
        final TextView messageTextView = dialog.findViewById(R.id.message);
        if (null != messageTextView) {
            if (null != mMessage) {
                messageTextView.setText(mMessage);
                messageTextView.setVisibility(View.VISIBLE);
                messageContainer.setVisibility(View.VISIBLE);
                AuditLog.debug(TAG, AuditEvent.Generic, "Message: " + mMessage);
            } else if (null != mFormattedMessage) {
                messageTextView.setText(mFormattedMessage);
                messageTextView.setVisibility(View.VISIBLE);
                messageContainer.setVisibility(View.VISIBLE);
                AuditLog.debug(TAG, AuditEvent.Generic, "Message: " + mFormattedMessage);
            }
        }

        // Custom content area
        final RelativeLayout centerContainerView = dialog.findViewById(R.id.center_container);
        // A View can have only one parent, so adding a view that is still attached elsewhere
        // throws IllegalStateException. A retained fragment's views still sit in the dialog made
        // before a configuration change, so they are taken out of it first.
        if (null != centerContainerView && null != mCustomCenterView) {
            if (null != mCustomCenterView.getParent()) {
                ((ViewGroup) mCustomCenterView.getParent()).removeView(mCustomCenterView);
            }
            centerContainerView.addView(mCustomCenterView);
        }

        final FrameLayout topImageContainerView = dialog.findViewById(R.id.top_image_container);
        if (null != topImageContainerView && null != mCustomTopView) {
            if (null != mCustomTopView.getParent()) {
                ((ViewGroup) mCustomTopView.getParent()).removeView(mCustomTopView);
            }
            topImageContainerView.addView(mCustomTopView);
        }

        // Buttons
        final RelativeLayout buttonsContainer = dialog.findViewById(R.id.buttons_container);
        final Context context = getContext();
        // The row is inflated with the container as parent so that its layout params are created,
        // but with attachToRoot false, and is then added explicitly. The vertical flag picks the
        // stacked layout. Both layouts need buttons_constraint_layout, which the lookup below
        // relies on.
        buttonsContainer.addView(LayoutInflater.from(context).inflate(
                mVerticalAlignmentButtons ?
                        R.layout.custom_alert_vertical_buttons_container :
                        R.layout.custom_alert_buttons_container, buttonsContainer, false));
        final ConstraintLayout buttonsConstraintLayout = buttonsContainer.findViewById(R.id.buttons_constraint_layout);

        // A button is configured only when its text is non-null. Because the flags default to
        // false, a button given text but no setPositiveEnabled(true, ...) call is visible yet
        // disabled and does not dismiss.
        final Button positiveButton = buttonsConstraintLayout.findViewById(R.id.btn_positive);
        if (null != positiveButton) {
            if (null != mPositiveText) {
                positiveButton.setText(mPositiveText);
                // The listener receives this fragment and the BUTTON_POSITIVE constant, so one
                // listener shared by several buttons can tell them apart by the which argument. It
                // runs before the optional dismiss, and the audit entry is written last.
                positiveButton.setOnClickListener(view -> {
                    if (null != MobileCustomDialogFragment.this.mPositiveClickListener) {
                        MobileCustomDialogFragment.this.mPositiveClickListener.onClick(MobileCustomDialogFragment.this, AlertDialog.BUTTON_POSITIVE);
                    }

                    if (MobileCustomDialogFragment.this.mPositiveDismissOnClick) {
                        dismiss();
                    }

                    AuditLog.debug(TAG, AuditEvent.Generic, "onClick POSITIVE: " + mPositiveText);
                });
                positiveButton.setEnabled(mPositiveEnabled);
                positiveButton.setVisibility(View.VISIBLE);
            }
        }

        final Button negativeButton = buttonsConstraintLayout.findViewById(R.id.btn_negative);
        if (null != negativeButton) {
            if (null != mNegativeText) {
                negativeButton.setText(mNegativeText);
                negativeButton.setOnClickListener(view -> {
                    if (null != MobileCustomDialogFragment.this.mNegativeClickListener) {
                        MobileCustomDialogFragment.this.mNegativeClickListener.onClick(MobileCustomDialogFragment.this, AlertDialog.BUTTON_NEGATIVE);
                    }

                    if (MobileCustomDialogFragment.this.mNegativeDismissOnClick) {
                        dismiss();
                    }

                    AuditLog.debug(TAG, AuditEvent.Generic, "onClick NEGATIVE: " + mNegativeText);
                });
                negativeButton.setEnabled(mNegativeEnabled);
                negativeButton.setVisibility(View.VISIBLE);
            }

            // The color selector is applied even when the negative text is null and the button
            // keeps its layout state. A selector of 0, or a null context once the fragment is
            // detached, skips it.
            if (0 != mNegativeTextColorSelector && null != context) {
                negativeButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(context, mNegativeTextColorSelector));
            }
        }

        // The neutral button follows the same rules as the others: it appears only with text, and
        // its enabled state and dismiss-on-click come from setNeutralEnabled.
        final Button neutralButton = buttonsConstraintLayout.findViewById(R.id.btn_neutral);
        if (null != neutralButton) {
            if (null != mNeutralText) {
                neutralButton.setText(mNeutralText);
                neutralButton.setOnClickListener(view -> {
                    if (null != MobileCustomDialogFragment.this.mNeutralClickListener) {
                        MobileCustomDialogFragment.this.mNeutralClickListener.onClick(MobileCustomDialogFragment.this, AlertDialog.BUTTON_NEUTRAL);
                    }

                    if (MobileCustomDialogFragment.this.mNeutralDismissOnClick) {
                        dismiss();
                    }

                    AuditLog.debug(TAG, AuditEvent.Generic, "onClick NEUTRAL: " + mNeutralText);
                });
                neutralButton.setEnabled(mNeutralEnabled);
                neutralButton.setVisibility(View.VISIBLE);
            }
        }

        // Applied to the built dialog. The field defaults to false, so touches outside the dialog
        // do nothing unless setCanceledOnTouchOutside(true) was called.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, the dialog's dismiss message is cleared before the superclass
        // tears down the view. Destroying the dialog during a configuration change then does not
        // report a dismissal back to the fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
        AppLogger.logInfo(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.logInfo(TAG, "onDetach");
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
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

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Writes only the scalar settings and texts; listeners and custom views stay in fields.
        // The formatted message is stored through toString() and only when non-null, which pairs
        // with the containsKey check in restoreSaveInstanceState.
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RESOURCE, mLayoutResource);
        outState.putInt(KEY_ICON_RESOURCE, mIconResource);
        outState.putString(KEY_DIALOG_TITLE, mTitle);
        outState.putString(KEY_DIALOG_MESSAGE, mMessage);

        if (null != mFormattedMessage) {
            outState.putString(KEY_DIALOG_FORMATTED_MESSAGE, mFormattedMessage.toString());
        }

        outState.putString(KEY_DIALOG_POSITIVE_TEXT, mPositiveText);
        outState.putBoolean(KEY_POSITIVE_ENABLED, mPositiveEnabled);
        outState.putBoolean(KEY_POSITIVE_DISMISS_ON_CLICK, mPositiveDismissOnClick);
        outState.putString(KEY_DIALOG_NEGATIVE_TEXT, mNegativeText);
        outState.putInt(KEY_NEGATIVE_TEXT_COLOR_SELECTOR, mNegativeTextColorSelector);
        outState.putBoolean(KEY_NEGATIVE_DISMISS_ON_CLICK, mNegativeDismissOnClick);
        outState.putBoolean(KEY_NEGATIVE_ENABLED, mNegativeEnabled);
        outState.putString(KEY_DIALOG_NEUTRAL_TEXT, mNeutralText);
        outState.putBoolean(KEY_NEUTRAL_ENABLED, mNeutralEnabled);
        outState.putBoolean(KEY_NEUTRAL_DISMISS_ON_CLICK, mNeutralDismissOnClick);
        outState.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, mCanceledOnTouchOutside);
        outState.putBoolean(KEY_VERTICAL_ALIGNMENT_BUTTONS, mVerticalAlignmentButtons);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logInfo(TAG, "onStart");
        // Runs after super.onStart(), when the dialog exists and has been shown, so the window
        // layout can be set; the width depends on whether the device is a tablet.
        configureWindowWidth();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo(TAG, "onStop");
    }

    /**
     * The setters only store values and return this for chaining. They take effect the next time
     * onCreateDialog builds the dialog, so calling them while a dialog is showing does not change
     * it.
     */
    public MobileCustomDialogFragment setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * The view is added to center_container when the dialog is built; if it still has a parent
     * from an earlier dialog, it is detached from that parent first.
     */
    public MobileCustomDialogFragment setCustomCenterView(final View customCenterView) {
        mCustomCenterView = customCenterView;
        return this;
    }

    public MobileCustomDialogFragment setCustomTopView(final View customTopView) {
        mCustomTopView = customTopView;
        return this;
    }

    public MobileCustomDialogFragment setFormattedMessage(final CharSequence message) {
        mFormattedMessage = message;
        return this;
    }

    public MobileCustomDialogFragment setIconResource(final int iconResource) {
        mIconResource = iconResource;
        return this;
    }

    /**
     * onCreateDialog passes this id straight to setContentView, and the layout must contain
     * buttons_container, because the buttons row is always added there.
     */
    public MobileCustomDialogFragment setLayoutResource(final int layoutResource) {
        mLayoutResource = layoutResource;
        return this;
    }

    /**
     * Takes precedence over setFormattedMessage when both are non-null.
     */
    public MobileCustomDialogFragment setMessage(final String message) {
        mMessage = message;
        return this;
    }

    public MobileCustomDialogFragment setNegativeClickListener(final DialogInterface.OnClickListener clickListener) {
        mNegativeClickListener = clickListener;
        return this;
    }

    /**
     * Sets both the enabled state and whether a click dismisses; the button still appears only
     * when negative text is set.
     */
    public MobileCustomDialogFragment setNegativeEnabled(final boolean enabled, final boolean dismissOnClick) {
        mNegativeEnabled = enabled;
        mNegativeDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileCustomDialogFragment setNegativeText(final String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    /**
     * Takes a color state list resource id, not a color value; the id is resolved with
     * ContextCompat.getColorStateList when the dialog is built.
     */
    public MobileCustomDialogFragment setNegativeTextColorSelector(final int colorStateList) {
        mNegativeTextColorSelector = colorStateList;
        return this;
    }

    public MobileCustomDialogFragment setNeutralClickListener(final DialogInterface.OnClickListener clickListener) {
        mNeutralClickListener = clickListener;
        return this;
    }

    public MobileCustomDialogFragment setNeutralEnabled(final boolean enabled, final boolean dismissOnClick) {
        mNeutralEnabled = enabled;
        mNeutralDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileCustomDialogFragment setNeutralText(final String neutralText) {
        mNeutralText = neutralText;
        return this;
    }

    public MobileCustomDialogFragment setPositiveClickListener(final DialogInterface.OnClickListener clickListener) {
        mPositiveClickListener = clickListener;
        return this;
    }

    public MobileCustomDialogFragment setPositiveEnabled(final boolean enabled, final boolean dismissOnClick) {
        mPositiveEnabled = enabled;
        mPositiveDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileCustomDialogFragment setPositiveText(final String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public MobileCustomDialogFragment setTitle(final String title) {
        mTitle = title;
        return this;
    }

    public MobileCustomDialogFragment setVerticalAlignmentButtons(final boolean verticalAlignmentButtons) {
        mVerticalAlignmentButtons = verticalAlignmentButtons;
        return this;
    }
}
