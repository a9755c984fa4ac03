/*
 * RecyclerView adapter that shows account locations as rows with name, a multi-line address and a
 * phone number. Selection lives in each wrapper's flag; binding a selected wrapper records it as
 * mSelectedItem, which clearSelectedItem later unselects. Clicks are reported as adapter positions
 * through the listener. Each view holder captures the listener when it is created, so setListener
 * must run before rows are created.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

import java.util.List;

public class MobileAccountLocationAdapter extends RecyclerView.Adapter<MobileAccountLocationAdapter.ViewHolder> {
    private List<MobileAccountLocationWrapper> mList;
    /**
     * Last wrapper seen as selected during binding; clearSelectedItem uses it to unselect that
     * wrapper.
     */
    private MobileAccountLocationWrapper mSelectedItem;
    private Context mContext;
    private AccountLocationAdapterListener mListener;

    public MobileAccountLocationAdapter(Context context, List<MobileAccountLocationWrapper> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Does nothing when no selected wrapper has been bound yet.
     */
    public void clearSelectedItem() {
        if (mSelectedItem != null) {
            mSelectedItem.setIsSelected(false);
            mSelectedItem = null;
            notifyDataSetChanged();
        }
    }

    public MobileAccountLocationWrapper getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(AccountLocationAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Only flags the wrapper; mSelectedItem is updated when the row is next bound. Any earlier
     * selection keeps its flag unless clearSelectedItem ran first.
     */
    public void setSelectedItem(@NonNull MobileAccountLocationWrapper selectedItem) {
        selectedItem.setIsSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MobileAccountLocationWrapper wrapper = getItem(position);
        AccountLocation accountLocation = wrapper.getAccountLocation();

        if (accountLocation != null) {
            viewHolder.label.setText(accountLocation.getName());

            StringBuilder address = new StringBuilder();
            address.append(accountLocation.getStreetAddress1());

            if (!TextUtils.isEmpty(accountLocation.getStreetAddress2())) {
                address.append("\n").append(accountLocation.getStreetAddress2());
            }

            address.append("\n")
                    .append(String.format("%1$s %2$s %3$s",
                            accountLocation.getCity(), accountLocation.getState(), accountLocation.getPostalCode()));

            viewHolder.address.setText(address);
            viewHolder.phoneNumber.setText(accountLocation.getPhone());
        }

        // Both branches set the label state, because a recycled row may still show a previous
        // item's selection.
        if (wrapper.isSelected()) {
            mSelectedItem = wrapper;
            viewHolder.label.setSelected(true);
        } else {
            viewHolder.label.setSelected(false);
        }
    }

    @Override
    public MobileAccountLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row = inflater.inflate(R.layout.initial_setup_adapter_list_item, parent, false);
        return new MobileAccountLocationAdapter.ViewHolder(row, mListener);
    }

    public interface AccountLocationAdapterListener {
        void onItemSelected(int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private TextView address;
        private TextView phoneNumber;
        private ImageView icon;
        private AccountLocationAdapterListener listener;


        public ViewHolder(View itemView, final AccountLocationAdapterListener listener) {
            super(itemView);
            this.listener = listener;
            label = itemView.findViewById(R.id.initial_setup_item_name);
            address = itemView.findViewById(R.id.initial_setup_item_line_2);
            phoneNumber = itemView.findViewById(R.id.initial_setup_item_line_4);

            // Layouts without the line_4 view fall back to line_3 for the phone number.
            if (phoneNumber == null) {
                phoneNumber = itemView.findViewById(R.id.initial_setup_item_line_3);
            }

            phoneNumber.setVisibility(View.VISIBLE);

            icon = itemView.findViewById(R.id.initial_setup_item_icon);
            icon.setImageResource(R.drawable.ic_store_location);

            // Reports the holder's current adapter position rather than the position it was bound
            // at.
            itemView.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }


}
