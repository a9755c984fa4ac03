/*
 * Runs the phone sale screen on top of the shared sale activity and adds a cart badge and a
 * discount button to the navigation bar. onCreate observes the view model's cart and sends each
 * successful cart's total to the bar title and its item count to the badge. It also observes the
 * view mode, so switching to discounts opens the discount screen. Tapping the badge opens the sale
 * overview screen.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.discount.MobileDiscountActivity;
import com.selbetia.posmobile.ui.flow.sale.MobileSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.SaleViewMode;
import com.selbetia.posmobile.ui.flow.saleoverview.MobileSaleOverviewActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import app.payment2.CheckoutTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MobilePhoneSaleActivity extends MobileSaleActivity {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = MobilePhoneSaleActivity.class.getName();
    /**
     * Created in setupViews, then handed to the navigation bar and updated on every cart change,
     * so setupViews must already have run by then.
     */
    private MobileCartCountIcon cartCountIcon;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSaleViewModel().getCart().observe(this, new Observer<Resource<CheckoutTransaction>>() {
            @Override
            public final void onChanged(Resource<CheckoutTransaction> modelData) {
                // A null resource is ignored. Any status other than SUCCESS passes the whole
                // resource to showDbError instead of updating the bar.
                if (modelData != null) {
                    if (modelData.status == Resource.ResourceStatus.SUCCESS) {
                        onCartDataChanged(modelData.data);
                    } else {
                        showDbError(modelData);
                    }
                }
            }
        });
        getSaleViewModel().getViewMode().observe(this, new Observer<SaleViewMode>() {
            @Override
            public final void onChanged(SaleViewMode viewMode) {
                AppLogger.logInfo(TAG, "viewMode changed to " + viewMode);
                // Only the DISCOUNTS mode acts here, and every other mode is just logged.
                if (viewMode == SaleViewMode.DISCOUNTS) {
                    startDiscountActivity();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupViews() {
        cartCountIcon = new MobileCartCountIcon(this);
        cartCountIcon.setOnClickListener(new MobileOnClickListener() {
            @Override
            public final void allowButtonClick(View v) {
                goToCart();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        MobileNavigationBar mobileNavigationBar = mNavigationBar;
        // The title starts at zero and is replaced by the cart total when the first successful
        // cart arrives.
        mobileNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO);
        mobileNavigationBar.setupAndShowCustomActionView(cartCountIcon);
        mobileNavigationBar.setupAndShowActionIconButton(ContextCompat.getDrawable(mobileNavigationBar.getContext(), R.drawable.ic_general_discount_30), new MobileOnClickListener() {
            @Override
            public void allowButtonClick(@NonNull View v) {
                // The button does not open the discount screen itself. It sets the view mode, and
                // the view mode observer in onCreate starts the activity.
                getViewModel().setSaleViewMode(SaleViewMode.DISCOUNTS);
            }
        });
    }

    private void goToCart() {
        startActivity(new Intent(this, MobileSaleOverviewActivity.class));
    }

    private void onCartDataChanged(CheckoutTransaction cart) {
        AppLogger.logInfo(TAG, "onCartDataChanged() called with cart = [" + cart + "]");
        mNavigationBar.updateTitle(cart.getTotalAmount());
        cartCountIcon.setItemCount(cart.getItems().size());
    }

    private void startDiscountActivity() {
        // The discount the view model currently holds is passed as a Parcelable extra under the
        // selected_cart_object_wrapper key.
        startActivity(new Intent(this, MobileDiscountActivity.class).putExtra("selected_cart_object_wrapper", (Parcelable)getSaleViewModel().getDiscountToUpdate().getValue()));
    }

    /**
     * INNER CLASSES
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored, and this constructor only delegates to the private one,
         * which lets the static field be built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
