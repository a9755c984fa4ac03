/*
 * Shows supported terminals in a RecyclerView list and appends a "no card reader" placeholder
 * entry after them. Each row shows the terminal's name and description, plus an image chosen from
 * its hardware type or register image type. A click passes that row's Terminal to the
 * HardwareSelectionCallbacks given at construction. The list is fixed once built; nothing in the
 * adapter changes it afterwards.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class MobileHardwareSelectionAdapter extends RecyclerView.Adapter<MobileHardwareSelectionAdapter.ViewHolder> {
    private static final String TAG = MobileHardwareSelectionAdapter.class.getName();

    /**
     * The adapter's own copy of the supplied list, with the placeholder appended at its end, so it
     * always holds at least that one entry.
     */
    private List<Terminal> mSupportedTerminalList;
    private HardwareSelectionCallbacks mCallbacks;

    MobileHardwareSelectionAdapter(List<Terminal> supportedTerminalList, HardwareSelectionCallbacks callbacks) {
        this.mCallbacks = callbacks;

        // A null input yields a list holding only the placeholder.
        if (supportedTerminalList == null) {
            mSupportedTerminalList = new ArrayList<>();
        } else {
            // Copying keeps the caller's list free of the placeholder added below.
            mSupportedTerminalList = new ArrayList<>(supportedTerminalList);
        }

        // Add special VirtualTerminal to the list of selectable terminals
        mSupportedTerminalList.add(virtualTerminal());
    }

    // Create a virtual terminal placeholder for the selection list
    // This will be selected by the user if they don't have/want a cardreader
    private Terminal virtualTerminal() {
        // The placeholder is recognised by its SupportedHardware.VirtualTerminal value, which
        // onBindViewHolder and the fragment's click handler both check, not by these -1 values.
        Terminal virtualTerminalItem = new Terminal(-1, -1);
        virtualTerminalItem.setAgencyRegisterTemplateId(-1);
        virtualTerminalItem.setSupportedHardware(SupportedHardware.VirtualTerminal);
        virtualTerminalItem.setConnectionType(ConnectionType.Internal);
        virtualTerminalItem.setDisplayName(PosMobileApp.getInstance().getString(R.string.no_card_reader_product_package_name));
        virtualTerminalItem.setDescription(PosMobileApp.getInstance().getString(R.string.no_card_reader_product_package_description));
        // The placeholder has no Bluetooth name; its connection type is Internal.
        virtualTerminalItem.setBluetoothName(null);

        return virtualTerminalItem;
    }

    @Override
    public int getItemCount() {
        return mSupportedTerminalList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        final Terminal selectedTerminal = mSupportedTerminalList.get(pos);

        // Resolved even for the placeholder, but used below only when the hardware is not
        // VirtualTerminal; -1 means there is no image for that type.
        int deviceImageResId = TerminalManager.getRegisterImageResId(RegisterImageType.fromKey(selectedTerminal.getRegisterImageTypeId()));

        holder.hardwareName.setText(selectedTerminal.getDisplayName());
        holder.hardwareName.setTextColor(ButtonColorStates.createColorsFromResource(holder.hardwareName.getContext(),R.color.hardware_name));

        holder.hardwareDescription.setText(selectedTerminal.getDescription());
        holder.hardwareDescription.setTextColor(ButtonColorStates.createColorsFromResource(holder.hardwareName.getContext(),R.color.text_normal));

        // The placeholder always gets its own drawable first. Otherwise a -1 from TerminalManager
        // clears the background, so a recycled row does not keep an earlier terminal's image.
        if (selectedTerminal.getSupportedHardware() == SupportedHardware.VirtualTerminal) {
            holder.imgHardware.setBackground(ContextCompat.getDrawable(holder.imgHardware.getContext(), R.drawable.ic_no_card_reader));
        } else if (deviceImageResId != -1) {
            holder.imgHardware.setBackground(ContextCompat.getDrawable(holder.imgHardware.getContext(), deviceImageResId));
        } else {
            holder.imgHardware.setBackground(null);
        }

        holder.hardwareSelectionContainer.setBackground(ButtonColorStates.createSelectedDrawableFromResource(holder.itemView.getContext(), R.color.hardware_pressed));

        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // reports the terminal now bound to it, captured as selectedTerminal.
        holder.hardwareSelectionContainer.setOnClickListener(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        MobileHardwareSelectionAdapter.this.mCallbacks.onHardwareClicked(selectedTerminal);
                    }
                }
        );
    }

    @Override
    public MobileHardwareSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_selection_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hardwareName;
        TextView hardwareDescription;
        ImageView imgHardware;
        View hardwareSelectionContainer;

        /**
         * Looks up the row's views once so that each bind reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            hardwareName = itemView.findViewById(R.id.label_hardware_name);
            hardwareDescription = itemView.findViewById(R.id.label_hardware_description);
            imgHardware = itemView.findViewById(R.id.img_hardware);
            hardwareSelectionContainer = itemView.findViewById(R.id.container_hardware_selection);
        }
    }

    public interface HardwareSelectionCallbacks {
        void onHardwareClicked(Terminal selectedTerminal);
    }
}
