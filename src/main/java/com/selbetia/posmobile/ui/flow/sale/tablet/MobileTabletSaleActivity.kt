/*
 * Runs the tablet sale screen, switching between a products layout, a banner layout for discounts
 * or order information, and a full-screen picker of discountable products. Button clicks only set
 * saleViewMode, and observers on the view model's viewMode, selectedItemDiscount and
 * discountToUpdate decide which containers are shown. Tapping a discount in the cart opens it for
 * editing, either directly when the permission flag loaded in onCreate is set, or after a manager
 * override dialog. Checkout warns when a keypad discount is pending but not applied, and can pass
 * through the order information screen first.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.pos.library.webservices.enums.DiscountMode
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment
import com.selbetia.posmobile.ui.flow.discount.DiscountItemSelectionFragment
import com.selbetia.posmobile.ui.flow.sale.MobileSaleActivity
import com.selbetia.posmobile.ui.flow.sale.SaleViewMode
import com.selbetia.posmobile.ui.flow.saleoverview.MobileSaleOverviewFragment
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.ui.views.setupAndShowActionIconButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.vitalpos.posmobile.R
import app.ui.binding.DiscountScreenBinding
import app.payment2.PermissionMapping
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class MobileTabletSaleActivity: MobileSaleActivity(), MobileSaleOverviewFragment.SaleOverviewFragmentCallbacks {

  companion object {
    val TAG: String = MobileTabletSaleActivity::class.java.name
  }

  // region local fields
  private lateinit var viewBinding: DiscountScreenBinding
  /**
   * Set by setPermission in onCreate and read on every cart discount tap, to choose between
   * editing directly and asking for a manager override.
   */
  private val hasEditDiscountPermission = AtomicBoolean(false)

  /**
   * Lazy, so the lookup runs on first use after the layout exists; the cast assumes that container
   * holds a DiscountItemSelectionFragment.
   */
  private val discountItemSelectionFragment by lazy {
    supportFragmentManager.findFragmentById(R.id.discountable_products_fragment) as DiscountItemSelectionFragment
  }
  // endregion local fields

  // region lifecycle functions
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setPermission(PermissionMapping.InventoryAddEditDeactivateDiscount, hasEditDiscountPermission)
  }
  // endregion lifecycle functions

  // region setup functions
  override fun setupNavigationBar() {
    super.setupNavigationBar()
    mNavigationBar.setupAndShowTitle(getString(R.string.sale))

    val lockIcon = AppCompatResources.getDrawable(mNavigationBar.context, R.drawable.ic_lock)
    // The lock action locks the screen, and the line after it shows the icon only when the view
    // model allows a screen lock PIN.
    mNavigationBar.setupAndShowActionIconButton(lockIcon!!) {
      lockScreen()
    }
    mNavigationBar.setActionIconButtonVisibility(saleViewModel.isAllowScreenLockPin())
  }

  override fun setupViews() {
    val discountScreenBinding = DiscountScreenBinding.bind(findViewById<View>(R.id.sale_activity)!!)
    discountScreenBinding.btnDiscount.setMobileClickListener {
      saleViewModel.saleViewMode = SaleViewMode.DISCOUNTS
    }
    discountScreenBinding.btnDismissNotification.setMobileClickListener {
      saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
    }
    discountScreenBinding.btnOrderInfo.setMobileClickListener {
      saleViewModel.saleViewMode = SaleViewMode.ORDER_INFO
    }
    // The show functions called from the observers below read viewBinding, so it must be assigned
    // before any observer callback can run.
    viewBinding = discountScreenBinding

    saleViewModel.viewMode.observe(this) {
      AppLogger.logInfo(TAG, "viewMode changed to $it")

      if ( it == null) {
        return@observe
      }

      // INVOICE_NUMBER shares the order information banner, and any other mode leaves the current
      // layout unchanged.
      when (it) {
        SaleViewMode.PRODUCTS -> showProductsContainer()
        SaleViewMode.DISCOUNTS -> showNotificationContainer(R.string.discount, it)
        SaleViewMode.ORDER_INFO,
        SaleViewMode.INVOICE_NUMBER -> showNotificationContainer(R.string.order_information, it)
        else -> { }
      }
    }

    // Any non-null selected item discount switches to the full-screen picker, while null returns
    // to the products layout, which also resets the keypad and the discount being updated.
    saleViewModel.selectedItemDiscount.observe(this) {
      when (it) {
        null -> showProductsContainer()
        else -> showDiscountableProductsContainer()
      }
    }

    // showing the correct discountable container according to the update.
    // if updating an item or bundle discount, show the selection container
    // otherwise, leave the regular container visible.
    saleViewModel.discountToUpdate.observe(this) {
      AppLogger.logInfo(TAG, "discountToUpdate changed to $it")

      when (it?.cartDiscount?.discountLevelType) {
        DiscountLevelType.Item,
        DiscountLevelType.Bundle -> showDiscountableProductsContainer()
        else -> { /* do nothing */ }
      }
    }
  }
  // endregion setup functions

  // region discount screen functions
  private fun applyDiscount() {
    // Used as the alert's negative action: the pending manual discount is applied first, then
    // checkout continues.
    saleFragment.manualDiscountFragment.applyDiscount()
    navigateToCheckout()
  }

  /**
   * Unlike discountItemSelectionFragment, this getter repeats the fragment lookup on every access.
   */
  private val saleFragment: MobileTabletSaleFragment
    get() {
      return supportFragmentManager.findFragmentById(R.id.sale_fragment) as MobileTabletSaleFragment
    }

  /**
   * Hides both content panes and the navigation bar, so the picker fills the screen.
   */
  private fun showDiscountableProductsContainer() {
    viewBinding.apply {
      rightContent.visibility = View.GONE
      leftContent.visibility = View.GONE
      mNavigationBar.visibility = View.GONE
      discountableProductsFragment.visibility = View.VISIBLE
    }
    supportFragmentManager.beginTransaction().show(discountItemSelectionFragment).commit()
  }

  private fun showProductsContainer() {
    viewBinding.apply {
      notificationContainer.visibility = View.GONE
      btnDiscount.isSelected = false
      btnOrderInfo.isSelected = false
      leftContent.visibility = View.VISIBLE
      rightContent.visibility = View.VISIBLE
      mNavigationBar.visibility = View.VISIBLE
      discountableProductsFragment.visibility = View.GONE
      supportFragmentManager.beginTransaction().hide(discountItemSelectionFragment).commit()
    }
    saleViewModel.let {
      // Zeroing the keypad stops a later onCheckoutClicked from seeing a pending discount and
      // showing the warning.
      it.setManualDiscountKeypadValue(BigDecimal.ZERO)

      lifecycleScope.launch {
        // selectDiscountToUpdate is a suspend function, hence the coroutine; passing null clears
        // the selection, and the discountToUpdate observer then does nothing because the level
        // type is null.
        it.selectDiscountToUpdate(null)
      }
    }
  }

  private fun showNotificationContainer(@StringRes topNotificationStringId: Int, mode: SaleViewMode) {
    viewBinding.apply {
      rightContent.visibility = View.VISIBLE
      leftContent.visibility = View.VISIBLE
      mNavigationBar.visibility = View.VISIBLE
      notificationContainer.visibility = View.VISIBLE
      notificationMessage.setText(topNotificationStringId)
      // The picker container is visible only in DISCOUNTS mode, but the picker fragment itself is
      // hidden just below.
      discountableProductsFragment.visibility = if (mode == SaleViewMode.DISCOUNTS) View.VISIBLE else View.GONE
      btnDiscount.isSelected = mode == SaleViewMode.DISCOUNTS
      btnOrderInfo.isSelected = mode == SaleViewMode.ORDER_INFO
    }
    supportFragmentManager.beginTransaction().hide(discountItemSelectionFragment).commit()

    // showing the correct discountable container according to the update.
    // if updating an item or bundle discount, show the selection container
    // otherwise, leave the regular container visible.
    saleViewModel.discountToUpdate.value?.let {
      it.cartDiscount?.let { discount ->
        when (discount.discountLevelType) {
          DiscountLevelType.Item,
          DiscountLevelType.Bundle -> showDiscountableProductsContainer()
          else -> { /* do nothing */
          }
        }
      }
    }
  }

  override fun onOrderInfoClicked() { /* do nothing */ }

  override fun onCheckoutClicked() {
    saleViewModel.let {
      // trying to checkout and not applying any pending discount before hand - notify the user
      // before continuing
      if ((it.getManualDiscountKeypadValue() > BigDecimal.ZERO)&&(it.discountToUpdate.value == null)) {
        AlertDialogs.showAlertWithNegativeColor(
          this,
          getString(R.string.alert),
          getString(R.string.discount_not_added_warning),
          getString(R.string.discount_not_added_positive_button),
          { _, _ -> navigateToCheckout() },
          getString(R.string.discount_not_added_negative_button),
          R.color.text_selector_normal,
          { _, _ -> applyDiscount() }
        )
      }
      else {
        val viewCartButton = findViewById<MaterialButton>(R.id.btn_checkout)!!
        // On the first tap, when order information is required, the flag is set, the button is
        // relabelled and order info is shown; the next tap takes the else branch to checkout.
        if (saleViewModel.shouldShowOrderInformationScreen() && !saleViewModel.isOrderInfoComplete) {
          it.isOrderInfoComplete = true
          viewCartButton.requestFocus()
          viewCartButton.text = getString(R.string.order_confirm_checkout)
          it.saleViewMode = SaleViewMode.ORDER_INFO
        }
        else {
          viewCartButton.requestFocus()
          navigateToCheckout()
          // Resets to PRODUCTS after starting checkout, which through the observer also clears the
          // keypad and the selected discount.
          it.saleViewMode = SaleViewMode.PRODUCTS
        }
      }
    }
  }

  private suspend fun editCartDiscount(item: MobileCartObjectWrapper) {
    saleViewModel.let {
      // only allow editing manual discounts, item discounts and bundle discounts

      when {
        (item.cartDiscount?.discountMode != DiscountMode.Manual)&&
        (item.cartDiscount?.discountLevelType != DiscountLevelType.Bundle)&&
        (item.cartDiscount?.discountLevelType != DiscountLevelType.Item) -> {
          toast(R.string.discount_not_editable)
        }
        else ->
        {
          // mark the discount object as selected for update
          it.selectDiscountToUpdate(item)
          // The mode changes after the suspend selection call returns, so
          // showNotificationContainer's check of discountToUpdate runs after the selection step.
          it.saleViewMode = SaleViewMode.DISCOUNTS
        }
      }
    }
  }
  // endregion discount screen functions

  // region click callback function
  override fun onCartObjectClicked(cartObject: MobileCartObjectWrapper) {
    // Taps on cart objects that are not discounts are ignored here.
    if (cartObject.isDiscount()) {
      if (hasEditDiscountPermission.get()) {
        lifecycleScope.launch {
          editCartDiscount(cartObject)
        }
      }
      else {
        MobilePermissionDialogFragment.newInstance(
          PermissionMapping.InventoryAddEditDeactivateDiscount,
          object : MobilePermissionDialogFragment.PermissionCallbacks {
            // A successful override takes the same editing path; this callback defines nothing for
            // any other outcome.
            override fun onManagerOverrideSuccess() {
              lifecycleScope.launch {
                editCartDiscount(cartObject)
              }
            }
          }
        ).show(supportFragmentManager, MobilePermissionDialogFragment.TAG)
      }
    }
  }

  // endregion click callback function
}
