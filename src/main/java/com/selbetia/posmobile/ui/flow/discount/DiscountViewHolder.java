/*
 * Abstract base for discount rows. It looks up four views from the item layout once, in the
 * constructor, and stores the click listener. Subclasses reach these through protected getters and
 * do the actual binding. Subclasses construct it through the public constructor that takes a
 * DefaultConstructorMarker, because the two-argument constructor is private.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DiscountViewHolder extends RecyclerView.ViewHolder {
	private final View discountColorView;
	private final TextView discountNameTypeLabel;
	private final TextView discountValueLabel;
	private final ImageView managerOverrideRequiredIndicator;
	/**
	 * May be null, for example when the synthetic constructor's flag bit 2 is set.
	 */
	private final OnDiscountClickListener onDiscountClickListener;

	private DiscountViewHolder(View view, OnDiscountClickListener listener) {
		super(view);
		this.onDiscountClickListener = listener;
		// Each lookup must succeed in the inflated layout; otherwise checkNotNullExpressionValue
		// throws during holder creation.
		View findViewById = view.findViewById(R.id.discount_color_view);
		Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.discount_color_view)");
		this.discountColorView = findViewById;
		View findViewById2 = view.findViewById(R.id.discount_name_type_label);
		Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.…discount_name_type_label)");
		this.discountNameTypeLabel = (TextView) findViewById2;
		View findViewById3 = view.findViewById(R.id.discount_value_label);
		Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.discount_value_label)");
		this.discountValueLabel = (TextView) findViewById3;
		View findViewById4 = view.findViewById(R.id.discount_unavailable_indicator);
		Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.…nt_unavailable_indicator)");
		// Holds the view with id discount_unavailable_indicator.
		this.managerOverrideRequiredIndicator = (ImageView) findViewById4;
	}

	/* synthetic */ DiscountViewHolder(View view, OnDiscountClickListener onDiscountClickListener, int i, DefaultConstructorMarker constructorMarker) {
		// Bit 2 of the flag replaces the listener with null. For example, i = 2 passes null, while
		// i = 0 passes the given listener.
		this(view, (i & 2) != 0 ? null : onDiscountClickListener);
	}

	/**
	 * The marker argument is ignored; it only makes this signature different from the private one.
	 */
	public DiscountViewHolder(View itemView, OnDiscountClickListener onDiscountClickListener, DefaultConstructorMarker constructorMarker) {
		this(itemView, onDiscountClickListener);
	}

	protected final View getDiscountColorView() {
		return this.discountColorView;
	}

	protected final TextView getDiscountNameTypeLabel() {
		return this.discountNameTypeLabel;
	}

	protected final TextView getDiscountValueLabel() {
		return this.discountValueLabel;
	}

	protected final ImageView getManagerOverrideRequiredIndicator() {
		return this.managerOverrideRequiredIndicator;
	}

	protected final OnDiscountClickListener getOnDiscountClickListener() {
		return this.onDiscountClickListener;
	}
}
