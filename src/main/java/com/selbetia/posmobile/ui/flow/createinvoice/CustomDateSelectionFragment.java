/*
 * Lets the user pick an invoice due date by typing it or choosing it on a calendar, and keeps the
 * field, the calendar and an activity-scoped CreateInvoiceViewModel in step. onCreateView inflates
 * the binding and calls initView, which wires the listeners, bounds the calendar by the model's
 * range and restores either the saved custom date or the default due date. validateAndSetDueDate
 * checks typed text, and setCalendarDateOnEditField copies calendar picks into the field and into
 * the model's custom date. The proceed button commits both values and navigates on. Every listener
 * re-reads binding, which is null outside the view's lifetime, so late callbacks do nothing.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.CustomerRepo;
import com.selbetia.posmobile.data.repos.DemographicsRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNavigationBar_extKt;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import app.ui.binding.CustomDateSelectionBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Regex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Its type argument is BaseViewModel, but the screen's state is read from and written to the
 * CreateInvoiceViewModel obtained through the lazy delegate below.
 */
public final class CustomDateSelectionFragment extends MobileFragment<BaseViewModel> {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in the static initializer to the fully qualified class name, and used as the log tag.
     */
    private static final String TAG;
    /**
     * Kotlin Regex.matches requires the whole text to match, so only two digits, slash, two
     * digits, slash, four digits pass. A one-digit month or a trailing space fails. It checks
     * shape only, not whether the numbers form a real day.
     */
    private final Regex dateRegex = new Regex("([0-9]{2})/([0-9]{2})/([0-9]{4})");
    /**
     * Non-null only while the view exists: it is assigned in onCreateView and cleared in
     * onDestroyView.
     */
    private CustomDateSelectionBinding binding;
    /**
     * Factory for CreateInvoiceViewModel. The no-argument path fills it from defaultModelFactory.
     */
    private final ViewModelProvider.Factory modelFactory;
    /**
     * Lazy holder for the shared CreateInvoiceViewModel. Nothing is created until
     * getCreateInvoiceViewModel first reads it.
     */
    private final Lazy createInvoiceViewModelDelegate;

    public CustomDateSelectionFragment() {
        // Passes a null factory with mask 1, so the synthetic constructor substitutes
        // defaultModelFactory().
        this(null, 1, null);
    }

