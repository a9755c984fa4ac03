/*
 * Kotlin Function1 created for each bound row. When invoked with an item key, it selects that key
 * through the tracker, but only while the adapter reports an empty selection.
 */
package com.selbetia.posmobile.ui.flow.discount;

import androidx.recyclerview.selection.SelectionTracker;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ItemSelectionCallback extends Lambda implements Function1 {
	final SelectionTracker tracker;
	final DiscountableProductListAdapter adapter;
	final DiscountableProductListViewHolder holder;
	final int position;

	@Override // kotlin.jvm.functions.Function1
	public Object invoke(Object obj) {
		// Generic bridge: unboxes the Number argument to a long and returns Unit. A non-Number
		// argument throws ClassCastException.
		invoke(((Number) obj).longValue());
		return Unit.INSTANCE;
	}

	// Selects the item only while nothing else is selected.
	public final void invoke(long j) {
		// Example: if key 100 is already selected, invoking with 200 does nothing; with nothing
		// selected, 200 becomes selected.
		if (this.adapter.getSelection().isEmpty()) {
			this.tracker.select(j);
		}
	}

	ItemSelectionCallback(SelectionTracker selectionTracker, DiscountableProductListAdapter discountableProductListAdapter, DiscountableProductListViewHolder discountableProductListViewHolder, int i) {
		// The arity passed to Lambda is 1, matching Function1.
		super(1);
		this.tracker = selectionTracker;
		this.adapter = discountableProductListAdapter;
		this.holder = discountableProductListViewHolder;
		this.position = i;
	}
}
