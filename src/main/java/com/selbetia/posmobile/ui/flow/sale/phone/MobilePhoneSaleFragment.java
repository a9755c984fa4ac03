/*
 * Sets up the phone version of the sale fragment, with a horizontal carousel of tags above a
 * vertical product list, a checkout button and keypad styling. The shared fragment drives the flow
 * through the overridden factory and hook methods. These create the carousel and product adapters,
 * lay out the product list, show loaded tags and select a newly created tag. A carousel tap
 * records its index and hands the tag to onTagItemClicked, and the checkout button forwards to the
 * fragment callbacks.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryTagWrapper;
import com.selbetia.posmobile.ui.flow.sale.MobileSaleFragment;
import com.vitalpos.posmobile.R;

import app.ui.binding.SaleFragmentBinding;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MobilePhoneSaleFragment extends MobileSaleFragment<MobileMenuCarouselAdapter<MobileOrderEntryTagWrapper>, MobilePhoneOrderEntryProductAdapter> {
    private static final String TAG = MobilePhoneSaleFragment.class.getName();

    public static final Companion Companion = new Companion(null);
    /**
     * Index of the tag last picked in the carousel, set only when that index resolves to a tag.
     */
    private int mSelectedTagPosition;

    /**
     * INNER CLASSES
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getTAG() {
            return MobilePhoneSaleFragment.TAG;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent call comes first and every step below reads the binding through
        // getViewBinding. A null binding skips the view setup and makes this method return null.
        super.onCreateView(inflater, container, savedInstanceState);
        SaleFragmentBinding viewBinding = getViewBinding();
        if (viewBinding != null) {
            SaleFragmentBinding it = viewBinding;
            // The keypad's enter key gets the positive action button color, resolved through
            // getApp().
            it.manualEntryContent.keypad.setEnterBackground(ContextCompat.getColor(getApp(), R.color.bg_action_button_positive_default));
            Button button = it.btnCheckout;
            if (button != null) {
                button.setOnClickListener(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(@NonNull View view) {
                        SaleFragmentCallbacks callbacks = MobilePhoneSaleFragment.this.getCallbacks();
                        callbacks.onCheckoutClicked();
                    }
                });
            }
            RecyclerView recyclerView = it.tagListView;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL and the list is not reversed, so
            // tags scroll sideways.
            recyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(getContext(), 0, false));
        }

        // An index whose item is null leaves mSelectedTagPosition unchanged and does not call
        // onTagItemClicked.
        getTagAdapter().setListener(new MobileMenuCarouselAdapter.MenuItemAdapterListener() {
            @Override
            public final void onMenuSelected(int index) {
                MobileOrderEntryTagWrapper wrapper = getTagAdapter().getItem(index);
                if (wrapper != null) {
                    mSelectedTagPosition = index;
                    MobilePhoneSaleFragment.this.onTagItemClicked(wrapper);
                }
            }
        });
        SaleFragmentBinding binding = this.getViewBinding();
        return binding != null?binding.getRoot():null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupProductRecyclerView() {
        SaleFragmentBinding viewBinding = getViewBinding();
        if (viewBinding != null) {
            RecyclerView productsGridView = viewBinding.productsGridView;
            if (productsGridView != null) {
                // Orientation 1 is LinearLayoutManager.VERTICAL, so products stack in a single
                // scrolling column.
                productsGridView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
                productsGridView.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSelectNewlyCreatedTag(int index) {
        MobileMenuCarouselAdapter<MobileOrderEntryTagWrapper> tagAdapter = (MobileMenuCarouselAdapter)this.getTagAdapter();
        // The item at index is cast to the tag wrapper so that its id, not its position, can be
        // passed to the carousel.
        MobileCustomMenuItemWrapper wrapper = ((MobileMenuCarouselAdapter)this.getTagAdapter()).getItem(index);
        tagAdapter.onNewlyCreatedTagSelected(((MobileOrderEntryTagWrapper)wrapper).getId());
    }

    @Override
    protected MobileOrderEntryTagWrapper getTagAt(int position) {
        return getTagAdapter().getItem(position);
    }

    @Override
    protected MobileMenuCarouselAdapter<MobileOrderEntryTagWrapper> createTagAdapter() {
        FragmentActivity activity = requireActivity();
        SaleFragmentBinding viewBinding = getViewBinding();
        // tagListView is read without a null check, so this may only be called once the binding
        // exists.
        RecyclerView tagListView = viewBinding.tagListView;
        return new MobileMenuCarouselAdapter<>(activity, tagListView);
    }

    @Override
    protected MobilePhoneOrderEntryProductAdapter createProductAdapter() {
        return new MobilePhoneOrderEntryProductAdapter(requireContext());
    }

    @Override
    protected void showAvailableTags(List<? extends MobileOrderEntryTagWrapper> tags) {
        ((MobileMenuCarouselAdapter) getTagAdapter()).swapMenu(tags);
        // This runs after the menu swap above, so the index from getDefaultTagIndex refers to the
        // newly shown tags.
        getTagAdapter().setSelectedPosition(getDefaultTagIndex());
    }
}
