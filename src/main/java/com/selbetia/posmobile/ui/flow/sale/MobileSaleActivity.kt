/*
 * Provides a base sale screen that builds a SaleViewModel from the application's repositories and
 * decides what a checkout tap does. The tap either goes to order information or to checkout.
 * Checkout opens only when the cart has items and at least one payment type is loaded. Payment
 * types are refreshed on create, and the up button just closes the screen.
 */
package com.selbetia.posmobile.ui.flow.sale

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import com.google.android.material.button.MaterialButton
import com.selbetia.posmobile.ui.MobileActivity
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.utils.ActivityRouter
import com.vitalpos.posmobile.R

abstract class MobileSaleActivity : MobileActivity<SaleViewModel>(), MobileSaleFragment.SaleFragmentCallbacks {
    /**
     * The factory gets every repository from getApp(), and the viewModels delegate keeps the
     * instance across configuration changes.
     */
    val saleViewModel by viewModels<SaleViewModel> {
        SaleViewModel.Factory(getApp(),
            getApp().cartRepo,
            getApp().accountRepo,
            getApp().inventoryRepo,
            getApp().discountRepo,
            getApp().configRepo,
            getApp().registerRepo,
            getApp().batchRepo,
            getApp().userRepo,
            getApp().locationRepo)
    }

    override fun initViewModel(): SaleViewModel = saleViewModel

    override fun getLayoutResource(): Int = R.layout.sale_activity

    protected fun navigateToCheckout() {
        // A null cart or null data makes the check below false, so the "add items" message is
        // shown.
        val currCartTransaction = viewModel.cart.value?.data
        if (currCartTransaction?.hasItems() == true) {
            val paymentTypes = viewModel.paymentTypes.value
            // This reads the current value at tap time: if the refresh from onCreate has not
            // delivered any types yet, the no-tender error appears.
            if (paymentTypes.isNullOrEmpty()) {
                showToast(getString(R.string.checkout_no_tender_types_error), 0)
            } else {
                startActivity(Intent(this, ActivityRouter.getCheckoutActivity()))
            }
        } else {
            showToast(getString(R.string.checkout_add_items), 0)
        }
    }

    override fun onCheckoutClicked() {
        // The layout must contain btn_checkout as a MaterialButton, otherwise this cast throws.
        val checkoutButton: Button = findViewById<View>(R.id.btn_checkout) as MaterialButton
        if (saleViewModel.shouldShowOrderInformationScreen()) {
            // The flag is set before the button text is computed, so the text is built with the
            // order-info step already marked complete.
            saleViewModel.isOrderInfoComplete = true
            checkoutButton.text = saleViewModel.getCheckoutButtonText()
            checkoutButton.requestFocus()
            goToOrderInfo()
        } else {
            navigateToCheckout()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the view model exists before payment types are requested
        // for the checkout check.
        saleViewModel.refreshPaymentTypes()
    }

    override fun setupNavigationBar() {
        super.setupNavigationBar()

        mNavigationBar.setupAndShowUpNavigationButton(object: MobileOnClickListener() {
            override fun allowButtonClick(view: View) {
               finish()
            }
        })
    }
}
