/*
 * Binds a single row view showing an item's name, amount, note, tender count and discount percent,
 * with a container for item-level discounts and a delete button. There is no inflate here, so
 * callers must create the row view themselves and pass it to bind, which resolves each child by ID
 * and throws on the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding {
  public final iM3TextView amount;

  public final iM3TextView name;

  public final LinearLayout discountsContainer;

  public final iM3TextView discountPercent;

  public final iM3TextView note;

  public final iM3TextView tenderCount;

  private ItemRowBinding(RelativeLayout rootView, iM3TextView amount, ImageView deleteButton,
      RelativeLayout openCartButton, iM3TextView percent, LinearLayout discountsContainer,
      iM3TextView name, iM3TextView note, iM3TextView tenderCount) {


    this.amount = amount;
    this.name = name;
    this.discountsContainer = discountsContainer;
    this.discountPercent = percent;
    this.note = note;
    this.tenderCount = tenderCount;
  }



  public static ItemRowBinding bind(View rootView) {

    int id;
    missingId: {
      id = R.id.amount;
      iM3TextView amount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout in the middle of the lookups, so a root of another type
      // passes the amount and delete button checks and then throws ClassCastException here, before
      // discount_percent is looked up.
      RelativeLayout openCartButton = (RelativeLayout) rootView;

      // Required like the rest; a row layout without discount_percent cannot be bound at all.
      id = R.id.discount_percent;
      iM3TextView percent = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.item_level_discounts_container;
      LinearLayout discountsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountsContainer == null) {
        break missingId;
      }

      id = R.id.name;
      iM3TextView name = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.note;
      iM3TextView note = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.tender_count;
      iM3TextView tenderCount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (tenderCount == null) {
        break missingId;
      }

      // The root is cast a second time here; since the same cast already succeeded above, this one
      // cannot fail.
      return new ItemRowBinding((RelativeLayout) rootView, amount, deleteButton, openCartButton, percent, discountsContainer, name, note, tenderCount);
    }
    // For example, a row missing only tender_count gets through every other lookup and then throws
    // with tender_count as the reported resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
