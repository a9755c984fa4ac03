/*
 * Shows a transaction's items in a refundable and a non-refundable section, lets the user tick
 * refundable items and, once the view model yields a refund transaction, moves on to the tender
 * screen. The view model comes from a provider that is either injected through the second
 * constructor or built lazily over the activity with the app's history, config and location
 * repositories. onViewCreated fetches mViewModel before anything else uses it. List clicks and the
 * refund button push selection changes into the view model, and its LiveData then drives the
 * adapter, the nav bar total and navigation.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.vitalpos.posmobile.R;

import app.payment2.CartItem2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundItemsFragment extends MobileFragment<RefundItemsViewModel>
{
    private static final String TAG = RefundItemsFragment.class.getName();

    private RecyclerView mRecyclerView;
    private RefundItemsAdapter mAdapter;

    private MobileCustomCollapsiblePanel mMobileCustomCollapsiblePanelView;
    private MaterialButton mRefund;

    /**
     * Either passed in through the second constructor or created on first use by
     * getViewModelProvider, and never cleared afterwards.
     */
    private ViewModelProvider mViewModelProvider;
    private RefundItemsViewModel mViewModel;

    /**
     * No-argument constructor the framework uses to recreate the fragment; the provider is then
     * built lazily.
     */
    public RefundItemsFragment()
    {

    }

    public RefundItemsFragment(ViewModelProvider viewModelProvider)
    {
        mViewModelProvider = viewModelProvider;
    }

    /**
     * Builds the provider on the first call, scoped to the hosting activity, so the view model
     * outlives this fragment's view; requireActivity means this must only be called while the
     * fragment is attached.
     */
    private ViewModelProvider getViewModelProvider()
    {
        if (mViewModelProvider == null)
        {
            mViewModelProvider = new ViewModelProvider(requireActivity(),
                    new RefundItemsViewModel.Factory(
                            getApp(),
                            getApp().getHistoryRepo(),
                            getApp().getConfigRepo(),
                            getApp().getLocationRepo()
                    ));
        }

        return mViewModelProvider;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_refund_items, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Also called from onViewCreated; repeating it here re-applies the up button, subtitle and
        // zero total each time the fragment starts.
        this.setupNavigationBar();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because the adapter, button handler, panel setup and observers below
        // all read mViewModel.
        mViewModel = getViewModelProvider().get(RefundItemsViewModel.class);

        // RecyclerView
        mRecyclerView = view.findViewById(R.id.transaction_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(
                getApp(),
                R.dimen.recycler_view_grid_item_decoration_space
        ));
        // The click callback reads the wrapper's selected flag and mirrors it into the view model;
        // a voided item only raises a toast and leaves the view model's selection unchanged.
        mAdapter = new RefundItemsAdapter(
                mViewModel.isTablet(),
                refundItemWrapper ->
                {
                    if (refundItemWrapper.getMobileCartItem().isVoided())
                    {
                        showToast(getString(R.string.refund_items_gift_card_item_selected), Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        if (refundItemWrapper.isSelected())
                        {
                            mViewModel.selectItemForRefund(refundItemWrapper.getMobileCartItem());
                        }
                        else
                        {
                            mViewModel.deselectItemForRefund(refundItemWrapper.getMobileCartItem());
                        }
                    }
                }
        );
        mRecyclerView.setAdapter(mAdapter);

        // Buttons
        mRefund = view.findViewById(R.id.btn_refund);
        if (mRefund != null)
        {
            // With nothing selected, a toast asks for a selection; on phones, calculateRefund
            // starts and its result arrives through getRefundTransaction below; on tablets, a tap
            // with items selected does nothing here.
            mRefund.setOnClickListener(v ->
            {
                List<CartItem2> items = mViewModel.getItemsSelectedForRefund()
                        .getValue();
                if (items != null && items.size() > 0)
                {
                    if(!mViewModel.isTablet())
                    {
                        mViewModel.calculateRefund();
                    }
                }
                else
                {
                    showToast(getString(R.string.refund_items_toast_selection), Toast.LENGTH_SHORT);
                }
            });
        }

        this.setupNavigationBar();

        // Collapsible Panel Views
        final View background = view.findViewById(R.id.background);
        mMobileCustomCollapsiblePanelView = view.findViewById(R.id.view_refund_info_collapsible_panel);

        // The collapsible panel is configured only on phones, so the preview flag passed in is
        // always true.
        if (!mViewModel.isTablet())
        {
            mMobileCustomCollapsiblePanelView
                    .setFullDetailContainer(R.layout.refund_items_screen_secondary_container)
                    .setSceneRoot(view.findViewById(R.id.container_panel))
                    .setBackgroundShadow(background)
                    .setShowPreviewContainer(!mViewModel.isTablet())
                    .updateViews();
        }

        // Runs on both layouts, so each of the five TextViews it looks up must exist in the
        // inflated layout.
        this.setCollapsiblePanelData(view);

        // Observables
        mViewModel.getRefundableItems().observe(getViewLifecycleOwner(), refundableItems ->
        {
            // Builds one header wrapper (view type 0) followed by one type-1 wrapper per
            // refundable item; a null or empty list adds nothing to the adapter.
            if (refundableItems != null && !refundableItems.isEmpty())
            {
                List<RefundItemsWrapper> refundItemsWrapper = new ArrayList<>();
                refundItemsWrapper.add(new RefundItemsWrapper(
                        0,
                        getString(R.string.refund_items_header_items_refundable)
                ));

                // Read from the hosting activity's intent, so a caller can open the screen with
                // every refundable item preselected; it defaults to false when the extra is
                // absent.
                boolean selectAllItemsForRefund = getActivity()
                        .getIntent()
                        .getBooleanExtra(
                                "SelectAllItems",
                                false
                        );

                for (final CartItem2 cartItem : refundableItems)
                {
                    final RefundItemsWrapper refundItemWrapper = new RefundItemsWrapper(
                            1,
                            cartItem,
                            true
                    );

                    // With select-all, each wrapper is shown selected and its cart item's final
                    // price is set to one before the adapter receives it.
                    if (selectAllItemsForRefund)
                    {
                        refundItemWrapper.setSelected(true);
                        refundItemWrapper.getMobileCartItem().setFinalPrice(BigDecimal.ONE);
                    }

                    refundItemsWrapper.add(refundItemWrapper);
                }

                mAdapter.addRefundableList(refundItemsWrapper);

                // Runs after the list reaches the adapter, so the view model's selection matches
                // the ticked rows.
                if (selectAllItemsForRefund)
                {
                    mViewModel.selectAllItemsForRefund();
                }
            }
        });

        // Same header-plus-rows shape as the refundable list, but the rows are built with the
        // refundable flag false and are never preselected.
        mViewModel.getNonRefundableItems().observe(getViewLifecycleOwner(), nonRefundableItems ->
        {
            if (nonRefundableItems != null && !nonRefundableItems.isEmpty())
            {
                List<RefundItemsWrapper> refundItemsWrapper = new ArrayList<>();
                refundItemsWrapper.add(new RefundItemsWrapper(
                        0,
                        getString(R.string.refund_items_header_items_non_refundable)
                ));

                for (final CartItem2 cartItem : nonRefundableItems)
                {
                    refundItemsWrapper.add(new RefundItemsWrapper(
                            1,
                            cartItem,
                            false
                    ));
                }

                mAdapter.addNonRefundableList(refundItemsWrapper);
            }
        });

        mViewModel.getTotalRefundAmount().observe(getViewLifecycleOwner(), total ->
        {
            // Updates the nav bar total each time the view model recomputes the refund amount;
            // setupNavigationBar resets it to zero.
            getMobileNavBar().setupAndShowCurrencyTitle(total);
        });

        // Fires once calculateRefund yields a transaction; navigation to the tenders screen
        // happens only when the selection is non-empty, so a null transaction or an empty
        // selection keeps the user here.
        mViewModel.getRefundTransaction().observe(getViewLifecycleOwner(), transactionDto ->
        {
            if (transactionDto != null)
            {
                List<CartItem2> itemsSelectedForRefund = mViewModel.getItemsSelectedForRefund().getValue();

                boolean hasItems = !itemsSelectedForRefund.isEmpty();
                if(hasItems)
                {
                    NavHostFragment.findNavController(this).navigate(
                            RefundItemsFragmentDirections
                                    .actionRefundItemsFragmentToRefundItemsToTendersFragment()
                    );
                }
            }
        });
    }

    /**
     * Fills the panel's account, user, register, order number and total paid texts from the view
     * model, formatting the transaction number into a string-resource template.
     */
    private void setCollapsiblePanelData(View view)
    {
        TextView accountType = view.findViewById(R.id.account_type);
        TextView username = view.findViewById(R.id.username);
        TextView registerName = view.findViewById(R.id.register_name);
        TextView orderNumber = view.findViewById(R.id.order_number);
        TextView totalPaid = view.findViewById(R.id.total_paid);

        accountType.setText(mViewModel.getAccountType());
        username.setText(mViewModel.getUsername());
        registerName.setText(mViewModel.getRegisterName());
        orderNumber.setText(String.format(getString(R.string.refund_items_order_number), mViewModel.getTransactionNumber()));
        totalPaid.setText(mViewModel.getTotalPaid());
    }

    private void setupNavigationBar()
    {
        // Returns quietly when the host supplies no nav bar.
        if (getMobileNavBar() == null) return;

        getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(final View view)
            {
                // The selection is cleared and then the whole activity is finished, which ends the
                // refund flow instead of popping a single fragment.
                mViewModel.clearSelectedItems();

                requireActivity().finish();
            }
        });

        getMobileNavBar().setupAndShowSubtitle(getString(R.string.refund_items_title));
        // Shows a zero refund total until getTotalRefundAmount emits.
        getMobileNavBar().setupAndShowCurrencyTitle(BigDecimal.ZERO);
    }
}
