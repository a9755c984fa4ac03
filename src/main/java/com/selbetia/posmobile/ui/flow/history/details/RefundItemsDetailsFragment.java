/*
 * Shows the items chosen for refund and starts the refund from that list. It gets a
 * RefundItemsViewModel scoped to the hosting activity, so selection and refund state are shared
 * with any other fragment of that activity using the same model. The selected-items LiveData
 * drives the adapter and an empty placeholder; the refund button asks the model to calculate a
 * refund, and when the model's refund transaction arrives non-null while items are still selected
 * the screen navigates to the tenders details screen.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.vitalpos.posmobile.R;

import app.payment2.CartItem2;

import java.util.List;

public class RefundItemsDetailsFragment extends MobileFragment<RefundItemsViewModel> {

    private RefundItemsViewModel mViewModel;
    private ViewModelProvider mViewModelProvider;

    private RecyclerView mRecyclerView;
    private RefundItemsDetailsAdapter mAdapter;

    private MaterialButton mRefundButton;

    private View mViewEmptyView;

    /**
     * Built lazily once and cached; the factory hands the application and its history, config and
     * location repositories to the model.
     */
    private ViewModelProvider getViewModelProvider() {

        if (mViewModelProvider == null) {

            mViewModelProvider = new ViewModelProvider(requireActivity(), new RefundItemsViewModel.Factory(
                    getApp(),
                    getApp().getHistoryRepo(),
                    getApp().getConfigRepo(),
                    getApp().getLocationRepo()));
        }

        return mViewModelProvider;
    }

    private void showEmptyListViewIfNeeded(boolean emptyList) {

        mViewEmptyView.setVisibility(emptyList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_refund_items_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mViewModel = getViewModelProvider().get(RefundItemsViewModel.class);

        mViewEmptyView = view.findViewById(R.id.empty_view);

        mRecyclerView = view.findViewById(R.id.selected_item_recycler_view);
        // Adds bottom-only spacing between rows, sized from the training list dimension resource.
        mRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.training_submodule_list_item_decoration_space), MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        mAdapter = new RefundItemsDetailsAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Each emission toggles the empty view and replaces the adapter contents; cartItems is
        // used without a null check, so the LiveData must always emit a list.
        mViewModel.getItemsSelectedForRefund().observe(getViewLifecycleOwner(), new Observer<List<CartItem2>>() {
            @Override
            public void onChanged(List<CartItem2> cartItems) {

                showEmptyListViewIfNeeded(cartItems.isEmpty());
                mAdapter.addItemList(cartItems);
            }
        });

        mRefundButton = view.findViewById(R.id.btn_refund);
        mRefundButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {

                // The adapter count mirrors the last emitted selection, so an empty selection
                // shows a toast instead of starting a refund.
                if (!(mAdapter.getItemCount() > 0)) {

                    showToast(getString(R.string.refund_items_toast_selection), Toast.LENGTH_SHORT);
                } else {

                    // A refund is only calculated on tablets; on other devices the click does
                    // nothing further here.
                    if (mViewModel.isTablet()) {

                        mViewModel.calculateRefund();
                    }
                }
            }
        });

        // Navigation needs both a non-null transaction and a non-empty selection; getValue is read
        // directly, so the selection LiveData must already hold a value when a transaction
        // arrives.
        mViewModel.getRefundTransaction().observe(getViewLifecycleOwner(), transactionDto -> {

            if (transactionDto != null) {

                if (!mViewModel.getItemsSelectedForRefund().getValue().isEmpty()) {

                    // Looks up the nested nav host inside the activity's layout rather than this
                    // fragment's own controller.
                    Navigation.findNavController(requireActivity(), R.id.refund_items_details_nav_host_fragment).navigate(RefundItemsDetailsFragmentDirections.actionRefundItemsDetailsFragmentToRefundItemsToTendersDetailsFragment());
                }
            }
        });
    }
}
