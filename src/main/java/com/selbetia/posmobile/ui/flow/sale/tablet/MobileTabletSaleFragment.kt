/*
 * Runs the tablet sale screen, which switches between three panes (product grid, discounts, order
 * info) according to the view model's viewMode LiveData. One side RecyclerView, tagListView, is
 * reused for all three: its adapter is swapped between the product tag adapter, a discount menu
 * adapter and an order info menu adapter. Child fragments found by id in the layout are shown and
 * hidden through childFragmentManager transactions as menu items are picked. Observers registered
 * in onViewCreated rebuild the discount menu, react to a discount chosen for editing and feed the
 * order info menu.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbetia.pos.library.webservices.enums.BusinessInfoOption
import com.selbetia.pos.library.webservices.enums.DiscountMode
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter
import com.selbetia.posmobile.ui.flow.discount.ManualDiscountFragment
import com.selbetia.posmobile.ui.flow.discount.MobileDiscountListFragment
import com.selbetia.posmobile.ui.flow.orderinfo.InvoiceNumberFragment
import com.selbetia.posmobile.ui.flow.orderinfo.TabletOrderInfoFragment
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryTagWrapper
import com.selbetia.posmobile.ui.flow.sale.MobileSaleFragment
import com.selbetia.posmobile.ui.flow.sale.SaleViewMode
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration
import com.selbetia.posmobile.utils.AppLogger.logInfo
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

class MobileTabletSaleFragment : MobileSaleFragment<MobileMenuAdapter<MobileOrderEntryTagWrapper>, MobileTabletOrderEntryProductAdapter>() {
    companion object {
        val TAG :String = MobileTabletSaleFragment::class.java.name
        /**
         * Ids of the two discount menu entries. The same values are used to build the menu, to
         * match taps in onDiscountMenuItemSelected and to select the manual entry by id.
         */
        private const val MANUAL_DISCOUNT_TAG_ID = 945
        private const val PRECONFIGURED_DISCOUNTS_MENU_ITEM_ID = 288
    }

    /**
     * Starts with no items and is filled by the discounts observer. It is lazy because
     * requireContext only works once the fragment is attached.
     */
    private val discountMenuAdapter by lazy {
        MobileMenuAdapter<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<*>>(
            requireContext(),
            emptyList()
        )
    }

    private val orderInfoMenuAdapter by lazy {
        MobileMenuAdapter<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<*>>(
            requireContext(),
            emptyList()
        )
    }

    /**
     * Each lookup runs once and is then cached. The hard cast throws on first access if the layout
     * has no fragment with that id, or has one of another type.
     */
    private val orderInfoFragment by lazy { childFragmentManager.findFragmentById(R.id.order_info_fragment) as TabletOrderInfoFragment }
    private val invoiceNumberFragment by lazy { childFragmentManager.findFragmentById(R.id.order_invoice_number) as InvoiceNumberFragment }
    val manualDiscountFragment: ManualDiscountFragment by lazy { childFragmentManager.findFragmentById(R.id.manual_discount_fragment) as ManualDiscountFragment }
    private val discountListFragment by lazy { childFragmentManager.findFragmentById(R.id.discount_list_fragment) as MobileDiscountListFragment }

    /**
     * The cart object is only logged. The visible effect is to mark the manual entry as selected
     * in the discount menu.
     */
    private fun editManualDiscount(cartObject: MobileCartObjectWrapper) {
        logInfo(TAG, "editManualDiscount called with cartObject = $cartObject")
        discountMenuAdapter.setSelectedItemResId(MANUAL_DISCOUNT_TAG_ID)
    }

    private fun hideDiscountListFragment() {
        // commitNow applies the hide synchronously, unlike the plain commit used by the other show
        // and hide helpers.
        childFragmentManager.beginTransaction().hide(discountListFragment).commitNow()
    }

    private fun hideInvoiceNumberFragment() {
        childFragmentManager.beginTransaction().hide(invoiceNumberFragment).commit()
    }

    private fun hideManualDiscountFragment() {
        // Inside the coroutine, the discount under edit is cleared before the manual pane is
        // hidden. This happens on every hide, including the one in onCreateView and each switch
        // back to products.
        this.lifecycleScope.launch {
            saleViewModel.selectDiscountToUpdate(null)
            childFragmentManager.beginTransaction().hide(manualDiscountFragment).commitNow()
        }
    }

    /**
     * Only the order info fragment is hidden here. The invoice number fragment keeps whatever
     * state it had.
     */
    private fun hideOrderInfoContainer() {
        viewBinding?.orderInfoModeContainer?.visibility = View.GONE
        hideOrderInfoFragment()
    }

    private fun hideOrderInfoFragment() {
        childFragmentManager.beginTransaction().hide(orderInfoFragment).commit()
    }

    private fun onDiscountMenuItemSelected(item: MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<*>) {
        logInfo(TAG, "onDiscountMenuItemSelected called with item = $item")

        // Example: tapping the preconfigured entry while the list is hidden hides the manual pane
        // and shows the list. Tapping it again while the list is visible does nothing. Ids other
        // than these two are ignored.
        if (item.id == PRECONFIGURED_DISCOUNTS_MENU_ITEM_ID) {
            if (!discountListFragment.isVisible) {
                hideManualDiscountFragment()
                showDiscountListFragment()
            }
        } else if (item.id == MANUAL_DISCOUNT_TAG_ID) {
            if (!manualDiscountFragment.isVisible) {
                hideDiscountListFragment()
                showManualDiscountFragment()
            }
        }
    }

    private fun showDiscountListFragment() {
        childFragmentManager.beginTransaction().show(discountListFragment).commit()
    }

    /**
     * Order info is hidden after the discount pane is shown, so leaving order info mode for
     * discounts also hides that container.
     */
    private fun showDiscountsContainer() {
        logInfo(TAG, "showDiscountsContainer called")
        viewBinding?.let {
            it.saleModeContainer?.visibility = View.GONE
            it.discountModeContainer?.visibility = View.VISIBLE
            it.tagListView.adapter = discountMenuAdapter
        }
        hideOrderInfoContainer()
    }

    private fun showInvoiceNumberFragment() {
        childFragmentManager.beginTransaction().show(invoiceNumberFragment).commit()
    }

    private fun showManualDiscountFragment() {
        childFragmentManager.beginTransaction().show(manualDiscountFragment).commit()
    }

    /**
     * A fresh listener replaces the previous one every time this mode is entered. Menu item ids
     * are compared against BusinessInfoOption keys to pick which fragment to show.
     */
    private fun showOrderInfoContainer() {
        viewBinding?.tagListView?.adapter = orderInfoMenuAdapter
        orderInfoMenuAdapter.setListener(object : MobileMenuAdapter.AdapterListener {
            override fun onMenuItemSelected(position: Int) {
                val menuItem = orderInfoMenuAdapter.getItem(position)
                logInfo(TAG, "selected order type $menuItem")
                if (menuItem.id == BusinessInfoOption.CustomerInvoiceNumber.key) {
                    hideOrderInfoFragment()
                    showInvoiceNumberFragment()
                } else if (menuItem.id == BusinessInfoOption.NameAndType.key) {
                    hideInvoiceNumberFragment()
                    showOrderInfoFragment()
                }
            }
        })
        // The default option from the view model is used as a list position, not as an id.
        orderInfoMenuAdapter.setSelectedPosition(saleViewModel.getDefaultBusinessOption())

        viewBinding?.let {
            it.saleModeContainer?.visibility = View.GONE
            it.discountModeContainer?.visibility = View.GONE
            it.orderInfoModeContainer?.visibility = View.VISIBLE
        }
    }

    private fun showOrderInfoFragment() {
        childFragmentManager.beginTransaction().show(orderInfoFragment).commit()
    }

    /**
     * Leaving for products hides both discount fragments, clears the discount under edit and hides
     * order info. Only products and discounts need their containers toggled here, because
     * hideOrderInfoContainer handles the third.
     */
    private fun showProductsContainer() {
        viewBinding?.let {
            it.saleModeContainer?.visibility = View.VISIBLE
            it.discountModeContainer?.visibility = View.GONE
            it.tagListView.adapter = tagAdapter
        }
        hideDiscountListFragment()
        hideManualDiscountFragment()
        hideOrderInfoContainer()
    }

    override fun getTagAt(position: Int): MobileOrderEntryTagWrapper {
        // The !! throws if the adapter returns null for the position.
        return tagAdapter.getItem(position)!!
    }

    /**
     * The super call's return value is ignored. The view is taken from viewBinding, which the base
     * class is expected to have set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding?.also {
            it.manualEntryContent.keypad.apply {
                setEnterBackground(ContextCompat.getColor(MobileFragment.getApp(), R.color.bg_action_button_positive_default))
                enterButton.rippleColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        MobileFragment.getApp(),
                        R.color.button_positive_ripple_color
                    )
                )
            }
            it.tagListView.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                addItemDecoration(
                    MobileItemSpaceDecoration(
                        requireContext(),
                        R.dimen.recycler_view_linear_item_decoration_space,
                        MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                    )
                )
            }
        }
        // Keeps the manual discount fragment hidden from the start. Discount mode later decides
        // which discount pane to show.
        hideManualDiscountFragment()
        return viewBinding?.root
    }

    override fun onDefaultTagSelected(position: Int) {
        tagAdapter.setSelectedItemResId(tagAdapter.getItem(position)!!.id)
    }

    /**
     * Nulling the binding after super makes later viewBinding?. calls in the helpers no-ops
     * instead of touching a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onSelectNewlyCreatedTag(position: Int) {
        tagAdapter.setSelectedItemResId(tagAdapter.getItem(position)!!.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        discountMenuAdapter.also { adapter ->
            adapter.setListener(object : MobileMenuAdapter.AdapterListener {
                override fun onMenuItemSelected(position: Int) {
                    val item = adapter.getItem(position) as MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<*>
                    onDiscountMenuItemSelected(item)
                }
            })
            // At this point the list may still be empty, because the discounts observer fills it
            // later and resets position 0 again.
            adapter.setSelectedPosition(0)
        }

        tagAdapter.let { adapter ->
            adapter.setListener(object : MobileMenuAdapter.AdapterListener {
                override fun onMenuItemSelected(position: Int) {
                    val item = adapter.getItem(position)!!
                    onTagItemClicked(item)
                }
            })
        }

        saleViewModel.viewMode.observe(viewLifecycleOwner) { mode ->
            logInfo(TAG, "viewMode changed to $mode")
            // A null mode is ignored. Any mode not listed below leaves the current panes
            // unchanged.
            mode ?: return@observe

            when(mode) {
                SaleViewMode.PRODUCTS -> {
                    showProductsContainer()
                }

                SaleViewMode.DISCOUNTS -> {
                    showDiscountsContainer()
                }

                // Both modes open the same container. The visible fragment then follows the order
                // info menu selection.
                SaleViewMode.ORDER_INFO,
                SaleViewMode.INVOICE_NUMBER -> {
                    showOrderInfoContainer()
                }
                else -> {}
            }
        }

        saleViewModel.discounts.observe(viewLifecycleOwner) { discounts ->
            logInfo(TAG, "discounts changed to $discounts")
            val newList = mutableListOf<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<*>>()

            // Example: with at least one discount the menu is [Discounts, Manual] and position 0
            // opens the preconfigured list. With none it is just [Manual], so position 0 opens
            // manual entry.
            if (discounts.isNotEmpty()) {
                newList.add(
                    MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(
                        null,
                        PRECONFIGURED_DISCOUNTS_MENU_ITEM_ID,
                        getString(R.string.cart_discounts),
                        ResourcesCompat.getColor(resources, R.color.blue, null),
                        R.drawable.ic_general_discount_30
                    )
                )
            }

            // Inserting at index newList.size appends, so the manual entry is always last.
            newList.add(
                index = newList.size,
                element = MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(
                    null,
                    MANUAL_DISCOUNT_TAG_ID,
                    getString(R.string.manual),
                    ResourcesCompat.getColor(resources, R.color.purple, null),
                    R.drawable.ic_manual_entry
                )
            )

            discountMenuAdapter.setList(newList.toList())
            // Every discounts update resets the selection to the first entry, whichever one that
            // is.
            discountMenuAdapter.setSelectedPosition(0)
        }

        saleViewModel.discountToUpdate.observe(viewLifecycleOwner) { objectWrapper ->
            logInfo(TAG, "discountToUpdate changed to $objectWrapper")
            // Null returns the menu to the first entry. A non-null wrapper changes the selection
            // only when its discount mode is Manual; other modes leave the menu as it is.
            if (objectWrapper == null) {
                discountMenuAdapter.setSelectedPosition(0)
            } else {
                if (objectWrapper.cartDiscount?.discountMode == DiscountMode.Manual) {
                    editManualDiscount(objectWrapper)
                }
            }
        }

        saleViewModel.orderInfoMenuItems.observe(viewLifecycleOwner) { items ->
            logInfo(TAG, "orderInfoMenuItems changed to $items")
            // Replaces the whole menu list. The selected position is set separately in
            // showOrderInfoContainer.
            orderInfoMenuAdapter.setList(items)
        }
    }

    override fun setupProductRecyclerView() {
        // Despite the variable name, this is a two-column grid. Example: a view type 2 item fills
        // a full row, while two type 0 or type 1 items share a row. Unknown types also take one
        // column.
        val linearLayoutManager = GridLayoutManager(requireActivity(), 2)
        linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only view type 2 spans both grid columns
            override fun getSpanSize(position: Int): Int {
                return when (productAdapter.getItemViewType(position)) {
                    0 -> 1
                    1 -> 1
                    2 -> 2
                    else -> 1
                }
            }
        }

        viewBinding?.let {
            // productsGridView is nullable, so a layout without it gets no layout manager or
            // spacing.
            it.productsGridView?.apply {
                layoutManager = linearLayoutManager
                addItemDecoration(
                    MobileItemSpaceDecoration(
                        requireContext(),
                        R.dimen.recycler_view_grid_item_decoration_space
                    )
                )
            }
        }
    }

    override fun showAvailableTags(tags: List<MobileOrderEntryTagWrapper>) {
        // The whole tag list is replaced. Selection is applied separately through
        // onDefaultTagSelected or onSelectNewlyCreatedTag.
        tagAdapter.setList(tags)
    }

    /**
     * This factory and createTagAdapter supply the adapter types declared in the superclass's
     * generic parameters.
     */
    override fun createProductAdapter() = MobileTabletOrderEntryProductAdapter(requireContext())

    override fun createTagAdapter() = MobileMenuAdapter<MobileOrderEntryTagWrapper>(requireContext())
}
