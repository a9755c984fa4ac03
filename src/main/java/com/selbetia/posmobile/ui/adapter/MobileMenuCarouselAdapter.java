/*
 * Drives a menu carousel in a RecyclerView. Each item view is given at least the display's pixel
 * width, and its previous/next arrows and title area change which entry is selected. Every
 * selection goes through mListener, which setListener builds to call mInternalListener first and
 * then the caller's listener; mInternalListener scrolls to the entry and records the current and
 * previous positions. Tapping the title opens a dimmed PopupWindow listing a copy of all entries,
 * and picking another entry is routed back through the same listener. swapMenu and
 * removeMenuItemById replace the list and push it to the last built popup.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileMenuCarouselAdapter<T extends MobileCustomMenuItemWrapper> extends RecyclerView.Adapter<MobileMenuCarouselAdapter<T>.ViewHolder> {
  
  private static final String TAG = MobileMenuCarouselAdapter.class.getName();
  
  private Context mContext;
  private LayoutInflater mInflater;
  private RecyclerView mRecyclerViewAttachedTo;
  private MenuItemAdapterListener mInternalListener;
  /**
   * Set only by setListener, as a wrapper around mInternalListener, and null until then. The arrow
   * clicks, the popup and onNewlyCreatedTagSelected call it with no null check, so setListener has
   * to run before the user can tap.
   */
  private MenuItemAdapterListener mListener;
  /**
   * Held by reference: the three-argument constructor keeps the caller's list and addMenuItem
   * appends to that same object, while swapMenu and removeMenuItemById switch to another list.
   */
  private List<T> mMenuList;
  private int mSelectedPosition = -1;
  /**
   * The selection made before the latest one through mInternalListener; selectPreviousPosition
   * jumps back to it.
   */
  private int mPreviousPosition = -1;
  /**
   * The last popup built by showPopup, kept after dismissal so that updatePopup can still refresh
   * its list.
   */
  private PopupWindow mPopupWindow;
  
  public MobileMenuCarouselAdapter(Context context, RecyclerView recyclerViewAttachedTo) {
    // Starts with a fresh mutable list so that addMenuItem can append to it.
    this(context, recyclerViewAttachedTo, new ArrayList<T>());
  }
  
  public MobileMenuCarouselAdapter(Context context, RecyclerView recyclerViewAttachedTo, List<T> menusDb) {
    super();
    mContext = context;
    mRecyclerViewAttachedTo = recyclerViewAttachedTo;
    mMenuList = menusDb;
    mInflater = LayoutInflater.from(context);
    mInternalListener = position -> {
      // For the -15 entry the carousel neither scrolls nor changes its selected or previous
      // position, yet the outer listener from setListener still receives the position.
      if (mMenuList.get(position).getId() == -15) {
        // Skip the custom menu entry
        return;
      }
      mRecyclerViewAttachedTo.smoothScrollToPosition(position);  // Scroll to the selected item
      mPreviousPosition = mSelectedPosition; // Reference Previous position before updating
      mSelectedPosition = position;
      
    };
    // Overrides the -1 field defaults, so getSelectedItem returns the first entry, or null while
    // the list is empty.
    mSelectedPosition = 0;
    mPreviousPosition = 0;
  }
  
  public void addMenuItem(T menus) {
    mMenuList.add(menus);
    // Refreshes the whole list because a new last item also changes the old last item's next
    // arrow, which onBindViewHolder enables only below the last index.
    notifyDataSetChanged();
  }
  
  /**
   * Inflates the popup list at the anchor's width, scrolled to the entry whose id matches
   * selectedMenuItemId, or to the top if no entry matches.
   */
  private View buildPopupMenu(int popupWidth, int selectedMenuItemId) {
    View popupView = mInflater.inflate(R.layout.popup_menu, null);
  
    RecyclerView popupRecyclerView = popupView.findViewById(R.id.recycler_view_popup_menu);
    popupRecyclerView.getLayoutParams().width = popupWidth;
  
    // Works on a copy, so later changes to mMenuList reach the popup only through updatePopup.
    List<MobileCustomMenuItemWrapper> menuItems = getMenuItems();
  
    int initialPosition = 0;
    // Find the selected item position so that we can scroll to it
    for (int i = 0; i < menuItems.size(); i++) {
      if (menuItems.get(i).getId() == selectedMenuItemId) {
        initialPosition = i;
        break;
      }
    }
    final MobilePopupMenuItemAdapter menuItemAdapter = new MobilePopupMenuItemAdapter(mContext, menuItems);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false );
    layoutManager.scrollToPosition(initialPosition);
    menuItemAdapter.setSelectedItemResId(selectedMenuItemId);
    // The first callback value is compared with the selected id and turned into a carousel
    // position with getItemPositionById, so it is handled as a menu id. The popup is dismissed
    // first, and choosing the entry that is already selected sends nothing.
    menuItemAdapter.setListener((position, normalizedPosition) -> {
      mPopupWindow.dismiss();
      if (selectedMenuItemId != position)
        mListener.onMenuSelected(getItemPositionById(position));
    });
    popupRecyclerView.setLayoutManager(layoutManager);
    popupRecyclerView.setAdapter(menuItemAdapter);
  
    return popupView;
  }
  
  /**
   * Dims the screen behind a shown popup by reaching the view that holds the popup window's
   * WindowManager.LayoutParams. The number of getParent steps depends on whether a background
   * drawable is set and on whether the API level is 23 or higher. It runs after showAsDropDown,
   * because the cast and updateViewLayout need the popup window to be attached.
   */
  private void dimBehind(PopupWindow popupWindow) {
    View container;
    if (popupWindow.getBackground() == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        container = (View) popupWindow.getContentView().getParent();
      } else {
        container = popupWindow.getContentView();
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        container = (View) popupWindow.getContentView().getParent().getParent();
      } else {
        container = (View) popupWindow.getContentView().getParent();
      }
    }
    Context context = popupWindow.getContentView().getContext();
    WindowManager wm = (WindowManager) context
      .getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
      .getLayoutParams();
    p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    // dimAmount runs from 0 (no dimming) to 1 (black); 0.5 dims halfway, and updateViewLayout
    // applies it to the live window.
    p.dimAmount = 0.5f;
    wm.updateViewLayout(container, p);
  }
  
  /**
   * Width in pixels of the default display, used by onCreateViewHolder as each item's minimum
   * width.
   */
  private int getDeviceWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    
    Point size = new Point();
    display.getSize(size);
    
    int width = size.x;
    return width;
  }
  
  private List<MobileCustomMenuItemWrapper> getMenuItems() {
    return new ArrayList<>(mMenuList);
  }
  
  /**
   * Returns null for any position outside 0..size-1, including -1.
   */
  public T getItem(int position) {
    if (position >= 0 && position < mMenuList.size()) {
      return mMenuList.get(position);
    }
    return null;
  }
  
  public T getItem(int position, T defaultItem) {
    if (position >= 0 && position < mMenuList.size()) {
      return mMenuList.get(position);
    }
    return defaultItem;
  }
  
  @Override
  public int getItemCount() {
    return mMenuList.size();
  }
  
  /**
   * Linear scan that returns the index of the first entry with this id, or -1; when ids are
   * duplicated, the later entries are never found.
   */
  public int getItemPositionById(int id) {
    for (int i = 0; i < mMenuList.size(); i++) {
      MobileCustomMenuItemWrapper item = mMenuList.get(i);
      if (id == item.getId()) {
        return i;
      }
    }
    return -1;
  }
  
  public MobileCustomMenuItemWrapper getMenuItem(int position) {
    if (mMenuList.size() > position) {
      return mMenuList.get(position);
    }
    return null;
  }
  
  public MobileCustomMenuItemWrapper getMenuItemById(int id) {
    MobileCustomMenuItemWrapper menu = null;
    int position = getItemPositionById(id);
    if (position != -1) {
      menu = mMenuList.get(position);
    }
    return menu;
  }
  
  /**
   * Returns the live list, not a copy, so changes made through it do not call
   * notifyDataSetChanged.
   */
  public List<T> getMenuList() {
    return mMenuList;
  }
  
  public T getSelectedItem() {
    return getItem(mSelectedPosition);
  }
  
  /**
   * Gives -1 when nothing is selected or when the stored position no longer fits the list, for
   * example a selection of 5 after swapMenu shrank the list to 3 items.
   */
  public int getSelectedItemId() {
    int ret = -1;
    if (mMenuList.size() > mSelectedPosition && mSelectedPosition != -1) {
      ret = mMenuList.get(mSelectedPosition).getId();
    }
    return ret;
  }
  
  public int getSelectedPosition() {
    return mSelectedPosition;
  }
  
  /**
   * Goes through mListener rather than setting fields, so the carousel scrolls, the positions
   * update and the caller's listener is told.
   */
  public void onNewlyCreatedTagSelected(final int menuId) {
    mListener.onMenuSelected(getItemPositionById(menuId));
  }
  
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int i) {
    MobileCustomMenuItemWrapper menu = mMenuList.get(i);
    
    ImageViewCompat.setImageTintList(viewHolder.btnPrev, ButtonColorStates.createDrawableColors(mContext));
    ImageViewCompat.setImageTintList(viewHolder.btnNext, ButtonColorStates.createDrawableColors(mContext));
    
    final int lastIndex = getItemCount() - 1;
    // Uses getAdapterPosition for the arrow states. With 3 items, position 0 has only next
    // enabled, 2 has only previous, 1 has both, and a single item has neither.
    if (viewHolder.getAdapterPosition()  < lastIndex) {
      viewHolder.btnNext.setEnabled(true);
    } else {
      viewHolder.btnNext.setEnabled(false);
    }
    
    if (viewHolder.getAdapterPosition() > 0) {
      viewHolder.btnPrev.setEnabled(true);
    }else {
      viewHolder.btnPrev.setEnabled(false);
    }
    
    // An icon value of -1 means no drawable, so the glyph text in the item's font is shown
    // instead; the other view is hidden so that a recycled holder never shows both.
    if(menu.getIcon()!= -1){
      viewHolder.icon.setImageResource(menu.getIcon());
      viewHolder.icon.setVisibility(View.VISIBLE);
      ImageViewCompat.setImageTintList(viewHolder.icon, ButtonColorStates.createColorsFromResource(mContext, R.color.text_inverse));
      viewHolder.glyphIcon.setVisibility(View.GONE);
    }else {
      viewHolder.glyphIcon.setFont(menu.getGlyphFont());
      viewHolder.glyphIcon.setText(menu.getGlyph());
      viewHolder.glyphIcon.setVisibility(View.VISIBLE);
      viewHolder.icon.setVisibility(View.GONE);
    }
    viewHolder.label.setText(menu.getName());
    viewHolder.root_view.setBackgroundColor(ButtonColorStates.getDrawableColor(menu.getTextBg()));
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = mInflater.inflate(R.layout.menu_item_carousel, viewGroup, false);
    // Each item is at least as wide as the display, so the carousel shows one entry per screen
    // width.
    v.setMinimumWidth(getDeviceWidth(mContext));
    return new ViewHolder(v);
  }
  
  /**
   * Copies every entry except those with the id, so all duplicates are dropped and the old list is
   * left unchanged; the selected position is not adjusted.
   */
  public void removeMenuItemById(final int id) {
    List<T> newMenuItemList = new ArrayList<>();
    for (T item : mMenuList) {
      if (item.getId() != id) {
        newMenuItemList.add(item);
      }
    }
    swapMenu(newMenuItemList);
  }
  
  /**
   * Calls mInternalListener directly, so only this adapter scrolls and the caller's listener is
   * not told. Because the current position becomes the previous one, two calls toggle: selected 2
   * with previous 0 becomes selected 0 with previous 2.
   */
  public void selectPreviousPosition() {
    mInternalListener.onMenuSelected(mPreviousPosition);
  }
  
  /**
   * Each call replaces the earlier wrapper. A null listener is accepted, and then only the
   * internal update runs.
   */
  public void setListener(MenuItemAdapterListener listener) {
    this.mListener = (position) -> {
      mInternalListener.onMenuSelected(position);
      if (listener != null) {
        listener.onMenuSelected(position);
      }
    };
  }
  
  /**
   * Changes only the stored selection, with no scroll, no update of the previous position, no
   * callback and no rebind.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.mSelectedPosition = selectedPosition;
  }
  
  private void showPopup(View anchorView, int selectedMenuItemId) {
    // Builds a popup only when none is showing, so a second tap while one is open does nothing;
    // any exception while building or showing it is logged and swallowed.
    if (mPopupWindow == null || !mPopupWindow.isShowing()) {
      try {
        View popupView = buildPopupMenu(anchorView.getWidth(), selectedMenuItemId);
        
        // create a PopupWindow and declare the size of window
        mPopupWindow = new PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true);
  
        // With the focusable flag, a background drawable and outside touch enabled, a tap outside
        // the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchorView);
        // Dim rest of the background screen
        dimBehind(mPopupWindow);
      } catch (Exception e) {
        AppLogger.logThrowable(TAG, e, "Exception caught while processing showPopup with view = [%s], selectedItemResId = [%s]", anchorView, selectedMenuItemId);
      }
    }
  }
  
  /**
   * Replaces the list reference without copying it, tells the carousel and refreshes an existing
   * popup.
   */
  public void swapMenu(List<T> menu) {
    mMenuList = menu;
    notifyDataSetChanged();
    // Also runs when no popup has been built yet, in which case updatePopup only logs an error.
    updatePopup();
  }
  
  /**
   * Pushes a fresh copy of the list into the adapter of the last built popup, whether or not it is
   * showing now.
   */
  private void updatePopup() {
    if (mPopupWindow != null) {
      // Get the full View on the PopupWindow
      View fullView = mPopupWindow.getContentView();
      
      // Get the view within the popup hierarchy that is the RecyclerView
      RecyclerView recyclerView = fullView.findViewById(R.id.recycler_view_popup_menu);
      
      // Reset the RecyclerView to the list of menu items in the adapter
      MobilePopupMenuItemAdapter adapter = (MobilePopupMenuItemAdapter) recyclerView.getAdapter();
      adapter.updateList(getMenuItems());
    } else {
      AppLogger.logError(TAG, "updatePopup - mPopupWindow is null, so there is nothing to update");
    }
  }
  
  /**
   * The arrows and the title area all use this holder as their click listener, and onClick tells
   * them apart by the tapped view.
   */
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView icon;
    private iM3TextView label,glyphIcon;
    private LinearLayout root_view;
    private ImageView btnNext;
    private ImageView btnPrev;
    
    public ViewHolder(View view) {
      super(view);
      icon = view.findViewById(R.id.custom_tab_icon);
      label = view.findViewById(R.id.custom_tab_header);
      glyphIcon = view.findViewById(R.id.glyph_icon);
      root_view = view.findViewById(R.id.custom_tab_container);
      btnPrev = view.findViewById(R.id.btn_previous);
      btnNext = view.findViewById(R.id.btn_next);
      btnPrev.setOnClickListener(this);
      btnNext.setOnClickListener(this);
      view.findViewById(R.id.tab_title_container).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
      int position = getAdapterPosition();
      if (view == btnPrev) {
       // The arrows check the bounds again, although onBindViewHolder already disables them at the
       // ends.
       if(position > 0){
         mListener.onMenuSelected(position - 1);
       }
      } else if (view == btnNext) {
        if(position < getItemCount()-1){
          mListener.onMenuSelected(position + 1);
        }
      } else if( getItemCount() == 1) {
        Toast.makeText(view.getContext(), view.getContext().getText(R.string.no_options_available), Toast.LENGTH_SHORT).show();
      } else {
        int selectedMenuDefId = getItem(position).getId();
        showPopup(view, selectedMenuDefId);
      }
    }
  }
  
  public interface MenuItemAdapterListener {
    void onMenuSelected(int position);
  }
}
