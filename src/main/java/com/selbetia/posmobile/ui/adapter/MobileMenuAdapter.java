/*
 * Binds a list of menu item wrappers into menu_list_item rows, each showing a drawable icon or a
 * font glyph, a label, an optional secondary label and a selected state. Selection is tracked by
 * item id rather than position, in two fields shared by the setters, selectPreviousPosition and
 * row clicks. Each selection path reports the position to the listener. Clicks and
 * selectPreviousPosition then redraw every row, so that only rows whose id matches the current
 * selection show as selected. Clicking the exit item notifies the listener but leaves the
 * selection as it was.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MobileMenuAdapter<T extends MobileCustomMenuItemWrapper> extends RecyclerView.Adapter<MobileMenuAdapter<T>.ViewHolder> {
    private static final String TAG = MobileMenuAdapter.class.getCanonicalName();
    private Context mContext;
    private List<T> mMenuItems;
    private AdapterListener mListener;
    /**
     * Defaults to 0, so an item with id 0 renders as selected before any selection is made.
     */
    private int mSelectedItemResId;
    /**
     * Saved only by setSelectedItemResId and row clicks; setSelectedPosition overwrites the
     * current id without saving it here.
     */
    private int mPreviousItemResId;

    public MobileMenuAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public MobileMenuAdapter(Context context, List<T> menuItems) {
        mContext = context;
        // The list is kept by reference, so later changes by the caller only appear once setList
        // or a redraw triggers a rebind.
        mMenuItems = menuItems;
    }

    public T getItem(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    @Override
    public MobileMenuAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayout = LayoutInflater.from(mContext).inflate(R.layout.menu_list_item, parent, false);
        return new ViewHolder(menuItemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MobileCustomMenuItemWrapper custom = mMenuItems.get(position);
        // -15 marks the exit menu item, which is never shown as selected
        if (custom.getId() == -15) {
            holder.superContainer.setBackground(null);
            holder.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_selector_inverse_outline_light_grey));
            holder.container.setSelected(false);
            holder.icon.setImageResource(custom.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
            holder.glyphIcon.setVisibility(View.GONE);
            holder.secondaryLabel.setVisibility(View.GONE);
            holder.label.setText(custom.getName());
            holder.label.setTextColor(ButtonColorStates.createPressedTextColors(holder.label.getContext()));
            return;
        }

        // -1 is the icon value set by the glyph constructor of the wrapper.
        if (custom.getIcon() != -1) {
            holder.icon.setImageResource(custom.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
            holder.glyphIcon.setVisibility(View.GONE);
        } else {
            holder.glyphIcon.setFont(custom.getGlyphFont());
            holder.glyphIcon.setText(custom.getGlyph());
            holder.glyphIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }

        holder.label.setText(custom.getName());
        holder.label.setTextColor(ButtonColorStates.createPressedTextColors(holder.label.getContext()));
        // The wrapper's state list drawable makes the container show the item's background color
        // when setSelected below marks it.
        holder.container.setBackground(custom.getTextBg());

        // TextUtils.isEmpty treats both null and "" as empty; the constructors without a secondary
        // name leave it null, so those rows hide the secondary label.
        if (!TextUtils.isEmpty(custom.getSecondaryName())) {
            holder.secondaryLabel.setText(custom.getSecondaryName());
            holder.secondaryLabel.setTextColor(ButtonColorStates.createPressedTextColors(holder.secondaryLabel.getContext()));
            holder.secondaryLabel.setVisibility(View.VISIBLE);
        } else {
            holder.secondaryLabel.setVisibility(View.GONE);
        }

        // Set last, after the background, so the state list drawable picks the selected color for
        // the row whose id matches.
        holder.container.setSelected(custom.getId() == mSelectedItemResId);
    }

    /**
     * Swaps current and previous, because setSelectedItemResId saves the current id first. For
     * example, selected 7 and previous 3 become selected 3 and previous 7, so a second call
     * switches back. If the previous id is not in the list, nothing changes, but the rows are
     * still redrawn.
     */
    public void selectPreviousPosition() {
        setSelectedItemResId(mPreviousItemResId);
        notifyDataSetChanged();
    }

    /**
     * Selection ids are kept, so a row in the new list with the same id still shows as selected.
     */
    public void setList(List<T> menuItems) {
        mMenuItems = menuItems;
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener listener) {
        mListener = listener;
    }

    /**
     * A linear search by id, where the first matching position wins if ids repeat. With no match,
     * neither field changes and the listener is not called. No redraw happens here.
     */
    public void setSelectedItemResId(int selectedItemResId) {
        AppLogger.logInfo(TAG, "setSelectedItemResId called with selectedItemResId %s",selectedItemResId);
        for (int position = 0; position < mMenuItems.size(); position++) {
            MobileCustomMenuItemWrapper currentWrapper = mMenuItems.get(position);
            if (currentWrapper.getId() == selectedItemResId) {
                mPreviousItemResId = mSelectedItemResId;
                mSelectedItemResId = selectedItemResId;
                if (mListener != null) {
                    mListener.onMenuItemSelected(position);
                }
                break;
            }
        }
    }

    /**
     * An out-of-range position throws inside the try block; it is logged, and the listener is not
     * called. No redraw happens here.
     */
    public void setSelectedPosition(int position) {
        AppLogger.logInfo(TAG, "setSelectedPosition called with position = %s", position);
        try {
            mSelectedItemResId = mMenuItems.get(position).getId();
            if (mListener != null) {
                mListener.onMenuItemSelected(position);
            }
        } catch (Exception e) {
            AppLogger.logThrowable(TAG, e, "Failed to select item at position %s", position);
        }
    }

    public interface AdapterListener {
        void onMenuItemSelected(int position);
    }

    /**
     * Looks up each child view once per holder and sets the whole row as the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View superContainer;
        private View container;
        private ImageView icon;
        private iM3TextView label, secondaryLabel;
        private iM3TextView glyphIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            superContainer = itemView.findViewById(R.id.container_super);
            container = itemView.findViewById(R.id.container);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            label = (iM3TextView) itemView.findViewById(R.id.item_label);
            secondaryLabel = (iM3TextView) itemView.findViewById(R.id.secondary_label);
            glyphIcon = (iM3TextView) itemView.findViewById(R.id.item_glyph_icon);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the holder is being removed or before a pending data change
            // is laid out; returning avoids calling getItem with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            MobileCustomMenuItemWrapper menuItem = getItem(getAdapterPosition());
            // The exit menu item (-15) does not change the selection
            if (menuItem.getId() != -15) {
                // Saving the old id first is what lets selectPreviousPosition return to it.
                mPreviousItemResId = mSelectedItemResId;
                mSelectedItemResId = menuItem.getId();
            }

            // Called for the exit item too, with its position.
            if (mListener != null) {
                mListener.onMenuItemSelected(getAdapterPosition());
            }

            // Rebinds every row, so the old row loses its selected state and the new one gains it.
            notifyDataSetChanged();
        }
    }
}
