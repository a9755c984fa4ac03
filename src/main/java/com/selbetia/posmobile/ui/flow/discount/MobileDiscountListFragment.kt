/*
 * Shows the sale's discounts in a list and sends a tapped discount to the sale view model shared
 * by the activity. An order-level discount is added straight to the sale. Any other discount goes
 * through an item-selection step, and on phones the screen then moves to item selection. If a
 * discount needs a manager override, a permission dialog must succeed before the discount is
 * selected. The view model's discount list and toast events are observed for as long as the view
 * lives.
 */
package com.selbetia.posmobile.ui.flow.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AppLogger
import com.vitalpos.posmobile.R
import app.payment2.PermissionMapping
import app.ui.binding.DiscountListBinding
import kotlinx.coroutines.launch

class MobileDiscountListFragment : MobileFragment<SaleViewModel>(), OnDiscountClickListener {

    companion object {
        val TAG = MobileDiscountListFragment::class.java.name
    }

    /**
     * Built lazily on first access, which is in onCreateView, so the footer flag is read once then
     * and later changes to it do not reach the adapter.
     */
    private val discountAdapter: DiscountAdapter by lazy {
        DiscountAdapter().apply {
            showFooterItem = saleViewModel.isDiscountFooterVisible
            onDiscountClickListener = this@MobileDiscountListFragment
        }
    }

    /**
     * Scoped to the activity, so this fragment shares one SaleViewModel with other fragments of
     * the same activity. The factory is used only if that instance does not yet exist.
     */
    private val saleViewModel: SaleViewModel by activityViewModels {
        val app = getApp()
        SaleViewModel.Factory(
            app,
            app.cartRepo,
            app.accountRepo,
            app.inventoryRepo,
            app.discountRepo,
            app.configRepo,
            app.registerRepo,
            app.batchRepo,
            app.userRepo,
            app.locationRepo,
        )
    }

    /**
     * Order-level discounts are added synchronously. Every other level calls the suspending
     * selectItemDiscount in lifecycleScope, so this method returns before that selection finishes.
     * Navigation happens only when that call returns true and the device is not a tablet.
     */
    private fun selectDiscount(discount: Discount) {
        if (discount.discountLevelType == DiscountLevelType.Order) {
            saleViewModel.addDiscount(discount)
        } else {
            lifecycleScope.launch {
                if (saleViewModel.selectItemDiscount(discount) && !saleViewModel.isTablet()) {
                    navigateTo(MobileDiscountListFragmentDirections.actionMobileDiscountListFragmentToDiscountItemSelectionFragment())
                }
            }
        }
    }

    /**
     * Nullable because the binding is valid only between onCreateView and onDestroyView.
     */
    private var viewBinding: DiscountListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DiscountListBinding.inflate(inflater, container, false).apply {
            discountList.apply {
                // Tablets use a grid whose column count comes from a resource, and phones use a
                // single vertical list.
                layoutManager = if (isTablet) {
                    val columns = resources.getInteger(R.integer.discount_list_span_count)
                    GridLayoutManager(requireContext(), columns, RecyclerView.VERTICAL, false)
                } else {
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                }

                addItemDecoration(MobileHalfHorizontalItemDecoration(true, false))
                adapter = discountAdapter
            }
        }
        viewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * The try covers only the synchronous work: showing the dialog, or an order-level addDiscount.
     * A failure there is logged and a generic error toast is shown. If a manager override is
     * needed and never succeeds, the discount is not selected.
     */
    override fun onDiscountClicked(discount: Discount) {
        try {
            if (discount.isManagerOverrideRequired) {
                MobilePermissionDialogFragment.newInstance(
                    PermissionMapping.InventoryAddEditDeactivateDiscount,
                    object : MobilePermissionDialogFragment.PermissionCallbacks {
                        override fun onManagerOverrideSuccess() {
                            selectDiscount(discount)
                        }
                    }
                ).show(childFragmentManager, MobilePermissionDialogFragment.TAG)
            } else {
                selectDiscount(discount)
            }
        } catch (throwable: Throwable) {
            AppLogger.logThrowable(
                TAG,
                throwable,
                "Failed to add/update selected discount.",
            )

            toast(R.string.error_discount_failed)
        }
    }

    override fun onManualDiscountClicked() {
        navigateTo(
            MobileDiscountListFragmentDirections.actionMobileDiscountListFragmentToMobileManualDiscountFragment()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The up button finishes the whole activity rather than popping back within it. Nothing is
        // set up when there is no nav bar.
        mobileNavBar?.let {
            it.setupAndShowUpNavigationButton {
                requireActivity().finish()
            }

            it.updateSubtitle(getString(R.string.cart_discounts))
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // onViewCreated registers it again when the view is recreated.
        saleViewModel.discounts.observe(viewLifecycleOwner) { discounts ->
            discountAdapter.submitData(discounts)
        }

        // The handled flag makes each toast event show once, even when the observer receives the
        // same event again after the view is recreated.
        saleViewModel.toast.observe(viewLifecycleOwner) { event ->
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
                toast(event.message)
            }
        }
    }

}
