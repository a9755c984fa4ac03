/*
 * Binds a layout whose root is a ConstraintLayout holding a navigation bar view. bind requires
 * that bar to exist and throws an exception naming it otherwise. The constructor keeps only the
 * root, so the bar is not reachable through this binding, and getRoot is its only accessor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class NavigationBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root,
      @NonNull MobileNavigationBar navigationBar) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than the missing-view exception.
    ConstraintLayout root = (ConstraintLayout) rootView;

    missingId: {
      id = R.id.navigation_bar;
      MobileNavigationBar navigationBar = (MobileNavigationBar) ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // root is passed both as the stored root and as the second parameter; the constructor
      // ignores the second parameter and the bar.
      return new NavigationBarBinding(root, root, navigationBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
