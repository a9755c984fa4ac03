/*
 * Shows account info options as a selectable list beside a pager that has one page per option,
 * with both driven by the same option list from an activity-scoped view model. onViewCreated sets
 * up the navigation bar, then the option list, then the pager, and then starts observing the info
 * panel text. Choosing an option moves the pager to the same index without animation and passes
 * the option's FundingAccountGroupType to the view model's selectAccountInfoOption. The binding
 * exists only between onCreateView and onDestroyView, so every step reaches views through
 * null-safe calls.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.FundingEditAccountInfoBinding
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

/**
 * Lets the user view and edit funding account information, with one page
 * per account info option.
 */
class FundingEditAccountInfoFragment(
    private val viewModelFactory: ViewModelProvider.AndroidViewModelFactory = FundingEditAccountInfoViewModel.Factory(
        getApp(),
        getApp().fundingRepo
    )
) : MobileFragment<FundingEditAccountInfoViewModel>() {
    companion object {
        /**
         * The menu's initial selection and the pager's first page both use this index, so the
         * highlighted option and the visible page match when the screen opens.
         */
        private const val DEFAULT_EDIT_INFO_OPTION_POSITION = 0
    }

    /**
     * activityViewModels scopes the view model to the host activity, so its options and selection
     * outlive this fragment's view and are shared with other fragments of that activity. The
     * constructor's factory is used only when no instance exists yet.
     */
    private val editAccountInfoViewModel by activityViewModels<FundingEditAccountInfoViewModel> {
        viewModelFactory
    }

    private val args: FundingEditAccountInfoFragmentArgs by navArgs()

    /**
     * Null before onCreateView and after onDestroyView; any view work outside that window does
     * nothing.
     */
    internal var binding: FundingEditAccountInfoBinding? = null

    private fun displayEditAccountInfoMenuOptions() {
        // Tablets get a vertical menu list and other devices get a horizontal carousel. Both are
        // built from the same options and feed the same selection path.
        when (isTablet()) {
            true -> {
                setupLandscapeEditInfoAccountOptionsList()
            }
            false -> {
                setupPortraitEditInfoAccountOptionsList()
            }
        }
    }

    private fun displayEditAccountInfoPages() {
        binding?.pager?.let { pager ->
            val pages = editAccountInfoViewModel.editAccountInfoOptions.map {
                it.editAccountInfoPage
            }
            pager.adapter =
                EditAccountInfoPageAdapter(this@FundingEditAccountInfoFragment, pages)
            // Swiping is turned off so the page changes only through menu selection, which keeps
            // the page and the selected option in step.
            pager.isUserInputEnabled = false
            pager.setCurrentItem(DEFAULT_EDIT_INFO_OPTION_POSITION, false)
        }
    }

    private fun observeInfoPanelText() {
        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        // Non-empty text goes into optionInfoLabel and hides cardDescription. Empty text clears
        // the label and shows the description again.
        editAccountInfoViewModel.fundingOptionInfoPanelText.observe(viewLifecycleOwner) { spannable ->
            binding?.let { binding ->
                when (spannable.isNotEmpty()) {
                    true -> {
                        binding.optionInfoLabel?.text = spannable
                        binding.cardDescription?.isVisible = false
                    }
                    false -> {
                        binding.optionInfoLabel?.text = null
                        binding.cardDescription?.isVisible = true
                    }
                }
            }
        }
    }

    private fun setupLandscapeEditInfoAccountOptionsList() {
        binding?.accountInfoTypeList?.let { recyclerView ->
            val accountTypeOptions = editAccountInfoViewModel.editAccountInfoOptions
            val adapter = MobileMenuAdapter(requireContext(), accountTypeOptions).apply {
                setListener(object : MobileMenuAdapter.AdapterListener {
                    override fun onMenuItemSelected(position: Int) {
                        binding?.pager?.setCurrentItem(position, false)

                        // The casts below expect each item to be an EditAccountInfoOption whose
                        // wrappedObject is a FundingAccountGroupType; any other item throws
                        // ClassCastException.
                        val item = getItem(position)
                        val groupType =
                            (item as FundingEditAccountInfoViewModel.EditAccountInfoOption).wrappedObject as FundingAccountGroupType
                        showSelectedAccountInfoOption(groupType)
                    }
                })
                setSelectedPosition(DEFAULT_EDIT_INFO_OPTION_POSITION)
            }

            recyclerView.adapter = adapter
            recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(
                MobileItemSpaceDecoration(
                    requireContext(),
                    R.dimen.recycler_view_linear_item_decoration_space,
                    MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                )
            )
        }
    }

    private fun setupNavigationBar() {
        getMobileNavBar()?.let { navigationBar ->
            navigationBar.setupAndShowTitle(getString(R.string.funding_edit_account_info_title))
            // The up button is added only when finishOnUpNavigation is false; otherwise the bar
            // shows just the title.
            if (!args.finishOnUpNavigation) {
                navigationBar.setupAndShowUpNavigationButton {
                    this@FundingEditAccountInfoFragment.navigateUp()
                }
            }
        }
    }

    private fun setupPortraitEditInfoAccountOptionsList() {
        val accountTypeOptions = editAccountInfoViewModel.editAccountInfoOptions
        binding?.accountInfoTypeList?.let { recyclerView ->
            val adapter = MobileMenuCarouselAdapter(requireContext(), recyclerView, accountTypeOptions).apply {
                setSelectedPosition(DEFAULT_EDIT_INFO_OPTION_POSITION)
            }
            adapter.setListener(
                object : MobileMenuCarouselAdapter.MenuItemAdapterListener {
                    override fun onMenuSelected(position: Int) {
                        binding?.pager?.setCurrentItem(position, false)
                        // accountTypeOptions[0] is evaluated on every selection as the second
                        // argument, so this line throws if the option list is empty.
                        val item = adapter.getItem(position, accountTypeOptions[0])
                        val groupType =
                            (item as FundingEditAccountInfoViewModel.EditAccountInfoOption).wrappedObject as FundingAccountGroupType
                        showSelectedAccountInfoOption(groupType)
                    }
                })
            recyclerView.adapter = adapter

            // The layout manager is made horizontal and scrolled to the first item before the
            // RecyclerView is given it.
            MobileSwipelessLinearLayoutManager(
                requireContext(), RecyclerView.HORIZONTAL, false
            ).apply {
                scrollToPosition(0)
            }.run {
                recyclerView.layoutManager = this
            }
        }
    }

    /**
     * Passes the [FundingAccountGroupType] the user selected on to the view model.
     */
    internal fun showSelectedAccountInfoOption(accountType: FundingAccountGroupType) {
        // The call runs in a coroutine on the fragment's lifecycleScope, which is cancelled when
        // the fragment itself is destroyed, not just its view.
        lifecycleScope.launch {
            editAccountInfoViewModel.selectAccountInfoOption(accountType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FundingEditAccountInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it stays on the back stack.
        binding = null
    }

    /**
     * The menu is set up before the pager, but both only read editAccountInfoOptions, so each
     * one's initial position works without the other.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationBar()
        displayEditAccountInfoMenuOptions()
        displayEditAccountInfoPages()
        observeInfoPanelText()
    }

    /**
     * FragmentStateAdapter asks for a page fragment whenever a position needs one, including after
     * its saved state is dropped, so each page is created anew from its class.
     */
    private class EditAccountInfoPageAdapter(
        parentFragment: Fragment,
        private val childFragments: List<Class<out FundingEditAccountInfoPage<*>>>
    ) : FragmentStateAdapter(parentFragment) {

        override fun createFragment(position: Int): Fragment {
            // Class.newInstance needs an accessible no-argument constructor on each page class;
            // without one this throws when the page is first shown.
            return childFragments[position].newInstance()
        }

        override fun getItemCount(): Int {
            return childFragments.size
        }

    }
}
