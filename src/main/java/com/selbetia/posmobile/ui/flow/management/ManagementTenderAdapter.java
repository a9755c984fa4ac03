/*
 * Shows one row per batch deposit in a RecyclerView, each row pairing the deposit's payment type
 * with its amount formatted for the current locale. The list given to the constructor is held as
 * is and read again on every bind and count.
 */
package com.selbetia.posmobile.ui.flow.management;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.entities.BatchDeposit;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.List;

public class ManagementTenderAdapter extends RecyclerView.Adapter<ManagementTenderAdapter.ViewHolder> {

    // Variables
    private List<BatchDeposit> mList;

    /**
     * The list may be null; getItemCount then reports zero rows and getItem returns null.
     */
    public ManagementTenderAdapter(List<BatchDeposit> list){
        mList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView label;
        private TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.amount);
        }
    }

    /**
     * Returns null for a null or empty list; otherwise the position goes straight to List.get, so
     * a position outside the list throws IndexOutOfBoundsException.
     */
    public BatchDeposit getItem(int position) {
        if (mList == null || mList.isEmpty()) {
            return null;
        }

        return mList.get(position);
    }

    // RecyclerView.Adapter Methods
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.management_tender_list_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        BatchDeposit batchDeposit = getItem(i);
        // A null item leaves the recycled holder's previous text in place.
        if (batchDeposit != null) {
            String labelText = batchDeposit.getPaymentType().toString();
            BigDecimal valueText = batchDeposit.getDepositAmount();

            viewHolder.label.setText(labelText);
            // The formatter is fetched for the locale current at bind time, so a locale change
            // shows on rows bound after it.
            viewHolder.value.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, valueText));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
