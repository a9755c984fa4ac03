/*
 * Shows a RecyclerView list of AccountChangeOption rows and reports taps. The host passes the list
 * to setItemList and a ProfileButtonListener to setListener. onBindViewHolder styles each row from
 * the option's colour, icon, background and title resources. Each ViewHolder forwards a tap on its
 * container to the listener with the option at its current position.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AccountChangeOption;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class MobileProfileManagementAdapter extends RecyclerView.Adapter<MobileProfileManagementAdapter.ViewHolder> {
    private Context mContext;
    private List<AccountChangeOption> mButtons = new ArrayList<>();
    private ProfileButtonListener mListener;

    MobileProfileManagementAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mButtons.size();
    }

    public void setItemList(List<AccountChangeOption> buttons) {
        // Keeps the caller's list reference, then notifyDataSetChanged rebinds every visible row.
        mButtons = buttons;
        notifyDataSetChanged();
    }

    void setListener(ProfileButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountChangeOption button = mButtons.get(position);
        // Refreshed on every bind, so a holder created before setItemList still resolves taps
        // against the current list.
        holder.buttons = mButtons;

        // colorRes drives three things together: the container's selected background, the icon
        // tint and the title text colour.
        holder.container.setBackground(ButtonColorStates.createSelectedDrawableFromResource(mContext, button.colorRes));
        holder.icon.setImageResource(button.iconRes);
        holder.icon.setBackground(ContextCompat.getDrawable(mContext, button.backgroundRes));
        ImageViewCompat.setImageTintList(holder.icon, ButtonColorStates.createColorsFromResource(mContext, button.colorRes));
        holder.title.setText(mContext.getResources().getString(button.titleRes));
        holder.title.setTextColor(ButtonColorStates.createColorsFromResource(mContext, button.colorRes));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.profile_list_item, parent, false);
        // The list and listener are captured when the holder is created (the list is refreshed on
        // each bind), so setListener must be
        // called before the first rows are created.
        return new ViewHolder(view, mButtons, mListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView icon;
        TextView title;
        List<AccountChangeOption> buttons;
        ProfileButtonListener listener;

        ViewHolder(View itemView, List<AccountChangeOption> buttons,
                   ProfileButtonListener listener) {
            super(itemView);

            container = itemView.findViewById(R.id.profile_item_container);
            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // Looks up the option at the holder's current adapter position in the list
                    // from its last bind and hands it to the listener captured at creation.
                    ViewHolder.this.listener.onProfileButtonClick(ViewHolder.this.buttons
                            .get(getAdapterPosition()));
                }
            });

            icon = itemView.findViewById(R.id.profile_item_icon);
            title = itemView.findViewById(R.id.profile_item_title);

            this.buttons = buttons;
            this.listener = listener;
        }
    }

    /**
     * Receives the option of the row the user tapped.
     */
    public interface ProfileButtonListener {
        void onProfileButtonClick(AccountChangeOption button);
    }
}
