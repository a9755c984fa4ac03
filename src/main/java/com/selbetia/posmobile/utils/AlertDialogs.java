/*
 * Static helpers that build and show the app's modal dialogs on behalf of a FragmentActivity. Most
 * of them configure a MobileAlertDialogFragmentFactory with a title, a message, an optional custom
 * top or center view, button labels, click listeners and cancel rules. The factory then builds a
 * MobileCustomDialogFragment from a layout resource, and the helper shows it through the
 * activity's support FragmentManager, usually under the tag "general_alert" so that dismissDialog
 * can find it later. Most entry points first check that the activity is not finishing, and some
 * also check that it is not destroyed; when the check fails they return without showing anything,
 * and several log a warning. Response errors are turned into a title and message by the private
 * builders, progress spinners go through MobileProgressDialog, and a few helpers write an audit
 * debug entry after showing.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import audit.upload.AuditLog;
import app.common.AccountField;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.selbetia.posmobile.ui.dialog.MobileCustomDialogFragment;
import com.selbetia.posmobile.ui.dialog.MobileProgressDialog;
import com.selbetia.posmobile.ui.flow.settings.MobileDeviceSetupDialogFragment;
import com.selbetia.posmobile.ui.flow.settings.MobileTerminalSetupDialogFragment;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import validation.FormValidator;

import java.util.List;

/**
 * Holds no instance state and every member is static, so each call builds a fresh factory and
 * fragment. Dialogs are linked to one another only through the FragmentManager tags they are shown
 * under.
 */
public final class AlertDialogs
{
    /**
     * Tag passed to AppLogger and AuditLog throughout the class. The one exception is
     * showResponseErrorWithListener, whose audit entry uses the activity's class name instead.
     */
    private static final String sTAG = "com.selbetia.posmobile.utils.q";

    /**
     * Show alert with custom view.
     *
     * @param activity             the activity
     * @param title                the title
     * @param message              the message
     * @param iconView             the icon view
     * @param positiveBtnLabel     the positive btn label
     * @param positiveBtnClickList the positive btn click list
     */
    public static void showAlertWithCustomView(final FragmentActivity activity,
            final String title, final String message, final View iconView, final String positiveBtnLabel,
            final DialogInterface.OnClickListener positiveBtnClickList)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            // Local alias of the activity parameter, used only to reach its support
            // FragmentManager.
            final FragmentActivity fragtivity = activity;

