/*
 * Hosts the sale overview screen, keeps the navigation bar title in step with the cart total and
 * handles the callbacks of the embedded overview fragment. A cart observer on the view model
 * refreshes the title on each successful result and shows an error otherwise. A cancellation
 * observer closes the screen. A tapped discount is sent to the discount editor, a permission
 * dialog or a toast, depending on its mode and level. The label on the checkout button decides
 * whether the tap opens checkout or order info.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.discount.MobileDiscountActivity;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderInfoNavHostActivity;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import app.payment2.CartDiscount2;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import androidx.core.content.res.ResourcesCompat;

public class MobileSaleOverviewActivity extends MobileActivity<SaleOverviewViewModel> implements MobileSaleOverviewFragment.SaleOverviewFragmentCallbacks {

    private static final String TAG = MobileSaleOverviewActivity.class.getName();

    /**
     * Starts false and is handed to setPermission in onCreate. It is read only when a non-manual,
     * non-order-level discount is tapped.
     */
    private AtomicBoolean mHasEditDiscountPermission = new AtomicBoolean(false);

    @Override
    protected int getLayoutResource() {
        return R.layout.sale_overview_activity;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupNavigationBar() {

        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                finish();
            }
        });

        // The title shows zero until the first successful cart result reaches onCartDataChanged.
        mNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO);

        Drawable orderInfoIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_order_type, null);

        mNavigationBar.setupAndShowActionIconButton(orderInfoIcon, new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onOrderInfoClicked();
            }
        });
    }

    @Override
    protected SaleOverviewViewModel initViewModel() {

        SaleOverviewViewModel.Factory factory = new SaleOverviewViewModel.Factory(
                getApp(),
                getApp().getCartRepo(),
                getApp().getConfigRepo(),
                getApp().getRegisterRepo(),
                getApp().getBatchRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getLocationRepo()
        );

        // Scoped to this activity, so the fragment's own ViewModelProvider(this) call gets a
        // separate view model instance, and each one observes its own getCart.
        return new ViewModelProvider(this, factory).get(SaleOverviewViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved before the observers are attached, so the flag is already set before any
        // discount tap can arrive.
        setPermission(PermissionMapping.InventoryAddEditDeactivateDiscount, mHasEditDiscountPermission);

        // navigateToCheckout later reads getPaymentTypes().getValue() to decide whether checkout
        // may open, so the types are requested as early as possible.
        getViewModel().refreshPaymentTypes();

        getViewModel().getCart().observe(this, dbResource -> {

            if (dbResource != null) {

                // Dismissed for any non-null result, error or success, so a failed load does not
                // leave the spinner up.
                dismissProgressDialog();

                if (dbResource.status.equals(Resource.ResourceStatus.SUCCESS)) {

                    CheckoutTransaction cart = dbResource.data;

                    onCartDataChanged(cart);

                } else {
                    showDbError(dbResource);
                }
            }
        });

        getViewModel().getCartCancelledCallback().observe(this, dbResource -> {

            // Any non-null emission counts as a cancellation and closes the screen; the payload is
            // not inspected.
            if (dbResource != null) {
                finish();
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        // Repeats the payment-type refresh for the persistable-state overload of onCreate.
        getViewModel().refreshPaymentTypes();
    }

    /**
     * Callback for when the cart data changes.
     */
    private void onCartDataChanged(CheckoutTransaction cart) {

        AppLogger.logInfo(TAG, "onCartDataChanged() called with cart = [%S]", cart);

        mNavigationBar.updateTitle(cart.getTotalAmount());
    }

    /**
     * Starts the discount edit activity.
     */
    private void startDiscountActivityForEditing(MobileCartObjectWrapper discountObjectWrapper) {

        Intent intent = new Intent(this, MobileDiscountActivity.class);

        // MobileDiscountActivity has to read the wrapper back under this exact key.
        intent.putExtra("selected_cart_object_wrapper", discountObjectWrapper);

        startActivity(intent);
    }

    private void navigateToCheckout() {

        // Three outcomes. A null resource or a cart with no items gives the "add items" toast.
        // Items with an empty or null payment-type list give the "no tender types" toast. Items
        // plus at least one payment type open the checkout activity that ActivityRouter resolves.
        Resource<CheckoutTransaction> cartResource = getViewModel().getCart().getValue();

        if (cartResource != null) {

            CheckoutTransaction currentCart = cartResource.data;

            if (currentCart != null && currentCart.hasItems()) {

                boolean hasTenderTypes = !CollectionUtils.isEmpty(getViewModel().getPaymentTypes().getValue());

                if (hasTenderTypes) {
                    startActivity(new Intent(this, ActivityRouter.getCheckoutActivity()));
                } else {
                    showToast(getString(R.string.checkout_no_tender_types_error), 0);
                }

            } else {
                showToast(getString(R.string.checkout_add_items), 0);
            }
        } else {
            showToast(getString(R.string.checkout_add_items), 0);
        }
    }

    @Override
    public void onCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper) {

        // Only discounts react to a tap; tapping an item does nothing here.
        if (cartObjectWrapper.isDiscount()) {

            CartDiscount2 discount = cartObjectWrapper.getCartDiscount();

            if (discount == null) {

                // Should never happen!
                AppLogger.logWarning(TAG, "CartObject is an imposter discount!! MobileCartDiscount must not be null when cartObject.isDiscount() is true.");
                return;
            }

            // Routing example: a Manual discount opens the editor with no permission check. A
            // non-manual item-level discount opens the editor if the user holds the edit-discount
            // permission, otherwise a manager-override dialog. A non-manual Order-level discount
            // only shows the "not editable" toast.
            if (discount.getDiscountMode() == DiscountMode.Manual) {
                startDiscountActivityForEditing(cartObjectWrapper);
            } else {

                if (discount.getDiscountLevelType() != DiscountLevelType.Order) {

                    if (!mHasEditDiscountPermission.get()) {

                        MobilePermissionDialogFragment.newInstance(
                                PermissionMapping.InventoryAddEditDeactivateDiscount,
                                new ManagerOverrideRemoveCallback(this, cartObjectWrapper)
                                )
                                .show(getSupportFragmentManager(), MobilePermissionDialogFragment.TAG);

                    } else {
                        MobileSaleOverviewActivity.startDiscountEditing(this, cartObjectWrapper);
                    }

                } else {
                    showToast(getString(R.string.discount_not_editable), 1);
                }
            }
        }
    }

    /**
     * Lets code outside this class, such as an override callback that holds this activity, reach
     * the private startDiscountActivityForEditing.
     */
    public static void startDiscountEditing(MobileSaleOverviewActivity activity, MobileCartObjectWrapper cartObjectWrapper) {
        activity.startDiscountActivityForEditing(cartObjectWrapper);
    }

    @Override
    public void onCheckoutClicked() {

        // The button belongs to the fragment's layout but is found through the activity's view
        // tree. Any label other than the confirm-checkout string sends the user to order info
        // instead of checkout.
        TextView tvCheckout = findViewById(R.id.btn_checkout);

        if (tvCheckout.getText().toString().equals(getString(R.string.order_confirm_checkout))) {
            navigateToCheckout();
        } else {
            onOrderInfoClicked();
        }
    }

    @Override
    public void onOrderInfoClicked() {
        startActivity(new Intent(this, OrderInfoNavHostActivity.class));
    }

}
