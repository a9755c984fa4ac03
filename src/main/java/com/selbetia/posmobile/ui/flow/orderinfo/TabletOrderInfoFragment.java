/*
 * Shows an order name field and a two-column grid of order types, and shows or hides each one
 * according to flags from OrderInfoViewModel. onViewCreated gets the view model, finds and sets up
 * the views, then calls displayOrderName and displayOrderTypeList, which both use those fields.
 * Every edit to the name field sends the trimmed text to the view model. Tapping an order type
 * first clears focus from the name field, which hides the keyboard through the name field's focus
 * listener, and then sends the chosen type to the view model.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import java.util.List;

public class TabletOrderInfoFragment extends MobileFragment<BaseViewModel> {

    private static final String TAG = TabletOrderInfoFragment.class.getName();

    private OrderInfoViewModel mViewModel;

    private iM3EditText mFieldOrderName;
    protected RecyclerView mOrderTypesRecyclerView;
    private OrderTypeAdapter mOrderTypeAdapter;


    /**
     * The name field is shown when either flag is true, so it appears with or without the type
     * list.
     */
    private void displayOrderName() {
        AppLogger.logInfo(TAG, "displayOrderName() called");
        if (mViewModel.isOnlyOrderNameVisible() || mViewModel.isOrderNameAndTypeVisible()) {
            mFieldOrderName.setVisibility(View.VISIBLE);
            mFieldOrderName.setText(mViewModel.getOrderName());
            // Puts the cursor after the prefilled name so typing continues at the end.
            mFieldOrderName.setSelection(mFieldOrderName.getText().length());

            // Each text change pushes the trimmed field text, so "  Table 4 " is stored as "Table
            // 4".
            mFieldOrderName.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mViewModel.updateOrderName(getFieldText());
                }
            });
            mFieldOrderName.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    hideSoftKeyboard();
                }
            });
        } else {
            mFieldOrderName.setVisibility(View.GONE);
        }
    }

    /**
     * The grid is shown only when isOrderNameAndTypeVisible is true; isOnlyOrderNameVisible alone
     * leaves it hidden.
     */
    private void displayOrderTypeList() {
        AppLogger.logInfo(TAG, "displayOrderTypeList() called");
        if (mViewModel.isOrderNameAndTypeVisible()) {
            mOrderTypeAdapter = new OrderTypeAdapter();
            mOrderTypesRecyclerView.setAdapter(mOrderTypeAdapter);
            mOrderTypesRecyclerView.setVisibility(View.VISIBLE);

            mOrderTypeAdapter.setOnItemClickListener((orderTypeWrapper, view) -> {
                // Clearing focus triggers the focus listener set in displayOrderName, which hides
                // the soft keyboard. The grid is shown only when the name field is shown too, so
                // that listener is in place here.
                if (mFieldOrderName.hasFocus()) {
                    mFieldOrderName.clearFocus();
                }
                mViewModel.updateOrderType(orderTypeWrapper.getOrderType());
            });

            // The observer is bound to the view lifecycle, so it stops when this fragment's view
            // is destroyed. Each new list replaces the adapter's items.
            mViewModel.getOrderTypesWrapper().observe(getViewLifecycleOwner(), orderTypeWrappers -> {
                AppLogger.logInfo(TAG, "orderTypeWrappers changed to %s", orderTypeWrappers);
                mOrderTypeAdapter.updateList(orderTypeWrappers);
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
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        OrderInfoViewModel.Factory factory =
                new OrderInfoViewModel.Factory(getApp(),
                        getApp().getCartRepo(),
                        getApp().getAccountRepo(),
                        getApp().getUserRepo(),
                        getApp().getConfigRepo());

        // Scoped to the activity, so other fragments that ask the same activity for
        // OrderInfoViewModel get this instance and its order state.
        mViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(OrderInfoViewModel.class);

        mFieldOrderName = v.findViewById(R.id.order_name);
        mOrderTypesRecyclerView = v.findViewById(R.id.order_type_grid_view);
        mOrderTypesRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        mOrderTypesRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(requireActivity(),
                R.dimen.recycler_view_grid_item_decoration_space));

        displayOrderName();
        displayOrderTypeList();
    }
}
