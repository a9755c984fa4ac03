/*
 * Shows each MenuAction in a list as one inflated menu row with its icon and title, and reports
 * row taps to a MenuButtonAdapterCallbacks. The adapter and every ViewHolder it creates share the
 * same list and callbacks object, so a tap looks up its item by the holder's current adapter
 * position. The list is held by reference rather than copied, so any change to it needs the usual
 * RecyclerView notify calls to keep the rows in step.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import app.common.MenuAction;

import java.util.List;

public class MobileOptionsMenuButtonAdapter extends RecyclerView.Adapter<MobileOptionsMenuButtonAdapter.ViewHolder>
{
	/**
	 * The list's size is the row count and its order is the row order.
	 */
	private List<MenuAction>         mButtons;
	private Context                  mContext;
	private MenuButtonAdapterCallbacks mCallbacks;

	//////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	//////////////////////////////////////////////////////////////////////////////////////////

	public MobileOptionsMenuButtonAdapter(Context context, List<MenuAction> menuButtonsList, MenuButtonAdapterCallbacks callbacks)
	{
		mContext   = context;
		mCallbacks = callbacks;
        mButtons   = menuButtonsList;
	}

    @Override
    public int getItemCount()
    {
        return mButtons.size();
    }

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		MenuAction button = mButtons.get(position);

		holder.icon.setImageResource(button.iconRes);
		// titleRes is a string resource id, resolved through the adapter's context on every bind.
		holder.label.setText(mContext.getResources().getString(button.titleRes));
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_menu_item, parent, false);
		// Each holder gets the list and callbacks once here, so its click listener needs no
		// reference back to the adapter.
		return new ViewHolder(view, mButtons, mCallbacks);
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// VIEW-HOLDER
	//////////////////////////////////////////////////////////////////////////////////////////

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		ConstraintLayout           container;
		ImageView                  icon;
		iM3TextView                label;
		MenuButtonAdapterCallbacks callbacks;
		List<MenuAction> buttons;

		ViewHolder(@NonNull View view, List<MenuAction> menuButtonsList, MenuButtonAdapterCallbacks mCallbacks)
		{
			super(view);

			callbacks = mCallbacks;
			buttons   = menuButtonsList;

			container = view.findViewById(R.id.container);
			icon      = view.findViewById(R.id.icon);
			label     = view.findViewById(R.id.label);

			container.setOnClickListener( new MobileOnClickListener() {
				@Override
				public void allowButtonClick(@NonNull View v)
				{
					// getAdapterPosition gives the row's index at tap time, so a recycled holder
					// reports the item it currently shows.
					callbacks.onAdapterItemClick(buttons.get(getAdapterPosition()));
				}
			} );
		}
	}

	/**
	 * Single-method listener that the owner passes in to receive the MenuAction of a tapped row.
	 */
	public interface MenuButtonAdapterCallbacks
	{
		void onAdapterItemClick(MenuAction button);
    }
}
