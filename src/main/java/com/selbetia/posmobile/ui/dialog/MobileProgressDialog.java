package com.selbetia.posmobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import audit.upload.AuditLog;

public class MobileProgressDialog extends MobileDialogFragment {

	public static final String TAG = MobileProgressDialog.class.getName();

	private static final String MESSAGE_KEY = "MESSAGE";

	private View buildProgressDialog() {
		View view = LayoutInflater
			.from(requireActivity())
			.inflate(R.layout.progress_dialog_fragment,
			         null,
			         false);

		iM3TextView progressTextView =
			view.findViewById(R.id.progress_message);
		progressTextView.setText(getArguments().getString(MESSAGE_KEY));

		return view;

	}

	public static void dismiss(FragmentActivity activity) {
		DialogFragment dialogFragment = reAttach(activity);
		if(dialogFragment != null) {
			dialogFragment.dismissAllowingStateLoss();
		}
		AuditLog.debug(TAG, AuditEvent.Generic, "Dismiss Progress Dialog");
	}

	public static MobileProgressDialog newInstance(int message) {
		MobileProgressDialog progressDialog = new MobileProgressDialog();
		Bundle bundle = new Bundle();
		bundle.putString(MESSAGE_KEY, getApp().getString(message));
		progressDialog.setArguments(bundle);
		return progressDialog;
	}

	public static MobileProgressDialog newInstance(CharSequence message) {
		MobileProgressDialog progressDialog = new MobileProgressDialog();
		Bundle bundle = new Bundle();
		if(message != null) {
			bundle.putString(MESSAGE_KEY, message.toString());
		}
		progressDialog.setArguments(bundle);
		return progressDialog;
	}

	public static MobileProgressDialog reAttach(FragmentActivity activity) {

		MobileProgressDialog dialog = null;
		if(activity != null) {
			dialog = (MobileProgressDialog) activity.getSupportFragmentManager().findFragmentByTag(MobileProgressDialog.TAG);
		}

		return dialog;

	}

	/**
	 * Shows a {@link MobileProgressDialog}, or updates the message of the one already shown.
	 *
	 * @param activity       The {@link FragmentActivity}.
	 * @param messageResId The message string res identifier.
	 */
	public static MobileProgressDialog show(FragmentActivity activity, int messageResId) {
		return show(activity, getApp().getString(messageResId));
	}

	/**
	 * Shows a {@link MobileProgressDialog}, or updates the message of the one already shown.
	 *
	 * @param activity The {@link FragmentActivity}.
	 * @param message  The message.
	 */
	public static MobileProgressDialog show(FragmentActivity activity, CharSequence message) {
		return show(activity, message, false);
	}

	/**
	 * Shows a {@link MobileProgressDialog}, or updates the message of the one already shown.
	 *
	 * @param activity       The {@link FragmentActivity}.
	 * @param message      The message.
	 * @param allowStateLoss Whether to allow state loss or not.
	 */
	public static MobileProgressDialog show(FragmentActivity activity,
	                                        CharSequence message,
	                                        boolean allowStateLoss) {

		MobileProgressDialog dialog;
		FragmentTransaction transaction;

		if(activity == null) { return null; }

		dialog = reAttach(activity);

		//If dialog exists and it has not been dismissed or cancelled, update message
		if(dialog != null && dialog.getDialog() != null) {
			iM3TextView progressTextView =
				dialog.getDialog().findViewById(R.id.progress_message);
			if(progressTextView != null) {
				progressTextView.setText(message);
			}
			AuditLog.debug(TAG, AuditEvent.Generic,
			               "Update Progress Dialog: " + message);
			return dialog;
		}

		//Dialog is new or has been dismissed

		dialog = MobileProgressDialog.newInstance(message);

		transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(dialog, MobileProgressDialog.TAG);

		if(allowStateLoss) {
			transaction.commitNowAllowingStateLoss();
		} else {
			transaction.commitAllowingStateLoss();
		}

		AuditLog.debug(TAG, AuditEvent.Generic, "Show Progress Dialog: " + message);

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog;

		View view = buildProgressDialog();
		dialog = new AlertDialog
			.Builder(requireActivity())
			.setView(view)
			.setCancelable(false)
			.create();

		dialog.setCanceledOnTouchOutside(false);

		return dialog;

	}
}
