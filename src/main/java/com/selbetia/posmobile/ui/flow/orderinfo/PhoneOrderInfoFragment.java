/*
 * Phone screen for editing the current order: a name field and a vertical list of order types,
 * each shown only when its business option is enabled. Both read from and write to the cart
 * through OrderInfoViewModel. Edits are stored as they happen, with no save step.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

public class PhoneOrderInfoFragment extends MobileFragment<BaseViewModel> {

    public static final String TAG = PhoneOrderInfoFragment.class.getName();

    private iM3EditText mFieldOrderName;

    private OrderTypeAdapter mOrderTypeAdapter;

    private RecyclerView mOrderTypesRecyclerView;

    private OrderInfoViewModel mViewModel;

    private void displayOrderName() {
        AppLogger.logInfo(TAG, "displayOrderName() called");
        if (mViewModel.isOnlyOrderNameVisible() || mViewModel.isOrderNameAndTypeVisible()) {
            mFieldOrderName.setVisibility(View.VISIBLE);
            mFieldOrderName.setText(mViewModel.getOrderName());
            mFieldOrderName.setSelection(mFieldOrderName.getText().length());
            // The stored name is set and the cursor moved to its end before this watcher is added,
            // so filling the field writes nothing back. From then on each keystroke stores the
            // trimmed text, so "  Table 4 " is saved as "Table 4".
            mFieldOrderName.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mViewModel.updateOrderName(getFieldText());
                }
            });

            mFieldOrderName.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    hideSoftKeyboard();
                }
            });

        } else {
            mFieldOrderName.setVisibility(View.GONE);
        }
    }

    private void displayOrderTypeList() {
        AppLogger.logInfo(TAG, "displayOrderTypeList() called");
        if (mViewModel.isOrderNameAndTypeVisible()) {
            mOrderTypesRecyclerView.setVisibility(View.VISIBLE);
            mOrderTypeAdapter = new OrderTypeAdapter();
            // The listener is set before setAdapter, so rows created afterward carry it. A tap
            // writes that order type to the cart at once.
            mOrderTypeAdapter.setOnItemClickListener((wrapper, isDirectPayment) -> {
                mViewModel.updateOrderType(wrapper.getOrderType());
            });
            mOrderTypesRecyclerView.setAdapter(mOrderTypeAdapter);
            // Observing with the view's lifecycle drops the observer when the view is destroyed.
            // This observer activates the view model's order type mediator, so the list only
            // starts loading here.
            mViewModel.getOrderTypesWrapper().observe(getViewLifecycleOwner(), list -> {
                AppLogger.logInfo(TAG, "orderTypeWrappers changed to %s", list);
                mOrderTypeAdapter.updateList(list);
            });
        } else {
            mOrderTypesRecyclerView.setVisibility(View.GONE);
        }
    }

    private String getFieldText() {
        return mFieldOrderName.getText().toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so fragments in the same activity share one view model and its
        // cart state. The factory is used only when no instance exists yet.
        mViewModel = new ViewModelProvider(requireActivity(), new OrderInfoViewModel.Factory(getApp(),
                getApp().getCartRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getConfigRepo())).get(OrderInfoViewModel.class);

        mFieldOrderName = view.findViewById(R.id.order_name);
        mOrderTypesRecyclerView = view.findViewById(R.id.order_type_grid_view);
        mOrderTypesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mOrderTypesRecyclerView.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
        displayOrderTypeList();
        displayOrderName();
    }
}
