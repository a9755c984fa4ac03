/*
 * Shows the optional message step of invoice creation: the selected customer's details from a
 * CreateInvoiceViewModel, plus a message field prefilled with a default thank-you text. The view
 * model is fetched lazily from the host activity's store, so it belongs to that activity rather
 * than to this fragment. onViewCreated fills the views and wires the listeners, then sets the nav
 * bar title and an up button that pops the back stack. DefaultTextWatcher and InitialTouchListener
 * together make the default text act like a placeholder: the first keystroke replaces it, and
 * emptying the field restores it. Continue stores the field's text, or the default when empty, in
 * the view model and opens the invoice summary.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.model.invoice.Customer;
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
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import app.ui.binding.CreateInvoiceOptionalMessageBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/** Fragment for adding invoice custom message. */
public final class OptionalMessageFragment extends MobileFragment<BaseViewModel> {
  /**
   * Resolved on first getValue, not at construction; resolving needs the fragment attached to an
   * activity.
   */
  private final Lazy createInvoiceViewModelDelegate;
  /**
   * Factory handed to the view model delegate; with the no-arg constructor it is the one built by
   * createDefaultFactory.
   */
  private final ViewModelProvider.Factory modelFactory;
  /**
   * Set in onCreateView and cleared in onDestroyView, so any code touching views must handle null
   * outside that window.
   */
  private CreateInvoiceOptionalMessageBinding binding;

  public OptionalMessageFragment() {
    // Mask 1 has bit 0 set, so the null factory is replaced: 1 & 1 = 1, which is non-zero, and
    // createDefaultFactory runs.
    this(null, 1, null);
  }

