/*
 * Hosts the order information screen: a horizontal carousel of business info options, a
 * collapsible panel showing order type and user, a balance title in the navigation bar, and a
 * checkout button. It shares one OrderInfoViewModel with the nested screens by keying the provider
 * to the activity. Tapping a carousel item switches a nested NavHostFragment between the phone
 * order info and invoice number screens, using only the two actions those screens define. Checkout
 * opens the checkout activity only when the cart has items and at least one payment type exists.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import app.payment2.CheckoutTransaction;

public class OrderInfoMenuFragment extends MobileFragment<BaseViewModel> {

    /*********************************************************************************************
     * VARIABLES
     ********************************************************************************************/
    private static final String TAG = OrderInfoMenuFragment.class.getName();

    /**
     * This is the same instance InvoiceNumberFragment gets, because both ask the activity-scoped
     * provider for OrderInfoViewModel. The factory only comes into play when no instance exists
     * yet.
     */
    private OrderInfoViewModel mViewModel;

    /**
     * Carousel of menu items. setMenuAdapter reads it, so it must be assigned and given a layout
     * manager before that call.
     */
    private RecyclerView mTagRecyclerView;

    /*********************************************************************************************
     * LIFECYCLE
     ********************************************************************************************/

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_info_menu_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get the ViewModel provider from the activity:
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), new OrderInfoViewModel.Factory(
                getApp(),
                getApp().getCartRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getConfigRepo()
        ));
        // Get the View Model to share between these Fragments
        mViewModel = viewModelProvider.get(OrderInfoViewModel.class);

        // Views:
        View collapsiblePanelBackground = view.findViewById(R.id.background);
        mTagRecyclerView = view.findViewById(R.id.tag_list_view);
        mTagRecyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Comes after the layout manager is set and after mViewModel is obtained, because the
        // adapter takes both the list view and mViewModel.getMenuItemList().
        setMenuAdapter();

        // setShowPreviewContainer gets false on tablets and true otherwise, so only non-tablet
        // devices show the preview container.
        MobileCustomCollapsiblePanel collapsiblePanel = view.findViewById(R.id.view_order_info_collapsible_panel);
        collapsiblePanel
                .setFullDetailContainer(R.layout.order_info_screen_secondary_container)
                .setSceneRoot((ViewGroup) view.findViewById(R.id.order_info_container))
                .setBackgroundShadow(collapsiblePanelBackground)
                .setShowPreviewContainer(!mViewModel.isTablet())
                .updateViews();

        // Both methods attach LiveData observers bound to the view lifecycle. Those observers
        // detach when this view is destroyed and are attached again on the next onViewCreated.
        setNavigationBarData();
        setCollapsibleViewData(view);

        view.findViewById(R.id.btn_checkout).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                AppLogger.logInfo(TAG, "Checkout button - > allowButtonClick() called with: view = [" + view + "]");
                // A missing Resource and a Resource with null data both count as an empty cart, so
                // either case ends in the add-items toast.
                Resource<CheckoutTransaction> checkoutTransactionResource = mViewModel.getCart().getValue();
                CheckoutTransaction checkoutTransaction = checkoutTransactionResource != null ? checkoutTransactionResource.data : null;
                if (checkoutTransaction == null || !checkoutTransaction.hasItems()) {
                    showToast(getString(R.string.checkout_add_items), Toast.LENGTH_SHORT);
                    return;
                }
                // Second gate: even a cart with items cannot proceed when the view model reports
                // no payment types.
                if (mViewModel.getPaymentTypes().isEmpty()) {
                    showToast(getString(R.string.checkout_no_tender_types_error), Toast.LENGTH_SHORT);
                    return;
                }
                // The target activity class comes from ActivityRouter rather than being named
                // here.
                startActivity(new Intent(requireContext(), ActivityRouter.getCheckoutActivity()));
            }
        });
    }

    /*********************************************************************************************
     * METHODS
     ********************************************************************************************/

    private void setNavigationBarData() {
        MobileNavigationBar mobileNavBar = getMobileNavBar();
        // Zero is shown until the balance LiveData delivers its first value below.
        mobileNavBar.setupAndShowCurrencyTitle(BigDecimal.ZERO);
        mobileNavBar.setupAndShowSubtitle(getString(R.string.order_information));
        mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Up navigation finishes the whole host activity rather than popping the nested
                // navigation stack.
                requireActivity().finish();
            }
        });
        // Each balance emission replaces the currency title, so the title follows the view model
        // rather than the zero set above.
        mViewModel.getBalance().observe(this.getViewLifecycleOwner(), balance -> {
            if (mobileNavBar != null) {
                mobileNavBar.setupAndShowCurrencyTitle(balance);
            }
        });
    }

    /*********************************************************************************************
     * VIEWS
     ********************************************************************************************/

    private void setCollapsibleViewData(@NonNull View view) {
        // A null order type hides the label with GONE, so it takes no layout space. A non-null one
        // sets VISIBLE again, because an earlier null may have hidden it.
        mViewModel.getOrderType().observe(this.getViewLifecycleOwner(), (OrderType orderType) -> {
            AppLogger.logInfo(TAG, "getOrderTypeLiveData() called with: orderType = [" + orderType + "]");
            TextView orderTypeTextView = view.findViewById(R.id.order_type_text);
            if (orderType != null) {
                orderTypeTextView.setText(orderType.getName());
                orderTypeTextView.setVisibility(View.VISIBLE);
            } else {
                orderTypeTextView.setVisibility(View.GONE);
            }
        });
        // The lambda parameter is a Resource whose data carries the user. When the Resource or its
        // data is null, the label keeps its previous text.
        mViewModel.getUsername().observe(this.getViewLifecycleOwner(), orderType -> {
            AppLogger.logInfo(TAG, "getUsernameLiveData() called with: orderType = [" + orderType + "]");
            if (orderType != null && orderType.data != null) {
                TextView userTextView = view.findViewById(R.id.user_text);
                userTextView.setText(orderType.data.getUsername());
            }
        });
    }

    /*********************************************************************************************
     * MENU
     ********************************************************************************************/

    private void setMenuAdapter() {
        // Built from the list mViewModel.getMenuItemList() returns at setup time.
        MobileMenuCarouselAdapter<MobileCustomMenuItemWrapper<?>> menuAdapter = new MobileMenuCarouselAdapter<>(
                getContext(),
                mTagRecyclerView,
                mViewModel.getMenuItemList()
        );
        // A click at a position with no item is dropped and never reaches onOrderInfoClicked.
        menuAdapter.setListener(position -> {
            MobileCustomMenuItemWrapper menuItem = menuAdapter.getItem(position);
            if (menuItem != null) {
                onOrderInfoClicked(menuItem);
            }
        });
        mTagRecyclerView.setAdapter(menuAdapter);
        // Runs after setAdapter, so the default position refers to items the RecyclerView already
        // holds.
        menuAdapter.onNewlyCreatedTagSelected(mViewModel.getDefaultBusinessOptionPosition());
    }

    private void onOrderInfoClicked(@NonNull MobileCustomMenuItemWrapper menuItem) {
        AppLogger.logInfo(TAG, "onOrderInfoClicked() called with: menuItem = [" + menuItem + "]");
        // The nav host is looked up among this fragment's child fragments, so it must sit inside
        // this fragment's own views. The cast requires that id to belong to a NavHostFragment.
        NavController navController = (
                (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.order_info_fragment_nav_host_fragment)
        ).getNavController();
        // Nothing happens when the item id equals navController.getCurrentDestination().getId().
        if (menuItem.getId() != navController.getCurrentDestination().getId()) {
            // Each action below is issued only when getCurrentDestination().getId() equals its source fragment id.
            // Navigation rejects actions not defined for the current destination. Phone to invoice
            // needs an item other than NameOnly or NameAndType and getCurrentDestination().getId() equal to
            // phone_order_info_fragment.
            if (menuItem.getId() == BusinessInfoOption.NameOnly.key
                    || menuItem.getId() == BusinessInfoOption.NameAndType.key
                    || navController.getCurrentDestination().getId() != R.id.phone_order_info_fragment) {
                // Invoice to phone needs an item other than CustomerInvoiceNumber and getCurrentDestination().getId()
                // equal to invoice_number_fragment. Anything else returns without navigating.
                if (menuItem.getId() == BusinessInfoOption.CustomerInvoiceNumber.key
                        || navController.getCurrentDestination().getId() != R.id.invoice_number_fragment) {
                    return;
                }
                // Example: the current destination is invoice_number_fragment and the tapped item
                // has key NameOnly. The outer test passes on the item and the inner test fails, so
                // this action runs.
                navController.navigate(InvoiceNumberFragmentDirections.actionInvoiceNumberFragmentToPhoneOrderInfoFragment());
                return;
            }
            // Example: the current destination is phone_order_info_fragment and the tapped item
            // has key CustomerInvoiceNumber. None of the outer conditions hold, so control reaches
            // this action.
            navController.navigate(PhoneOrderInfoFragmentDirections.actionPhoneOrderInfoFragmentToInvoiceNumberFragment());
        }
    }
}
