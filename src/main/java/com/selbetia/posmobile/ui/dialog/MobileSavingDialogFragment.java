package com.selbetia.posmobile.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vitalpos.posmobile.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MobileSavingDialogFragment extends MobileDialogFragment {

	/** The constant TAG. */
	public static final String TAG = MobileSavingDialogFragment.class.getName();

	private static final String KEY_STATUS = "key_status";
	private static final String KEY_ELEMENT_NAME = "key_element_name";

	/**
	 * Creates a new MobileSavingDialogFragment instance.
	 *
	 * @param savedElementName The name of the element being saved.
	 */
	public static MobileSavingDialogFragment newInstance(String savedElementName) {

		MobileSavingDialogFragment dialog;

		dialog = new MobileSavingDialogFragment();
		dialog.mElementName = savedElementName;
		dialog.mStatus = SavingStatus.SAVING;

		return dialog;

	}

	@SavingStatus
	private int mStatus;

	private String mElementName;

	private TextView mTxtStatus;

	private LottieAnimationView mImgStatus;

	private Listener mListener;

	private final Handler mHandler = new Handler();

	private final Runnable mDismissAfterSuccess = () -> {

		if(mListener != null) {
			mListener.onDialogDismissedAfterSuccess();
		}

		dismiss();
	};

	private void replaceAnimation(String animation, int repeatCount) {

		if(mImgStatus.getAnimation() != null) {
			mImgStatus.cancelAnimation();
			mImgStatus.clearAnimation();
		}

		mImgStatus.setRepeatCount(repeatCount);
		mImgStatus.setAnimation(animation);

		mImgStatus.playAnimation();

	}

	private void updateUI() {

		switch (mStatus) {

			case SavingStatus.SAVING: {

				String saving = getString(R.string.dialog_saving_json);
				// -1 repeats the animation indefinitely
				replaceAnimation(saving, -1);

				mTxtStatus.setText(String.format(getString(R.string.dialog_saving),
				                                 mElementName));

			}
			break;
			case SavingStatus.SUCCESS: {

				String saved = getString(R.string.dialog_success_json);
				replaceAnimation(saved, 0);

				mTxtStatus.setText(getString(R.string.dialog_success));

				//Dismiss after 3s
				mHandler.postDelayed(mDismissAfterSuccess, 3000L);

			}
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog the system makes again takes the status and name the first one had.
		if(savedInstanceState != null) {
			mStatus = savedInstanceState.getInt(KEY_STATUS);
			mElementName = savedInstanceState.getString(KEY_ELEMENT_NAME);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATUS, mStatus);
		outState.putString(KEY_ELEMENT_NAME, mElementName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//Generate view
		View view = inflater.inflate(R.layout.saving_dialog_fragment, container, false);

		//Bind views
		mImgStatus = view.findViewById(R.id.status_icon);
		mTxtStatus = view.findViewById(R.id.status_text);

		//Disable cancel on touch outside and cancel
		requireDialog().setCanceledOnTouchOutside(false);
		setCancelable(false);

		updateUI();

		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
		// A success shown before the dialog stopped gets its delayed dismiss again, once.
		if(mStatus == SavingStatus.SUCCESS) {
			mHandler.removeCallbacks(mDismissAfterSuccess);
			mHandler.postDelayed(mDismissAfterSuccess, 3000L);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A dismiss while stopped would come after the state is saved, or after the dialog is gone.
		mHandler.removeCallbacks(mDismissAfterSuccess);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public void updateStatus(int status) {
		mStatus = status;
		if(getDialog() != null && getDialog().isShowing()) {
			updateUI();
		}
	}

	public interface Listener {

		void onDialogDismissedAfterSuccess();

	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface SavingStatus {

		int SAVING  = 0;
		int SUCCESS = 1;

	}

}
