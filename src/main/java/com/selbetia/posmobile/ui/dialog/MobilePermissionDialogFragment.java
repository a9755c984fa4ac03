/*
 * Asks a manager to authorize an action that needs a permission the current user lacks, then
 * reports the outcome through PermissionCallbacks. When the PermissionMapping does not require
 * approval, it only shows the message and an OK button. Otherwise it shows a child PIN fragment if
 * the screen lock PIN is enabled, or else a username and password form. Both credential paths end
 * in attemptPermissionOverride, which reloads the user and checks the permission before
 * succeeding. mPermissionOverride must be set, by newInstance or by restored state, before
 * onCreateView runs, because that method reads it unguarded.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.ui.flow.pin.MobileVerifyPinFragment;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.utils.DeviceSecurity;
import com.selbetia.posmobile.utils.ManagerOverrideAudit;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import app.payment2.PermissionMapping;

import androidx.core.content.ContextCompat;

import validation.FormValidator;

public class MobilePermissionDialogFragment extends MobileDialogFragment<PermissionViewModel>
		implements
		DialogInterface,
		View.OnClickListener,
		MobileVerifyPinFragment.VerifyPinFragmentListener {

	public static final String TAG = MobilePermissionDialogFragment.class.getName();
	/**
	 * Bundle keys under which onSaveInstanceState stores the permission and custom message, and
	 * from which onCreate restores them.
	 */
	private static final String KEY_PERMISSION_OVERRIDE = "key_permission_override";
	private static final String KEY_CUSTOM_PERMISSION_OVERRIDE_TEXT = "key_custom_permission_override_text";

	//Views

	private View mContainerProgress;
	private TextView mTxtTitle;
	private Button mBtnCancel;
	/**
	 * Built only in setupUsernameOverride, so it stays null in PIN and no-override modes;
	 * handleUsernameOverrideClicked is reached only from that mode's button and IME action.
	 */
	private FormValidator mForm;

	//Username Override Section

	private iM3FormEditText mFieldUsername;

	private iM3FormEditText mFieldPassword;

	private Button mBtnUsernameOverride;

	private PermissionViewModel mViewModel;

	/**
	 * onCreateView reads its permission.readableAction and requiresApproval fields, so a null
	 * value fails there.
	 */
	private PermissionMapping mPermissionOverride;

	/**
	 * When this is null or empty, onCreateView formats the default message with the permission's
	 * readableAction instead.
	 */
	private String mCustomPermissionOverrideText;

	private PermissionCallbacks mCallbacks;

	/**
	 * The permission list on the passed user is not used; the user is loaded again by id, and its
	 * stored permissions decide. A null stored user or a failed lookup is a denial, and
	 * verificationType only chooses which toast appears.
	 */
	private void attemptPermissionOverride(AuthType verificationType, User user) {

		PosMobileApp.getInstance().getUserRepo().getUserById(user.getId()).observe(this,
		           result -> {
					       // Emissions that are not yet resolved, such as loading states, are
					       // skipped so that only a final result decides.
					       if(!Resource.isResolved(result)) { return; }
					       if(result.status == Resource.ResourceStatus.SUCCESS) {
						       User storedUser = result.data;
						       if(storedUser != null && storedUser.getPermissions().contains(mPermissionOverride.permission)) {
							       onPermissionOverrideSucceeded(user);
						       } else {
							       onPermissionOverrideDenied(verificationType);
						       }
					       } else {
						       onPermissionOverrideDenied(verificationType);
					       }
		           });

	}

	/**
	 * The form validator stops here when either field is empty. Both fields and the cancel button
	 * are locked and a progress view replaces the submit button, so a second submit cannot start
	 * while the lookup runs.
	 */
	private void handleUsernameOverrideClicked() {

		if(!mForm.validate()) {
			return;
		}

		mFieldUsername.setEnabled(false);
		mFieldPassword.setEnabled(false);

		mContainerProgress.setVisibility(View.VISIBLE);
		mBtnUsernameOverride.setVisibility(View.GONE);

		mBtnCancel.setEnabled(false);

		// The username is trimmed before lookup, so surrounding spaces do not cause a miss.
		PosMobileApp
			.getInstance()
			.getUserRepo()
			.getUserByUsername(mFieldUsername
				                   .getText()
				                   .toString()
				                   .trim())
			.observe(this,
		           result -> {
			           if(!Resource.isResolved(result)) { return; }
			           if(result.status == Resource.ResourceStatus.SUCCESS) {

				           String pw = mFieldPassword.getText().toString().trim();
				           User user = result.data;

				           // Any format other than 0 or 1 is rejected. A failed check sets user to
				           // null, so it takes the denied branch below. The typed password is
				           // trimmed, so surrounding spaces are ignored.
				           if(user != null) {

					           // 0 = plain text password, 1 = hashed password
					           if(user.getPasswordFormat() == 0
						              ? !pw.equals(user.getPassword())
						              : user.getPasswordFormat() != 1 ||
							                !DeviceSecurity.checkPassword(pw, user.getPassword())) { user = null; }

				           }

				           // The form is cleared and unlocked for every resolved result, before
				           // the permission check, so a rejected attempt leaves empty fields ready
				           // for a retry.
				           resetUsernamePasswordFields();

				           if(user != null) {
					           attemptPermissionOverride(AuthType.USERNAME_PASSWORD, user);
				           } else {
					           onPermissionOverrideDenied(AuthType.USERNAME_PASSWORD);
				           }

			           } else {
				           resetUsernamePasswordFields();
				           onPermissionOverrideDenied(AuthType.USERNAME_PASSWORD);
			           }

		           });

	}

	/**
	 * The fields are set directly rather than passed as arguments. Only onSaveInstanceState
	 * carries them across recreation, and the callbacks are not carried.
	 */
	public static MobilePermissionDialogFragment newInstance(PermissionMapping permissionOverride,
	                                                         PermissionCallbacks callbacks) {
		MobilePermissionDialogFragment dialog = new MobilePermissionDialogFragment();
		dialog.mPermissionOverride = permissionOverride;
		dialog.mCallbacks = callbacks;
		return dialog;
	}

	/**
	 * Only a toast is shown, and the dialog stays open so the user can try again.
	 */
	private void onPermissionOverrideDenied(AuthType verificationType) {

		switch (verificationType) {

			case PIN:
				getMobileActivity().showToast(R.string.permission_invalid_pin, 1);
			break;
			case USERNAME_PASSWORD:
				getMobileActivity()
					.showToast(R.string.permission_invalid_credentials, 1);
			break;

		}

	}

	/**
	 * The callback runs first, then the audit entry records the authorizing user's username, then
	 * the dialog closes.
	 */
	private void onPermissionOverrideSucceeded(User users) {
		// Only newInstance sets the callbacks, so a dialog the system made again has none.
		if(mCallbacks != null) {
			mCallbacks.onManagerOverrideSuccess();
		}
		ManagerOverrideAudit.logManagerOverrideAuthorized(TAG, mPermissionOverride, users.getUsername());
		dismiss();
	}

	private void resetUsernamePasswordFields() {
		mFieldUsername.setText(null);
		mFieldPassword.setText(null);

		mFieldUsername.setEnabled(true);
		mFieldPassword.setEnabled(true);

		mContainerProgress.setVisibility(View.GONE);
		mBtnUsernameOverride.setVisibility(View.VISIBLE);
		mBtnCancel.setEnabled(true);
	}

	/**
	 * Only the cancel button's label changes. Pressing it still takes the cancel branch in
	 * onClick, which logs a cancel and calls onManagerOverrideCancel.
	 */
	private void setupNoOverride() {
		mBtnCancel.setText(R.string.ok);
	}

	/**
	 * The child fragment reports back through onPinMatchSuccess and onPinMatchFailure, because
	 * this fragment registers itself as its listener.
	 */
	private void setupPinOverride(View view) {

		view
			.findViewById(R.id.pin_override_container)
			.setVisibility(View.VISIBLE);

		MobileVerifyPinFragment verifyPinFragment = MobileVerifyPinFragment.newInstance(true, true);
		verifyPinFragment.setOnVerifyPinListener(this);

		getChildFragmentManager()
			.beginTransaction()
			.add(R.id.pin_override_container, verifyPinFragment)
			.commit();

	}

	private void setupUsernameOverride(View view) {

		view
			.findViewById(R.id.username_password_override_content)
			.setVisibility(View.VISIBLE);

		mFieldUsername = view.findViewById(R.id.username);
		mFieldPassword = view.findViewById(R.id.password);
		mBtnUsernameOverride = view.findViewById(R.id.btn_username_override);
		mContainerProgress = view.findViewById(R.id.progress_container);

		mBtnUsernameOverride.setVisibility(View.VISIBLE);
		mBtnUsernameOverride.setOnClickListener(this);

		mForm = new FormValidator();
		mForm.addItem(mFieldUsername, new MobileNotEmptyValidator());
		mForm.addItem(mFieldPassword, new MobileNotEmptyValidator());

		// One watcher serves both fields. It finds the changed field by comparing the Editable
		// instance, then tints that field with the accent color when it has text and with the
		// default color when it is empty.
		SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				iM3EditText target;
				if(s == mFieldUsername.getEditableText()) {
					target = mFieldUsername;
				} else if(s == mFieldPassword.getEditableText()) {
					target = mFieldPassword;
				} else {
					target = null;
				}

				if(target != null) {
					if(s.length() > 0) {
						target.setDrawableTint(
							ContextCompat.getColor(getMobileActivity(),
								R.color.accent));
					} else {
						target.setDrawableTint(
							ContextCompat.getColor(getMobileActivity(),
								R.color.drawable_default));
					}
				}

			}
		};

		mFieldUsername.addTextChangedListener(textWatcher);
		mFieldPassword.addTextChangedListener(textWatcher);

		// The keyboard's GO action on the password field submits just as the override button does.
		mFieldPassword.setImeActionLabel(getString(R.string.permission_manager_override),
		                                 EditorInfo.IME_ACTION_GO);
		mFieldPassword.setOnEditorActionListener(
			(v, actionId, event) -> {
				if(actionId == EditorInfo.IME_ACTION_GO) {
					handleUsernameOverrideClicked();
					return true;
				}

				return false;
			});

	}

	/**
	 * Unlike the cancel button, this path writes no audit entry and calls no callback.
	 */
	@Override
	public void cancel() {
		dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {

		if(!isClickValid()) {
			return;
		}

		// The cancel button writes an audit entry, then notifies the callbacks if present, then
		// closes.
		if(v == mBtnCancel) {

			ManagerOverrideAudit.logManagerOverrideCancelled(TAG, mPermissionOverride);

			if(mCallbacks != null) {
				mCallbacks.onManagerOverrideCancel();
			}

			dismiss();

		} else if(v == mBtnUsernameOverride) {
			handleUsernameOverrideClicked();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PermissionViewModel.Factory factory =
			new PermissionViewModel.Factory(getApp(),
			                                getApp().getConfigRepo());

		// The view model is scoped to this fragment, and onCreateView uses it only to decide
		// between PIN and username entry.
		mViewModel = new ViewModelProvider(this, factory).get(PermissionViewModel.class);

		// A dialog the system makes again, after a configuration change or a process restart,
		// takes the permission and message that newInstance gave the first one.
		if(savedInstanceState != null) {
			mPermissionOverride = (PermissionMapping) savedInstanceState.getSerializable(KEY_PERMISSION_OVERRIDE);
			mCustomPermissionOverrideText = savedInstanceState.getString(KEY_CUSTOM_PERMISSION_OVERRIDE_TEXT);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_PERMISSION_OVERRIDE, mPermissionOverride);
		outState.putString(KEY_CUSTOM_PERMISSION_OVERRIDE_TEXT, mCustomPermissionOverrideText);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.permission_dialog_fragment, container, false);

		mBtnCancel = view.findViewById(R.id.btn_cancel);
		mTxtTitle = view.findViewById(R.id.title);

		mBtnCancel.setOnClickListener(this);

		TextView txtMessage = view.findViewById(R.id.permission_denied_message);
		// Example: with no custom text and a readableAction of "refund", the
		// permission_denied_message template is filled with "refund".
		txtMessage.setText(TextUtils.isEmpty(mCustomPermissionOverrideText) ? String.format(
			                   getResources().getString(R.string.permission_denied_message),
			                   mPermissionOverride.permission.readableAction)
			                   : mCustomPermissionOverrideText);

		if(mPermissionOverride.requiresApproval) {

			if(mViewModel.isScreenLockPinEnabled()) {

				mTxtTitle.setText(getString(R.string.permission_pin_override_title));
				setupPinOverride(view);

			} else {
				setupUsernameOverride(view);
			}

		} else {
			setupNoOverride();
		}

		// Touches outside the dialog do not close it, so it ends only through a button or an
		// override result.
		getDialog().setCanceledOnTouchOutside(false);

		return view;

	}

	/**
	 * Neither the result code nor the attempt count is used; every failure only shows the invalid
	 * PIN toast.
	 */
	@Override
	public void onPinMatchFailure(int result, int pinAttemptCount) {
		onPermissionOverrideDenied(AuthType.PIN);
	}

	/**
	 * A matching PIN identifies a user but does not authorize the action; that user must still
	 * hold the permission.
	 */
	@Override
	public void onPinMatchSuccess(User user) {
		attemptPermissionOverride(AuthType.PIN, user);
	}

	/**
	 * Tells onPermissionOverrideDenied which message to show for the path that failed.
	 */
	private enum AuthType {

		PIN,
		USERNAME_PASSWORD

	}

	/**
	 * Same as the two-argument factory, but msg replaces the default permission message when it is
	 * not empty.
	 */
	public static MobilePermissionDialogFragment newInstance(PermissionMapping permissionOverride,
	                                                         String msg,
	                                                         PermissionCallbacks callbacks) {
		MobilePermissionDialogFragment dialog = new MobilePermissionDialogFragment();
		dialog.mPermissionOverride = permissionOverride;
		dialog.mCallbacks = callbacks;
		dialog.mCustomPermissionOverrideText = msg;
		return dialog;
	}

	public interface PermissionCallbacks {

		// A cancel does nothing unless the callbacks say otherwise; the screens pass their success
		// action alone as a lambda.
		default void onManagerOverrideCancel() {
		}

		/**
		 * Called before the dialog dismisses itself and only when callbacks are present, so a
		 * recreated dialog never reaches it.
		 */
		void onManagerOverrideSuccess();

	}

}
