/*
 * Shows a menu of invoice filter options next to a child invoice list and sends each chosen option
 * to that list. onViewCreated gets the options from the view model and builds a vertical,
 * highlighted list on tablets or a horizontal carousel on phones. A click stores the option id in
 * the view model, then calls processFilterOptionByItemId, which maps the id to one of the list
 * fragment's show methods. The stored id also places the menu when the view is rebuilt, and it is
 * replayed when a cancel result arrives.
 */
package com.selbetia.posmobile.ui.flow.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration
import com.vitalpos.posmobile.R
import app.ui.binding.InvoiceMenuBinding

class InvoiceMenuFragment: MobileFragment<InvoiceMenuViewModel>() {

    private val modelFactory = InvoiceMenuViewModel.Factory(getApp(), getApp().configRepo)
    /**
     * Scoped to this fragment, so selectedMenuOption outlives the view and survives configuration
     * changes, unlike the binding.
     */
    private val invoiceMenuViewModel: InvoiceMenuViewModel by viewModels { modelFactory }

    /**
     * Set only between onCreateView and onDestroyView; the adapter helpers use safe calls, so they
     * do nothing while no view exists.
     */
    private var binding: InvoiceMenuBinding? = null

    /**
     * The id is stored before dispatch so later refreshes and rebuilt menus reuse it; a click
     * always passes search as true.
     */
    fun onFilterOptionClicked(item: MobileCustomMenuItemWrapper<Any>) {
        hideSoftKeyboard()
        invoiceMenuViewModel.selectedMenuOption = item.id
        processFilterOptionByItemId(true, invoiceMenuViewModel.selectedMenuOption)
    }

    /**
     * An empty option list leaves the RecyclerView with no adapter or layout manager at all.
     */
    private fun setFilterOptionsAdapter(filterOptions: List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Any>>) {
        val isTablet = invoiceMenuViewModel.isTablet
        if(filterOptions.isNotEmpty()) {
            if (isTablet) {
                setTabletAdapter(filterOptions)
            } else {
                setPhoneAdapter(filterOptions)
            }
        }
    }

    private fun setPhoneAdapter(filterOptions: List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Any>>) {
        binding?.optionsList?.apply {
            val filterOptionAdapter =
                MobileMenuCarouselAdapter(
                    requireContext(),
                    this,
                    filterOptions,
                ).apply {
                    setListener {
                        getItem(it)?.let { item ->
                            onFilterOptionClicked(item)
                        }
                    }
                }
            adapter = filterOptionAdapter
            val layoutManager =
                MobileSwipelessLinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            // Option ids start at 1 and adapter positions at 0, so selected option 3 scrolls the
            // carousel to position 2.
            layoutManager.scrollToPosition(invoiceMenuViewModel.selectedMenuOption - 1)
            setLayoutManager(layoutManager)
        }
    }

    private fun setTabletAdapter(filterOptions: List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Any>>) {
        binding?.optionsList?.apply {
            val menuOptionsAdapter =
                MobileMenuAdapter(
                    requireContext(),
                    filterOptions
                ).apply {
                    // Uses the same one-based-to-zero-based offset: selected option 4 highlights
                    // row 3.
                    setSelectedPosition(invoiceMenuViewModel.selectedMenuOption - 1)
                    setListener {
                        getItem(it)?.let { item ->
                            onFilterOptionClicked(item)
                        }
                    }
                }

            adapter = menuOptionsAdapter
            setLayoutManager(
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )

            addItemDecoration(
                MobileItemSpaceDecoration(
                    requireContext(),
                    R.dimen.recycler_view_linear_item_decoration_space,
                    MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InvoiceMenuBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt menu reflects the selection kept in the view
        // model.
        setFilterOptionsAdapter(invoiceMenuViewModel.getFilterOptionsWrapper())

        // Refresh the current list after an invoice was cancelled from the action dialog
        setFragmentResultListener(
            "CHOOSE_ACTION_DIALOG_FRAGMENT_REQUEST_KEY"
        ) { _, result->
            if(result.getBoolean(
                    "INVOICE_CANCEL_IS_SUCCESSFUL",
                    false
                )) {
                // Replays the stored option with search as false, so a selected search option (id
                // 1) re-runs differently from a user click.
                processFilterOptionByItemId(false, invoiceMenuViewModel.selectedMenuOption)
            }
        }
    }

    /**
     * Requires the child at R.id.invoice_list_fragment to exist and be an InvoiceListFragment,
     * because the unchecked cast throws otherwise. Ids outside 1 to 5 match no branch and change
     * nothing.
     */
    fun processFilterOptionByItemId(search: Boolean, optionId: Int) {

        val fragment = childFragmentManager
            .findFragmentById(R.id.invoice_list_fragment) as InvoiceListFragment

        // Option ids: 1 search, 2 all, 3 outstanding, 4 overdue, 5 completed
        when(optionId) {
            1 -> {
                fragment.showInvoiceSearch(search)
            }
            2 -> {
                fragment.showAllInvoices()
            }
            3 -> {
                fragment.showOutstandingInvoices()
            }
            4 -> {
                fragment.showOverdueInvoices()
            }
            5 -> {
                fragment.showCompletedInvoices()
            }
        }
    }
}
