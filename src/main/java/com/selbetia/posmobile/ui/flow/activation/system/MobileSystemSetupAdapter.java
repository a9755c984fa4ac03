/*
 * Binds each SetupStep into a clickable card in a RecyclerView and reports taps back to a
 * callback. onCreateViewHolder inflates the item layout and gives each ViewHolder the same step
 * list and callback the adapter was built with. onBindViewHolder reads the step's resource ids to
 * fill the card background, icon, title and description. When a card is tapped, the holder looks
 * up the step at its current adapter position in that shared list and passes it to
 * SystemSetupButtonCallbacks.
 */
package com.selbetia.posmobile.ui.flow.activation.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SetupStep;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

import java.util.List;

public class MobileSystemSetupAdapter extends RecyclerView.Adapter<MobileSystemSetupAdapter.ViewHolder> {

    private Context mContext;
    private SystemSetupButtonCallbacks mCallbacks;
    /**
     * Read by position both when binding and when handling clicks, so its order and size must not
     * change without notifying the adapter.
     */
    private List<SetupStep> mButtons;

    // Pass in the context and list of buttons for the adapter to use
    MobileSystemSetupAdapter(Context context, SystemSetupButtonCallbacks callbacks, List<SetupStep> buttons) {
        mContext = context;
        mCallbacks = callbacks;
        mButtons = buttons;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SetupStep button = mButtons.get(position);

        // One colorRes drives the card background, the icon tint and the title colour, so a step's
        // accent colour is set in one place. Only the description uses a fixed dark gray.
        holder.container.setBackground(ButtonColorStates.createSelectedDrawableFromResource(mContext, button.colorRes));

        holder.icon.setImageResource(button.iconRes);
        holder.icon.setBackground(ContextCompat.getDrawable(mContext, button.backgroundRes));
        ImageViewCompat.setImageTintList(holder.icon, ButtonColorStates.createColorsFromResource(mContext, button.colorRes));

        holder.title.setText(mContext.getResources().getString(button.titleRes));
        holder.title.setTextColor(ButtonColorStates.createColorsFromResource(mContext, button.colorRes));

        holder.description.setText(mContext.getResources().getString(button.descriptionRes));
        holder.description.setTextColor(ButtonColorStates.createColorsFromResource(mContext, R.color.dark_gray));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(mContext).inflate(R.layout.system_setup_list_item, parent, false);
        // Holders get the list and callback here rather than at bind time, because the click
        // listener is attached once, in the holder's constructor.
        return new ViewHolder(contactView, mButtons, mCallbacks);
    }

    @Override
    public int getItemCount() {
        return mButtons.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;

        ImageView icon;

        TextView title;

        TextView description;

        List<SetupStep> buttons;

        SystemSetupButtonCallbacks callbacks;


        /**
         * The listener set up here outlives any single bind, so it must not capture the step being
         * shown at construction.
         */
        ViewHolder(View itemView, List<SetupStep> setupButtons, SystemSetupButtonCallbacks setupCallbacks) {
            super(itemView);
            container = itemView.findViewById(R.id.system_setup_item_container);
            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a recycled holder reports the step it currently shows.
                    callbacks.onSetupButtonClick(buttons.get(getAdapterPosition()));
                }
            });

            icon = itemView.findViewById(R.id.system_setup_item_icon);

            title = itemView.findViewById(R.id.system_setup_item_title);

            description = itemView.findViewById(R.id.system_setup_item_description);

            buttons = setupButtons;
            callbacks = setupCallbacks;
        }
    }


    /**
     * Implemented by SystemSetupFragment, which maps each step to a navigation target.
     */
    public interface SystemSetupButtonCallbacks {

        // Handler for when a setup step button is clicked.
        void onSetupButtonClick(SetupStep setupStep);
    }

}
