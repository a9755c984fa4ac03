/*
 * Supplies the two pages of the phone tag-product pager: page 0 lists all products and page 1
 * lists the given tag's products. Each page fragment gets a lambda that forwards clicks to this
 * adapter's Listener. Page 0 clicks go to onAvailableProductClicked, page 1 clicks go to
 * onTagProductClicked, and the call is skipped when no listener was given. getTabView builds the
 * matching tab views: a string-resource label for page 0, and the tag's name plus a count for page
 * 1.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

public class PhoneTagProductsAssociationPagerAdapter extends FragmentPagerAdapter {

  /**
   * getItem and getTabView both switch on these positions, so getCount must equal the number of
   * indices.
   */
  private static final int ALL_PRODUCTS_INDEX = 0;
  private static final int TAG_PRODUCTS_INDEX = 1;

  public interface Listener {
    void onTagProductClicked(Product product);

    void onAvailableProductClicked(Product product);
  }

  private Tag mTag;
  private Context mContext;
  private Listener mListener;

  PhoneTagProductsAssociationPagerAdapter(Context context, FragmentManager fragmentManager, Tag tag, Listener listener) {
    // With this behavior only the visible page reaches RESUMED, while the other page stops at
    // STARTED.
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    mContext = context;
    mTag = tag;
    mListener = listener;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case ALL_PRODUCTS_INDEX:
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // the page yet. A restored page therefore does not get this lambda.
        return PhoneTagProductsAssociationAllProductsFragment.newInstance(product -> {
          if (mListener != null) {
            mListener.onAvailableProductClicked(product);
          }
        });

      case TAG_PRODUCTS_INDEX:
        return PhoneTagProductsAssociationTagProductsFragment.newInstance(product -> {
          if (mListener != null) {
            mListener.onTagProductClicked(product);
          }
        });

      default:
        // Reached only for a position outside 0 to getCount() - 1.
        throw new IllegalStateException("Unknown fragment index!");
    }
  }


  View getTabView(int position) {
    // The view is inflated with no parent, so the root's XML layout params are not applied here.
    View view = LayoutInflater.from(mContext).inflate(R.layout.tag_products_association_custom_tab_item, null);
    TextView label = view.findViewById(R.id.tab_label);
    // The label and the count get colour state lists built from the same three colours, so the two
    // change colour together as the tab's state changes.
    label.setTextColor(ButtonColorStates.createThreeStateColors(mContext, R.color.text_normal, R.color.button_text_pressed, R.color.mint));
    TextView numItems = view.findViewById(R.id.tab_count);
    numItems.setTextColor(ButtonColorStates.createThreeStateColors(mContext, R.color.text_normal, R.color.button_text_pressed, R.color.mint));
    switch (position) {
      case ALL_PRODUCTS_INDEX:
        label.setText(mContext.getString(R.string.create_product_all_items));
        // The all-products tab hides its count. The tag tab shows it, starting from the zero
        // keypad string.
        numItems.setVisibility(View.GONE);
        break;

      case TAG_PRODUCTS_INDEX:
        label.setText(mTag.getName());
        numItems.setVisibility(View.VISIBLE);
        numItems.setText(mContext.getString(R.string.keypad_button_number_0));
        break;

      default:
        break;
    }
    return view;
  }
}
