/*
 * Binds the about-screen layout to its options list and its section pager. inflate creates the
 * view tree and passes the root to bind, which requires both children and casts them to
 * RecyclerView and ViewPager2. The binding only exposes the views; setting adapters on the list or
 * the pager is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView menuAboutOptionsList;

  @NonNull
  public final ViewPager2 pagerAboutSections;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView menuAboutOptionsList, @NonNull ViewPager2 pagerAboutSections) {
    this.rootView = rootView;
    this.menuAboutOptionsList = menuAboutOptionsList;
    this.pagerAboutSections = pagerAboutSections;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the inflater layout parameters without
    // attaching; attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    missingId: {
      id = R.id.menu_about_options_list;
      // A null result means no view with this id was found under rootView; the break leaves id set
      // to menu_about_options_list for the message.
      RecyclerView menuAboutOptionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (menuAboutOptionsList == null) {
        break missingId;
      }

      id = R.id.pager_about_sections;
      ViewPager2 pagerAboutSections = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pagerAboutSections == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ConstraintLayout) rootView, menuAboutOptionsList,
          pagerAboutSections);
    }
    // Reached only through a break, so id names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
