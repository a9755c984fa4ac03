/*
 * Hosts the checkout details screen, a tab layout bound to a view pager, and decides how a payment
 * the user deletes from the cart is voided. Credit card and approved tenders go through a terminal
 * dialog built from the tender and its swiped card. Unapproved gift cards go through a gateway
 * dialog, and every other tender is voided directly in the view model. The newest cart loaded with
 * SUCCESS status is cached from the view model's LiveData so that terminal declines can be audited
 * against it. Subclasses decide what happens when the remaining balance reaches zero.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.checkout.MobileTerminalCheckoutDialogFragment;
import com.selbetia.posmobile.ui.fragment.MobilePaymentsFragment;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.api.MtmApi;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import app.payment2.TerminalPaymentRequest;

public abstract class MobileCheckoutDetailsFragment extends MobileFragment<CheckoutDetailsViewModel> implements MobilePaymentsFragment.PaymentsFragmentCallback
{
    private static final String TAG = MobileCheckoutDetailsFragment.class.getName();

    /**
     * Holds the last cart delivered with SUCCESS status. It is null until the first such update,
     * and it keeps its old value when later updates carry another status.
     */
    private CheckoutTransaction mCurrentCart;
    /**
     * Assigned in onCreateView, so onCartContainsAtLeastOneTender must not be called before the
     * view exists or it dereferences null.
     */
    protected MobileFontTabLayout mTabLayout;

    /**
     * Used for tenders that are neither credit card, approved, nor gift card: there is no dialog
     * or device round trip, and the view model voids the record at once.
     */
    private void cashVoid(final TenderRecord tenderRecord)
    {

        getViewModel().voidTender(tenderRecord);
    }

    private void gatewayVoid(final TenderRecord tenderRecord)
    {
        // The gateway dialog hands back its response, and the tender is voided against it with
        // both boolean flags false; TerminalVoidDialogFragment passes true for the last flag on
        // the same call.
        GatewayVoidDialogFragment voidDialogFragment = GatewayVoidDialogFragment.newInstance(response -> getViewModel().voidGiftCardTender(tenderRecord, response, false, false), tenderRecord);
        voidDialogFragment.show(getChildFragmentManager(), GatewayVoidDialogFragment.TAG);
    }

    private void terminalVoid(final TenderRecord tenderRecord)
    {
        // The amount is the tender's amount due, formatted plain for the current locale. The
        // gateway auth code comes from the tender's receipt text.
        PaymentTerminalRequest terminalRequest = new TerminalPaymentRequest(PaymentTerminalAction.Void);
        terminalRequest
                .setRegisterId(getViewModel().getRegisterId())
                .setAuthToken(MtmApi.getAuthToken())
                .setPaymentType(tenderRecord.getPaymentType())
                .setAmount(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(tenderRecord.getAmountDue()))
                .setGatewayAuthCode(tenderRecord.getReceiptText());
        // Card identifiers are attached only when a swiped card is present; otherwise the request
        // carries only register, token, payment type, amount and auth code.
        if (tenderRecord.getSwipedCard() != null)
        {
            terminalRequest
                    .setTerminalTenderId(tenderRecord.getSwipedCard().getTerminalTenderId())
                    .setTerminalTenderSafId(tenderRecord.getSwipedCard().getTerminalTenderSafId())
                    .setGatewayIdentifier(tenderRecord.getSwipedCard().getGatewayIdentifier())
                    .setGatewayGroupIdentifier(tenderRecord.getSwipedCard().getGatewayGroupIdentifier())
                    .setGatewayAuthCode(tenderRecord.getReceiptText())
                    .setGatewayAuthResponse(tenderRecord.getSwipedCard().getGatewayAuthResponse());
        }
        MobileTerminalCheckoutDialogFragment.newInstance(terminalRequest, new MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks()
        {
            @Override
            public void onTerminalResponse(PaymentTerminalResponse terminalResponse)
            {
                // On a decline the tender stays in the cart and is audited only if a cart has been
                // cached. Any response that is not a decline voids the tender.
                if (terminalResponse.isTenderDeclined())
                {
                    if (mCurrentCart != null)
                    {
                        AuditEventLogger.logTenderDeclined(TAG, mCurrentCart, tenderRecord, terminalResponse.getMessage());
                    }
                }
                else
                {
                    getViewModel().voidTender(tenderRecord);
                }
            }

            // Cancelling the terminal dialog leaves the tender in the cart untouched.
            @Override
            public void onTerminalDialogCancel(PaymentTerminalAction action)
            {

            }
        }).show(getChildFragmentManager(), MobileTerminalCheckoutDialogFragment.TAG);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Only SUCCESS resources replace the cached cart.
        getViewModel().getCart().observe(getViewLifecycleOwner(), cartResource ->
        {
            if (cartResource != null && cartResource.status == Resource.ResourceStatus.SUCCESS)
            {
                mCurrentCart = cartResource.data;
            }
        });
    }

    public void onCartContainsAtLeastOneTender()
    {
        // Switches to the second tab (index 0 is the first). This relies on mTabLayout having been
        // set up with the pager in onCreateView.
        mTabLayout.getTabAt(1).select();
    }

    @Override
    public void onCartPaymentDeleteClicked(TenderRecord tenderToRemove)
    {
        // The first test wins, so an approved gift card goes to the terminal path, not the gateway
        // path. An unapproved gift card reaches gatewayVoid, and every remaining case is voided
        // like cash.
        if (tenderToRemove.getPaymentType() == PaymentType.CreditCard || tenderToRemove.isApproved())
        {
            terminalVoid(tenderToRemove);
        }
        else if (tenderToRemove.getPaymentType() == PaymentType.GiftCard)
        {
            gatewayVoid(tenderToRemove);
        }
        else
        {
            cashVoid(tenderToRemove);
        }
    }

    public abstract void onRemainingBalanceChangedToZero();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, because the fragment manager attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.checkout_details_fragment, container, false);

        mTabLayout = view.findViewById(R.id.fragment_tab_layout);
        ViewPager viewPager = view.findViewById(R.id.fragment_view_pager);

        // Pages are created through the child fragment manager, so this fragment is their parent;
        // MobileCheckoutPaymentsFragment casts its parent to PaymentsFragmentCallback.
        MobileCartDetailsPagerAdapter pagerAdapter = new MobileCartDetailsPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // Binds tabs to pager pages so that selecting a tab or swiping keeps both in step.
        mTabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel()
    {
        // The provider is scoped to the activity, so the same instance outlives configuration
        // changes and is shared with any fragment in that activity requesting this class. The
        // factory only runs when no instance exists yet.
        return new ViewModelProvider(requireActivity(), (ViewModelProvider.Factory) new CheckoutDetailsViewModel.Factory(getApp(),
                getApp().getCartRepo(),
                getApp().getGiftCardProviderRepo(),
                getApp().getRegisterRepo(),
                getApp().getConfigRepo(),
                getApp().getBatchRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getLocationRepo()))
                .get(CheckoutDetailsViewModel.class);
    }

}
