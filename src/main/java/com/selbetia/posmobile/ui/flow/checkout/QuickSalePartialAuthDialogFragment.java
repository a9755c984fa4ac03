package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

/**
 * Shown when a quick sale's card is approved for less than the amount: the approved amount and
 * the balance still due, with Complete Sale (for the approved amount), Add Tender (pay the rest
 * another way) or Cancel (void the tenders). Each button closes the dialog before its callback.
 */
public class QuickSalePartialAuthDialogFragment extends MobileDialogFragment {
    public static final String TAG = QuickSalePartialAuthDialogFragment.class.getName();
    private BigDecimal mBalanceDue;
    private BigDecimal mApprovedAmount;
    private PartialAuthDialogFragmentcallbacks mCallbacks;

    @NonNull
    public static QuickSalePartialAuthDialogFragment newInstance(BigDecimal balanceDue, BigDecimal approvedAmount, PartialAuthDialogFragmentcallbacks callbacks) {
        QuickSalePartialAuthDialogFragment fragment = new QuickSalePartialAuthDialogFragment();
        fragment.mBalanceDue = balanceDue;
        fragment.mApprovedAmount = approvedAmount;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quick_sale_partial_auth_dialog_fragment, container, false);
        // Only the buttons close it.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        ((TextView) view.findViewById(R.id.label_approved_amount)).setText(
                getString(R.string.quick_sale_partial_auth_approved_format, formatter.format(true, mApprovedAmount)));
        ((TextView) view.findViewById(R.id.label_balance_due)).setText(
                getString(R.string.quick_sale_partial_auth_balance_due_format, formatter.format(true, mBalanceDue)));

        view.findViewById(R.id.btn_complete_sale).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
                mCallbacks.onCompleteSale();
            }
        });
        view.findViewById(R.id.btn_add_tender).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
                mCallbacks.onAddTender();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
                mCallbacks.onCancel();
            }
        });
    }

    public interface PartialAuthDialogFragmentcallbacks {
        void onCancel();

        void onAddTender();

        void onCompleteSale();
    }
}
