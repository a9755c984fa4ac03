/*
 * Shows the details of a selected invoice. Once its view exists, it observes the selected
 * invoice's cart in an activity-scoped details view model. On each successful load it fills a
 * totals view and a tabbed pager of transaction pages, opening on the tab named in the navigation
 * arguments. The navigation bar gets an up button and an overflow button. The overflow button
 * copies the selected invoice and its status into a second activity-scoped view model, then
 * navigates to the choose-action dialog, passing whether the cart has paid tenders. Both view
 * models are created lazily through factories fixed at construction, which a bitmask constructor
 * can fill with defaults.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.Navigation;
import androidx.navigation.NavArgsLazy;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.FragmentExtensions;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus;
import com.vitalpos.posmobile.R;

import app.common.InvoiceStatus;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.ui.binding.ViewMoreFragmentBinding;

import app.payment2.CheckoutTransaction;

import androidx.core.content.ContextCompat;

public final class ViewMoreFragment extends MobileFragment<BaseViewModel> {

    /**
     * Non-null only between onCreateView and onDestroyView, where it is cleared so the fragment
     * holds no view references after its view is torn down.
     */
    private ViewMoreFragmentBinding binding;

    /**
     * Read by the lazy delegates only when each view model is first requested from the activity's
     * store. If the store already holds that view model, the factory is not consulted.
     */
    private final ViewModelProvider.AndroidViewModelFactory modelFactory;
    private final ViewModelProvider.AndroidViewModelFactory chooseActionDialogModelFactory;

    /**
     * Mask 3 sets both bits, so both factories are built from the application's repositories.
     */
    public ViewMoreFragment() {
        this(null, null, 3, null);
    }

    /**
     * Mask 2 fills in only the action factory; the given factory is used for the details view
     * model.
     */
    public ViewMoreFragment(ViewModelProvider.AndroidViewModelFactory modelFactory) {
        this(modelFactory, null, 2, null);
    }

    public ViewMoreFragment(
            ViewModelProvider.AndroidViewModelFactory modelFactory,
            ViewModelProvider.AndroidViewModelFactory chooseActionDialogModelFactory) {
        this.modelFactory = modelFactory;
        this.chooseActionDialogModelFactory = chooseActionDialogModelFactory;
    }

    /**
     * Scopes the details view model to the activity's view model store. Fragments of the same
     * activity therefore share one instance, and its selected invoice outlives this fragment.
     * getValue creates the instance on first use.
     */
    private final Lazy invoiceDetailsViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(InvoiceDetailsViewModel.class),
            new Function0<ViewModelStore>() {
                @Override
                public final ViewModelStore invoke() {
                    ComponentActivity activity = requireActivity();
                    ViewModelStore viewModelStore = activity.getViewModelStore();
                    return viewModelStore;
                }
            },
            new Function0<ViewModelProvider.Factory>() {
                @Override
                public final ViewModelProvider.Factory invoke() {
                    return ViewMoreFragment.this.modelFactory;
                }
            }
    );

    /**
     * Also scoped to the activity, so what the overflow button writes into it stays available
     * after this fragment navigates away.
     */
    private final Lazy chooseInvoiceActionViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(ChooseInvoiceActionViewModel.class),
            new Function0<ViewModelStore>() {
                @Override
                public final ViewModelStore invoke() {
                    ComponentActivity activity = requireActivity();
                    ViewModelStore viewModelStore = activity.getViewModelStore();
                    return viewModelStore;
                }
            },
            new Function0<ViewModelProvider.Factory>() {
                @Override
                public final ViewModelProvider.Factory invoke() {
                    return ViewMoreFragment.this.chooseActionDialogModelFactory;
                }
            }
    );

    /**
     * Parses the fragment arguments into ViewMoreFragmentArgs on the first getArgs call. A
     * fragment without an arguments bundle throws IllegalStateException at that point, not at
     * creation.
     */
    private final NavArgsLazy args$delegate = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(ViewMoreFragmentArgs.class),
            new Function0<Bundle>() {
                @Override
                public final Bundle invoke() {
                    Bundle arguments = ViewMoreFragment.this.getArguments();
                    if (arguments != null) {
                        return arguments;
                    }
                    throw new IllegalStateException("Fragment " + ViewMoreFragment.this + " has null arguments");
                }
            }
    );

    /**
     * Pages are added through the child fragment manager, so they are nested in this fragment
     * rather than held by the activity.
     */
    final InvoiceTransactionPagerAdapter setTabAdapter(CheckoutTransaction checkoutTransaction) {
        return new InvoiceTransactionPagerAdapter(getChildFragmentManager(), checkoutTransaction);
    }

    private InvoiceDetailsViewModel getInvoiceDetailsViewModel() {
        return (InvoiceDetailsViewModel) this.invoiceDetailsViewModel$delegate.getValue();
    }

    private ChooseInvoiceActionViewModel getChooseInvoiceActionViewModel() {
        return (ChooseInvoiceActionViewModel) this.chooseInvoiceActionViewModel$delegate.getValue();
    }

    final ViewMoreFragmentArgs getArgs() {
        return (ViewMoreFragmentArgs) this.args$delegate.getValue();
    }

    /**
     * Both buttons are set up only when a navigation bar is present; each lookup is checked
     * against null separately.
     */
    private void setupNavigationBar() {
        MobileNavigationBar mobileNavBar = getMobileNavBar();
        if (mobileNavBar != null) {
            mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    // Pops back to the previous destination of the navigation controller that owns
                    // this fragment's view.
                    Navigation.findNavController(requireView()).navigateUp();
                }
            });
        }
        MobileNavigationBar mobileNavBar2 = getMobileNavBar();
        if (mobileNavBar2 != null) {
            mobileNavBar2.setupAndShowActionIconButton(
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_overflow_main_nav),
                    new MobileOnClickListener() {
                        @Override
                        public void allowButtonClick(View view) {
                            // The invoice is read from the details view model's current value at
                            // click time. If no resource has been emitted yet, null is passed on.
                            ChooseInvoiceActionViewModel chooseInvoiceActionViewModel = getChooseInvoiceActionViewModel();
                            Resource resource = (Resource) getInvoiceDetailsViewModel().getSelectedInvoice().getValue();
                            InvoiceStatus invoiceStatus = null;
                            chooseInvoiceActionViewModel.setInvoice(resource != null ? ((Invoice) resource.data) : null);
                            // The status stays null when either the resource or its invoice is
                            // missing; otherwise it is the invoice's status type.
                            ChooseInvoiceActionViewModel chooseInvoiceActionViewModel2 = getChooseInvoiceActionViewModel();
                            Resource value = (Resource) getInvoiceDetailsViewModel().getSelectedInvoice().getValue();
                            if (value != null) {
                                Invoice invoice = (Invoice) value.data;
                                if (invoice != null) {
                                    invoiceStatus = invoice.getInvoiceStatusType();
                                }
                            }
                            chooseInvoiceActionViewModel2.setInvoiceStatus(invoiceStatus);
                            // The paid-tenders flag is computed at click time from the selected
                            // cart. It must be set on the directions object here, because reading
                            // it there while unset fails on unboxing.
                            FragmentExtensions.navigateTo(
                                    ViewMoreFragment.this,
                                    com.selbetia.posmobile.ui.flow.invoice.details.ViewMoreFragmentDirections.invoiceDetailsViewMoreFragmentToChooseActionDialogFragment()
                                            .setHasPaidTenders(getInvoiceDetailsViewModel().selectedCartHasPaidTenders())
                            );
                        }
                    }
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        ViewMoreFragmentBinding inflate = ViewMoreFragmentBinding.inflate(inflater, container, false);
        this.binding = inflate;
        if (inflate != null) {
            return inflate.getRoot();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copied to a local so the observer uses the binding of the view it was registered for,
        // not the field that onDestroyView clears.
        ViewMoreFragmentBinding binding = this.binding;
        if (binding != null) {
            // Linking the tabs before any adapter exists works because TabLayout, by default,
            // rebuilds its tabs when the pager's adapter is set later.
            binding.tabLayout.setupWithViewPager(binding.transactionDetailsFragmentViewPager);
            // Observing with the view lifecycle owner stops delivery after the view is destroyed,
            // so callbacks never reach a stale binding.
            getInvoiceDetailsViewModel().getSelectedInvoiceCart().observe(
                    getViewLifecycleOwner(),
                    new Observer<Resource<CheckoutTransaction>>() {
                        @Override
                        public final void onChanged(Resource<CheckoutTransaction> mobileCart) {
                            // Only SUCCESS updates the screen; any other status leaves the
                            // previous totals and pages in place.
                            if (mobileCart.status.equals(ResourceStatus.SUCCESS)) {
                                binding.totalsView.updateUi(mobileCart.data);
                                ViewPager viewPager = binding.transactionDetailsFragmentViewPager;
                                Object data = mobileCart.data;
                                // Each successful emission replaces the adapter with a new one
                                // built from the latest transaction. The pager is then reset to
                                // the argument tab, so a reload returns the user to that tab.
                                viewPager.setAdapter(setTabAdapter((CheckoutTransaction) data));
                                ViewPager viewPager2 = binding.transactionDetailsFragmentViewPager;
                                // Without a payment_tab_selection argument this is 0, the first
                                // tab.
                                viewPager2.setCurrentItem(getArgs().getPaymentTabSelection());
                            }
                        }
                    }
            );
        }
        // Runs whether or not the binding exists, since it touches only the navigation bar.
        setupNavigationBar();
    }

    // Bit 1 of the mask selects the default details factory, bit 2 the default action factory.
    public ViewMoreFragment(
            ViewModelProvider.AndroidViewModelFactory factory,
            ViewModelProvider.AndroidViewModelFactory factory2,
            int i,
            DefaultConstructorMarker constructorMarker) {
        // A set bit discards whatever factory was passed in that position. For example, mask 1
        // builds the details factory from the application and its repositories, while factory2 is
        // passed through unchanged.
        this(
                (i & 1) != 0
                        ? new InvoiceDetailsViewModel.Factory(
                                getApp(),
                                getApp().getCartRepo(),
                                getApp().getHardwareRepo(),
                                getApp().getLocationRepo(),
                                getApp().getConfigRepo(),
                                getApp().getInvoiceRepo(),
                                getApp().getRegisterRepo(),
                                getApp().getUserRepo(),
                                getApp().getHistoryRepo(),
                                getApp().getBatchRepo(),
                                getApp().getGiftCardProviderRepo())
                        : factory,
                (i & 2) != 0
                        ? new ChooseInvoiceActionViewModel.Factory(
                                getApp(),
                                getApp().getLocationRepo(),
                                getApp().getHardwareRepo(),
                                getApp().getInvoiceRepo(),
                                getApp().getRegisterRepo(),
                                getApp().getCartRepo())
                        : factory2
        );
    }
}
