/*
 * Backs the icon grid with a flat list that mixes section headers (item type 0) and glyph cells
 * (type 1). It also answers StickyHeaderItemDecoration's questions: which position heads a
 * section, what layout a header uses and how to fill it. Glyph cells are styled from the selected
 * category color: a white glyph on a darkened color at rest, inverted while pressed. Glyph taps go
 * back through SelectIconCallbacks with the wrapper at that position. Lookups use getItem, which
 * returns null for a null list or an out-of-range position.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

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

public class CreateCategoryChooseIconAdapter extends RecyclerView.Adapter<CreateCategoryChooseIconAdapter.ViewHolder> implements StickyHeaderItemDecoration.StickyHeaderInterface {
  private final String TAG = CreateCategoryChooseColorAdapter.class.getSimpleName();

  private Context mContext;
  private List<ChooseIconWrapper> mWrappers;
  private int mSelectedColor;
  private SelectIconCallbacks mSelectIconCallbacks;

  public interface SelectIconCallbacks{
    void onIconClick(ChooseIconWrapper wrapper);
  }

  CreateCategoryChooseIconAdapter(Context context, List<ChooseIconWrapper> wrappers, int selectedColor) {
    mContext = context;
    mWrappers = wrappers;
    mSelectedColor = selectedColor;
  }

  void setSelectIconCallbacks(SelectIconCallbacks selectIconCallbacks) {
    mSelectIconCallbacks = selectIconCallbacks;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View rowItem;
    // Type 0 gets the header layout; any other type, including the fallback 1 used for missing
    // wrappers, gets the glyph cell layout.
    if (viewType == 0) {
      rowItem = LayoutInflater.from(mContext).inflate(R.layout.choose_icon_header_item, parent, false);
    } else {
      rowItem = LayoutInflater.from(mContext).inflate(R.layout.choose_icon_list_item, parent, false);
    }
    return new ViewHolder(rowItem);
  }

  @Override
  public int getHeaderLayout() {
    return R.layout.choose_icon_header_item;
  }

  /**
   * Fills the header the decoration draws; a missing TextView or an invalid position leaves it
   * unchanged.
   */
  @Override
  public void bindHeaderData(View header, int headerPosition) {
    TextView headerTextView = header.findViewById(R.id.header);
    if (headerTextView != null) {
      ChooseIconWrapper wrapper = getItem(headerPosition);
      if (wrapper != null) {
        headerTextView.setText(wrapper.getText());
      }
    }
  }

  @Override
  public int getHeaderPositionForItem(int itemPosition) {
    /**
     * returns the position of the nearest header item at or before itemPosition,
     * or -1 if there is none
     */
    int i;
    // Walks backwards from the item to the first type-0 wrapper. For [header, glyph, glyph,
    // header, glyph], item 4 gives 3, item 2 gives 0, and a header returns its own position.
    for (i = itemPosition; i >= 0; i--) {
      ChooseIconWrapper wrapper = getItem(i);
      if (wrapper != null) {
        if (wrapper.getItemType() == 0) {
          return i;
        }
      }
    }
    return i;
  }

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
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    ChooseIconWrapper wrapper = getItem(position);
    if (wrapper != null) {
      if (wrapper.getItemType() == 0) {
        holder.header.setText(wrapper.getText());
      } else {
        // Glyph text is formatted by IconGlyphHelper and drawn in the font asset of the wrapper's
        // GlyphType, so each glyph is rendered with its own type's font.
        holder.glyphIcon.setText(IconGlyphHelper.getFormattedGlyph(wrapper.getText()));
        holder.glyphIcon.setFont(wrapper.getGlyphType().fontAsset);
      }
    } else {
      PosLogger.logDebugWithTag(TAG,"onBindViewHolder() wrapper for the position is null");
    }

  }

  @Override
  public int getItemCount() {
    if (mWrappers == null) {
      PosLogger.logDebugWithTag(TAG,"getItemCount() mWrappers is null");
      return 0;
    }
    return mWrappers.size();
  }

  @Override
  public int getItemViewType(int position) {
    ChooseIconWrapper wrapper = getItem(position);
    if (wrapper != null) {
      return wrapper.getItemType();
    } else {
      // Positions without a wrapper count as glyph cells, so the span lookup gives them one span
      // and isHeader is false.
      return 1;
    }
  }

  @Override
  public boolean isHeader(int itemPosition) {
    int position = getItemViewType(itemPosition);
    return position == 0;
  }


  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    iM3TextView header;
    iM3TextView glyphIcon;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      header = itemView.findViewById(R.id.header);

      glyphIcon = itemView.findViewById(R.id.glyph_icon);
      // Header rows have no glyph_icon, so the styling and the click listener apply only to glyph
      // cells.
      if (glyphIcon != null) {
        glyphIcon.setOnClickListener(this);

        // The alpha is forced opaque before darkening, so the derived color is solid even when the
        // stored color is translucent.
        int darkenSelectedColor = BitmapUtils.darkenColor(BitmapUtils.toOpaqueColor(mSelectedColor), 6.0f);
        // The text is the darkened color while pressed and white otherwise. The empty state set is
        // the default and comes last because a ColorStateList uses the first matching entry.
        ColorStateList textColorStateList = createColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}}, new int[]{darkenSelectedColor, Color.WHITE});

        glyphIcon.setTextColor(textColorStateList);

        // The background is the reverse: white while pressed and the darkened color otherwise. The
        // null entry is never read, because the last index is always added as the default.
        StateListDrawable bgStateListDrawable = createStateListDrawable(new Integer[]{
                android.R.attr.state_pressed, null
        }, new Integer[]{Color.WHITE, darkenSelectedColor});

        glyphIcon.setBackground(bgStateListDrawable);

      }

    }

    @Override
    public void onClick(View v) {
      // Only glyph taps are reported; the wrapper is looked up by the holder's current adapter
      // position.
      if (v == glyphIcon) {
        if (mSelectIconCallbacks != null) {
          mSelectIconCallbacks.onIconClick(getItem(getAdapterPosition()));
        }
      }
    }
  }

  /**
   * Each state set pairs with the color at the same index, so both arrays must have the same
   * length.
   */
  private static ColorStateList createColorStateList(@NonNull int[][] states, @NonNull int[] colors) {
    if (states.length != colors.length) {
      throw new IndexOutOfBoundsException("State list and Color list must be the same size");
    }
    return new ColorStateList(states, colors);
  }

  /**
   * @return StateListDrawable to be set a Background drawable using
   * {@link View#setBackground(android.graphics.drawable.Drawable)}
   */
  private static StateListDrawable createStateListDrawable(@NonNull Integer[] states, @NonNull Integer[] colors) {
    if (states.length != colors.length) {
      throw new IndexOutOfBoundsException("State list and Color list must be the same size");
    }
    StateListDrawable stateListDrawable = new StateListDrawable();
    // The last index always becomes the empty-state default, whatever states[i] holds; earlier
    // entries each match one state. With {pressed, null} and {WHITE, dark}, a pressed cell shows
    // white and every other state shows dark.
    for (int i = 0; i < states.length; i++) {
      if (i == states.length - 1) {
        stateListDrawable.addState(new int[]{}, new ColorDrawable(colors[i]));
      } else {
        stateListDrawable.addState(new int[]{states[i]}, new ColorDrawable(colors[i]));
      }
    }
    return stateListDrawable;
  }

}
