/*
 * Binds the demo welcome layout to its continue and reader-pairing buttons. bind looks up the
 * barrier without requiring it, then requires the two buttons, the icon, the message text and the
 * background container in that order. Every required view must be present for bind to return, but
 * only the two buttons are kept as public fields. inflate creates the view tree and hands it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentDemoWelcomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton readerPairingButton;

  private FragmentDemoWelcomeBinding(@NonNull ConstraintLayout rootView,
      @Nullable Barrier barrier, @NonNull MaterialButton continueButton,
      @NonNull MaterialButton readerPairingButton, @NonNull iM3TintImageView demoWelcomeIcon,
      @NonNull iM3TextView demoWelcomeMessage, @NonNull View welcomeBackgroundContainer) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.readerPairingButton = readerPairingButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; addView below does that,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_demo_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoWelcomeBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    // The optional barrier lookup inside this block does not touch id and has no break, so a
    // missing barrier never ends binding and never appears in the error message.
    missingId: {
      // The barrier is optional in this layout.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);

      // id is first assigned here, so every path to the throw has id set to one of the required
      // views below.
      id = R.id.btn_continue;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_reader_pairing;
      MaterialButton readerPairingButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readerPairingButton == null) {
        break missingId;
      }

      id = R.id.demo_welcome_icon;
      // The cast throws a ClassCastException if a view with this id exists but is not an
      // iM3TintImageView.
      iM3TintImageView demoWelcomeIcon =
          (iM3TintImageView) ViewBindings.findChildViewById(rootView, id);
      if (demoWelcomeIcon == null) {
        break missingId;
      }

      id = R.id.demo_welcome_message;
      iM3TextView demoWelcomeMessage = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (demoWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.welcome_background_container;
      // Fetched as a plain View, so any view type carrying this id satisfies the check.
      View welcomeBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBackgroundContainer == null) {
        break missingId;
      }

      // The barrier may be null at this point; the required views are all non-null.
      return new FragmentDemoWelcomeBinding((ConstraintLayout) rootView, barrier, continueButton,
          readerPairingButton, demoWelcomeIcon, demoWelcomeMessage, welcomeBackgroundContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