  public OptionalMessageFragment(ViewModelProvider.Factory modelFactory) {
    super();
    this.modelFactory = modelFactory;
    // Returns the activity's ViewModelStore, so the view model lives as long as the activity and
    // outlasts this fragment's view being destroyed.
    final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
      private final Fragment fragment;

      @Override
      public final ViewModelStore invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
      }

      ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
      }
    }

    // Hands the constructor's factory to the delegate; a factory is only used when the store holds
    // no CreateInvoiceViewModel yet.
    final class ModelFactorySupplier
      extends Lambda<ViewModelProvider.Factory>
      implements Function0<ViewModelProvider.Factory> {

      @Override
      public final ViewModelProvider.Factory invoke() {
        return OptionalMessageFragment.this.modelFactory;
      }

      ModelFactorySupplier() {
        super(0);
      }
    }

    ModelFactorySupplier modelFactorySupplier = new ModelFactorySupplier();
    // The class token keys the instance in the store, so requests with the same store and class
    // get the same object.
    this.createInvoiceViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(CreateInvoiceViewModel.class),
            new ViewModelStoreSupplier(this),
            modelFactorySupplier);
  }

  // Uses the default factory when bit 0 of the mask is set.
  public OptionalMessageFragment(ViewModelProvider.Factory modelFactory, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? createDefaultFactory() : modelFactory);
  }

  /**
   * Pulls the application and eleven repositories from MobileFragment.getApp() and passes them to
   * CreateInvoiceViewModel.Factory; the argument order must match that constructor.
   */
  private static ViewModelProvider.Factory createDefaultFactory() {
    PosMobileApp app = MobileFragment.getApp();
    PosMobileApp configApp = MobileFragment.getApp();
    ConfigRepo configRepo = configApp.getConfigRepo();
    PosMobileApp userApp = MobileFragment.getApp();
    UserRepo userRepo = userApp.getUserRepo();
    PosMobileApp batchApp = MobileFragment.getApp();
    BatchRepo batchRepo = batchApp.getBatchRepo();
    PosMobileApp registerApp = MobileFragment.getApp();
    RegisterRepo registerRepo = registerApp.getRegisterRepo();
    PosMobileApp cartApp = MobileFragment.getApp();
    CartRepo cartRepo = cartApp.getCartRepo();
    PosMobileApp invoiceApp = MobileFragment.getApp();
    InvoiceRepo invoiceRepo = invoiceApp.getInvoiceRepo();
    PosMobileApp customerApp = MobileFragment.getApp();
    CustomerRepo customerRepo = customerApp.getCustomerRepo();
    PosMobileApp accountApp = MobileFragment.getApp();
    AccountRepo accountRepo = accountApp.getAccountRepo();
    PosMobileApp locationApp = MobileFragment.getApp();
    LocationRepo locationRepo = locationApp.getLocationRepo();
    PosMobileApp hardwareApp = MobileFragment.getApp();
    HardwareRepo hardwareRepo = hardwareApp.getHardwareRepo();
    PosMobileApp demographicsApp = MobileFragment.getApp();
    DemographicsRepo demographicsRepo = demographicsApp.getDemographicsRepo();
    return new CreateInvoiceViewModel.Factory(app, configRepo, userRepo, batchRepo, registerRepo, cartRepo, invoiceRepo, customerRepo, accountRepo, locationRepo, hardwareRepo, demographicsRepo);
  }

  /**
   * The first call creates or fetches the view model; later calls return the cached one.
   */
  final CreateInvoiceViewModel getCreateInvoiceViewModel() {
    return (CreateInvoiceViewModel)this.createInvoiceViewModelDelegate.getValue();
  }

  /**
   * Does nothing when the binding is null, that is before onCreateView or after onDestroyView.
   */
  private final void initView() {
    CreateInvoiceOptionalMessageBinding binding = this.binding;
    if (binding != null) {
      Customer selectedCustomer = getCreateInvoiceViewModel().getSelectedCustomer();
      // Without a selected customer, the detail rows keep their layout defaults and only the
      // message field is set up.
      if (selectedCustomer != null) {
        // A valid business name is shown; otherwise the row is set to View.GONE (8), so it takes
        // no space.
        if (selectedCustomer.isValidBusinessName()) {
          TextView businessName = binding.containerInvoiceMessageForm.containerInvoiceMessageDetails.txtBusinessName;
          businessName.setText(selectedCustomer.getBusinessName());
        } else {
          TextView businessName = binding.containerInvoiceMessageForm.containerInvoiceMessageDetails.txtBusinessName;
          businessName.setVisibility(8);
        }

        TextView textView = binding.containerInvoiceMessageForm.containerInvoiceMessageDetails.txtCustomerAddress;
        textView.setText(selectedCustomer.getFormattedAddress());
        textView = binding.containerInvoiceMessageForm.containerInvoiceMessageDetails.txtCustomerEmail;
        textView.setText(selectedCustomer.getPrimaryEmailAddress());
        textView = binding.containerInvoiceMessageForm.containerInvoiceMessageDetails.txtCustomerName;
        textView.setText(selectedCustomer.getCustomerFullName());
        textView = binding.containerInvoiceMessageForm.containerInvoiceMessageDetails.txtCustomerPhone;
        textView.setText(selectedCustomer.getFormattedPhoneNumber());
      }

      // The default text is set before the watcher is attached, so this setText never reaches the
      // watcher, whose defaultTextShowing already starts true.
      binding.containerInvoiceMessageForm.fieldInvoiceMessage.setText(this.getString(R.string.invoice_message_thank_you_for_your_business));
      iM3FormTextInputEditText messageField = binding.containerInvoiceMessageForm.fieldInvoiceMessage;
      DefaultTextWatcher watcher = new DefaultTextWatcher(messageField);
      // Both listeners share one watcher so the touch handler can ask whether the default text is
      // still showing.
      InitialTouchListener touchListener = new InitialTouchListener(watcher);
      binding.containerInvoiceMessageForm.fieldInvoiceMessage.addTextChangedListener(watcher);
      binding.containerInvoiceMessageForm.fieldInvoiceMessage.setOnTouchListener(touchListener);
      binding.continueButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // The watcher refills an emptied field, so the empty branch is a fallback; either way a
          // non-empty message reaches the view model.
          iM3FormTextInputEditText theField = binding.containerInvoiceMessageForm.fieldInvoiceMessage;
          CharSequence txt = theField.getText();

          boolean gotText;

          gotText = txt != null && txt.length() > 0;

          if (gotText) {
            CreateInvoiceViewModel viewModel = getCreateInvoiceViewModel();
            theField = binding.containerInvoiceMessageForm.fieldInvoiceMessage;
            viewModel.setOptionalMessage(String.valueOf(theField.getText()));
          } else {
            getCreateInvoiceViewModel().setOptionalMessage(OptionalMessageFragment.this.getString(R.string.invoice_message_thank_you_for_your_business));
          }

          // The message is stored first, then the screen moves on using the action from
          // OptionalMessageFragmentDirections.
          NavDirections action = OptionalMessageFragmentDirections.actionOptionalMessageFragmentToInvoiceSummaryFragment();
          Navigation.findNavController(OptionalMessageFragment.this.requireView()).navigate(action);

        }
      });
    }
  }

  private final void setupNavigationBar() {
    // The bar may be absent, in which case neither the title nor the up button is set.
    MobileNavigationBar navigationBar = getMobileNavBar();
    if (navigationBar != null) {
      navigationBar.setupAndShowTitle(this.getString(R.string.create_invoice_optional_message_title));

      final class UpNavigationAction extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public final Unit invoke() {
          this.invoke_2();
          return Unit.INSTANCE;
        }

        /**
         * Pops this fragment off the back stack, returning to the previous step.
         */
        public final void invoke_2() {
          Navigation.findNavController(OptionalMessageFragment.this.requireView()).popBackStack();
        }

        UpNavigationAction() {
          super(0);
        }
      }

      UpNavigationAction function = new UpNavigationAction();
      MobileNavigationBar_extKt.setupAndShowUpNavigationButton(navigationBar, function);
    }

  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final CreateInvoiceOptionalMessageBinding viewBinding = CreateInvoiceOptionalMessageBinding.inflate(inflater, container, false);
    // Touching the screen container drops focus from the message field and hides the keyboard;
    // returning false lets the touch continue to normal handling.
    viewBinding.optionalMessage.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View v, MotionEvent event) {
        viewBinding.containerInvoiceMessageForm.fieldInvoiceMessage.clearFocus();
        OptionalMessageFragment.this.hideSoftKeyboard();
        return false;
      }
    });
    this.binding = viewBinding;
    return viewBinding.getRoot();
  }

  @Override
  public final void onDestroyView() {
    // Drops the binding so destroyed views are not held; the fragment instance itself may live on
    // in the back stack.
    this.binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initView runs before setupNavigationBar; both need the view, which exists by now.
    this.initView();
    this.setupNavigationBar();
  }

  /**
   * Makes the default message behave like a placeholder. Each edit calls before, then on, then
   * after; the first two record what was typed while the default shows, and afterTextChanged swaps
   * the whole content.
   */
  public final class DefaultTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * Characters inserted by the latest edit while the default was showing; null when the edited
     * text was null.
     */
    private CharSequence newText;
    /**
     * True while the field holds the default message; it starts true because initView sets that
     * text before attaching the watcher.
     */
    private boolean defaultTextShowing;
    /**
     * Set by beforeTextChanged while the default text is being edited, and reset once
     * afterTextChanged has replaced it.
     */
    private boolean shouldClearDefaultText;

    public DefaultTextWatcher(EditText editText) {
      super();
      this.editText = editText;
      this.defaultTextShowing = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
      if (s != null) {
        // An emptied field gets the default text back; the listener is removed around setText so
        // this change does not re-enter the watcher.
        if (s.length() == 0) {
          this.editText.removeTextChangedListener(this);
          this.editText.setText(OptionalMessageFragment.this.getString(R.string.invoice_message_thank_you_for_your_business));
          this.defaultTextShowing = true;
          this.editText.addTextChangedListener(this);
        } else {
          boolean refilled = false;
          // Example: the default is showing and the user types H. onTextChanged records H, so the
          // field becomes just H with the cursor at 1, and defaultTextShowing turns false. A
          // deletion inserts nothing, so the default is put back with the cursor at 0 and stays
          // showing.
          if (this.shouldClearDefaultText) {
            this.editText.removeTextChangedListener(this);
            CharSequence typed = this.newText;
            refilled = typed == null || typed.length() == 0;
            this.editText.setText(refilled ? OptionalMessageFragment.this.getString(R.string.invoice_message_thank_you_for_your_business) : typed);
            EditText field = this.editText;
            field.setSelection(refilled ? 0 : typed.length());
            this.shouldClearDefaultText = false;
            this.editText.addTextChangedListener(this);
          }

          // Ordinary edits arrive with shouldClearDefaultText false and refilled false, so the
          // default is marked as gone.
          this.defaultTextShowing = refilled;
        }
      }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      if (this.defaultTextShowing) {
        this.shouldClearDefaultText = true;
      }

    }

    public final EditText getEditText() {
      return this.editText;
    }

    public final boolean isDefaultTextShowing() {
      return this.defaultTextShowing;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (this.defaultTextShowing) {
        CharSequence text;
        if ((text = s) != null) {
          // Extracts only the inserted characters: for start 5 and count 1 this is subSequence(5,
          // 6).
          CharSequence inserted = text.subSequence(start, count + start);
          text = inserted.toString();
        }

        this.newText = text;
      }

    }
  }

  /**
   * Keeps the cursor at the start of the field while the default text shows, so a touch cannot
   * place it inside the placeholder.
   */
  public final class InitialTouchListener implements View.OnTouchListener {
    private boolean showingDefaultText;
    private DefaultTextWatcher textWatcher;

    public OptionalMessageFragment.DefaultTextWatcher getTextWatcher() {
      return this.textWatcher;
    }

    public void setTextWatcher(OptionalMessageFragment.DefaultTextWatcher textWatcher) {
      this.textWatcher = textWatcher;
    }

    public InitialTouchListener(DefaultTextWatcher textWatcher) {
      super();
      this.textWatcher = textWatcher;
      this.showingDefaultText = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      boolean defaultShowing = this.textWatcher.isDefaultTextShowing();
      this.showingDefaultText = defaultShowing;
      boolean handled;
      if (v != null) {
        // Returning true stops the view's own onTouchEvent from running, so the listener forwards
        // the event itself. With the default showing, it then moves the cursor to 0, overriding
        // where the touch placed it.
        if (defaultShowing) {
          EditText field = (EditText)v;
          field.onTouchEvent(event);
          field.setSelection(0);
          handled = true;
        } else {
          ((EditText)v).onTouchEvent(event);
          handled = true;
        }
      } else {
        // With no view there is nothing to forward to, so the touch is left unhandled.
        handled = false;
      }

      return handled;
    }
  }
}
