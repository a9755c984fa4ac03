/*
 * Shows a list of menu entries in a RecyclerView, each row drawing either a drawable icon or a
 * font glyph beside a label, and reports a tap to a listener as the tapped entry's id plus its
 * position. The adapter holds the item list and the selected id. onCreateViewHolder gives each new
 * holder the list and listener current at that moment, and onBindViewHolder refreshes the holder's
 * list and marks the row selected when its id matches the stored id. setListener has to be called
 * before rows are created, since holders keep the listener they were built with.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.util.List;

public class MobilePopupMenuItemAdapter extends RecyclerView.Adapter<MobilePopupMenuItemAdapter.ViewHolder>
{
    private Context mContext;
    private List<MobileCustomMenuItemWrapper> mList;
    public interface PopupMenuAdapterListener
    {
        public void onMenuItemSelected(int menuItem, int position);
    }

    private PopupMenuAdapterListener mListener;
    /**
     * Compared against each item's getId() during binding, and rows whose id matches are drawn
     * selected. It is read only at bind time, so a change shows once the rows are bound again.
     */
    private int mSelectedItemResId;


    public MobilePopupMenuItemAdapter(Context context, List<MobileCustomMenuItemWrapper> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    //==================== public
    public void setListener(PopupMenuAdapterListener listener)
    {
        this.mListener = listener;
    }

    public void setSelectedItemResId(int menuItemResId)
    {
        mSelectedItemResId = menuItemResId;
    }

    public void updateList(List<MobileCustomMenuItemWrapper> list)
    {
        // Holders created earlier take the new list when they are bound again, and onClick reads
        // item ids from that list.
        this.mList = list;
        notifyDataSetChanged();
    }

    //end of public
    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        MobileCustomMenuItemWrapper currentItem = mList.get(pos);
        holder.list = mList;
        // An icon value of -1 means the item has no drawable, so the glyph view is shown instead.
        // Each branch hides the other view because holders are reused for items of either kind.
        if (currentItem.getIcon() != -1) {
            holder.icon.setImageResource(currentItem.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
            holder.glyphIcon.setVisibility(View.GONE);
            //set button background
            holder.icon.setBackground(currentItem.getTextBg());
            ImageViewCompat.setImageTintList(holder.icon, ButtonColorStates.createDrawableColors(mContext));
        } else {
            holder.glyphIcon.setFont(currentItem.getGlyphFont());
            holder.glyphIcon.setText(currentItem.getGlyph());
            holder.glyphIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            //set button background
            holder.glyphIcon.setBackground(currentItem.getTextBg());
        }
        holder.label.setText(currentItem.getName());
        //set button background
        holder.label.setBackground(currentItem.getTextBg());
        // Selection is set both ways so that a reused row, selected for an earlier item, is
        // cleared.
        if(currentItem.getId() == mSelectedItemResId)
        {
            holder.label.setSelected(true);
            holder.glyphIcon.setSelected(true);
            holder.icon.setSelected(true);
        }
        else
        {
            holder.label.setSelected(false);
            holder.glyphIcon.setSelected(false);
            holder.icon.setSelected(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_menu_item, parent, false);
        // The holder keeps this list and listener. The list is replaced on each bind but the
        // listener is not, so a later setListener does not reach holders that already exist.
        return new ViewHolder(convertView,mList,mListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private iM3TextView label;
        private iM3TextView glyphIcon;
        private PopupMenuAdapterListener listener;
        private List<MobileCustomMenuItemWrapper> list;

        public ViewHolder(View itemView, List<MobileCustomMenuItemWrapper> list, PopupMenuAdapterListener listener) {
            super(itemView);
            this.listener = listener;
            this.list = list;
            icon = (ImageView) itemView.findViewById(R.id.popup_menu_item_icon);
            label = (iM3TextView)itemView.findViewById(R.id.popup_menu_item_label);
            glyphIcon = (iM3TextView)itemView.findViewById(R.id.popup_menu_item_glyph_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition indexes the holder's list to find the item id, and the same
            // position is passed as the second argument.
            this.listener.onMenuItemSelected(this.list.get(getAdapterPosition()).getId(), getAdapterPosition());
        }
    }
}
