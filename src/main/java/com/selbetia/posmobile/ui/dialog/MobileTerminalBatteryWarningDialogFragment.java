/*
 * Shows a warning for a battery level, taking the icon, tint and message from a BatteryLevel
 * value. The level comes from newInstance and is kept through saved state when the system
 * recreates the dialog. A single OK button closes it.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import app.common.BatteryLevel;

import androidx.core.content.ContextCompat;

public class MobileTerminalBatteryWarningDialogFragment extends DialogFragment {

	public static final String TAG = MobileTerminalBatteryWarningDialogFragment.class.getName();

	private static final String KEY_BATTERY_STATUS = "key_battery_status";

	/**
	 * The level goes into a field rather than into arguments, so onSaveInstanceState must carry it
	 * across recreation.
	 */
	public static MobileTerminalBatteryWarningDialogFragment newInstance(BatteryLevel batteryStatus) {
		MobileTerminalBatteryWarningDialogFragment fragment = new MobileTerminalBatteryWarningDialogFragment();
		fragment.mBatteryStatus = batteryStatus;
		return fragment;
	}

	private BatteryLevel mBatteryStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog the system makes again takes the level that newInstance gave the first one.
		if (savedInstanceState != null) {
			mBatteryStatus = (BatteryLevel) savedInstanceState.getSerializable(KEY_BATTERY_STATUS);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_BATTERY_STATUS, mBatteryStatus);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.battery_warning_dialog_fragment, container, false);

		ImageView imgStatus = (iM3TintImageView) view.findViewById(R.id.battery_status_icon);

		// mBatteryStatus is read here without a null check, so it must come from newInstance or
		// from the restored state.
		Drawable icon = ContextCompat.getDrawable(getContext(), mBatteryStatus.iconRes);
		imgStatus.setBackgroundTintList(ColorStateList.valueOf(mBatteryStatus.colorRes));
		imgStatus.setBackground(icon);

		((TextView) view.findViewById(R.id.message)).setText(mBatteryStatus.message);

		// OK only dismisses the dialog; no result is reported to the caller.
		view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());

		return view;
	}

}
