/*
 * Adapter for the cart items that can be discounted, with multi-selection through a
 * SelectionTracker. Each item's modified timestamp serves as its key for three jobs: diff
 * identity, position lookup and selection. Lists are diffed by AsyncListDiffer. Set the tracker
 * before rows are bound. While the tracker is null, rows are left unbound, selectAll and
 * clearSelection do nothing, and getSelection returns an empty selection.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.selection.MutableSelection;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.DiscountableProductItemBinding;

import app.payment2.CartItem2;

import java.util.Iterator;
import java.util.List;

public final class DiscountableProductListAdapter extends RecyclerView.Adapter<DiscountableProductListViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffUtil.ItemCallback<CartItem2> DIFF_CALLBACK = new DiffUtil.ItemCallback<CartItem2>() {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(CartItem2 oldItem, CartItem2 newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Two cart items with equal modified timestamps are treated as the same row, both here
            // and in the selection keys.
            return oldItem.getModifiedDateTime() == newItem.getModifiedDateTime();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(CartItem2 oldItem, CartItem2 newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
    /**
     * Null until setSelectionTracker is called.
     */
    private SelectionTracker<Long> selectionTracker;
    private final AsyncListDiffer<CartItem2> listDiffer = new AsyncListDiffer<>(this, DIFF_CALLBACK);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public final int getItemCount() {
        return this.listDiffer.getCurrentList().size();
    }

    public final void submitData(List<CartItem2> list) {
        Intrinsics.checkNotNullParameter(list, "cartItems");
        this.listDiffer.submitList(list);
    }

    public final SelectionTracker<Long> getSelectionTracker() {
        return this.selectionTracker;
    }

    public final void setSelectionTracker(SelectionTracker<Long> selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    /**
     * Linear scan that returns the index of the first item with a matching timestamp, or -1.
     * Example: timestamps [100, 200, 300] with id 200 give 1; id 400 gives -1.
     */
    public final int getPositionOfItem(long id) {
        int i = 0;
        for (CartItem2 cartItem2 : this.listDiffer.getCurrentList()) {
            Intrinsics.checkNotNullExpressionValue(cartItem2, "it");
            if (cartItem2.getModifiedDateTime() == id) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Selects each current item's key one at a time. Items submitted but not yet applied by the
     * differ are not included.
     */
    public final void selectAll() {
        SelectionTracker<Long> selectionTracker = this.selectionTracker;
        if (selectionTracker != null) {
            Iterable<CartItem2> iterable = this.listDiffer.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(iterable, "listDiffer.currentList");
            Iterator<CartItem2> it = iterable.iterator();
            while (it.hasNext()) {
                CartItem2 cartItem2 = it.next();
                Intrinsics.checkNotNullExpressionValue(cartItem2, "product");
                selectionTracker.select(Long.valueOf(cartItem2.getModifiedDateTime()));
            }
        }
    }

    public final void clearSelection() {
        SelectionTracker<Long> selectionTracker = this.selectionTracker;
        if (selectionTracker != null) {
            selectionTracker.clearSelection();
        }
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public final CartItem2 getItemAtPosition(int position) {
        CartItem2 cartItem2 = this.listDiffer.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(cartItem2, "listDiffer.currentList[position]");
        return cartItem2;
    }

    /**
     * Returns the tracker's selection, or a fresh empty MutableSelection when there is none.
     * Callers such as ItemSelectionCallback can therefore call isEmpty without checking for null.
     */
    public final Selection<Long> getSelection() {
        SelectionTracker<Long> selectionTracker = this.selectionTracker;
        if (selectionTracker != null) {
            Selection<Long> selection = selectionTracker.getSelection();
            if (selection != null) {
                return selection;
            }
        }
        return new MutableSelection<>();
    }

    @Override
    public final void onBindViewHolder(DiscountableProductListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SelectionTracker<Long> tracker = this.selectionTracker;
        if (tracker != null) {
            CartItem2 product = this.listDiffer.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(product, "listDiffer.currentList[position]");
            // The product passed and the key looked up are the same list element. A new callback
            // is built on each bind, capturing this position.
            holder.bindTo(product, tracker.isSelected(Long.valueOf(getItemAtPosition(position).getModifiedDateTime())), new ItemSelectionCallback(tracker, this, holder, position));
        }
    }

    @Override
    public final DiscountableProductListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching; RecyclerView adds the row itself.
        DiscountableProductItemBinding inflate = DiscountableProductItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DiscountableProductListI\u2026      false\n            )");
        return new DiscountableProductListViewHolder(inflate);
    }
}
