package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vitalpos.posmobile.R;

import java.util.List;

/***
 * A convenience wrapper for ArrayAdapter which overrides the XML layout used for a drop-down item
 * in an Android Spinner.
 */
public class MobileSpinnerAdapter<T> extends ArrayAdapter<T>
{
    /**
     * spinner_head draws the closed spinner, with the item text in item_text. spinner_item draws
     * each drop-down row.
     */
    public MobileSpinnerAdapter(Context context, T[] objects)
    {
        super(context, R.layout.spinner_head, R.id.item_text, objects);
        setDropDownViewResource(R.layout.spinner_item);
    }

	public MobileSpinnerAdapter(Context context, List<T> list)
    {
		super(context, R.layout.spinner_head, R.id.item_text, list);
		setDropDownViewResource(R.layout.spinner_item);
	}
};
