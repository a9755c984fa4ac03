/*
 * Feeds a flat list of icon wrappers to a grid, drawing item type 0 as a section header and any
 * other type as a glyph cell, and reports taps on a glyph through a callback. It also answers the
 * sticky-header decoration's queries by scanning back from an item to its nearest header, so the
 * list must place each header before its icons. Glyph cells are tinted from the color passed in at
 * construction: pressed cells show that color's darkened form on white, and idle ones invert it.
 * Position access goes through getItem, which returns null instead of throwing.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.data.utils.IconGlyphHelper;
import com.selbetia.posmobile.ui.views.StickyHeaderItemDecoration;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.util.List;

public class ChooseIconAdapter extends RecyclerView.Adapter<ChooseIconAdapter.ViewHolder>
        implements StickyHeaderItemDecoration.StickyHeaderInterface {

    private final String TAG = ChooseIconAdapter.class.getName();

    private Context mContext;
    private List<ChooseIconWrapper> mWrappers;
    private SelectIconCallbacks mSelectIconCallbacks;
    /**
     * Read when each holder is created, so changing it later would not restyle holders that
     * already exist.
     */
    private int mSelectedColor;

    ChooseIconAdapter(Context context, List<ChooseIconWrapper> mWrappers, int selectedColor) {
        mContext = context;
        this.mWrappers = mWrappers;
        mSelectedColor = selectedColor;
    }

    @NonNull
    @Override
    public ChooseIconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;

        // View type 0 is a section header, anything else is an icon
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.choose_icon_header_item, parent, false);
                break;
            default:
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.choose_icon_list_item, parent, false);
        }

        return new ViewHolder(view);
    }

    /**
     * May stay null; glyph taps are then ignored.
     */
    void setSelectIconCallbacks(SelectIconCallbacks callbacks) {
        mSelectIconCallbacks = callbacks;
    }

    /**
     * Returns null, with a debug log, for a null list or a position outside 0..size-1, including
     * RecyclerView.NO_POSITION (-1); callers check for null.
     */
    private ChooseIconWrapper getItem(int position) {
        if (mWrappers == null) {
            PosLogger.logDebugWithTag(TAG, "getItem() mWrappers is null");
            return null;
        }

        if (position < 0 || position >= mWrappers.size()) {
            PosLogger.logDebugWithTag(TAG, "getItem() invalid position");
            return null;
        }

        return mWrappers.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ChooseIconWrapper wrapper = getItem(position);

        if (wrapper != null) {
            // Headers only set the title text. Glyph cells get the formatted glyph and the font
            // asset of the wrapper's glyph type, so the font must match the set the glyph text
            // came from.
            if (wrapper.getItemType() == 0) {
                viewHolder.header.setText(wrapper.getText());
            } else {
                viewHolder.glyphIcon.setText(IconGlyphHelper.getFormattedGlyph(wrapper.getText()));
                viewHolder.glyphIcon.setFont(wrapper.getGlyphType().fontAsset);
            }
        } else {
            PosLogger.logDebugWithTag(TAG, "onBindViewHolder() wrapper for the position is null");
        }
    }

    @Override
    public int getItemViewType(int position) {
        final ChooseIconWrapper wrapper = getItem(position);

        if (wrapper != null) {
            return wrapper.getItemType();
        } else {
            // Positions without a wrapper count as icon cells, so they are never treated as
            // headers.
            return 1;
        }
    }

    /**
     * Rejects mismatched arrays before ColorStateList uses them. That class picks the first spec
     * matching the view's state, so the empty catch-all spec must come last.
     */
    private static ColorStateList createColorStateList(int[][] states, int[] colors) {
        if (states.length != colors.length) {
            throw new IndexOutOfBoundsException("State list and Color list must be the same size");
        }

        return new ColorStateList(states, colors);
    }

    /**
     * Adds one ColorDrawable per state in array order, but the last entry is always added with an
     * empty state set as the default, whatever its state value; since that value is never unboxed,
     * it may be null. StateListDrawable takes the first matching entry, so with {pressed, null} a
     * pressed view draws colors[0] and any other view draws colors[1]. Empty arrays give an empty
     * drawable.
     */
    private static StateListDrawable createStateListDrawable(Integer[] states, Integer[] colors) {
        if (states.length != colors.length) {
            throw new IndexOutOfBoundsException("State list and Color list must be the same size");
        }

        StateListDrawable stateList = new StateListDrawable();

        for (int i = 0; i < states.length; ++i) {
            if (i == states.length - 1) {
                stateList.addState(new int[] {},
                        new ColorDrawable(colors[i]));
                break;
            }

            stateList.addState(new int[] {states[i]},
                    new ColorDrawable(colors[i]));
        }

        return stateList;
    }

    public interface SelectIconCallbacks {
        void onIconClick(ChooseIconWrapper wrapper);
    }

    @Override
    public int getItemCount() {
        if (mWrappers == null) {
            PosLogger.logDebugWithTag(TAG, "getItemCount() mWrappers is null");
            return 0;
        }

        return mWrappers.size();
    }

    /**
     * This layout is what the sticky decoration receives; bindHeaderData fills it and expects a
     * TextView with id header.
     */
    @Override
    public int getHeaderLayout() {
        return R.layout.choose_icon_header_item;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        final TextView txtTitle = header.findViewById(R.id.header);

        if (txtTitle != null) {
            final ChooseIconWrapper wrapper = getItem(headerPosition);

            if (wrapper != null) {
                txtTitle.setText(wrapper.getText());
            }
        }
    }

    /**
     * Walks back from the item to the nearest type-0 entry. For example, with [header, icon, icon,
     * header, icon], position 4 gives 3 and position 2 gives 0. When no header lies at or before
     * the item, the loop stops at -1, which is returned.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = itemPosition;

        while (headerPosition >= 0) {
            final ChooseIconWrapper wrapper = getItem(headerPosition);
            if (wrapper != null && wrapper.getItemType() == 0) {
                break;
            }

            --headerPosition;
        }

        return headerPosition;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return (getItemViewType(itemPosition) == 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        iM3TextView header;
        iM3TextView glyphIcon;

        /**
         * Only a layout with a glyph_icon view gets the click listener and colors; a missing view
         * leaves that field null and skips the styling.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            glyphIcon = itemView.findViewById(R.id.glyph_icon);

            if (glyphIcon != null) {
                glyphIcon.setOnClickListener(this);

                // The border color is the selected color made opaque and then darkened. It serves
                // as the idle background and the pressed text color, while white fills the other
                // role in each state.
                int colorAlpha = BitmapUtils.toOpaqueColor(mSelectedColor);
                int borderColor = BitmapUtils.darkenColor(colorAlpha, 6F);
                int textColor = Color.WHITE;

                glyphIcon.setTextColor(
                        createColorStateList(new int[][] {new int[] {android.R.attr.state_pressed},
                                {}}, new int[] {borderColor, textColor}));

                glyphIcon.setBackground(createStateListDrawable(
                        new Integer[] {android.R.attr.state_pressed, null},
                        new Integer[] {Color.WHITE, borderColor}));
            }
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, since holders are reused. If the holder is no
            // longer bound, the position is NO_POSITION and getItem yields null, which is what the
            // callback then receives.
            if (view == glyphIcon && mSelectIconCallbacks != null) {
                mSelectIconCallbacks.onIconClick(getItem(getAdapterPosition()));
            }
        }
    }
}
