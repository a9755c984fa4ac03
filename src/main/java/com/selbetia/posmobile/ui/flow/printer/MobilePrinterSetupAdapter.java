/*
 * Shows a fixed list of supported printers in a RecyclerView and reports a tapped printer through
 * PrinterSelectionCallbacks. The list is copied at construction and never changes afterwards. Each
 * row is inflated from the indicator item layout, labelled with the printer's supported-hardware
 * display name and wired to the callback.
 */
package com.selbetia.posmobile.ui.flow.printer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobilePrinterSetupAdapter extends RecyclerView.Adapter<MobilePrinterSetupAdapter.PrinterViewHolder> {

    private List<Printer> mSupportedPrinterList;
    private PrinterSelectionCallbacks mCallbacks;
    MobilePrinterSetupAdapter(List<Printer> supportedPrinterList,
                              PrinterSelectionCallbacks callbacks) {

        this.mCallbacks = callbacks;

        // Copies the caller's list, so later changes to it do not affect the adapter. A null list
        // gives an empty adapter with zero rows.
        if (supportedPrinterList != null) {
            mSupportedPrinterList = new ArrayList<>(supportedPrinterList);
        } else {
            mSupportedPrinterList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() { return mSupportedPrinterList.size(); }

    @Override
    public void onBindViewHolder(PrinterViewHolder holder, int position) {
        final Printer printer = mSupportedPrinterList.get(position);
        holder.label.setText(printer.getSupportedHardware().displayName);

        // findViewById returns null when the inflated layout lacks item_indicator, so the
        // indicator is optional.
        if (holder.indicator != null){
            holder.indicator.setBackgroundResource(R.color.mint);
        }

        // The listener is set again on each bind and captures this position's printer, so a
        // recycled holder reports the printer it is showing now.
        holder.printerContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View btn) {
                mCallbacks.onPrinterClicked(printer);
            }
        });

    }

    @Override
    public PrinterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_with_indicator, parent, false);
        return new PrinterViewHolder(view);
    }

    static class PrinterViewHolder extends RecyclerView.ViewHolder {

        private View printerContainer;
        private TextView label;
        private View indicator;

        PrinterViewHolder(View v) {
            super(v);
            label = v.findViewById(R.id.label);
            indicator = v.findViewById(R.id.item_indicator);
            printerContainer = v.findViewById(R.id.container);
        }
    }

    public interface PrinterSelectionCallbacks {
        void onPrinterClicked(Printer supportedPrinter);
    }
}
