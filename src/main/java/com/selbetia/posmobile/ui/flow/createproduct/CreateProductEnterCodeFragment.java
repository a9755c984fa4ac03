/*
 * Lets the user enter a product code, asks the shared CreateProductViewModel to verify it, and
 * reacts to the result, which arrives through LiveData as a one-shot event. On a valid code it
 * stores the code, marks the creation flow complete and navigates through the summary action. A
 * duplicate, a general error or a connection error each show a dialog, and the two error dialogs
 * retry by running the continue step again. The view model is scoped to the hosting activity, so
 * this screen shares the stored name, price and completion flag with the other screens of the
 * flow.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class CreateProductEnterCodeFragment extends MobileFragment<CreateProductViewModel> {

    private static final String TAG = CreateProductEnterCodeFragment.class.getName();

    /**
     * Assigned in onViewCreated; onResume reads it, which works because onViewCreated runs earlier
     * in the fragment lifecycle.
     */
    private CreateProductViewModel mViewModel;
    private iM3FormTextInputEditText mTxtProductCode;
    /**
     * Used only when the activity-scoped view model is first created; later lookups from sibling
     * fragments get the existing instance.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    public CreateProductEnterCodeFragment() {
        mViewModelFactory = new CreateProductViewModel.Factory(getApp(), getApp().getInventoryRepo());
    }

    /**
     * Lets a caller in this package supply the view model factory instead of the one built from
     * the app's inventory repository.
     */
    CreateProductEnterCodeFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_product_enter_code_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(mViewModel.getCode())) {
            mTxtProductCode.setValue(mViewModel.getCode());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping to requireActivity rather than to this fragment makes every fragment in the flow
        // share one view model instance.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(CreateProductViewModel.class);

        // Set up Navigation Bar
        MobileNavigationBar navBar = getMobileNavBar();
        if (navBar != null) {
            navBar.updateTitle(getString(R.string.create_product_title));

            // Before the flow is complete the up button returns to price entry; once a code has
            // been accepted the up button is hidden instead.
            if(!mViewModel.isCreationFlowComplete()) {
                navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        // Pops entries until the price fragment is on top; false keeps that
                        // fragment itself on the stack.
                        getNavController().popBackStack(R.id.enter_price_fragment, false);
                    }
                });
            }
            else {
                navBar.setUpNavigationButtonVisibility(false);
            }

            // Tablets get a text Cancel button and phones a close icon; both open the same
            // confirmation prompt.
            if (TabletUtils.isTablet()) {
                navBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), R.color.text_normal, new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        showCancelConfirmationPrompt();
                    }
                });
            }
            else {
                navBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        showCancelConfirmationPrompt();
                    }
                });
            }
        }

        // LiveData delivers only once the view lifecycle is started, which happens after this
        // method returns, so mTxtProductCode is assigned below before any callback reads it.
        setObserver();

        mTxtProductCode = view.findViewById(R.id.text_code);

        Button btnContinue = view.findViewById(R.id.button_continue);
        btnContinue.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onContinueClicked();
            }
        });
    }

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Each value wraps an event with a handled flag. A redelivered value, such as the last one
     * replayed to a new observer after the view is recreated, is skipped, so a dialog or a
     * navigation is not repeated.
     */
    private void setObserver() {
        mViewModel.getProductCodeLiveData().observe(getViewLifecycleOwner(),
                (CreateProductViewModel.ProductCodeVerificationViewHolder productHolder) -> {
                    if(productHolder.getEvent() != null && !productHolder.getEvent().isHandled()) {
                        switch (productHolder.getEvent().getData()) {
                            case LOADING:
                                showProgressDialog();
                                break;

                            case CODE_VALID:
                                dismissProgressDialog();
                                // Saves the field's current text, trimmed, rather than a value
                                // returned by the check; for example "  A100 " is stored as
                                // "A100".
                                mViewModel.setCode(mTxtProductCode.getValue().trim());
                                // Once this flag is set, the name and price screens continue to
                                // the summary and hide their up buttons.
                                mViewModel.setCreationFlowComplete(true);
                                getNavController().navigate(CreateProductEnterCodeFragmentDirections.actionEnterCodeToSummary());
                                break;

                            case CODE_DUPLICATE:
                                dismissProgressDialog();
                                Product productWithExistingCode = productHolder.getProductWithExistingCode();
                                // Shows the name and code of the product that already uses this
                                // code; nothing clears the field, so the user can edit it.
                                AlertDialogs.showDuplicateProductCodeAlert(requireActivity(), productWithExistingCode.getProductName(), productWithExistingCode.getProductCode(), null);
                                break;

                            case GENERAL_ERROR:
                                dismissProgressDialog();
                                AppLogger.logWarning(TAG, "Error encountered while checking for product code; Title = " + productHolder.getEvent().getTitle() +
                                        ", Message = " + productHolder.getEvent().getMessage());
                                // Try again reruns onContinueClicked, which reads the field again,
                                // so an edited code is checked on retry; OK has no listener.
                                AlertDialogs.showDialogFragment(requireActivity(), productHolder.getEvent().getTitle(), productHolder.getEvent().getMessage(), getString(R.string.try_again),
                                        (dialog, which) -> onContinueClicked(), getString(R.string.ok), null);
                                break;

                            case CONNECTION_ERROR:
                                dismissProgressDialog();
                                // The retry listener reruns the verification with whatever the
                                // field holds at that moment.
                                AlertDialogs.showConnectionErrorWithRetryOption(requireActivity(),
                                        (dialog, which) -> onContinueClicked(),
                                        true);
                                break;

                            default:
                                dismissProgressDialog();
                                AppLogger.logError(TAG, "Unhandled event type for product code!");
                        }

                        // The event is marked handled after the switch, so every branch, including
                        // default, consumes it once.
                        productHolder.getEvent().setHandled(true);
                    }
                    else {
                        AppLogger.logDebug(TAG, "ProductCodeLiveData event null or already handled!");
                    }
                });
    }

    /**
     * Yes finishes the hosting activity, which discards the flow together with its activity-scoped
     * view model; No is given no listener.
     */
    private void showCancelConfirmationPrompt() {
        AlertDialogs.showAlertWithNegativeColor(requireActivity(),
                getString(R.string.confirm),
                getString(R.string.create_product_cancel_confirmation_message),
                getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(),
                getString(R.string.no),
                R.color.text_selector_scarlet,
                null);
    }

    /**
     * Hides the soft keyboard, then passes the trimmed code for verification. The outcome comes
     * back through the observer in setObserver, starting with LOADING, rather than as a return
     * value.
     */
    private void onContinueClicked() {
        dismissSoftKeyboard(requireActivity().getWindow());
        mViewModel.verifyProductCode(mTxtProductCode.getValue().trim());
    }
}
