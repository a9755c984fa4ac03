/*
 * Non-cancelable dialog that shows the amount a payment terminal was asked to charge beside the
 * amount it approved, both formatted for the current locale, and closes only through its OK
 * button. Both amounts come from the PaymentTerminalViewModel stored in the host activity, so the
 * dialog reads the same terminal state as the screen that opened it. Pressing OK clears that view
 * model's response before dismissing.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.PaymentTerminalViewModel;
import com.vitalpos.posmobile.R;

public class StandardSalePartialApprovalDialogFragment extends MobileDialogFragment {
    public static final String TAG = StandardSalePartialApprovalDialogFragment.class.getName();
    private PaymentTerminalViewModel mTerminalCheckoutViewModel;
    private ViewModelProvider mViewModelProvider;

    @NonNull
    public static StandardSalePartialApprovalDialogFragment newInstance(){
        return new StandardSalePartialApprovalDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.standard_sale_partial_approval_dialog_fragment, container, false);
        // With cancel disabled, back presses and outside taps do not close the dialog, leaving
        // btn_ok as the only exit.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, once the dialog's window exists.
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built once per fragment instance and reused if the view is created again.
        if(mViewModelProvider == null) {
            mViewModelProvider = new ViewModelProvider(
                    requireActivity(),
                    new PaymentTerminalViewModel.PaymentTerminalViewModelFactory(getApp())
            );
        }
        mTerminalCheckoutViewModel = mViewModelProvider.get(PaymentTerminalViewModel.class);

        TextView textView = view.findViewById(R.id.label_requested_amount);
        textView.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mTerminalCheckoutViewModel.getAmount()));

        textView = view.findViewById(R.id.label_approved_amount);
        textView.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mTerminalCheckoutViewModel.getApprovedAmount()));

        final MaterialButton materialButton =  view.findViewById(R.id.btn_ok);
        materialButton.setOnClickListener(v -> onClick(v));
    }

    private void onClick(@NonNull View v) {
        // Resets the shared response in the activity-scoped view model before closing, so other
        // users of that model see it cleared.
        mTerminalCheckoutViewModel.setResponse(null);
        dismiss();
    }
}
