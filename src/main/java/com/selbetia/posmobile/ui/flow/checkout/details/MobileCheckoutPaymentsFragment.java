/*
 * Checkout page that lists the cart's valid tenders, turns on payment removal through its
 * arguments, and routes its callbacks to the parent fragment. Its view model comes from the
 * activity-scoped provider.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.selbetia.posmobile.ui.fragment.MobilePaymentsFragment;

import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public class MobileCheckoutPaymentsFragment extends MobilePaymentsFragment
{
    public MobileCheckoutPaymentsFragment()
    {
        // Arguments are set in the no-argument constructor, so the allow_remove_payments flag is
        // present even when the system recreates the fragment through that constructor.
        Bundle args = new Bundle();
        args.putBoolean("allow_remove_payments", true);
        setArguments(args);
    }
    public static MobileCheckoutPaymentsFragment newInstance()
    {
        return new MobileCheckoutPaymentsFragment();
    }

    @Override
    public List<TenderRecord> getTendersToDisplay(CheckoutTransaction cart)
    {
        // Only tenders the cart reports as valid are shown, not every tender it holds.
        return cart.getValidTenders();
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel()
    {
        ViewModelProvider.Factory factory = new CheckoutViewModel.Factory(getApp(),
                getApp().getCartRepo(),
                getApp().getConfigRepo(),
                getApp().getHistoryRepo(),
                getApp().getGiftCardProviderRepo(),
                getApp().getBatchRepo(),
                getApp().getUserRepo(),
                getApp().getRegisterRepo(),
                getApp().getHardwareRepo(),
                getApp().getAccountRepo(),
                getApp().getLocationRepo(),
                getApp().getInvoiceRepo());

        // The activity-scoped provider returns an existing CheckoutDetailsViewModel if one is
        // already present, and this factory is then not used.
        return new ViewModelProvider(requireActivity(), factory).get(CheckoutDetailsViewModel.class);

    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The parent must implement PaymentsFragmentCallback, as MobileCheckoutDetailsFragment
        // does; the check runs before the cast on the next line.
        checkParentImplementsCallback(PaymentsFragmentCallback.class);
        setCallbacks((PaymentsFragmentCallback) getParentFragment());
    }

}
