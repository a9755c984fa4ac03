/*
 * Binds each summary wrapper to one row's icon, title, description and subtitle. Every row is
 * inflated from a single layout, so there is one view type, and the list is held by reference.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import java.util.List;

/*
    This adapter class is used to show the summary list of the
    initial setup sequence.
 */
public class MobileInitialSetupSummaryAdapter extends RecyclerView.Adapter<MobileInitialSetupSummaryAdapter.ViewHolder> {
    private Context mContext;
    private List<MobileInitialSetupSummaryWrapper> mList;

    /**
     * Keeps the given list itself, not a copy, so later changes to it show after the adapter is
     * notified.
     */
    MobileInitialSetupSummaryAdapter(Context context, List<MobileInitialSetupSummaryWrapper> list) {
        mContext = context;
        mList = list;
    }

    public MobileInitialSetupSummaryWrapper getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * All four views are set on every bind, so a recycled row never keeps text or an icon from an
     * earlier item.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MobileInitialSetupSummaryWrapper wrapper = getItem(position);
        viewHolder.icon.setImageResource(wrapper.getImageResource());
        viewHolder.title.setText(wrapper.getTitle());
        viewHolder.description.setText(wrapper.getDescription());
        viewHolder.subTitle.setText(wrapper.getSubTitle());
    }

    @Override
    public MobileInitialSetupSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row = inflater.inflate(R.layout.initial_setup_summary_adapter_list_item, parent, false);
        return new MobileInitialSetupSummaryAdapter.ViewHolder(row);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView description;
        private TextView subTitle;


        /**
         * Looks up the four views once per holder, so binding doesn't search the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.summary_icon);
            title = itemView.findViewById(R.id.summary_title);
            description = itemView.findViewById(R.id.summary_description);
            subTitle = itemView.findViewById(R.id.summary_subtitle);
        }
    }

}
