/*
 * Shows the items of a cart in a vertical RecyclerView, observing the view model's cart LiveData
 * and refreshing the list on each resolved successful result. The adapter is created on the first
 * cart and reattached if the view is recreated. The empty label and the list swap visibility
 * according to the item count. When the hosting activity was started with an InvoiceNumber extra,
 * an invoice header with the number and customer details is shown. Item taps and delete taps go to
 * an optional CartObjectsFragmentCallback, and after each refresh the list may scroll to the top
 * or bottom according to mScrollPosition.
 */
package com.selbetia.posmobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectsAdapter;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.payment2.CheckoutTransaction;

public abstract class MobileCartObjectsFragment<T extends CartViewModel> extends MobileFragment<T> implements MobileCartObjectsAdapter.CartObjectsAdapterCallbacks {

    private static final String TAG = MobileCartObjectsFragment.class.getName();
    /**
     * Read on every refresh, so it must be set before the cart arrives to apply to the first load.
     */
    protected ScrollPosition mScrollPosition = ScrollPosition.NO_SCROLL;

    private CartObjectsFragmentCallback mCallbacks;
    private MobileCartObjectsAdapter mCartDetailsAdapter;
    private RecyclerView mCartDetailsRecyclerView;
    private View mEmptyView;
    private View mInvoiceDetailsView;
    /**
     * Kept so that an adapter created later in refresh gets the current setting.
     */
    private boolean mAllowRemoveObjects;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the fragment as lifecycle owner, values arrive only once it is started, which is
        // after onCreateView has set the views that refresh uses.
        getViewModel().getCart().observe(this, cartResource -> {

            // Null and unresolved results are skipped. Only a resolved SUCCESS refreshes the list,
            // so any other resolved status leaves the current items shown.
            if (cartResource == null || !Resource.isResolved(cartResource))
                return;

            if (cartResource.status == Resource.ResourceStatus.SUCCESS) {
                refresh(cartResource.data);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(requireActivity(), R.layout.cart_objects_fragment, null);

        mCartDetailsRecyclerView = view.findViewById(R.id.item_list);
        mCartDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCartDetailsRecyclerView.addItemDecoration(new MobileHalfHorizontalItemDecoration(false, true));
        // When the view is recreated, an adapter built by an earlier refresh is attached to the
        // new RecyclerView.
        if (mCartDetailsAdapter != null) {
            mCartDetailsRecyclerView.setAdapter(mCartDetailsAdapter);
        }

        mEmptyView = view.findViewById(R.id.empty_label);

        mInvoiceDetailsView = view.findViewById(R.id.invoice_details);
        // The invoice header keeps its layout default visibility unless the activity intent
        // carries InvoiceNumber.
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("InvoiceNumber")) {
            mInvoiceDetailsView.setVisibility(View.VISIBLE);
            setupInvoiceDetails(view);
        }

        return view;
    }

    private void refresh(CheckoutTransaction cart) {
        // The first cart creates the adapter with the current remove setting and this fragment as
        // its listener. Later carts reuse it through updateCart.
        if (mCartDetailsAdapter == null) {
            mCartDetailsAdapter = new MobileCartObjectsAdapter(getActivity(), cart, mAllowRemoveObjects, this);
            mCartDetailsRecyclerView.setAdapter(mCartDetailsAdapter);
        }
        mCartDetailsAdapter.updateCart(cart);
        // Scrolling runs after updateCart so that the target index reflects the new item count.
        scrollCartObjectsList();

        // The empty label and the list are always toggled together, so exactly one of them is
        // visible.
        if (mCartDetailsAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mCartDetailsRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mCartDetailsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupInvoiceDetails(View view) {
        TextView invoiceNumber = view.findViewById(R.id.invoice_number);
        TextView customerName = view.findViewById(R.id.invoice_customer_name);
        TextView customerPhoneNumber = view.findViewById(R.id.invoice_customer_phone_number);

        if (requireActivity().getIntent() != null && requireActivity().getIntent().hasExtra("InvoiceNumber")) {
            // Read as a long and turned into text for the formatted invoice-number string.
            String invoiceNumberString = requireActivity().getIntent().getLongExtra("InvoiceNumber", -1) + "";
            invoiceNumber.setText(getString(R.string.receipt_invoice_number, invoiceNumberString));
        }
        // Name and contact are set whether or not their extras exist. getStringExtra yields null
        // for a missing extra.
        customerName.setText(getActivity().getIntent().getStringExtra("InvoiceCustomerName"));
        customerPhoneNumber.setText(getActivity().getIntent().getStringExtra("InvoiceCustomerContact"));
    }

    @Override
    public void onCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper) {
        // Callbacks are optional; without setCallbacks, item taps are ignored.
        if (mCallbacks != null) {
            mCallbacks.onCartObjectClicked(cartObjectWrapper);
        }
    }

    @Override
    public void onDeleteCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper) {
        if (mCallbacks != null) {
            mCallbacks.onCartObjectDeleteClicked(cartObjectWrapper);
        }
    }

    /**
     * Each guard logs a warning and returns without scrolling, and NO_SCROLL does nothing.
     * Example: with 5 items and SCROLL_TO_BOTTOM, it smooth-scrolls to index 4.
     */
    public void scrollCartObjectsList() {
        if (mCartDetailsAdapter == null) {
            AppLogger.logWarning(TAG, "scrollCartObjectsList(): mCartDetailsAdapter is null. Check that adapter is instantiated where this method is used.");
            return;
        } else if (mCartDetailsAdapter.getItemCount() == 0) {
            AppLogger.logWarning(TAG, "scrollCartObjectsList(): mCartDetailsAdapter contains no items. Check that the cart passed in is non null");
            return;
        } else if (mCartDetailsRecyclerView == null) {
            AppLogger.logWarning(TAG, "scrollCartObjectsList(): mCartDetailsRecyclerView is null. Check that recyclerview is instantiated in 'onCreateView()'.");
            return;
        } else {
            if (mScrollPosition == ScrollPosition.SCROLL_TO_TOP) {
                mCartDetailsRecyclerView.smoothScrollToPosition(0);
            } else if (mScrollPosition == ScrollPosition.SCROLL_TO_BOTTOM) {
                mCartDetailsRecyclerView.smoothScrollToPosition(mCartDetailsAdapter.getItemCount() - 1);
            }
        }
    }

    public void setScrollPosition(ScrollPosition mScrollPosition) {
        this.mScrollPosition = mScrollPosition;
    }

    /**
     * Applies to an existing adapter at once and is remembered for an adapter created later.
     */
    public void setAllowRemoveObjects(boolean allowRemoveObjects) {
        mAllowRemoveObjects = allowRemoveObjects;
        if (mCartDetailsAdapter != null) {
            mCartDetailsAdapter.setAllowRemoveObjects(allowRemoveObjects);
        }
    }

    public void setCallbacks(CartObjectsFragmentCallback callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Receives taps forwarded from the adapter, via this fragment, once a host registers it with
     * setCallbacks.
     */
    public interface CartObjectsFragmentCallback {

        void onCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper);

        void onCartObjectDeleteClicked(MobileCartObjectWrapper cartObjectWrapper);
    }

    public enum ScrollPosition {
        SCROLL_TO_TOP,
        SCROLL_TO_BOTTOM,
        NO_SCROLL
    }
}
