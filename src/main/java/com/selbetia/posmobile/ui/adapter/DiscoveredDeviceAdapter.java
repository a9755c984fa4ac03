/*
 * Base ListView adapter for found devices of any type T; subclasses say how to read a name and an
 * address from T. getView inflates or reuses a row, caches its child views in a ViewHolder kept in
 * the view tag, and fills in the address and name. It shows the check image only on the stored
 * selected position, and only when selection is enabled. setSelectedPosition only stores the value
 * and does not redraw rows.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vitalpos.posmobile.R;

import java.util.List;

public abstract class DiscoveredDeviceAdapter<T> extends ArrayAdapter<T> {

	private static class ViewHolder {
		TextView address1;
        TextView address2;
		TextView name;
		ImageView imageSelected;
	}
	
	/**
	 * Starts as INVALID_POSITION, so no row matches and no check mark is drawn until a caller
	 * picks one.
	 */
	protected int mSelectedPosition = ListView.INVALID_POSITION;

    /**
     * Stays false with the two-argument constructor, which hides the check image on every row.
     */
    protected boolean mEnableSelection;

    public DiscoveredDeviceAdapter(Context context, List<T> devices) {
        super(context, R.layout.device_search_list_item, devices);
    }

    public DiscoveredDeviceAdapter(Context context, List<T> devices, boolean enableSelection) {
        super(context, R.layout.device_search_list_item, devices);
        mEnableSelection = enableSelection;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle. The layout is then inflated and its views
        // are looked up once and cached in the tag; recycled rows skip those lookups.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.device_search_list_item, parent, false);
            holder = new ViewHolder();
            holder.address1 = (TextView) view.findViewById(R.id.device_address1);
            holder.address2 = (TextView) view.findViewById(R.id.device_address2);
            holder.name = (TextView) view.findViewById(R.id.device_name);
            holder.imageSelected = view.findViewById(R.id.image_selected);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        T device = getItem(position);
        holder.address1.setText(getDeviceAddress(device));
        
        if (mEnableSelection && mSelectedPosition == position) {
            holder.imageSelected.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE rather than GONE keeps the image's space, so the row text does not shift
        	// when the selection moves.
        	holder.imageSelected.setVisibility(View.INVISIBLE);
        }

        String name = getDeviceName(device);
        // Subclasses may return null; the row then shows the unknown-device string.
        if (name == null) {
            name = getContext().getString(R.string.unknown_device);
        }
        holder.name.setText(name);
        return view;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    protected abstract String getDeviceName(T device);

    protected abstract String getDeviceAddress(T device);
}