            // Uses the icon layout, so the caller's view goes in the top slot above the title.
            // Back press and outside touches are both disabled, which leaves the single positive
            // button as the only way to close the dialog through the UI.
            final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
            builder.setTitle(title)
                   .setMessage(message)
                   .setCustomTopView(iconView)
                   .setPositiveText(positiveBtnLabel)
                   .setPositiveClickListener(positiveBtnClickList)
                   .setPositiveEnabled(true)
                   .setCancelable(false)
                   .setCanceledOnTouchOutside(false)
                   .build(R.layout.custom_alert_dialog_icon_fragment)
                   .show(fragtivity.getSupportFragmentManager(), "general_alert");
        }
        else
        {
            // Nothing is shown on this path. The warning records which activity refused the dialog
            // and the state of both flags, which helps trace dialogs that silently never appeared.
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    /**
     * Passes a null listener, so the OK button runs no caller callback.
     */
    public static void showDefaultConnectionError(FragmentActivity activity)
    {
        showConnectionError(activity, null);
    }

    public static void showConnectionError(FragmentActivity activity,
            final DialogInterface.OnClickListener clickListener)
    {
        // Only isFinishing is checked here. An activity that is destroyed but not reported as
        // finishing still reaches show().
        if (activity.isFinishing())
        {
            return;
        }

        // All three strings come from the activity's resources, so they follow the activity's
        // current locale and configuration.
        String title = activity.getResources().getString(com.vitalpos.posmobile.R.string.error);
        String message = activity.getResources().getString(R.string.error_communicationerror);
        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // Back press may cancel this dialog but touches outside it may not. When it is cancelled,
        // the positive listener is not involved.
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveClickListener(clickListener)
               .setPositiveEnabled(true)
               .setCancelable(true)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
                .show(activity.getSupportFragmentManager(), "general_alert");

        // Audit entry written after show() returns; it records only the method name, not the
        // message text.
        AuditLog.debug(sTAG, AuditEvent.Generic, "showConnectionError()");
    }

    /**
     * Same error text as showConnectionError, but the positive button reads "try again" and
     * outside touches can also cancel. When hasRetries is true, a second button is added.
     */
    public static void showConnectionErrorWithRetryOption(FragmentActivity activity,
            final DialogInterface.OnClickListener clickListener, final boolean hasRetries)
    {
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(com.vitalpos.posmobile.R.string.error);
        String message = activity.getResources().getString(R.string.error_communicationerror);
        String btnLabel = activity.getResources().getString(R.string.try_again);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // The fragment is built but held rather than shown at once. This lets the optional
        // negative button be configured on the built fragment before show().
        MobileCustomDialogFragment dialogFragment = factory.setTitle(title).setMessage(message).setPositiveText(btnLabel)
                .setPositiveClickListener(clickListener).setPositiveEnabled(true).setCancelable(true)
                .setCanceledOnTouchOutside(true).build(R.layout.custom_alert_dialog_fragment);
        // When true, the negative button is labelled with the ok string and has a null listener,
        // so pressing it runs no caller callback. When false, only the positive button is
        // configured.
        if (hasRetries)
        {
            String btnRetry = activity.getResources().getString(R.string.ok);
            dialogFragment.setNegativeText(btnRetry);
            dialogFragment.setNegativeClickListener(null);
            dialogFragment.setNegativeEnabled(true, true);
        }

        // Shown only after the optional negative button is set, so both buttons are in place when
        // the fragment is added. The audit text is the same as showConnectionError's, so the two
        // cannot be told apart in the log.
        dialogFragment.show(activity.getSupportFragmentManager(), "general_alert");
        AuditLog.debug(sTAG, AuditEvent.Generic, "showConnectionError()");
    }

    /**
     * Returns the shown fragment so the caller can dismiss it after an item is picked. Returns
     * null, with no dialog, when the activity is finishing.
     */
    public static DialogFragment showConnectionTypeSelector(FragmentActivity activity,
            final DialogInterface.OnClickListener okClickListener,
            List<String> items, AdapterView.OnItemClickListener listener)
    {
        if (activity.isFinishing())
        {
            return null;
        }

        // Show custom view
        Context context = PosMobileApp.getInstance();
        // Inflates with the application instance from PosMobileApp rather than the activity,
        // passing no parent, so the list's layout params come from the XML root alone.
        LayoutInflater inflater = LayoutInflater.from(context);
        ListView v = (ListView) inflater.inflate(com.vitalpos.posmobile.R.layout.connection_types_listview, null);
        // Each string in items becomes one row built from the connection_types_button layout. Row
        // taps go straight to the caller's item listener, independent of the dialog buttons.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.connection_types_button, items);
        v.setAdapter(adapter);
        v.setOnItemClickListener(listener);

        // The list goes in the center slot. The only button is the neutral "back" button wired to
        // okClickListener, and the dialog cannot be cancelled by back press or outside touch.
        final MobileCustomDialogFragment dialogFragment = new MobileAlertDialogFragmentFactory()
                .setTitle(context.getString(com.vitalpos.posmobile.R.string.settings_hardware_connection_types))
                .setMessage(context.getString(com.vitalpos.posmobile.R.string.settings_hardware_select_connection_type))
                .setCustomCenterView(v)
                .setNeutralText(context.getString(com.vitalpos.posmobile.R.string.back))
                .setNeutralClickListener(okClickListener)
                .setNeutralEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(com.vitalpos.posmobile.R.layout.custom_alert_dialog_fragment);

        final FragmentActivity fragtivity = activity;
        dialogFragment.show(fragtivity.getSupportFragmentManager(), "general_alert");
        return dialogFragment;
    }

    /**
     * Does no lifecycle check of its own; showDialogFragment performs the finishing/destroyed
     * guard. Try again maps to the positive button and skip to the negative button.
     */
    public static void showPinConnectionError(FragmentActivity activity,
            DialogInterface.OnClickListener tryAgainClickListener,
            DialogInterface.OnClickListener skipClickListener)
    {
        final String title = activity.getString(R.string.create_pin_connection_error_title);
        final String tryAgainName = activity.getString(R.string.try_again);
        final String skip = activity.getString(R.string.skip);

        showDialogFragment(activity, title,
                activity.getString(R.string.create_pin_connection_error_message),
                tryAgainName, tryAgainClickListener, skip, skipClickListener);
    }

    /**
     * Show alert with custom view.
     *
     * @param activity             the activity
     * @param title                the title
     * @param message              the message
     * @param iconResId            the icon res id
     * @param positiveBtnLabel     the positive btn label
     * @param positiveBtnClickList the positive btn click list
     */
    public static void showIconAlertWithNeutral(final FragmentActivity activity,
            final String title, final String message, final int iconResId, final String positiveBtnLabel,
            final DialogInterface.OnClickListener positiveBtnClickList, final String neutralLabel, final DialogInterface.OnClickListener neutralClickList)
    {
        // The icon view is created on the application context and sized to wrap its content. The
        // drawable is set as the background, not as the image source, so scale type does not
        // affect it.
        final ImageView iconView = new ImageView(activity.getApplicationContext());
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView.setBackgroundResource(iconResId);
        iconView.setAdjustViewBounds(false);

        final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
        // Positive and neutral buttons are both enabled, and back and outside-touch cancelling are
        // both off. No lifecycle check is made before show(), unlike showAlertWithCustomView.
        builder.setTitle(title)
               .setMessage(message)
               .setPositiveText(positiveBtnLabel)
               .setPositiveClickListener(positiveBtnClickList)
               .setPositiveEnabled(true)
               .setCustomTopView(iconView)
               .setNeutralText(neutralLabel)
               .setNeutralClickListener(neutralClickList)
               .setNeutralEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_icon_fragment)
               .show(activity.getSupportFragmentManager(), "general_alert");
    }

    /*
     * db errors
     */

    public static void showDbError(FragmentActivity activity, final Resource<?> resultBundle)
    {
        // Shows the Resource's message field in the generic alert. resultBundle must be non-null
        // because its field is read directly; a null message is passed through to the factory as
        // is.
        showAlertMessage(activity, resultBundle.message);

        AuditLog.debug(sTAG, AuditEvent.Generic, "showDbError()");
    }

    public static void showDbErrorWithListener(FragmentActivity activity,
            final Resource<?> resultBundle, final DialogInterface.OnClickListener okListener)
    {
        // Same as showDbError, but the OK button forwards to okListener. The audit text is
        // identical, so both paths log "showDbError()".
        showAlertMessageWithListener(activity, resultBundle.message, okListener);

        AuditLog.debug(sTAG, AuditEvent.Generic, "showDbError()");
    }

    /**
     * Retry is the positive button and cancel is the negative button; neither dialog can be
     * dismissed by back press or outside touch.
     */
    public static void showRetryCancelAlert(final FragmentActivity activity, final String title, final String message,
            final DialogInterface.OnClickListener retryListener,
            final DialogInterface.OnClickListener cancelListener)
    {
        showDialogFragment(activity, title, message,
                activity.getResources().getString(R.string.retry), retryListener,
                activity.getResources().getString(R.string.cancel), cancelListener);
    }

    /**
     * Wraps the shared error icon in an ImageView and hands it to showAlertWithCustomView with an
     * OK label and a null listener. The lifecycle guard therefore happens there, after the view
     * has been created.
     */
    public static void showErrorIconAlert(final FragmentActivity activity, final String title, final String message)
    {
        final String okLabel = activity.getString(R.string.ok);

        final ImageView iconView = new ImageView(activity.getApplicationContext());
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // FIT_XY is set here but has no effect on a background drawable; the visible size follows
        // the background and wrap-content params.
        iconView.setBackgroundResource(R.drawable.ic_error_small);
        iconView.setAdjustViewBounds(false);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        AlertDialogs.showAlertWithCustomView(activity, title, message, iconView, okLabel, null);
    }

    /**
     * Show alert with custom view.
     *
     * @param activity             the activity
     * @param title                the title
     * @param message              the message
     * @param iconResId            the icon res id
     * @param positiveBtnLabel     the positive btn label
     * @param positiveBtnClickList the positive btn click list
     */
    public static void showIconAlertVerticalButtons(final FragmentActivity activity,
            final String title, final String message, final int iconResId, final String positiveBtnLabel,
            final DialogInterface.OnClickListener positiveBtnClickList, final String neutralLabel, final DialogInterface.OnClickListener neutralClickList)
    {
        // Builds the icon exactly as showIconAlertWithNeutral does; the only difference is the
        // button alignment set below.
        final ImageView iconView = new ImageView(activity.getApplicationContext());
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView.setBackgroundResource(iconResId);
        iconView.setAdjustViewBounds(false);

        final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveBtnLabel)
                .setPositiveClickListener(positiveBtnClickList)
                .setPositiveEnabled(true)
                .setCustomTopView(iconView)
                .setNeutralText(neutralLabel)
                .setNeutralClickListener(neutralClickList)
                .setNeutralEnabled(true)
                .setCancelable(false)
                .setVerticalAlignmentButtons(!TabletUtils.isTablet())
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_icon_fragment)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }

    /**
     * Delegates with a null listener, so OK only closes the dialog.
     */
    public static void showResponseError(FragmentActivity activity, final Response responseData)
    {
        showResponseErrorWithListener(activity, responseData, null);
    }

    public static void showResponseErrorWithListener(
            final FragmentActivity activity,
            final Response responseData,
            final DialogInterface.OnClickListener okListener)
    {
        // Returns silently when the activity is finishing or the response is null. In either case
        // no dialog is shown and no audit entry is written.
        if (activity.isFinishing())
        {
            return;
        }

        if (responseData == null)
        {
            return;
        }

        // Title and message come from the private builders below. The title falls back to the
        // generic error string, and the message falls back to the no-info string when the response
        // carries no text.
        String title = buildResponseTitle(activity, responseData);
        String message = buildResponseMessage(activity, responseData);
        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveClickListener(okListener)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
               .show(activity.getSupportFragmentManager(), "general_alert");
        // The audit entry uses the activity's class name as its tag and embeds the response DTO as
        // JSON. When the DTO is absent, it uses the literal "null responseDto".
        AuditLog.debug(activity.getClass().getName(), AuditEvent.Generic,
                "showResponseError using: " + (responseData.getDto() != null ? responseData.getDto().toJson() : "null responseDto"));
    }

    public static void showPermissionRequired(final FragmentActivity activity, final String message)
    {
        // Positive opens the system settings screen for this app through PermissionUtils; the
        // dialog itself is not dismissed by that handler. Cancel only dismisses. No lifecycle
        // check is done here beyond showDialogFragment's.
        showDialogFragment(activity,
            activity.getString(R.string.permission_required),
            message,
            activity.getString(R.string.permission_denied_go_to_settings),
            (dialog, which) -> openSettingsOnClick(activity, dialog, which),
            activity.getString(R.string.cancel),
            (dialog, which) -> dismissOnClick(dialog, which));
    }

    /**
     * Passes a null listener, so OK runs no caller callback.
     */
    public static void showDefaultInvalidCredentials(FragmentActivity activity)
    {
        showInvalidCredentials(activity, null);
    }

    public static void showInvalidCredentials(FragmentActivity activity,
            final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(R.string.error_authentication_failed_title);
        String message = activity.getResources().getString(R.string.error_authentication_failed_message);
        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // Unlike most alerts here, this one can be cancelled both by back press and by touching
        // outside; neither path calls clickListener.
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveClickListener(clickListener)
               .setPositiveEnabled(true)
               .setCancelable(true)
               .setCanceledOnTouchOutside(true)
               .build(R.layout.custom_alert_dialog_fragment)
               .show(activity.getSupportFragmentManager(), "general_alert");
        AuditLog.debug(sTAG, AuditEvent.Generic, "showInvalidCredentials()");
    }

    public static void showInvalidPinAlert(
            final FragmentActivity activity)
    {
        final String title = activity.getString(R.string.create_pin_invalid_pin_title);
        final String btnLabel = activity.getString(R.string.create_pin_invalid_pin_button);

        // Delegates to showPositiveAlert, so the dialog is not cancelable and the single button
        // has no listener.
        showPositiveAlert(activity,
                title,
                activity.getString(R.string.create_pin_invalid_pin_message),
                btnLabel,
                null);
    }

    public static void showLearnMoreAlert(FragmentActivity activity)
    {
        final String title = activity.getString(R.string.quick_sale_learn_more_dialog_title);
        final String message = activity.getString(R.string.quick_sale_learn_more_dialog_message);
        final String btnLabel = activity.getString(R.string.ok);

        // Built like the other top icons, except that adjustViewBounds is true. It is then passed
        // to showAlertWithTopView with a null listener.
        final ImageView iconView = new ImageView(activity.getApplicationContext());
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView.setBackgroundResource(R.drawable.ic_learn_more);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        showAlertWithTopView(activity, title, message, btnLabel, iconView, null);
    }

    /**
     * Only the positive "log out" button carries the caller's listener. The negative button uses
     * the platform cancel string and has no listener, and the dialog cannot be cancelled
     * otherwise.
     */
    public static void showLogoutConfirmation(FragmentActivity activity,
            final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(R.string.please_confirm);
        String message = activity.getResources().getString(R.string.dialog_logout_message);
        String positiveBtnLabel = activity.getResources().getString(R.string.log_out);
        String negativeBtnLabel = activity.getResources().getString(android.R.string.cancel);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(positiveBtnLabel)
               .setPositiveClickListener(clickListener)
               .setPositiveEnabled(true)
               .setNegativeText(negativeBtnLabel)
               .setNegativeEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
               .show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showRetryConnectionError(
            final FragmentActivity activity,
            final DialogInterface.OnClickListener clickListener)
    {
        // A non-cancelable error dialog whose single button reads "retry" and runs clickListener.
        // It has no second button for giving up.
        showPositiveAlert(activity,
                activity.getResources().getString(R.string.error),
                activity.getResources().getString(R.string.error_communicationerror),
                activity.getResources().getString(R.string.retry),
                clickListener);
    }

    /**
     * Returns the shown fragment, or null when the activity is finishing. textWatcher and
     * okClickListener must be non-null, because every text change calls textWatcher and a valid
     * confirm calls okClickListener.
     */
    public static DialogFragment showManualConnectionEntry(FragmentActivity activity,
            final TextWatcher textWatcher,
            final DialogInterface.OnClickListener okClickListener,
            final DialogInterface.OnClickListener cancelClickListener)
    {
        if (activity.isFinishing())
        {
            return null;
        }

        // Show custom view
        Context context = PosMobileApp.getInstance();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Holds one rule: the address field must not be empty. confirmIfValid consults it when the
        // positive button is pressed.
        FormValidator validator = new FormValidator();

        View v = inflater.inflate(com.vitalpos.posmobile.R.layout.connection_manual_entry_view, null);
        View viewIcon = v.findViewById(com.vitalpos.posmobile.R.id.icon_connection);
        final ImageView btnDelete = (ImageView) v.findViewById(com.vitalpos.posmobile.R.id.btn_delete);

        // Tints the delete icon with the shared button color states, built on the application
        // context.
        ImageViewCompat.setImageTintList(btnDelete, ButtonColorStates.createDrawableColors(context));

        final iM3FormEditText txtConnection = (iM3FormEditText) v.findViewById(com.vitalpos.posmobile.R.id.address);
        validator.addItem(txtConnection, new MobileNotEmptyValidator());
        // Wrapper watcher: each callback first forwards to the caller's watcher with the same
        // arguments, so the caller sees every edit. afterTextChanged then also updates the local
        // decorations.
        txtConnection.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                textWatcher.afterTextChanged(editable);
                // Empty text hides the clear button and turns the icon background gray; any text
                // shows the button and switches the icon to the blue background. For example,
                // typing "1" then deleting it shows the button and then hides it again.
                if (editable.length() == 0)
                {
                    btnDelete.setVisibility(View.GONE);
                    viewIcon.setBackgroundResource(R.drawable.bg_circular_dark_gray);
                }
                else
                {
                    btnDelete.setVisibility(View.VISIBLE);
                    viewIcon.setBackgroundResource(R.drawable.bg_circular_dark_blue);
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
            {
                textWatcher.beforeTextChanged(charSequence, i, i1, i2);
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
            {
                textWatcher.onTextChanged(charSequence, i, i1, i2);
            }
        });

        // Runs after the watcher is registered, so the watchers fire for the empty text. That sets
        // the hidden-button, gray-icon state and also passes the empty text to the caller's
        // watcher.
        txtConnection.setText("");
        // Clearing the field goes through setText(""), so it triggers the same watcher path as
        // manual deletion and re-hides the button.
        btnDelete.setOnClickListener((view) -> clearTextOnClick(txtConnection, view));

        final MobileCustomDialogFragment dialogFragment = new MobileAlertDialogFragmentFactory()
                .setTitle(context.getString(com.vitalpos.posmobile.R.string.settings_device_manual_entry_title))
                .setMessage(context.getString(com.vitalpos.posmobile.R.string.settings_device_manual_entry_message, context.getString(com.vitalpos.posmobile.R.string.settings_printer).toLowerCase()))
                .setCustomCenterView(v)
                .setPositiveEnabled(true, false)
                .setPositiveText(context.getString(com.vitalpos.posmobile.R.string.settings_terminal_setup_title))
                .setPositiveClickListener((dialog, which) -> confirmIfValid(validator, okClickListener, dialog, which))
                .setNegativeEnabled(true)
                .setNegativeText(context.getString(com.vitalpos.posmobile.R.string.settings_device_search))
                .setNegativeClickListener(cancelClickListener)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(com.vitalpos.posmobile.R.layout.custom_alert_dialog_fragment);

        final FragmentActivity fragtivity = activity;
        dialogFragment.show(fragtivity.getSupportFragmentManager(), "general_alert");
        return dialogFragment;
    }

    public static void showDuplicateProductCodeAlert(FragmentActivity activity, final String productCode, final String productName,
                                                     final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        // Inflates on the application context. The details line is filled before the factory runs,
        // so the view is complete when it is placed in the top slot.
        final Context context = PosMobileApp.getInstance();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView  = inflater.inflate(com.vitalpos.posmobile.R.layout.create_product_duplicate_code_alert_view, null);
        TextView productDetailsTextView = dialogView.findViewById(com.vitalpos.posmobile.R.id.duplicate_product_details);
        // Format string taking the product code first and the name second, for example code "123"
        // and name "Milk" in that order.
        String duplicateDetailsLabel =
                context.getString(com.vitalpos.posmobile.R.string.create_product_enter_code_duplicate_product_details_format, productCode, productName);
        productDetailsTextView.setText(duplicateDetailsLabel);
        final String title = context.getString(com.vitalpos.posmobile.R.string.create_product_enter_code_duplicate_title);

        final String okLabel = context.getString(com.vitalpos.posmobile.R.string.ok);
        // No message is set; the inflated view carries the details under the title. OK is the only
        // button, and the dialog cannot be cancelled.
        new MobileAlertDialogFragmentFactory()
                .setTitle(title)
                .setCustomTopView(dialogView)
                .setPositiveText(okLabel)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }

    /**
     * Shorthand for a progress dialog that back press does not dismiss.
     */
    public static void showProgress(final FragmentActivity activity, final CharSequence message)
    {
        AlertDialogs.showProgressDialog(activity, message, false);
    }

    public static void showProgressDialog(final FragmentActivity activity,
            final CharSequence message, final boolean dismissOnBackPress)
    {
        // Showing and dismissing are both delegated to MobileProgressDialog, keyed only by the
        // activity; pair each show with dismissProgress.
        MobileProgressDialog.show(activity, message, dismissOnBackPress);
    }

    /**
     * No lifecycle check is made, and the view is inflated with the activity so it takes the
     * activity's theme.
     */
    public static void showSavingProgress(final FragmentActivity activity, final String title, final String message)
    {
        // Show custom view
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View progressView = inflater.inflate(R.layout.saving_progress_bar, null);

        // Populate message
        final TextView txtMessage = (TextView) progressView.findViewById(R.id.label_saving_progress_message);
        // Only the message label is filled. The title goes to the factory rather than into the
        // inflated view.
        txtMessage.setText(message);

        final MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // No button is configured and both cancel paths are off, so closing it depends on code
        // such as dismissDialog with the "general_alert" tag.
        factory.setTitle(title)
               .setCustomTopView(progressView)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
               .show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showSessionTimeoutWarning(final FragmentActivity activity, final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(R.string.alert);
        // The text is chosen from the app configuration: with the screen-lock PIN enabled the
        // warning speaks of locking, otherwise of logging out.
        String message = PosMobileApp.getInstance().getConfigRepo().isScreenLockPinEnabled() ?
            activity.getResources().getString(R.string.dialog_inactivity_timeout_locked_warning) :
            activity.getResources().getString(R.string.dialog_inactivity_timeout_logout_warning);
        String positiveBtnLabel = activity.getResources().getString(R.string.yes);

        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(positiveBtnLabel)
               .setPositiveClickListener(clickListener)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
                .show(activity.getSupportFragmentManager(), "session_timeout_warning");
    }

    public static void showCreatePinSkipAlert(final FragmentActivity activity, final DialogInterface.OnClickListener clickListener)
    {
        final String title = activity.getString(R.string.create_pin_skip_pin_title);
        final String btnNegative = activity.getString(R.string.no);
        final String btnPositive = activity.getString(R.string.yes);

        // Maps "no" to the positive slot with no listener, and maps "yes" to the negative slot
        // with the scarlet text selector and the caller's listener. Only confirming the skip
        // therefore runs clickListener.
        showAlertWithNegativeColor(activity,
                title,
                activity.getString(R.string.create_pin_skip_pin_message),
                btnNegative,
                null,
                btnPositive,
                R.color.text_selector_scarlet,
                clickListener);
    }

    /**
     * Show alert with negative button.
     *
     * @param activity              the activity
     * @param title                 the title
     * @param message               the message
     * @param positiveBtnLabel      the positive btn label
     * @param positiveBtnClickList  the positive btn click list
     * @param negativeBtnLabel      the cancel btn label
     * @param negativeBtnClickList  the cancel btn click list
     */
    public static void showNegativeIconAlert(final FragmentActivity activity, final String title, final CharSequence message,
                                       final String positiveBtnLabel,
                                       final DialogInterface.OnClickListener positiveBtnClickList,
                                       final String negativeBtnLabel, final int negativeBtnTextColorResId,
                                       final DialogInterface.OnClickListener negativeBtnClickList)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            // Always uses the shared error icon; the caller cannot choose it.
            final ImageView iconView = new ImageView(activity.getApplicationContext());
            iconView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            iconView.setBackgroundResource(R.drawable.ic_error_small);
            iconView.setAdjustViewBounds(false);

            final FragmentActivity fragtivity = activity;
            final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
            // The message is passed to the build overload instead of setMessage. The negative
            // button gets the caller's color selector, and the icon goes in the top slot of the
            // icon layout.
            builder.setTitle(title).setPositiveText(positiveBtnLabel).setPositiveClickListener(positiveBtnClickList).setPositiveEnabled(true)
                    .setNegativeText(negativeBtnLabel).setNegativeTextColorSelector(negativeBtnTextColorResId).setNegativeClickListener(negativeBtnClickList).setNegativeEnabled(true)
                    .setCancelable(false).setCanceledOnTouchOutside(false).setCustomTopView(iconView)
                    .build(R.layout.custom_alert_dialog_icon_fragment, message)
                    .show(fragtivity.getSupportFragmentManager(), "general_alert");
        }
        else
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    /*
     * Connection error with retry and cancel buttons
     */
    public static void showConnectionFailedRetry(
            final FragmentActivity activity,
            final AccountField merchantProfileAccountField,
            final DialogInterface.OnClickListener retryClickListener,
            final DialogInterface.OnClickListener cancelClickListener)
    {
        // Only checks isFinishing before formatting the text; the account field must be non-null
        // because its key is read directly.
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(R.string.dialog_connection_error);
        // The description format receives the account field's key. For example, a format such as
        // "cannot reach %s" becomes "cannot reach " followed by that key.
        String description = String.format(activity.getResources().getString(R.string.dialog_connection_error_description), merchantProfileAccountField.key);
        String btnRetry = activity.getResources().getString(R.string.try_again);
        String btnCancel = activity.getResources().getString(R.string.cancel);

        showCustomErrorDialog(activity, title, description, btnRetry, retryClickListener, btnCancel, cancelClickListener);
    }

    /**
     * Shows a title and description inside an inflated error view in the center slot rather than
     * through the factory's title and message. The negative button is optional.
     */
    public static void showCustomErrorDialog(FragmentActivity activity,
            String title, String description,
            String btnPositiveLabel, final DialogInterface.OnClickListener clickListener,
            String btnNegativeLabel, final DialogInterface.OnClickListener clickNegativeListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        // Show custom view
        Context context = PosMobileApp.getInstance();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the application context and no parent. The two text views are filled
        // before the factory receives the view.
        View dialog = inflater.inflate(R.layout.custom_alert_error_dialog_fragment, null);
        iM3TextView titleTextView = (iM3TextView) dialog.findViewById(R.id.status_title);
        iM3TextView descriptionTextView = (iM3TextView) dialog.findViewById(R.id.status_text);
        titleTextView.setText(title);
        descriptionTextView.setText(description);

        // Buttons stack vertically on phones. Both cancel paths are off, so a button press is the
        // only UI way out.
        MobileCustomDialogFragment dialogFrag = new MobileAlertDialogFragmentFactory()
                .setCustomCenterView(dialog)
                .setPositiveText(btnPositiveLabel)
                .setPositiveEnabled(true)
                .setPositiveClickListener(clickListener)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setVerticalAlignmentButtons(!TabletUtils.isTablet())
                .build(R.layout.custom_alert_dialog_fragment);

        // A null label means only the positive button is shown; showErrorMessage, showErrorWithOk
        // and showOkErrorAlert all pass null here. The negative button is configured on the built
        // fragment before show().
        if (btnNegativeLabel != null)
        {
            dialogFrag.setNegativeText(btnNegativeLabel);
            dialogFrag.setNegativeEnabled(true, true);
            dialogFrag.setNegativeClickListener(clickNegativeListener);
        }

        dialogFrag.show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showErrorMessage(FragmentActivity activity, final String message)
    {
        if (activity.isFinishing())
        {
            return;
        }

        final String title = activity.getResources().getString(R.string.error);
        final String okLabel = activity.getResources().getString(R.string.ok);
        // The OK button has a null listener, so it only closes the dialog through whatever the
        // fragment does by default.
        showCustomErrorDialog(activity, title, message, okLabel, null, null, null);
    }

    public static void dismissDialog(FragmentActivity activity, final String tag)
    {
        // Looks the fragment up by tag before the finishing check. When several dialogs share a
        // tag such as "general_alert", each call dismisses only the one fragment that the lookup
        // returns.
        final DialogFragment dialogFragment = (DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag);

        // Returns without dismissing when the activity is finishing.
        if (activity.isFinishing())
        {
            return;
        }

        // An absent tag is a no-op and writes no audit entry.
        if (dialogFragment != null)
        {
            AuditLog.debug(sTAG, AuditEvent.Generic, "Dismissing Dialog: " + tag);

            dialogFragment.dismiss();
        }
    }

    public static void showErrorWithOk(FragmentActivity activity, String message, final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        final String title = activity.getResources().getString(R.string.error);
        final String okLabel = activity.getResources().getString(R.string.ok);
        // Same dialog as showErrorMessage, with clickListener on the OK button.
        showCustomErrorDialog(activity, title, message, okLabel, clickListener, null, null);
    }

    public static void dismissProgress(final FragmentActivity activity)
    {
        // Counterpart of showProgress/showProgressDialog; it does not touch "general_alert"
        // dialogs such as showSavingProgress.
        MobileProgressDialog.dismiss(activity);
    }

    public static void showOkErrorAlert(final FragmentActivity activity, final String title, final String errorMessage, final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        final String okLabel = activity.getResources().getString(R.string.ok);
        // Like showErrorWithOk, but the caller supplies the title.
        showCustomErrorDialog(activity, title, errorMessage, okLabel, clickListener, null, null);
    }

    public static void showHardwareSetup(final FragmentActivity activity, final int deviceType, final int connectionType, final String connectionData, final int connectionPort, final boolean isRequired, final MobileDeviceSetupDialogFragment.MobileDeviceSetupDialogListener listener)
    {
        // No lifecycle check is made. The setup fragment is created by
        // MobileTerminalSetupDialogFragment.newInstance with every argument passed through, and
        // shown under the "hardware_setup" tag.
        MobileTerminalSetupDialogFragment.newInstance(activity, deviceType, connectionType, connectionData, connectionPort, isRequired, listener)
            .show(activity.getSupportFragmentManager(), "hardware_setup");
    }

    /*
     * Helper methods
     */

    private static String buildResponseMessage(FragmentActivity activity, final Response r)
    {
        // Produces the message body in three parts: the server message, an exception code suffix
        // only for non-internal errors, and any response details. It falls back to the no-info
        // string when all parts are empty.
        if (r == null)
        {
            return activity.getResources().getString(com.vitalpos.posmobile.R.string.error_noinfo);
        }

        final String message = r.getMessage();
        final ExceptionCode exceptionCode = r.getExceptionCode();
        final boolean isInternalError = r.isInternalError();
        final StringBuilder messageBuilder = new StringBuilder();

        // The code suffix is attached only when a message exists. A response with a code but an
        // empty message contributes nothing from this block.
        if (!TextUtils.isEmpty(message))
        {
            messageBuilder.append(message);
            // For a non-internal error with message "Declined" and a code whose key is 51, the
            // text becomes "Declined (" + exception code label + " 51)". Internal errors keep the
            // bare message.
            if (!isInternalError)
            {
                if (exceptionCode != null)
                {
                    messageBuilder.append(" (");
                    messageBuilder.append(activity.getResources().getString(R.string.exceptioncode_label));
                    messageBuilder.append(" ");
                    messageBuilder.append(String.valueOf(exceptionCode.key));
                    messageBuilder.append(")");
                }
            }
        }

        // append response details if there are any
        final String responseDetails = getResponseDetails(r);
        if (!TextUtils.isEmpty(responseDetails))
        {
            messageBuilder.append(responseDetails);
        }

        // An empty builder here means no message and no details, so the no-info string is returned
        // instead of an empty dialog body.
        if (messageBuilder.length() > 0)
        {
            return messageBuilder.toString();
        }

        return activity.getResources().getString(com.vitalpos.posmobile.R.string.error_noinfo);
    }

    public static void showTrainingModeExitPrompt(FragmentActivity activity,
                                                  final DialogInterface.OnClickListener leaveListener,
                                                  final DialogInterface.OnClickListener exitListener)
    {
        final String title = activity.getString(R.string.training_mode_prompt_header);
        final String stayBtnName = activity.getString(R.string.training_mode_stay);
        final String exitBtnName = activity.getString(R.string.training_mode_exit);

         // Stay maps to the positive button with leaveListener and exit maps to the negative
         // button with exitListener. Neither is cancelable, and showDialogFragment applies the
         // lifecycle guard.
         AlertDialogs.showDialogFragment(activity, title,
                activity.getString(R.string.training_mode_exit_prompt_message_body),
                stayBtnName, leaveListener, exitBtnName, exitListener);
    }


    private static String buildResponseTitle(FragmentActivity activity, final Response r)
    {
        // Falls back to the generic error string when the response is null or its exception title
        // is null or empty; otherwise the server's title is used unchanged.
        if (r == null || TextUtils.isEmpty(r.getExceptionTitle()))
        {
            return  activity.getResources().getString(R.string.error);
        }

        return r.getExceptionTitle();
    }

    public static void showAlertMessage(FragmentActivity activity, String message)
    {
        // Checks both finishing and destroyed, logging the warning before returning.
        if (activity.isFinishing() || activity.isDestroyed())
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
            return;
        }

        String title = activity.getResources().getString(R.string.alert);
        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // The title is always the generic alert string. The OK button has no listener, and the
        // dialog cannot be cancelled.
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showAlertMessageWithListener(
            final FragmentActivity activity,
            final String message,
            final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing() || activity.isDestroyed())
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
            return;
        }

        String title = activity.getResources().getString(R.string.alert);
        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // Same layout as showAlertMessage, with clickListener on the OK button.
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveClickListener(clickListener)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showSpannableAlert(FragmentActivity activity, String title, final Spannable message)
    {
        if (activity.isFinishing() || activity.isDestroyed())
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
            return;
        }

        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // The Spannable goes to the build overload instead of setMessage, so the styled message is
        // handed to the fragment along with the layout.
        factory.setTitle(title)
               .setPositiveText(btnLabel)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment, message)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }


    public static void showAlertWithNegative(
            final FragmentActivity activity,
            final String title,
            final CharSequence message,
            final String positiveButtonName,
            final DialogInterface.OnClickListener positiveButtonClickListener,
            final String negativeButtonName,
            final int negativeTextColorResId,
            final DialogInterface.OnClickListener negativeButtonClickListener)
    {
        if (activity.isFinishing() || activity.isDestroyed())
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
            return;
        }

        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // The message is given to build rather than setMessage, and the negative button text uses
        // the caller's color selector. Neither cancel path is enabled.
        factory.setTitle(title)
                .setPositiveText(positiveButtonName)
                .setPositiveClickListener(positiveButtonClickListener)
                .setPositiveEnabled(true)
                .setNegativeText(negativeButtonName)
                .setNegativeTextColorSelector(negativeTextColorResId)
                .setNegativeClickListener(negativeButtonClickListener)
                .setNegativeEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment, message)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showOkMessage(FragmentActivity activity, String title, String message)
    {
        if (activity.isFinishing() || activity.isDestroyed())
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
            return;
        }

        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // The caller supplies the title; OK has no listener, and the dialog cannot be cancelled.
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
                .show(activity.getSupportFragmentManager(), "general_alert");
    }

    public static void showOkMessageWithListener(FragmentActivity activity,
            String title, String message, final DialogInterface.OnClickListener clickListener)
    {
        if (activity.isFinishing() || activity.isDestroyed())
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
            return;
        }

        String btnLabel = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        // Same as showOkMessage, with clickListener on the OK button.
        factory.setTitle(title)
               .setMessage(message)
               .setPositiveText(btnLabel)
               .setPositiveClickListener(clickListener)
               .setPositiveEnabled(true)
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .build(R.layout.custom_alert_dialog_fragment)
               .show(activity.getSupportFragmentManager(), "general_alert");
    }

    /**
     * Show alert.
     *
     * @param activity             the activity
     * @param title                the title
     * @param message              the message
     * @param positiveBtnLabel     the positive btn label
     * @param positiveBtnClickList the positive btn click list
     */
    public static void showPositiveAlert(final FragmentActivity activity,
            final String title, final String message,
            final String positiveBtnLabel,
            final DialogInterface.OnClickListener positiveBtnClickList)
    {
        // Fixes cancelable to false, so back press and outside touches both leave the dialog open.
        showCancelableAlert(false, activity, title, message, positiveBtnLabel, positiveBtnClickList);
    }

    /**
     * Show alert with negative button.
     *
     * @param activity              the activity
     * @param title                 the title
     * @param message               the message
     * @param positiveBtnLabel      the positive btn label
     * @param positiveBtnClickList  the positive btn click list
     * @param negativeBtnLabel      the cancel btn label
     * @param negativeBtnClickList  the cancel btn click list
     */
    public static void showAlertWithNegativeColor(
            final FragmentActivity activity, final String title, final String message,
            final String positiveBtnLabel,
            final DialogInterface.OnClickListener positiveBtnClickList,
            final String negativeBtnLabel, final int negativeBtnTextColorResId,
            final DialogInterface.OnClickListener negativeBtnClickList)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            final FragmentActivity fragtivity = activity;
            final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
            // Same as showAlertWithNegative, except that the message goes through setMessage and
            // the standard layout is used.
            builder.setTitle(title).setMessage(message).setPositiveText(positiveBtnLabel).setPositiveClickListener(positiveBtnClickList).setPositiveEnabled(true)
                    .setNegativeText(negativeBtnLabel).setNegativeTextColorSelector(negativeBtnTextColorResId).setNegativeClickListener(negativeBtnClickList).setNegativeEnabled(true)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .build(R.layout.custom_alert_dialog_fragment)
                    .show(fragtivity.getSupportFragmentManager(), "general_alert");
        }
        else
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    /**
     * The only helper here that adds the fragment through its own transaction instead of show(),
     * and that catches IllegalStateException. It is the path used by the PIN, retry, permission
     * and training-mode prompts.
     */
    public static void showDialogFragment(final FragmentActivity activity,
            final String title, final String message,
            final String positiveBtnLabel,
            final DialogInterface.OnClickListener positiveBtnClickList,
            final String negativeBtnLabel,
            final DialogInterface.OnClickListener negativeBtnClickList)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            try
            {
                final FragmentActivity fragtivity = activity;
                MobileCustomDialogFragment dialog = new MobileAlertDialogFragmentFactory()
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveText(positiveBtnLabel)
                        .setPositiveClickListener(positiveBtnClickList)
                        .setPositiveEnabled(true)
                        .setNegativeText(negativeBtnLabel)
                        .setNegativeClickListener(negativeBtnClickList)
                        .setNegativeEnabled(true)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build(R.layout.custom_alert_dialog_fragment);
                // Adds the dialog under "general_alert" in a transaction committed with
                // commitAllowingStateLoss. The commit is therefore allowed even after the activity
                // has saved its state, and the dialog may be lost if the activity is later
                // restored.
                final FragmentTransaction ft = fragtivity.getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "general_alert");
                ft.commitAllowingStateLoss();
            }
            catch (IllegalStateException ise)
            {
                // Any IllegalStateException raised while building or committing is logged and
                // swallowed, so the caller gets no dialog and no exception.
                AppLogger.logThrowable(sTAG, ise,
                        "Caught IllegalStateException");
            }
        }
        else
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    public static void showAlertWithTopView(
            final FragmentActivity activity,
            final String title,
            final String message,
            final String positiveBtnLabel,
            final View dialogCustomView,
            final DialogInterface.OnClickListener positiveBtnClickList)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            final FragmentActivity fragtivity = activity;

            final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
            // The caller's view goes in the top slot of the standard layout, not the icon layout;
            // a single positive button is the only way out.
            builder.setTitle(title).setMessage(message).setPositiveText(positiveBtnLabel).setPositiveClickListener(positiveBtnClickList)
                    .setCustomTopView(dialogCustomView).setPositiveEnabled(true)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .build(R.layout.custom_alert_dialog_fragment)
                    .show(fragtivity.getSupportFragmentManager(), "general_alert");
        }
        else
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    public static void showItemListAlert(FragmentActivity activity, String title,
            final List<String> items, final DialogInterface.OnClickListener clickListener)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            final FragmentActivity fragtivity = activity;

            final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
            // Uses the no-argument build, so no layout resource is chosen here. Item taps go to
            // clickListener, and both back press and outside touch may cancel the list without a
            // choice.
            builder.setTitle(title)
                    .setItemList(items)
                    .setItemListListener(clickListener)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .build()
                    .show(fragtivity.getSupportFragmentManager(), "general_alert");
        }
        else
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    /**
     * Show alert.
     *
     * @param cancelable           the cancelable
     * @param activity             the activity
     * @param title                the title
     * @param message              the message
     * @param positiveBtnLabel     the positive btn label
     * @param positiveBtnClickList the positive btn click list
     */
    public static void showCancelableAlert(boolean cancelable, FragmentActivity activity, String title, String message, String positiveBtnLabel, DialogInterface.OnClickListener positiveBtnClickList)
    {
        // Do not continue if the Activity has been destroyed or is finishing
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            final FragmentActivity fragtivity = activity;

            final MobileAlertDialogFragmentFactory builder = new MobileAlertDialogFragmentFactory();
            // The one flag controls both cancel paths. For example, true lets back press and
            // outside touches both close the dialog without calling the positive listener.
            builder.setTitle(title)
                   .setMessage(message)
                   .setPositiveText(positiveBtnLabel)
                   .setPositiveClickListener(positiveBtnClickList)
                   .setPositiveEnabled(true)
                   .setCancelable(cancelable)
                   .setCanceledOnTouchOutside(cancelable)
                   .build(R.layout.custom_alert_dialog_fragment)
                   .show(fragtivity.getSupportFragmentManager(), "general_alert");
        }
        else
        {
            AppLogger.logWarning(sTAG,
                    "Aborting 'showAlert'; FragmentActivity {%s} is either finishing or has been destroyed\n isFinishing = %b\n isDestroyed = %b",
                    activity.getClass().getName(), activity.isFinishing(), activity.isDestroyed());
        }
    }

    // No extra response details are added
    private static String getResponseDetails(final Response r)
    {
        // Always returns null, which buildResponseMessage treats as no details.
        return null;
    }

    /*
     * Click listeners
     */

    private static void openSettingsOnClick(final FragmentActivity activity, DialogInterface dialog, final int which)
    {
        // Starts the app settings screen from the activity; the dialog and the button index are
        // not used.
        activity.startActivity(PermissionUtils.getAppSettingsIntent());
    }

    private static void dismissOnClick(final DialogInterface dialog, final int which)
    {
        // Closes the dialog regardless of which button was pressed.
        dialog.dismiss();
    }

    private static void clearTextOnClick(final iM3FormEditText editText, final View view)
    {
        // The button view is ignored; emptying the field fires the text watchers, which hide the
        // clear button again.
        editText.setText("");
    }

    private static void confirmIfValid(final FormValidator validator,
                                       final DialogInterface.OnClickListener listener,
                                       final DialogInterface dialog, final int which)
    {
        // Only a passing validation dismisses the dialog and then calls the listener with the same
        // dialog and button index. A failing one leaves both untouched, so the user can correct
        // the input.
        if (validator.validate())
        {
            dialog.dismiss();
            listener.onClick(dialog, which);
        }
    }
}
