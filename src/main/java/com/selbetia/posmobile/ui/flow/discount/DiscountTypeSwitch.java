/*
 * Compound view that wraps a Switch between two labels and recolors the labels whenever the
 * checked state changes. When checked, the off label is white and the on label is gray; when
 * unchecked, the colors swap. An external listener is wrapped so the internal recolor always runs
 * before it. In edit mode nothing is inflated, so every accessor here would throw.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

public final class DiscountTypeSwitch extends RelativeLayout {
	private TextView mOnTextView;
	private TextView mOffTextView;

	@SuppressLint("UseSwitchCompatOrMaterialCode")
	private Switch toggleSwitch;

	/**
	 * Kept as a field so the wrapper in setOnCheckedChangeListener can still call it after it
	 * replaces this listener on the switch.
	 */
	private final CompoundButton.OnCheckedChangeListener internalCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			setTextColors(isChecked);
		}
	};

	public DiscountTypeSwitch(Context context) {
		this(context, null);
	}

	public DiscountTypeSwitch(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		Intrinsics.checkNotNullParameter(context, "context");
		// Layout previews skip inflation. The view fields then stay null, and isChecked,
		// setChecked and the listener setter throw UninitializedPropertyAccessException.
		if (!isInEditMode()) {
			// attachToRoot is true, so the layout's children are added to this view and the
			// lookups below search inside it.
			View inflateRoot = LayoutInflater.from(getContext()).inflate(R.layout.discount_type_switch, this, true);

			View findOnText = inflateRoot.findViewById(R.id.on_text);
			Intrinsics.checkNotNullExpressionValue(findOnText, "findViewById(R.id.on_text)");
			mOnTextView = (TextView) findOnText;

			View findOffText = inflateRoot.findViewById(R.id.off_text);
			Intrinsics.checkNotNullExpressionValue(findOffText, "findViewById(R.id.off_text)");
			mOffTextView = (TextView) findOffText;

			Switch findInternalSwitch = (Switch) inflateRoot.findViewById(R.id.internal_switch);
			// The internal listener is attached before the initial color sync, so later toggles
			// also recolor the labels.
			findInternalSwitch.setOnCheckedChangeListener(internalCheckedChangeListener);
			Intrinsics.checkNotNullExpressionValue(findInternalSwitch, "findViewById<Switch>(R.i…stener)\n                }");
			toggleSwitch = findInternalSwitch;
			Switch mSwitch = toggleSwitch;
			if (mSwitch == null) {
				Intrinsics.throwUninitializedPropertyAccessException("switch");
			}
			// Applies colors for the checked state that comes from the inflated layout.
			setTextColors(mSwitch.isChecked());
		}
	}

	/**
	 * Example: isChecked = true gives on_text gray and off_text white; false gives on_text white
	 * and off_text gray.
	 */
	void setTextColors(boolean isChecked) {
		int colorWhite = ContextCompat.getColor(getContext(), android.R.color.white);
		int colorGray = ContextCompat.getColor(getContext(), R.color.gray);

		TextView mOnTextView = this.mOnTextView;
		if (mOnTextView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mOnTextView");
		}
		mOnTextView.setTextColor(isChecked ? colorGray : colorWhite);

		TextView mOffTextView = this.mOffTextView;
		if (mOffTextView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mOffTextView");
		}
		mOffTextView.setTextColor(isChecked ? colorWhite : colorGray);
	}

	public final boolean isChecked() {
		Switch mSwitch = this.toggleSwitch;
		if (mSwitch == null) {
			Intrinsics.throwUninitializedPropertyAccessException("switch");
		}
		return mSwitch.isChecked();
	}

	/**
	 * CompoundButton notifies its listener only when the state actually changes, and that
	 * notification also recolors the labels.
	 */
	public final void setChecked(boolean isChecked) {
		Switch mSwitch = this.toggleSwitch;
		if (mSwitch == null) {
			Intrinsics.throwUninitializedPropertyAccessException("switch");
		}
		mSwitch.setChecked(isChecked);
	}

	/**
	 * Each call replaces the previous external listener instead of adding to it.
	 */
	public final void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
		Intrinsics.checkNotNullParameter(listener, "onCheckedChangeListener");
		Switch mSwitch = this.toggleSwitch;
		if (mSwitch == null) {
			Intrinsics.throwUninitializedPropertyAccessException("switch");
		}
		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override // android.widget.CompoundButton.OnCheckedChangeListener
			public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Recolors first, so the external listener sees labels that already match the new
				// state.
				DiscountTypeSwitch.this.internalCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
				listener.onCheckedChanged(compoundButton, isChecked);
			}
		});
	}
}
