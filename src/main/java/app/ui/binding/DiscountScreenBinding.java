/*
 * Binds an inflated discount screen to an object that exposes eight of its children: three
 * buttons, a fragment container for discountable products, left and right content panes, and a
 * notification container with its message. bind looks up twelve children in a fixed order. It
 * aborts at the first missing one with an exception naming its id, then passes all of them to the
 * private constructor, which keeps the eight public ones. There is no inflate method or root
 * accessor, so the caller supplies an already inflated root, which must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class DiscountScreenBinding {
  /**
   * Each public field is non-null once bind returns, because construction happens only after all
   * twelve lookups have succeeded.
   */
  @NonNull
  public final MaterialButton btnDiscount;

  @NonNull
  public final MaterialButton btnDismissNotification;

  @NonNull
  public final MaterialButton btnOrderInfo;

  @NonNull
  public final FragmentContainerView discountableProductsFragment;

  @NonNull
  public final RelativeLayout leftContent;

  @NonNull
  public final RelativeLayout notificationContainer;

  @NonNull
  public final iM3TextView notificationMessage;

  @NonNull
  public final LinearLayout rightContent;

  /**
   * rootView and rootLayout are two references to the same root. Neither is stored, and neither
   * are the divider, guideline, navigation bar or header button container.
   */
  private DiscountScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDiscount, @NonNull MaterialButton btnDismissNotification,
      @NonNull MaterialButton btnOrderInfo,
      @NonNull FragmentContainerView discountableProductsFragment, @NonNull View divider,
      @NonNull Guideline guidelineKeypadCart, @NonNull RelativeLayout leftContent,
      @NonNull MobileNavigationBar navigationBar, @NonNull RelativeLayout notificationContainer,
      @NonNull iM3TextView notificationMessage,
      @NonNull RelativeLayout orderHeaderButtonContainer, @NonNull LinearLayout rightContent,
      @NonNull ConstraintLayout rootLayout) {
    this.btnDiscount = btnDiscount;
    this.btnDismissNotification = btnDismissNotification;
    this.btnOrderInfo = btnOrderInfo;
    this.discountableProductsFragment = discountableProductsFragment;
    this.leftContent = leftContent;
    this.notificationContainer = notificationContainer;
    this.notificationMessage = notificationMessage;
    this.rightContent = rightContent;
  }

  @NonNull
  public static DiscountScreenBinding bind(@NonNull View view) {
    // Written before each lookup, so the failure path below can report exactly which id was not
    // found.
    int id;
    // A break from this block skips construction and goes straight to the exception.
    missingId: {
      id = R.id.btn_discount;
      MaterialButton btnDiscount = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_discount);
      if (btnDiscount == null) {
        break missingId;
      }

      id = R.id.btn_dismiss_notification;
      MaterialButton btnDismissNotification = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_dismiss_notification);
      if (btnDismissNotification == null) {
        break missingId;
      }

      id = R.id.btn_order_info;
      MaterialButton btnOrderInfo = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_order_info);
      if (btnOrderInfo == null) {
        break missingId;
      }

      // Only the container view is looked up here; whatever fragment it hosts is not touched by
      // this method.
      id = R.id.discountable_products_fragment;
      FragmentContainerView discountableProductsFragment = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.discountable_products_fragment);
      if (discountableProductsFragment == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      // A missing guideline or navigation bar fails the bind just as a missing public view does,
      // even though neither is reachable through this object afterwards.
      id = R.id.guideline_keypad_cart;
      Guideline guidelineKeypadCart = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_keypad_cart);
      if (guidelineKeypadCart == null) {
        break missingId;
      }

      id = R.id.left_content;
      RelativeLayout leftContent = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.left_content);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      MobileNavigationBar navigationBar = (MobileNavigationBar) ViewBindings.findChildViewById(view, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification_container;
      RelativeLayout notificationContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.notification_container);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notification_message;
      iM3TextView notificationMessage = (iM3TextView) ViewBindings.findChildViewById(view, R.id.notification_message);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.order_header_button_container;
      RelativeLayout orderHeaderButtonContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.order_header_button_container);
      if (orderHeaderButtonContainer == null) {
        break missingId;
      }

      id = R.id.right_content;
      LinearLayout rightContent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.right_content);
      if (rightContent == null) {
        break missingId;
      }

      // This is the same object as the root cast in the next statement. Both casts throw
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      return new DiscountScreenBinding((ConstraintLayout) view, btnDiscount, btnDismissNotification,
          btnOrderInfo, discountableProductsFragment, divider, guidelineKeypadCart, leftContent,
          navigationBar, notificationContainer, notificationMessage, orderHeaderButtonContainer,
          rightContent, rootLayout);
    }
    // For example, if only notification_message is absent, the first nine lookups succeed and id
    // is left at R.id.notification_message. The thrown NullPointerException then names that entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
