/*
 * Binds the funding account-info layout's views. The type list and the pager are required, while
 * the description card and the option label are looked up but may be absent, so callers must
 * null-check those two fields. bind throws an exception naming the first missing required view.
 * inflate creates the layout unattached, optionally adds it to the parent and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class FundingEditAccountInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound layout holds no view with this id, because bind does not fail for it; the
   * same holds for optionInfoLabel.
   */
  @Nullable
  public final CardView cardDescription;

  @Nullable
  public final iM3TextView optionInfoLabel;

  @NonNull
  public final RecyclerView accountInfoTypeList;

  @NonNull
  public final ViewPager2 pager;

  private FundingEditAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @Nullable CardView cardDescription, @Nullable iM3TextView optionInfoLabel,
      @NonNull RecyclerView accountInfoTypeList, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.cardDescription = cardDescription;
    this.optionInfoLabel = optionInfoLabel;
    this.accountInfoTypeList = accountInfoTypeList;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingEditAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // Only some views are required; the others may be null.
    missingId: {
      // No null check follows these two lookups, so a missing card or label gives a null field
      // rather than an exception, and id is simply overwritten by the next lookup.
      id = R.id.card_funding_edit_account_info_option_description;
      CardView cardDescription = (CardView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.label_funding_edit_account_option_info;
      iM3TextView optionInfoLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.list_funding_account_info_type;
      RecyclerView accountInfoTypeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      // From here on, a missing view aborts binding, and id then holds the list or pager id for
      // the exception message.
      if (accountInfoTypeList == null) {
        break missingId;
      }

      id = R.id.pager_funding_edit_account_info;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new FundingEditAccountInfoBinding((ConstraintLayout) rootView, cardDescription,
          optionInfoLabel, accountInfoTypeList, pager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FundingEditAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives its own root; when attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.funding_edit_account_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
