/*
 * Shows the about screen as a four-page pager that cannot be swiped, so only a menu list changes
 * the page. On tablets the menu is a vertical list that highlights the selected row; on phones it
 * is a horizontal carousel, chosen from the view model's isTablet flag. Both menu adapters send
 * taps to onMenuOptionClicked, which stores the 1-based item id in the view model and moves the
 * pager to id - 1. The nav bar offers a print action, which watches for errors and the terminal
 * serial number and then tracks print progress, and an email action that navigates onward.
 */
package com.selbetia.posmobile.ui.flow.about

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.core.content.ContextCompat
import app.ui.binding.FragmentAboutBinding
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.showNetworkConnectionErrorDialog
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setupAndShowActionExtendedButton
import com.selbetia.posmobile.ui.views.setupAndShowSecondActionExtendedButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

/**
 * [AboutFragment] fragment, shows the about screen split into sections.
 * Has several sub-fragments with the different information:
 * - [AboutGeneralFragment]
 * - [AboutDeviceInfoFragment]
 * - [AboutConnectionsFragment]
 * - [AboutProviderFragment]
 */

class AboutFragment : MobileFragment<AboutViewModel>() {

    companion object {
        @JvmStatic
        val TAG: String = AboutFragment::class.java.name
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime;
     * the setup helpers use binding?.let and do nothing while it is null.
     */
    private var binding: FragmentAboutBinding? = null

    /**
     * Built when the fragment instance is created, from the application's repositories; the
     * viewModels delegate below uses it only when no view model exists yet for this fragment, and
     * otherwise reuses the stored one.
     */
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = AboutViewModel.Factory(
        getApp(),
        getApp().configRepo,
        getApp().accountRepo,
        getApp().locationRepo,
        getApp().userRepo,
        getApp().hardwareRepo,
        getApp().networkRepo
    )

    private val aboutViewModel: AboutViewModel by viewModels { modelFactory }

    /**
     * Shared callback for both menu adapters; the chosen id is kept in the view model so a rebuilt
     * view can scroll and highlight the same option again.
     */
    fun onMenuOptionClicked(item: MobileCustomMenuItemWrapper<Any?>) {
        hideSoftKeyboard()
        aboutViewModel.selectedMenuOption = item.id
        processMenuOptionByItemId(aboutViewModel.selectedMenuOption)
    }

    private fun printConfigDetails() {
        // Drops earlier observers first, so repeated print taps leave a single error handler
        // instead of stacking one per tap.
        aboutViewModel.printingError.removeObservers(viewLifecycleOwner)
        aboutViewModel.printingError.observe(viewLifecycleOwner, Observer { error ->
            if (error is ViewError.Toast) {
                toast(error.message)
            } else if (error is ViewError.Dialog) {
                showGenericErrorDialog(error)
            } else if (error is ViewError.NoConnection) {
                showNetworkConnectionErrorDialog(requireActivity())
            }
        })
        // Every emitted serial number starts a print job with its data and observes that job's own
        // result stream.
        aboutViewModel.terminalSerialNumber.observe(viewLifecycleOwner, Observer {
            aboutViewModel.printConfigDetails(it.data).observe(viewLifecycleOwner, Observer { result ->
                AppLogger.logInfo(TAG, "prinConfigDetails.onChanged() called with result: $result")
                // LOADING shows the progress dialog, SUCCESS hides it, and GENERAL_ERROR hides it
                // and shows the message as a toast; every other status is only logged.
                when (result.status) {
                    Resource.ResourceStatus.LOADING -> showProgressDialog()
                    Resource.ResourceStatus.SUCCESS -> dismissProgressDialog()
                    Resource.ResourceStatus.GENERAL_ERROR -> {
                        dismissProgressDialog()
                        toast(result.message)
                    }
                    else -> AppLogger.logInfo(TAG, "Unhandled printer status: ${result.status}")
                }
            })
        })
    }

    /**
     * Menu ids are 1-based and pager pages are 0-based, so id 1 opens page 0 and id 4 opens page
     * 3. Passing false jumps to the page without a smooth scroll.
     */
    private fun processMenuOptionByItemId(itemId: Int) {
        (binding?.pagerAboutSections as ViewPager2).setCurrentItem(itemId - 1, false)
    }

    /**
     * An empty list leaves the menu with no adapter or layout manager.
     */
    private fun setMenuOptionsAdapter(menuOptionsWrappers: List<DefaultCustomMenuItemWrapper<Any?>>) {
        val isTablet = aboutViewModel.isTablet
        if (menuOptionsWrappers.isNotEmpty()) {
            if (isTablet) {
                setTabletAdapter(menuOptionsWrappers)
            } else {
                setPhoneAdapter(menuOptionsWrappers)
            }
        }
    }

    /**
     * Taps are resolved back to the wrapped item by position, and that item is passed to
     * onMenuOptionClicked.
     */
    private fun setPhoneAdapter(menuOptionsWrappers: List<DefaultCustomMenuItemWrapper<Any?>>) {
        binding?.let { theBinding ->
            val adapter = MobileMenuCarouselAdapter(requireContext(), theBinding.menuAboutOptionsList, menuOptionsWrappers)
            adapter.setListener(object : MobileMenuCarouselAdapter.MenuItemAdapterListener {
                override fun onMenuSelected(position: Int) {
                    adapter.getItem(position)?.let { onMenuOptionClicked(it) }
                }
            })

            theBinding.menuAboutOptionsList.adapter = adapter
            val layoutManager =
                MobileSwipelessLinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            // Restores the stored selection when the view is rebuilt; for example, option 3
            // scrolls the carousel to position 2.
            layoutManager.scrollToPosition(aboutViewModel.selectedMenuOption - 1)
            theBinding.menuAboutOptionsList.layoutManager = layoutManager
        }
    }

    private fun setTabletAdapter(menuOptionsWrappers: List<DefaultCustomMenuItemWrapper<Any?>>) {
        binding?.let { theBinding ->
            val adapter = MobileMenuAdapter(requireContext(), menuOptionsWrappers)
            // Applies the same 1-based to 0-based shift, so the stored option is highlighted when
            // the list is built.
            adapter.setSelectedPosition(aboutViewModel.selectedMenuOption - 1)
            adapter.setListener(object : MobileMenuAdapter.AdapterListener {
                override fun onMenuItemSelected(position: Int) {
                    adapter.getItem(position)?.let { onMenuOptionClicked(it) }
                }
            })

            theBinding.menuAboutOptionsList.adapter = adapter
            theBinding.menuAboutOptionsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Adds spacing only below each row, sized by the dimension resource.
            theBinding.menuAboutOptionsList.addItemDecoration(
                MobileItemSpaceDecoration(
                    requireContext(),
                    R.dimen.recycler_view_linear_item_decoration_space,
                    MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                )
            )
        }
    }

    /**
     * Runs only when mobileNavBar is non-null; it sets the title and the two extended action
     * buttons.
     */
    private fun setupButtons() {
        mobileNavBar?.run {
            setupAndShowTitle(getString(R.string.about_title))
            setupAndShowActionExtendedButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_print_receipt)) CLICK@{
                printConfigDetails()
            }
            setupAndShowSecondActionExtendedButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_email_receipt)) CLICK@{
                val action = AboutFragmentDirections.actionAboutFragmentToAboutEmail()
                // The FLAG_ACTIVITY_NO_ANIMATION flag makes the activity-level navigation to the
                // email screen start without a transition animation.
                val extras = ActivityNavigator.Extras.Builder()
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).build()
                navigateTo(action, extras)
            }
        }
    }

    private fun setupSectionsPager() {
        binding?.pagerAboutSections.let { pagerSections ->
            pagerSections?.run {
                // Swiping is off so the page changes only through the menu, which keeps the
                // visible page in step with the selected option.
                isUserInputEnabled = false
                // Tying the adapter to this fragment means the section fragments are hosted by its
                // child fragment manager and follow its lifecycle.
                adapter = AboutSectionsAdapter(this@AboutFragment)
            }
        }
    }

    private fun showGenericErrorDialog(error: ViewError.Dialog) {
        AlertDialogs.showErrorIconAlert(requireActivity(), error.title, error.message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = FragmentAboutBinding.inflate(inflater, container, false)
        binding = fragmentView
        return binding?.root
    }

    /**
     * Clearing the binding after the view is destroyed stops the fragment instance, which can
     * outlive its view, from holding the old views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Order matters: the pager needs its adapter before a menu tap can change its page, and the
     * menu adapters read the stored selection to restore scroll position or highlight.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupSectionsPager()
        setMenuOptionsAdapter(aboutViewModel.menuOptionsWrapper)
    }

    /**
     * The page count is fixed at four and does not depend on the menu list's size.
     */
    class AboutSectionsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = 4

        /**
         * Positions 0 to 2 map to their own sections, and any other position, including 3, falls
         * to AboutProviderFragment; for example, menu id 4 gives page 3, which shows the provider
         * section.
         */
        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    return AboutGeneralFragment()
                }
                1 -> {
                    return AboutDeviceInfoFragment()
                }
                2 -> {
                    return AboutConnectionsFragment()
                }
                else -> {
                    return AboutProviderFragment()
                }
            }
        }
    }
}