    public CustomDateSelectionFragment(ViewModelProvider.Factory modelFactory) {
        super();
        this.modelFactory = modelFactory;
        // Captures the enclosing fragment and returns its modelFactory field when the lazy first
        // resolves.
        final class ModelFactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            ModelFactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return CustomDateSelectionFragment.this.modelFactory;
            }
        }
        // The store comes from the hosting activity. Any fragment of that activity that asks the
        // activity store for this class therefore gets the same CreateInvoiceViewModel instance,
        // and the state outlives this screen. Creation waits until the first getValue.
        this.createInvoiceViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateInvoiceViewModel.class), new ActivityViewModelStoreProducer(this), new ModelFactoryProducer());
    }

    /**
     * Builds a CreateInvoiceViewModel.Factory from the app object returned by getApp plus eleven
     * repositories taken from it, with the app itself as the first argument. It is static and runs
     * during construction, before the fragment is attached.
     */
    private static ViewModelProvider.Factory defaultModelFactory() {
        PosMobileApp app = getApp();
        PosMobileApp app2 = getApp();
        ConfigRepo configRepo = app2.getConfigRepo();
        PosMobileApp app3 = getApp();
        UserRepo userRepo = app3.getUserRepo();
        PosMobileApp app4 = getApp();
        BatchRepo batchRepo = app4.getBatchRepo();
        PosMobileApp app5 = getApp();
        RegisterRepo registerRepo = app5.getRegisterRepo();
        PosMobileApp app6 = getApp();
        CartRepo cartRepo = app6.getCartRepo();
        PosMobileApp app7 = getApp();
        InvoiceRepo invoiceRepo = app7.getInvoiceRepo();
        PosMobileApp app8 = getApp();
        CustomerRepo customerRepo = app8.getCustomerRepo();
        PosMobileApp app9 = getApp();
        AccountRepo accountRepo = app9.getAccountRepo();
        PosMobileApp app10 = getApp();
        LocationRepo locationRepo = app10.getLocationRepo();
        PosMobileApp app11 = getApp();
        HardwareRepo hardwareRepo = app11.getHardwareRepo();
        PosMobileApp app12 = getApp();
        DemographicsRepo demographicsRepo = app12.getDemographicsRepo();
        return new CreateInvoiceViewModel.Factory(app, configRepo, userRepo, batchRepo, registerRepo, cartRepo, invoiceRepo, customerRepo, accountRepo, locationRepo, hardwareRepo, demographicsRepo);
    }

    private final CreateInvoiceViewModel getCreateInvoiceViewModel() {
        // The first call creates or fetches the model through the activity store, so the fragment
        // must be attached to an activity by then.
        return (CreateInvoiceViewModel) this.createInvoiceViewModelDelegate.getValue();
    }

    public static final String getTAG() {
        return TAG;
    }

    /**
     * Needs binding already set, since each step is skipped when binding or the view it needs is
     * null. Listeners are attached before the field is filled, so restored text goes through the
     * DateMask watcher.
     */
    private final void initView() {
        // The same format resource that the parser and the formatter use, so the mask and the
        // parsed text agree on layout.
        String dateFormatString = getString(R.string.date_format_mm_dd_yyyy);
        CustomDateSelectionBinding customDateFragmentBinding = binding;
        EditText editText = null;
        if (!(customDateFragmentBinding == null || (editText = customDateFragmentBinding.dueDateField) == null)) {
            // Tapping the field empties it so a fresh date can be typed through the mask.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CustomDateSelectionBinding current = CustomDateSelectionFragment.this.binding;
                    if (current != null) {
                        EditText field = current.dueDateField;
                        if (field != null) {
                            Editable text = field.getText();
                            if (text != null) {
                                text.clear();
                            }
                        }
                    }
                }
            });
        }
        CustomDateSelectionBinding customDateFragmentBinding2 = binding;
        EditText editText2 = null;
        if (!(customDateFragmentBinding2 == null || (editText2 = customDateFragmentBinding2.dueDateField) == null)) {
            // The watcher applies the date format to the text as the user types.
            editText2.addTextChangedListener(new DateMask(dateFormatString));
        }
        CustomDateSelectionBinding customDateFragmentBinding3 = binding;
        EditText editText3 = null;
        if (!(customDateFragmentBinding3 == null || (editText3 = customDateFragmentBinding3.dueDateField) == null)) {
            // On Done, the text is validated and becomes the due date if it fits, and the keyboard
            // is hidden either way; returning true consumes the action. Other actions return false
            // and keep their default handling.
            editText3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    boolean handled;
                    // 6 is the IME "done" action
                    if (actionId == 6) {
                        CustomDateSelectionFragment.this.validateAndSetDueDate();
                        CustomDateSelectionFragment fragment = CustomDateSelectionFragment.this;
                        Activity activity = fragment.requireActivity();
                        fragment.dismissSoftKeyboard(activity.getWindow());
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            });
        }
        CustomDateSelectionBinding customDateFragmentBinding4 = binding;
        EditText editText4 = null;
        if (!(customDateFragmentBinding4 == null || (editText4 = customDateFragmentBinding4.dueDateField) == null)) {
            // Also clears the field on touch. Returning false leaves the touch to the field's
            // normal handling, so focus, the keyboard and the click listener still run.
            editText4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    CustomDateSelectionBinding current = CustomDateSelectionFragment.this.binding;
                    if (current != null) {
                        EditText field = current.dueDateField;
                        if (field != null) {
                            Editable text = field.getText();
                            if (text != null) {
                                text.clear();
                            }
                        }
                    }
                    return false;
                }
            });
        }
        // Bounds the calendar by the same minimum and maximum dates that validateAndSetDueDate
        // enforces on typed dates.
        CustomDateSelectionBinding customDateFragmentBinding5 = binding;
        CalendarView calendarView5 = null;
        if (!(customDateFragmentBinding5 == null || (calendarView5 = customDateFragmentBinding5.dueDateCalendar) == null)) {
            calendarView5.setMinDate(getCreateInvoiceViewModel().getMinDate().getTime());
        }
        CustomDateSelectionBinding customDateFragmentBinding6 = binding;
        CalendarView calendarView6 = null;
        if (!(customDateFragmentBinding6 == null || (calendarView6 = customDateFragmentBinding6.dueDateCalendar) == null)) {
            calendarView6.setMaxDate(getCreateInvoiceViewModel().getMaxDueDate().getTime());
        }
        // A custom date saved on an earlier visit is restored and revalidated, which sets the due
        // date and moves the calendar, or clears the field if the date is out of range. Otherwise
        // the calendar starts at the default due date, and the field and the custom date are
        // filled from it.
        if (getCreateInvoiceViewModel().getCustomDate() != null) {
            CustomDateSelectionBinding customDateFragmentBinding7 = binding;
            EditText editText7 = null;
            if (!(customDateFragmentBinding7 == null || (editText7 = customDateFragmentBinding7.dueDateField) == null)) {
                editText7.setText(getCreateInvoiceViewModel().getCustomDate());
            }
            validateAndSetDueDate();
        } else {
            CustomDateSelectionBinding customDateFragmentBinding8 = binding;
            CalendarView calendarView8 = null;
            if (!(customDateFragmentBinding8 == null || (calendarView8 = customDateFragmentBinding8.dueDateCalendar) == null)) {
                calendarView8.setDate(getCreateInvoiceViewModel().getDefaultDueDate().getTime());
            }
            setCalendarDateOnEditField();
        }
        CustomDateSelectionBinding customDateFragmentBinding9 = binding;
        CalendarView calendarView9 = null;
        if (!(customDateFragmentBinding9 == null || (calendarView9 = customDateFragmentBinding9.dueDateCalendar) == null)) {
            calendarView9.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                    // The Calendar starts at the current instant, and set replaces only the year,
                    // the zero-based month and the day, so the chosen date keeps the current time
                    // of day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    CustomDateSelectionBinding current = CustomDateSelectionFragment.this.binding;
                    if (current != null) {
                        CalendarView calendarView = current.dueDateCalendar;
                        if (calendarView != null) {
                            Date time = calendar.getTime();
                            // Moves the calendar explicitly before the field is refreshed from
                            // calendarView.getDate.
                            calendarView.setDate(time.getTime());
                        }
                    }
                    CustomDateSelectionFragment.this.setCalendarDateOnEditField();
                }
            });
        }
    }

    /**
     * Parses the field with the shared format in Locale.US. Only a parsed date within the model's
     * minimum and maximum dates, both inclusive and compared as full timestamps, becomes the due
     * date and moves the calendar. Text that fails the pattern, or a date outside the range,
     * clears the field instead and leaves the due date as it was.
     */
    private final void validateAndSetDueDate() {
        Date date;
        try {
            // SimpleDateFormat is lenient by default, so a value that fits the pattern but is
            // impossible, such as month 13, rolls forward into a later date instead of failing;
            // the range check below then decides.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy), Locale.US);
            CustomDateSelectionBinding customDateFragmentBinding = binding;
            Editable editable = null;
            if (isValidDate(customDateFragmentBinding == null || customDateFragmentBinding.dueDateField == null ? null : customDateFragmentBinding.dueDateField.getText())) {
                CustomDateSelectionBinding customDateFragmentBinding2 = binding;
                EditText editText2 = null;
                if (!(customDateFragmentBinding2 == null || (editText2 = customDateFragmentBinding2.dueDateField) == null)) {
                    editable = editText2.getText();
                }
                date = simpleDateFormat.parse(String.valueOf(editable));
                if (date != null && date.compareTo(getCreateInvoiceViewModel().getMinDate()) >= 0 && date.compareTo(getCreateInvoiceViewModel().getMaxDueDate()) <= 0) {
                    getCreateInvoiceViewModel().setDueDate(date);
                    CustomDateSelectionBinding customDateFragmentBinding3 = binding;
                    CalendarView calendarView3 = null;
                    if (!(customDateFragmentBinding3 == null || (calendarView3 = customDateFragmentBinding3.dueDateCalendar) == null)) {
                        calendarView3.setDate(getCreateInvoiceViewModel().getDueDate().getTime());
                    }
                } else {
                    CustomDateSelectionBinding customDateFragmentBinding4 = binding;
                    EditText editText4 = null;
                    if (!(customDateFragmentBinding4 == null || (editText4 = customDateFragmentBinding4.dueDateField) == null)) {
                        Editable text4 = editText4.getText();
                        if (text4 != null) {
                            text4.clear();
                        }
                    }
                }
            } else {
                AppLogger.logInfo(TAG, "Invalid date entered.");
                CustomDateSelectionBinding customDateFragmentBinding5 = binding;
                EditText editText5 = null;
                if (!(customDateFragmentBinding5 == null || (editText5 = customDateFragmentBinding5.dueDateField) == null)) {
                    Editable text5 = editText5.getText();
                    if (text5 != null) {
                        text5.clear();
                    }
                }
            }
        } catch (Throwable th) {
            // Nothing is handled here: every throwable, checked or not, propagates to the listener
            // or button that called.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns false for null or empty text without running the regex; otherwise returns the result
     * of the whole-text pattern match.
     */
    private final boolean isValidDate(Editable editable) {
        boolean hasText = true;
        if (editable == null || editable.length() == 0) {
            hasText = false;
        }
        if (hasText) {
            return this.dateRegex.matches(editable.toString());
        }
        return false;
    }

    /**
     * Formats the calendar's date, a Long of epoch milliseconds that DateFormat.format accepts,
     * into the field, and stores the same formatted string as the model's custom date. The field
     * text then passes through the mask while the stored string does not, so both values come from
     * the calendar alone.
     */
    private final void setCalendarDateOnEditField() {
        Long customDateMillis;
        Long fieldDateMillis;
        CalendarView calendarView;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy), Locale.US);
        CustomDateSelectionBinding customDateFragmentBinding = binding;
        EditText editText = null;
        if (!(customDateFragmentBinding == null || (editText = customDateFragmentBinding.dueDateField) == null)) {
            CustomDateSelectionBinding customDateFragmentBinding2 = binding;
            if (customDateFragmentBinding2 == null || (calendarView = customDateFragmentBinding2.dueDateCalendar) == null) {
                fieldDateMillis = null;
            } else {
                fieldDateMillis = Long.valueOf(calendarView.getDate());
            }
            editText.setText(simpleDateFormat.format(fieldDateMillis));
        }
        CreateInvoiceViewModel createInvoiceViewModel = getCreateInvoiceViewModel();
        CustomDateSelectionBinding customDateFragmentBinding3 = binding;
        CalendarView calendarView3 = null;
        if (customDateFragmentBinding3 == null || (calendarView3 = customDateFragmentBinding3.dueDateCalendar) == null) {
            customDateMillis = null;
        } else {
            customDateMillis = Long.valueOf(calendarView3.getDate());
        }
        createInvoiceViewModel.setCustomDate(simpleDateFormat.format(customDateMillis));
    }

    /**
     * Shows the custom-date title and an up button that pops this screen off the back stack.
     * Nothing happens when getMobileNavBar returns null.
     */
    private final void setupNavigationBar() {
        MobileNavigationBar mobileNavBar = getMobileNavBar();
        if (mobileNavBar != null) {
            mobileNavBar.setupAndShowTitle(getString(R.string.create_invoice_custom_date_title));
            final class NavigateUpAction extends Lambda<Unit> implements Function0<Unit> {
                NavigateUpAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    Navigation.findNavController(CustomDateSelectionFragment.this.requireView()).popBackStack();
                    return Unit.INSTANCE;
                }
            }
            MobileNavigationBar_extKt.setupAndShowUpNavigationButton(mobileNavBar, new NavigateUpAction());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container. initView runs right after, so all of its lookups find the binding.
        this.binding = CustomDateSelectionBinding.inflate(layoutInflater, viewGroup, false);
        initView();
        CustomDateSelectionBinding customDateFragmentBinding = binding;
        if (customDateFragmentBinding == null) {
            return null;
        }
        return customDateFragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropped before the superclass call so the views are not held after destruction; the
        // listeners' null checks then turn late callbacks into no-ops.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CustomDateSelectionBinding customDateFragmentBinding = binding;
        Button button = null;
        if (!(customDateFragmentBinding == null || (button = customDateFragmentBinding.optProceedButton) == null)) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // The field is validated as Done does, then the calendar's date is written back
                    // into it, so the due date taken from the calendar and the custom date saved
                    // from the field agree. Without a calendar the due date is the current time.
                    CustomDateSelectionFragment.this.validateAndSetDueDate();
                    CustomDateSelectionFragment.this.setCalendarDateOnEditField();
                    CreateInvoiceViewModel model = CustomDateSelectionFragment.this.getCreateInvoiceViewModel();
                    CustomDateSelectionBinding current = CustomDateSelectionFragment.this.binding;
                    CalendarView calendarView;
                    long date;
                    if (current != null && (calendarView = current.dueDateCalendar) != null) {
                        date = calendarView.getDate();
                    } else {
                        date = System.currentTimeMillis();
                    }
                    model.setDueDate(new Date(date));
                    CreateInvoiceViewModel model1 = CustomDateSelectionFragment.this.getCreateInvoiceViewModel();
                    CustomDateSelectionBinding current1 = CustomDateSelectionFragment.this.binding;
                    EditText field;
                    Editable text;
                    if (current1 != null && (field = current1.dueDateField) != null) {
                        text = field.getText();
                    } else {
                        text = null;
                    }
                    model1.setCustomDate(String.valueOf(text));
                    // Navigates with the action defined in CustomDateSelectionFragmentDirections.
                    Navigation.findNavController(CustomDateSelectionFragment.this.requireView())
                            .navigate(CustomDateSelectionFragmentDirections.actionCustomDateSelectionFragmentToOptionalMessageFragment());
                }
            });
        }
        // Runs on each view creation, so the title and up button are set again when this screen is
        // shown again.
        setupNavigationBar();
    }

    // Rethrows checked exceptions (such as ParseException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast targets a type variable, so no check happens at run time and the
        // original throwable is thrown as is. The declared RuntimeException return only lets
        // callers write throw.
        throw (T) thrown;
    }

    static {
        String name = CustomDateSelectionFragment.class.getName();
        TAG = name;
    }

    /**
     * Bit 0 of the mask marks the factory as left out: mask 1 uses defaultModelFactory(), and mask
     * 0 uses the given factory even if it is null.
     */
    public /* synthetic */ CustomDateSelectionFragment(ViewModelProvider.Factory factory, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? defaultModelFactory() : factory);
    }

    /**
     * Exposes TAG statically; the outer static getTAG returns the same value.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String getTAG() {
            return CustomDateSelectionFragment.TAG;
        }
    }
}
