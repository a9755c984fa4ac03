/*
 * DiffUtil rules for discount rows: two rows are the same item when their ids match, and unchanged
 * when the discounts are equal.
 */
package com.selbetia.posmobile.ui.flow.discount;

import androidx.recyclerview.widget.DiffUtil;

import com.selbetia.posmobile.data.entities.Discount;

import kotlin.jvm.internal.Intrinsics;

final class DiscountItemCallback extends DiffUtil.ItemCallback<Discount> {
	@Override
	public boolean areItemsTheSame(Discount discount, Discount newDiscount) {
		Intrinsics.checkNotNullParameter(discount, "oldItem");
		Intrinsics.checkNotNullParameter(newDiscount, "newItem");
		// Because identity is the id, an edited discount that keeps its id is updated in place
		// rather than removed and reinserted.
		return discount.getId() == newDiscount.getId();
	}

	@Override
	public boolean areContentsTheSame(Discount discount, Discount newDiscount) {
		Intrinsics.checkNotNullParameter(discount, "oldItem");
		Intrinsics.checkNotNullParameter(newDiscount, "newItem");
		// areEqual is a null-safe equals, so whether a row is redrawn depends on Discount.equals.
		return Intrinsics.areEqual(discount, newDiscount);
	}
}
