/*
 * Shows training sub-modules as tappable rows and reports a tap as an adapter position. Each row
 * shows the module's icon and title with button-style colors. A row click goes from the ViewHolder
 * to the listener that was set on the adapter.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import audit.upload.AuditLog;

import java.util.List;

public class MobileTrainingSubModuleAdapter extends RecyclerView.Adapter<MobileTrainingSubModuleAdapter.ViewHolder> {

    private Context mContext;
    private List<MobileTrainingSubModule> mList;
    private TrainingSubModuleAdapterListener mListener;

    MobileTrainingSubModuleAdapter(Context context, List<MobileTrainingSubModule> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Returns null only when the list is null; an out-of-range position throws from List.get.
     */
    public MobileTrainingSubModule getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<MobileTrainingSubModule> getItems() {
        return mList;
    }

    /**
     * Holders keep the listener they were created with, so this must be called before rows are
     * created; a later call does not reach holders that already exist.
     */
    public void setListener(TrainingSubModuleAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind sets the icon, tint, title, text colors and background, so a recycled holder
        // shows only this module.
        final MobileTrainingSubModule mobileTrainingSubModule = mList.get(position);
        holder.icon.setImageResource(mobileTrainingSubModule.getDrawableRes());
        ImageViewCompat.setImageTintList(holder.icon, ButtonColorStates.createDrawableColors(mContext));
        holder.label.setText(mobileTrainingSubModule.getTitle());
        holder.label.setTextColor(ButtonColorStates.createPressedTextColors(mContext));
        holder.container.setBackground(ButtonColorStates.createDeepTealDrawable(mContext));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.training_list_item, parent, false);
        return new ViewHolder(view, mListener);
    }

    public interface TrainingSubModuleAdapterListener {
        void onItemSelected(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TrainingSubModuleAdapterListener listener;

        private ImageView icon;
        private iM3TextView label;
        private View container;

        public ViewHolder(View view, TrainingSubModuleAdapterListener listener) {
            super(view);
            this.listener = listener;
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.label = (iM3TextView) view.findViewById(R.id.label);
            this.container = view.findViewById(R.id.container);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time instead of being stored at bind, so it stays
            // current after items move. NO_POSITION occurs when the row is being removed or the
            // data changed before the next layout, and such clicks are only logged.
            int position = getAdapterPosition();

            if (position != RecyclerView.NO_POSITION) {
                this.listener.onItemSelected(position);
            } else {
                AuditLog.debug(MobileTrainingSubModuleAdapter.class.getName(), AuditEvent.Generic,
                               "onClick() - getAdapterPosition() returned -1.");
            }
        }
    }
}
