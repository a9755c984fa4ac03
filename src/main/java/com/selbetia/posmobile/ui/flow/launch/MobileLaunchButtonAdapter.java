/*
 * Draws each LaunchItem as a grid tile from its color, icon, background and title resources. Taps
 * go to the Context passed in, which the constructor casts to MobileLaunchButtonCallbacks,
 * throwing ClassCastException if it does not implement it. The button list is held by reference
 * and shared with every ViewHolder, so binding and click lookup read the same list.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import app.common.LaunchItem;

import androidx.core.content.ContextCompat;

import java.util.List;

public class MobileLaunchButtonAdapter extends RecyclerView.Adapter<MobileLaunchButtonAdapter.ViewHolder>
{
  private Context mContext;
  private List<LaunchItem> mButtons;
  private MobileLaunchButtonCallbacks mCallbacks;


  public MobileLaunchButtonAdapter(Context context, List<LaunchItem> buttons)
  {
    mContext = context;
    // The Context doubles as the click receiver, so it must be an object such as an Activity that
    // implements the callbacks.
    mCallbacks = (MobileLaunchButtonCallbacks) context;
    mButtons = buttons;
  }

  @Override
  public int getItemCount()
  {
    return mButtons.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    final LaunchItem button = mButtons.get(position);

    // One colorRes feeds the background drawable and the icon tint and text color state lists,
    // keeping all three in step for selection states.
    holder.container.setBackground(ButtonColorStates.createSelectedDrawableFromResource(mContext, button.colorRes));
    holder.icon.setImageResource(button.iconRes);
    holder.icon.setBackground(ContextCompat.getDrawable(mContext, button.backgroundRes));
    ImageViewCompat.setImageTintList(holder.icon, ButtonColorStates.createColorsFromResource(mContext, button.colorRes));
    holder.label.setText(mContext.getResources().getString(button.titleRes));
    holder.label.setTextColor(ButtonColorStates.createColorsFromResource(mContext, button.colorRes));
    // Launch tiles never show the border or indicator overlays. Hiding them on every bind covers
    // whatever visibility the layout or a recycled view carries.
    holder.borderQuarantine.setVisibility(View.GONE);
    holder.borderOrderAhead.setVisibility(View.GONE);
    holder.indicator.setVisibility(View.GONE);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(mContext).inflate(R.layout.launch_button_grid_item, parent, false);
    return new ViewHolder(view, mButtons, mCallbacks);
  }

  /**
   * Captures the button list and callbacks when created, so clicks need no reference back to the
   * adapter.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder
  {
    List<LaunchItem> buttons;
    MobileLaunchButtonCallbacks callbacks;
    ConstraintLayout container;
    ImageView icon;
    iM3TextView label;
    ImageView borderQuarantine;
    ImageView borderOrderAhead;
    ImageView indicator;

    ViewHolder(View view, List<LaunchItem> buttons, MobileLaunchButtonCallbacks callbacks)
    {
      super(view);
      this.buttons = buttons;
      this.callbacks = callbacks;
      container = view.findViewById(R.id.container);
      icon = view.findViewById(R.id.icon);
      label = view.findViewById(R.id.label);
      borderQuarantine = view.findViewById(R.id.border_scarlet);
      borderOrderAhead = view.findViewById(R.id.border_amber);
      indicator = view.findViewById(R.id.indicator);
      container.setOnClickListener(new MobileOnClickListener()
      {
        @Override
        public void allowButtonClick(View v)
        {
          // The position is looked up at tap time rather than bind time, so the item matches the
          // holder's current place in the list.
          ViewHolder.this.callbacks.onLaunchButtonClick(ViewHolder.this.buttons.get(getAdapterPosition()));
        }
      });
    }
  }


  public interface MobileLaunchButtonCallbacks
  {
    void onLaunchButtonClick(LaunchItem button);

  }
}
