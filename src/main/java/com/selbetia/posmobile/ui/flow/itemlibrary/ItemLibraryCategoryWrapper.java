/*
 * Pairs a Category with a label background built once, at construction, from the category's color
 * made opaque. The list adapter can then give the glyph and the name the same background, which
 * changes with the view's state.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.graphics.drawable.StateListDrawable;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.utils.ButtonColorStates;

public class ItemLibraryCategoryWrapper
{
    private Category mCategory;
    private StateListDrawable mLabelSelector;

    ItemLibraryCategoryWrapper(Category category)
    {
        mCategory = category;
        createDrawableStates();
    }
    
    /**
     * Selected and pressed both map to the same opaque category color, so a row looks the same
     * whether it is tapped or chosen.
     */
    private void createDrawableStates()
    {
        int labelColor = BitmapUtils.toOpaqueColor(mCategory.getColor());

        mLabelSelector = ButtonColorStates.buildStateListDrawable(
                new Integer[] { android.R.attr.state_selected, android.R.attr.state_pressed, null },
                new Integer[] { labelColor, labelColor, -1 });
    }

    public Category getCategory()
    {
        return mCategory;
    }

    StateListDrawable getLabelSelector()
    {
        return mLabelSelector;
    }

    public void setCategory(Category mCategory) {
        this.mCategory = mCategory;
    }
}
