/*
 * Shows the assigned registers in a RecyclerView, one row per MobileRegisterWrapper from the list
 * given to the constructor. onCreateViewHolder inflates a row and ViewHolder looks up its views
 * once. onBindViewHolder then fills in the name, device type, a fixed mobile description and icon,
 * the last server name and the last transaction time, and marks the name as selected from the
 * wrapper's flag. A row click reports its position to the adapter's current
 * AssignedRegisterAdapterListener, so the caller decides what selection means and must refresh the
 * list itself.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Register;
import com.vitalpos.posmobile.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AssignedRegisterAdapter extends RecyclerView.Adapter<AssignedRegisterAdapter.ViewHolder> {

    /**
     * The pattern uses 12-hour "hh" with an AM/PM marker, so 14:05:09 is shown as 02:05:09 PM.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);
    /**
     * The field holds the caller's list by reference, not a copy, so later changes to that list
     * show up once the adapter is notified; getItem and getItemCount both read it.
     */
    private List<MobileRegisterWrapper> mAssignedRegistersList;
    private AssignedRegisterAdapterListener mListener;

    public AssignedRegisterAdapter(List<MobileRegisterWrapper> mAssignedRegistersList, AssignedRegisterAdapterListener mListener) {
        this.mAssignedRegistersList = mAssignedRegistersList;
        this.mListener = mListener;
    }

    /**
     * A position outside 0 to getItemCount() - 1 throws IndexOutOfBoundsException, as List.get
     * does.
     */
    public MobileRegisterWrapper getItem(int position) {
        return mAssignedRegistersList.get(position);
    }


    @Override
    public int getItemCount() {
        return mAssignedRegistersList.size();
    }

    /**
     * Rows already shown use the new listener on their next click, because clicks read the
     * adapter's current listener.
     */
    public void setListener(AssignedRegisterAdapterListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MobileRegisterWrapper registerWrapper = getItem(position);
        final Register assignedRegister = registerWrapper.getRegister();

        holder.registerName.setText(assignedRegister.getName());
        // A register with no device type shows an empty type instead of the enum constant's name.
        holder.registerType.setText(assignedRegister.getDeviceType() != null ? assignedRegister.getDeviceType().name() : "");
        holder.registerDescription.setText(holder.registerDescription.getContext().getText(R.string.register_mobile_description));
        holder.icon.setImageResource(R.drawable.ic_mobile);

        if (assignedRegister.getLastTransactionServerUserName() != null) {
            holder.serverName.setText(assignedRegister.getLastTransactionServerUserName());
        } else {
            holder.serverName.setText(R.string.common_empty_placeholder);
        }

        // A completion time of -1 milliseconds marks a register with no recorded transaction, so
        // the row shows the placeholder instead of a formatted date.
        if (assignedRegister.getLastTransactionLocalCompletionDateTime().getTime() != -1) {
            holder.transactionDate.setText(dateTimeFormat.format(assignedRegister.getLastTransactionLocalCompletionDateTime()));
        } else {
            holder.transactionDate.setText(R.string.common_empty_placeholder);
        }


        // The selected state is set on every bind, true or false, because a recycled row would
        // otherwise keep the state of the register it showed before.
        if (registerWrapper.isSelected()) {
            holder.registerName.setSelected(true);
        } else {
            holder.registerName.setSelected(false);
        }

        // The click uses the adapter's current listener and the position from this bind.
        holder.registerContainer.setOnClickListener(v -> mListener.onItemSelected(position));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.initial_setup_assigned_register_adapter_list_item, parent, false);
        return new ViewHolder(itemView, mListener);
    }


    /**
     * The callback receives the adapter position of the clicked row; the receiver can read the
     * register with getItem.
     */
    public interface AssignedRegisterAdapterListener {
        void onItemSelected(int position);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View registerContainer;
        private TextView registerName;
        private TextView registerDescription;
        private TextView registerType;
        private ImageView icon;
        private TextView serverName;
        private TextView transactionDate;

        private AssignedRegisterAdapterListener listener;

        public ViewHolder(View itemView, AssignedRegisterAdapterListener listener) {
            super(itemView);
            this.listener = listener;

            this.registerContainer = itemView.findViewById(R.id.assigned_register_container);
            this.registerName = (TextView) itemView.findViewById(R.id.assigned_register_name);
            this.registerDescription = (TextView) itemView.findViewById(R.id.assigned_register_description);
            this.registerType = (TextView) itemView.findViewById(R.id.assigned_register_type);
            // The type field is made visible here for every row, whatever the layout declares.
            this.registerType.setVisibility(View.VISIBLE);
            this.icon = (ImageView) itemView.findViewById(R.id.assigned_register_icon);
            this.serverName = (TextView) itemView.findViewById(R.id.field_server_name);
            this.transactionDate = (TextView) itemView.findViewById(R.id.field_last_transaction_date);
        }
    }
}
