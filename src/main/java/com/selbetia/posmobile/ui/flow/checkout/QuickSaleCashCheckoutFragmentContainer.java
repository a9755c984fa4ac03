/*
 * Hosts the quick-sale cash fragment and swaps to the other-amount screen when that fragment
 * reports its button. The screen is a dialog on tablets and replaces the cash fragment in the same
 * container on phones. It also relays the other-amount screen's view creation and destruction to
 * its own Listener as a foreground flag.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class QuickSaleCashCheckoutFragmentContainer extends MobileFragment implements QuickSaleCashCheckoutFragment.Listener,
    QuickSaleCashOtherAmountDialogFragment.Listener {

    public static final String TAG = QuickSaleCashCheckoutFragmentContainer.class.getName();

    public interface Listener {
        void quickSaleOtherAmountFragmentVisibilityChanged(boolean inForeground);
    }

    private Listener mListener;

    public QuickSaleCashCheckoutFragmentContainer() {}

    /**
     * The listener lives only in a field, so an instance recreated through the empty constructor
     * has none; the callbacks below check for null.
     */
    public static QuickSaleCashCheckoutFragmentContainer newInstance(Listener listener) {
        QuickSaleCashCheckoutFragmentContainer fragment = new QuickSaleCashCheckoutFragmentContainer();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_sale_cash_checkout_container_fragment, container, false);
        // Adds the cash fragment only when the container holds no fragment yet, so a new view
        // keeps the screen already shown.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_cash_container) == null) {
            showCashFragment();
        }
        return view;
    }

    @Override
    public void onOtherAmountClicked(BigDecimal amount) {
        showOtherAmountFragmentDialog(amount);
    }

    @Override
    public void onOtherAmountFragmentViewCreated() {
        // mListener is only set through newInstance, so it may be null after recreation.
        if (mListener != null) {
            mListener.quickSaleOtherAmountFragmentVisibilityChanged(true);
        }
    }

    @Override
    public void onOtherAmountFragmentViewDestroyed() {
        if (mListener != null) {
            mListener.quickSaleOtherAmountFragmentVisibilityChanged(false);
        }
    }

    private void showCashFragment() {
        // The cash fragment gets this container as its Listener and is tagged so it can be looked
        // up later.
        QuickSaleCashCheckoutFragment fragment = QuickSaleCashCheckoutFragment.newInstance(this);
        getChildFragmentManager()
          .beginTransaction()
          .replace(R.id.fragment_cash_container, fragment, QuickSaleCashCheckoutFragment.TAG)
          .commit();
    }

    /**
     * On tablets the dialog is shown over the cash screen. On phones a second instance replaces
     * the cash fragment inside the container and is tagged for the back stack.
     */
    private void showOtherAmountFragmentDialog(BigDecimal remainingBalance) {
        DialogFragment fragment = QuickSaleCashOtherAmountDialogFragment.newInstance(remainingBalance, this);
        if(TabletUtils.isTablet()) {
            fragment.show(getChildFragmentManager(), QuickSaleCashOtherAmountDialogFragment.TAG);
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            QuickSaleCashOtherAmountDialogFragment frag = QuickSaleCashOtherAmountDialogFragment.newInstance(remainingBalance, this);
            ft.replace(R.id.fragment_cash_container, frag, QuickSaleCashOtherAmountDialogFragment.TAG).commit();
            ft.addToBackStack(QuickSaleCashOtherAmountDialogFragment.TAG);
        }
    }
}
