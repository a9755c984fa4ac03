/*
 * Shows the invoice due-date choices and records the chosen date in a CreateInvoiceViewModel. That
 * view model is obtained lazily from a store producer built on this fragment and from the factory
 * passed in. onCreateView inflates the binding and builds the list, whose adapter calls back into
 * onDueDateSelected or onCustomDueDateSelected. A listed date is parsed from its string and stored
 * while any custom date is cleared, whereas the custom option moves on to a separate date screen.
 * The continue button goes forward to the optional message screen, and the navigation bar's up
 * button goes back.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNavigationBar_extKt;
import com.selbetia.posmobile.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.ui.binding.CreateInvoiceDateSelectionBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.vitalpos.posmobile.R;

public final class DateSelectionFragment extends MobileFragment<BaseViewModel> implements DateSelectionAdapter.DateSelectionListAdapterCallback {
    /**
     * Factory that ModelFactoryProvider hands to the lazy ViewModel lookup; the no-argument
     * constructor fills it from the application's repositories.
     */
    private final ViewModelProvider.AndroidViewModelFactory modelFactory;
    /**
     * Set to true when the custom option is picked and to false when a listed date is picked.
     */
    private boolean isCustomDateSelected;
    /**
     * Non-null only from onCreateView until onDestroyView, where it is cleared so the fragment
     * keeps no reference to destroyed views.
     */
    private CreateInvoiceDateSelectionBinding binding;
    /**
     * Nothing is created until getCreateInvoiceViewModel first reads this; the Kotlin Lazy then
     * returns the same instance on later reads.
     */
    private final Lazy createInvoiceViewModelLazy;

    public DateSelectionFragment(@NonNull ViewModelProvider.AndroidViewModelFactory modelFactory) {
        this.modelFactory = modelFactory;

        // The ViewModel class is passed as a Kotlin class object, and the store and factory are
        // both passed as functions, so neither is evaluated until the lazy value is first read.
        this.createInvoiceViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                DateSelectionFragment.this,
                Reflection.getOrCreateKotlinClass(CreateInvoiceViewModel.class),
                new ActivityViewModelStoreProducer(DateSelectionFragment.this),
                new ModelFactoryProvider());
    }

    /**
     * Android recreates fragments through a public no-argument constructor; this one builds the
     * default factory and delegates.
     */
    public DateSelectionFragment() {
        this(createDefaultFactory());
    }

    /**
     * Each repository is read from the application object and passed in the order
     * CreateInvoiceViewModel.Factory takes them.
     */
    private static ViewModelProvider.AndroidViewModelFactory createDefaultFactory() {
        return new CreateInvoiceViewModel.Factory(
                getApp(),
                getApp().getConfigRepo(),
                getApp().getUserRepo(),
                getApp().getBatchRepo(),
                getApp().getRegisterRepo(),
                getApp().getCartRepo(),
                getApp().getInvoiceRepo(),
                getApp().getCustomerRepo(),
                getApp().getAccountRepo(),
                getApp().getLocationRepo(),
                getApp().getHardwareRepo(),
                getApp().getDemographicsRepo()
        );
    }

    /**
     * Zero-arity Kotlin function that returns this fragment's modelFactory, so
     * CreateInvoiceViewModel is built by that factory and not by a default one.
     */
    private final class ModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        ModelFactoryProvider() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            return modelFactory;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CreateInvoiceDateSelectionBinding.inflate(inflater, container, false);
        initView();
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private CreateInvoiceViewModel getCreateInvoiceViewModel() {
        return (CreateInvoiceViewModel) createInvoiceViewModelLazy.getValue();
    }

    private void initView() {
        if (binding != null && binding.dueDateList != null) {
            // Phones get a single-column list; tablets show the same items in a three-column grid.
            if (!isTablet()) {
                binding.dueDateList.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                binding.dueDateList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
            // Spacing comes from a dimension resource and is applied on all sides of each item;
            // each onCreateView inflates a new list, so the decoration is added once per list.
            binding.dueDateList.addItemDecoration(new MobileItemSpaceDecoration(requireContext(), R.dimen.date_selection_list_item_decoration_space, MobileItemSpaceDecoration.SpacingStyle.ALL_SIDES));
            // The adapter is given this fragment as its listener for taps, together with the view
            // model's current custom date.
            final DateSelectionAdapter dateSelectionListAdapter = new DateSelectionAdapter(this, getCreateInvoiceViewModel().getCustomDate());
            dateSelectionListAdapter.submitList(getCreateInvoiceViewModel().getDueDateSelectionList());
            binding.dueDateList.setAdapter(dateSelectionListAdapter);
        }

        if (binding != null && binding.continueButton != null) {
            // requireView is called at click time, when the view exists, so the NavController
            // lookup starts from this fragment's view.
            binding.continueButton.setOnClickListener(v ->
                    Navigation.findNavController(requireView())
                            .navigate(DateSelectionFragmentDirections.actionDateSelectionFragmentToOptionalMessageFragment()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupNavigationBar();
    }

    private void setupNavigationBar() {
        // getMobileNavBar may return null, in which case no title or buttons are set up.
        final MobileNavigationBar mobileNavigationBar = getMobileNavBar();
        if (mobileNavigationBar != null) {
            mobileNavigationBar.setupAndShowTitle(getString(R.string.create_invoice_date_selection_title));
            // The up button runs a Kotlin Function0 that pops this fragment off the back stack and
            // returns Unit, as the Kotlin signature requires.
            MobileNavigationBar_extKt.setupAndShowUpNavigationButton(mobileNavigationBar, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    navigateUp();
                    return Unit.INSTANCE;
                }

                private void navigateUp() {
                    Navigation.findNavController(requireView()).navigateUp();
                }
            });

            // The tablet check here comes from the view model, while the list layout uses the
            // fragment's own isTablet. Tablets show the extended action button and other devices
            // show the icon button.
            if (getCreateInvoiceViewModel().isTablet()) {
                mobileNavigationBar.setActionExtendedButtonVisibility(true);
            } else {
                mobileNavigationBar.setActionIconButtonVisibility(true);
            }
        }
    }

    @Override
    public void onDueDateSelected(@NonNull InvoiceDueDate invoiceDueDate) {
        this.isCustomDateSelected = false;
        // The pattern is read from resources, and Locale.US keeps parsing independent of the
        // device locale.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy), Locale.US);
        try {
            // A string that does not fit the pattern raises ParseException, which sneakyThrow
            // rethrows unchecked out of this callback, so setCustomDate below is not reached.
            getCreateInvoiceViewModel().setDueDate(dateFormatter.parse(invoiceDueDate.getDateString()));
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        // Clearing the custom date after setting the due date leaves the listed date as the only
        // selection.
        getCreateInvoiceViewModel().setCustomDate(null);
    }

    @Override
    public void onCustomDueDateSelected() {
        this.isCustomDateSelected = true;
        // No due date is set here; only the flag changes before the fragment moves to the custom
        // date screen.
        Navigation.findNavController(requireView()).navigate(DateSelectionFragmentDirections.actionDateSelectionFragmentToCustomDateSelectionFragment());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
