/*
 * Binds the refund selection layout: inflate builds it, and bind confirms that 15 child views
 * exist with the expected classes before wrapping the ConstraintLayout root. The first missing id
 * ends bind with a NullPointerException naming it. The binding exposes no child views as fields;
 * getRoot is its only accessor, returning the root passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class RefundSelectionBinding {

/**
 * The root passed to bind, after the cast to ConstraintLayout.
 */
@NonNull
private final ConstraintLayout rootView;

/**
 * Argument order must match the call at the end of bind position by position. Several parameters
 * share CardView, View, ImageView or iM3TextView types, so two swapped arguments still compile.
 */
private RefundSelectionBinding(@NonNull ConstraintLayout rootView,
    @NonNull MaterialButton buttonStartOpenRefund, @NonNull CardView cardViewEnterAmount,
    @NonNull CardView cardViewEntireOrder, @NonNull CardView cardViewSelectItems,
    @NonNull View containerEnterAmount, @NonNull View containerEntireOrder,
    @NonNull View containerSelectItems,
    @NonNull ConstraintLayout constraintLayoutRefundSelection, @NonNull ImageView iconEnterAmount,
    @NonNull ImageView iconEntireOrder, @NonNull ImageView iconSelectItems,
    @NonNull iM3TextView labelEnterAmount, @NonNull iM3TextView labelEntireOrder,
    @NonNull iM3TextView labelSelectItems, @NonNull LinearLayout linearLayoutRefundButtons,
    @NonNull iM3TextView textViewSelectRefundMethod) {
  this.rootView = rootView;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static RefundSelectionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is false so the inflater returns the layout's own root for bind. If attachToParent is
  // true, parent must be non-null.
  View root = inflater.inflate(R.layout.refund_selection_fragment, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static RefundSelectionBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  // ViewBindings.findChildViewById searches only below rootView. A root that is not a ViewGroup
  // therefore fails at the first lookup and is reported as missing button_start_open_refund.
  missingId: {
    id = R.id.button_start_open_refund;
    MaterialButton buttonStartOpenRefund = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (buttonStartOpenRefund == null) {
      break missingId;
    }

    id = R.id.card_view_enter_amount;
    CardView cardViewEnterAmount = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (cardViewEnterAmount == null) {
      break missingId;
    }

    id = R.id.card_view_entire_order;
    CardView cardViewEntireOrder = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (cardViewEntireOrder == null) {
      break missingId;
    }

    id = R.id.card_view_select_items;
    CardView cardViewSelectItems = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (cardViewSelectItems == null) {
      break missingId;
    }

    id = R.id.container_enter_amount;
    // The three container lookups use plain View with no cast, so only their presence is checked.
    View containerEnterAmount = ViewBindings.findChildViewById(rootView, id);
    if (containerEnterAmount == null) {
      break missingId;
    }

    id = R.id.container_entire_order;
    View containerEntireOrder = ViewBindings.findChildViewById(rootView, id);
    if (containerEntireOrder == null) {
      break missingId;
    }

    id = R.id.container_select_items;
    View containerSelectItems = ViewBindings.findChildViewById(rootView, id);
    if (containerSelectItems == null) {
      break missingId;
    }

    // This step is not a lookup, so it can never take the missing-view path. Because it sits
    // between lookups, a root that is not a ConstraintLayout passes the first seven lookups and
    // then throws ClassCastException here, before any icon is searched.
    ConstraintLayout constraintLayoutRefundSelection = (ConstraintLayout) rootView;

    id = R.id.icon_enter_amount;
    ImageView iconEnterAmount = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (iconEnterAmount == null) {
      break missingId;
    }

    id = R.id.icon_entire_order;
    ImageView iconEntireOrder = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (iconEntireOrder == null) {
      break missingId;
    }

    id = R.id.icon_select_items;
    ImageView iconSelectItems = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (iconSelectItems == null) {
      break missingId;
    }

    id = R.id.label_enter_amount;
    iM3TextView labelEnterAmount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelEnterAmount == null) {
      break missingId;
    }

    id = R.id.label_entire_order;
    iM3TextView labelEntireOrder = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelEntireOrder == null) {
      break missingId;
    }

    id = R.id.label_select_items;
    iM3TextView labelSelectItems = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelSelectItems == null) {
      break missingId;
    }

    id = R.id.linear_layout_refund_buttons;
    // The view with this id must be a LinearLayout or a subclass, or the cast throws.
    LinearLayout linearLayoutRefundButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayoutRefundButtons == null) {
      break missingId;
    }

    id = R.id.text_view_select_refund_method;
    iM3TextView textViewSelectRefundMethod = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (textViewSelectRefundMethod == null) {
      break missingId;
    }

    // The root is cast a second time and also passed as constraintLayoutRefundSelection, so the
    // same object fills two parameters.
    return new RefundSelectionBinding((ConstraintLayout) rootView, buttonStartOpenRefund,
        cardViewEnterAmount, cardViewEntireOrder, cardViewSelectItems, containerEnterAmount,
        containerEntireOrder, containerSelectItems, constraintLayoutRefundSelection,
        iconEnterAmount, iconEntireOrder, iconSelectItems, labelEnterAmount, labelEntireOrder,
        labelSelectItems, linearLayoutRefundButtons, textViewSelectRefundMethod);
  }
  // If, for example, icon_select_items is the first missing view, id still holds that id here, and
  // the message ends with its resource name in package:id/icon_select_items form.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
