/*
 * Shows MobileRegisterWrapper items in a RecyclerView and reports taps back by position. Each
 * row's ViewHolder sends its click to the RegisterAdapterListener given through setListener, and
 * the owner reads the tapped row with getItem. The selection flag lives on the wrappers
 * themselves: setSelectedItem and clearSelectedItem change that flag and redraw every row, while
 * onBindViewHolder remembers the last selected wrapper it bound in mSelectedItem.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Register;
import com.vitalpos.posmobile.R;

import java.util.List;

public class MobileRegisterAdapter extends RecyclerView.Adapter<MobileRegisterAdapter.ViewHolder>
{
    private Context mContext;
    private List<MobileRegisterWrapper> mList;
    /**
     * The last selected wrapper seen while binding, which clearSelectedItem uses to reset the
     * flag. It stays null until a selected row has been bound.
     */
    private MobileRegisterWrapper mSelectedItem;
    private RegisterAdapterListener mListener;

    public MobileRegisterAdapter(Context context, List<MobileRegisterWrapper> objects)
    {
        mContext = context;
        mList = objects;
    }

    /**
     * Does nothing if no selected row has been bound yet. Otherwise it clears the flag, forgets
     * the wrapper and redraws all rows.
     */
    public void clearSelectedItem()
    {
        if (mSelectedItem != null)
        {
            mSelectedItem.setIsSelected(false);
            mSelectedItem = null;
            notifyDataSetChanged();
        }
    }

    public MobileRegisterWrapper getItem(int index)
    {
        return mList.get(index);
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.initial_setup_adapter_list_item, parent, false);

        // Each holder keeps the listener that is set at the moment it is created, so setListener
        // has to run before rows are created for their taps to reach it.
        ViewHolder vh = new ViewHolder(view, mListener);

        return vh;
    }

    public void setListener(RegisterAdapterListener listener)
    {
        mListener = listener;
    }

    /**
     * Only sets the flag on the wrapper at this index, and other wrappers keep their flags. An
     * index outside the list throws from List.get.
     */
    public void setSelectedItem(int index)
    {
        MobileRegisterWrapper selectedItem = getItem(index);

        selectedItem.setIsSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        MobileRegisterWrapper item = getItem(position);
        Register register = item.getRegister();

        // A wrapper with no register leaves the recycled view's texts and icon as they were, and
        // only the selection state below is updated.
        if (register != null)
        {
            holder.label.setText(register.getName());
            holder.type.setText(register.getDeviceType() != null ? register.getDeviceType().name() : "");
            holder.description.setText(mContext.getText(R.string.register_mobile_description));
            holder.icon.setImageResource(R.drawable.ic_mobile);
        }

        // The selected state is set in both branches because views are recycled, so a row could
        // otherwise show another row's selection.
        if (item.isSelected())
        {
            mSelectedItem = item;
            holder.label.setSelected(true);
        }
        else
        {
            holder.label.setSelected(false);
        }
    }

    public interface RegisterAdapterListener
    {
        void onItemSelected(int index);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private RegisterAdapterListener listener;
        private TextView label;
        private TextView description;
        private TextView type;
        private ImageView icon;

        public ViewHolder(View itemView, RegisterAdapterListener listener)
        {
            super(itemView);
            this.listener = listener;

            label = itemView.findViewById(R.id.initial_setup_item_name);
            description = itemView.findViewById(R.id.initial_setup_item_line_2);
            type = itemView.findViewById(R.id.initial_setup_item_line_3);
            // The third line is made visible up front because this adapter fills it with the
            // device type for every row that has a register.
            type.setVisibility(View.VISIBLE);
            icon = itemView.findViewById(R.id.initial_setup_item_icon);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Reports the holder's current adapter position, which can differ from the position it
            // had when it was bound.
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
