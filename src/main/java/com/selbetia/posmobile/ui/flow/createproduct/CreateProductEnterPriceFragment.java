/*
 * Collects the product price with an on-screen number pad. The pad writes into an amount field
 * through a CurrencyEditWatcher, which holds the value as a BigDecimal. Pressing enter rejects a
 * zero price with a message; any other price is stored in the activity-scoped
 * CreateProductViewModel, and the flow goes to code entry, or through the summary action once the
 * flow is complete. onResume loads the stored price into the watcher, or zero when none is set.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import androidx.core.content.ContextCompat;
import app.constants.MoneyConstants;

public class CreateProductEnterPriceFragment extends MobileFragment<CreateProductViewModel> {

    private CreateProductViewModel mViewModel;
    private ViewModelProvider.Factory mViewModelFactory;

    public CreateProductEnterPriceFragment() {
        mViewModelFactory = new CreateProductViewModel.Factory(getApp(), getApp().getInventoryRepo());
    }

    /**
     * Lets a caller in this package supply the view model factory instead of building one from the
     * app's inventory repository.
     */
    CreateProductEnterPriceFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    private EditText mFieldAmount;
    /**
     * Despite its name, this holds the CurrencyEditWatcher that formats the field and keeps the
     * numeric value that getAmount reads.
     */
    private CurrencyEditWatcher mCurrencyFormatter;
    protected MobileNumberPadLayout mNumberPad;

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_product_enter_price_fragment, container, false);
    }

    @Override
    public void onResume() {
        // A null price means none has been stored yet, so the watcher is reset to zero, which the
        // enter handler would reject.
        super.onResume();
        if(mViewModel.getPrice() != null) {
            mCurrencyFormatter.setValue(mViewModel.getPrice());
        }
        else {
            mCurrencyFormatter.setValue(BigDecimal.ZERO);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity scope gives this fragment the same view model instance as the name and code
        // screens.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(CreateProductViewModel.class);

        // Set up Navigation Bar
        MobileNavigationBar navBar = getMobileNavBar();
        if (navBar != null) {
            navBar.updateTitle(getString(R.string.create_product_title));

            if(!mViewModel.isCreationFlowComplete()) {
                navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        // Pops back to name entry and keeps that fragment on top of the stack.
                        getNavController().popBackStack(R.id.enter_name_fragment, false);
                    }
                });
            }
            else {
                navBar.setUpNavigationButtonVisibility(false);
            }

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

        mFieldAmount = view.findViewById(R.id.text_enter_amount);
        mNumberPad = view.findViewById(R.id.keypad_enter_price);

        // Set up the CurrencyEditWatcher
        mCurrencyFormatter = new CurrencyEditWatcher(
                mFieldAmount,
                BigDecimal.ZERO,
                MoneyConstants.MAX_AMOUNT,
                false,
                true,
                1,
                LocaleManager.getCurrentLocale());

        // The watcher built above limits the value to between zero and MoneyConstants.MAX_AMOUNT
        // in the current locale; the pad gets both the watcher and the field it edits.
        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);
        mNumberPad.setOnEnterClick(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                BigDecimal price = getAmount();
                // Uses signum rather than equals, because BigDecimal.equals also compares scale:
                // 0.00 has signum 0 and is rejected, while 4.50 has signum 1 and is stored.
                if(price.signum() != 0) {
                    mViewModel.setPrice(price);

                    // During the first pass the next step is code entry; once a code has been
                    // accepted, the flow goes back through the summary action.
                    if(!mViewModel.isCreationFlowComplete()) {
                        getNavController().navigate(CreateProductEnterPriceFragmentDirections.actionEnterPriceToEnterCode());
                    }
                    else {
                        getNavController().navigate(CreateProductEnterPriceFragmentDirections.actionEnterPriceToSummary());
                    }
                }
                else {
                    // The message embeds zero, formatted for the current locale by
                    // CurrencyFormatter; the stored price is left unchanged.
                    AlertDialogs.showOkMessageWithListener(requireActivity(),
                            getString(R.string.create_product_enter_price_zero_dollar_title),
                            String.format(getString(R.string.create_product_enter_price_zero_dollar_message), CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.valueOf(0))),
                            null);
                }
            }
        });
    }

    /**
     * Returns the value held by the watcher, not the field's text.
     */
    private BigDecimal getAmount() {
        return mCurrencyFormatter.getValue();
    }

    /**
     * Yes finishes the hosting activity and drops everything entered so far; No is given no
     * listener.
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
}
