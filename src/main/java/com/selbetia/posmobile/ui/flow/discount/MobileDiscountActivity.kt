/*
 * Hosts the discount screens of a sale around one SaleViewModel that is built from the app's
 * repositories. It watches the cart to keep the navigation bar total current, closes when the view
 * mode becomes PRODUCTS, shows repository errors, and moves between discount fragments when a
 * discount is picked for editing. When started with a selected cart entry that is a discount, it
 * asks the view model to select that discount for update, after all observers are registered.
 */
package com.selbetia.posmobile.ui.flow.discount

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.pos.library.webservices.enums.DiscountMode
import com.selbetia.posmobile.ui.MobileActivity
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper
import com.selbetia.posmobile.ui.flow.sale.SaleViewMode
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.payment2.CheckoutTransaction
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Implementation of {@link MobileActivity} to display all {@link MobileDiscountListFragment} and {@link DiscountItemSelectionFragment}
 *
 *
 */
class MobileDiscountActivity : MobileActivity<SaleViewModel>() {

    /**
     * The view model needs the application and its repositories, so it is created through this
     * factory instead of a no-argument constructor.
     */
    private val saleViewModel by viewModels<SaleViewModel> {
        SaleViewModel.Factory(getApp(), getApp().cartRepo,
            getApp().accountRepo,
            getApp().inventoryRepo,
            getApp().discountRepo,
            getApp().configRepo,
            getApp().registerRepo,
            getApp().batchRepo,
            getApp().userRepo,
            getApp().locationRepo)
    }

    private fun onCartDataChanged(cart: CheckoutTransaction) {
        mNavigationBar.updateTitle(cart.totalAmount)
    }

    override fun getLayoutResource(): Int {
        return R.layout.discount_activity
    }

    override fun setupViews() {
    }

    override fun setupNavigationBar() {
        super.setupNavigationBar()
        mNavigationBar.apply {
            // A zero total and an empty subtitle are placeholders until the first successful cart
            // update replaces the title.
            mNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO)
            mNavigationBar.setupAndShowSubtitle("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null values are ignored; a successful resource must carry data, otherwise the !! throws.
        saleViewModel.cart.observe(this) { cartData ->
            if (cartData != null) {
                if (cartData.status == Resource.ResourceStatus.SUCCESS) {
                    onCartDataChanged(cartData.data!!)
                } else {
                    showDbError(cartData)
                }
            }
        }

        saleViewModel.viewMode.observe(this) { viewMode ->
            AppLogger.logInfo(TAG, "viewMode changed to $viewMode")
            when (viewMode) {
                // Any other view mode leaves the discount screens open.
                SaleViewMode.PRODUCTS -> finish()
                else -> {}
            }
        }

        // Each error event is shown only once: the flag is set before showing, so a later
        // redelivery of the same event is skipped.
        saleViewModel.error.observe(this) {
            if (!it.hasBeenHandled) {
                it.hasBeenHandled = true
                showDbError(it)
            }
        }

        saleViewModel.discountToUpdate.observe(this) {

            // Manual discounts go to the manual entry screen; other discounts go to item selection
            // unless they apply to the whole order, in which case the current screen stays shown.
            val discountToUpdate = it?.cartDiscount ?: return@observe
            if (discountToUpdate.discountMode == DiscountMode.Manual) {
                navigateTo(
                    R.id.discount_nav_host_fragment,
                    MobileDiscountListFragmentDirections.actionMobileDiscountListFragmentToMobileManualDiscountFragment()
                )
            } else if (discountToUpdate.discountLevelType != DiscountLevelType.Order) {
                navigateTo(
                    R.id.discount_nav_host_fragment,
                    MobileDiscountListFragmentDirections.actionMobileDiscountListFragmentToDiscountItemSelectionFragment()
                )
            }
        }

        // Entries that are not discounts are ignored. The selection runs in a coroutine tied to
        // this activity's lifecycle, so it is cancelled if the activity is destroyed first.
        if (intent.hasExtra("selected_cart_object_wrapper")) {
            intent.getParcelableExtra<MobileCartObjectWrapper>("selected_cart_object_wrapper")
                ?.let { cartObjectWrapper ->
                    if (cartObjectWrapper.isDiscount) {
                        lifecycleScope.launch {
                            saleViewModel.selectDiscountToUpdate(
                                cartObjectWrapper
                            )
                        }
                    }
                }
        }
    }

    companion object {
        /**
         * Used as the log tag for view mode changes.
         */
        val TAG = MobileDiscountActivity::class.java.name
    }
}
