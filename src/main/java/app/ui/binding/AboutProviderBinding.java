/*
 * Binds the about_provider_fragment layout by finding three container views and binding each one
 * as a nested layout, two through AboutLicenseBinding and one through AboutMerchantBinding.
 * Callers reach the inner views through the three public binding fields. A missing container stops
 * bind with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class AboutProviderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AboutLicenseBinding porticoCreditContainer;

  @NonNull
  public final AboutLicenseBinding porticoGiftCardContainer;

  @NonNull
  public final AboutMerchantBinding transitCreditCardContainer;

  private AboutProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AboutLicenseBinding porticoCreditContainer,
      @NonNull AboutLicenseBinding porticoGiftCardContainer,
      @NonNull AboutMerchantBinding transitCreditCardContainer) {
    this.rootView = rootView;
    this.porticoCreditContainer = porticoCreditContainer;
    this.porticoGiftCardContainer = porticoGiftCardContainer;
    this.transitCreditCardContainer = transitCreditCardContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand when asked; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.about_provider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutProviderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.portico_credit_container;
      View porticoCreditContainer = ViewBindings.findChildViewById(rootView, id);
      if (porticoCreditContainer == null) {
        break missingId;
      }
      // The container is null-checked before it reaches the nested bind, so a missing container is
      // reported here under its own id.
      AboutLicenseBinding binding_porticoCreditContainer = AboutLicenseBinding.bind(
          porticoCreditContainer);

      id = R.id.portico_gift_card_container;
      View porticoGiftCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (porticoGiftCardContainer == null) {
        break missingId;
      }
      AboutLicenseBinding binding_porticoGiftCardContainer = AboutLicenseBinding.bind(
          porticoGiftCardContainer);

      id = R.id.transit_credit_card_container;
      View transitCreditCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (transitCreditCardContainer == null) {
        break missingId;
      }
      AboutMerchantBinding binding_transitCreditCardContainer = AboutMerchantBinding.bind(
          transitCreditCardContainer);

      return new AboutProviderBinding((ConstraintLayout) rootView, binding_porticoCreditContainer,
          binding_porticoGiftCardContainer, binding_transitCreditCardContainer);
    }
    // id is the last container looked up, e.g. the third container's id when the first two were
    // found and the third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
