/*
 * Binds the bank transfer funds layout to typed view references through a single bind entry point.
 * There is no inflate here, so the caller supplies a root that is already inflated. bind looks up
 * fourteen children by id in a fixed order, all of them required, and stops at the first missing
 * one by throwing with that view's resource name. The binding keeps the root, both setup banners,
 * the edit button, both cards and the layout; the chip, containers, subtitle, icons and labels are
 * checked and then dropped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class BankTransferFundsBinding {
  private final ConstraintLayout rootView;

  public final TextView bannerBankTransferSetup;

  public final TextView bannerFlashFundsSetup;

  public final MaterialButton buttonEditAccountInfo;

  public final CardView cardViewBankTransfer;

  public final CardView cardViewFlashFunds;

  /**
   * Same object as rootView, because bind fills both from a cast of the one view it was given.
   */
  public final ConstraintLayout layout;

  /**
   * Stores six of the views it receives plus the root; the chip, containers, subtitle, icons and
   * labels passed in are not kept.
   */
  private BankTransferFundsBinding(ConstraintLayout rootView,
      TextView bannerBankTransferSetup, TextView bannerFlashFundsSetup,
      MaterialButton buttonEditAccountInfo, CardView cardViewBankTransfer,
      CardView cardViewFlashFunds, Chip chipFlashFundsSubtitle,
      ConstraintLayout containerEntireOrder, ConstraintLayout containerFlashFunds,
      ConstraintLayout layout, iM3TextView fundingLandingSubtitle,
      ImageView iconBankTransfer, ImageView iconFlashFunds,
      iM3TextView labelBankTransfer, iM3TextView labelBankTransferDescription,
      iM3TextView labelFlashFunds) {
    this.rootView = rootView;
    this.bannerBankTransferSetup = bannerBankTransferSetup;
    this.bannerFlashFundsSetup = bannerFlashFundsSetup;
    this.buttonEditAccountInfo = buttonEditAccountInfo;
    this.cardViewBankTransfer = cardViewBankTransfer;
    this.cardViewFlashFunds = cardViewFlashFunds;
    this.layout = layout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BankTransferFundsBinding bind(View rootView) {
    // Holds the id of the current lookup so the code after the block can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.banner_bank_transfer_setup;
      TextView bannerBankTransferSetup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerBankTransferSetup == null) {
        break missingId;
      }

      id = R.id.banner_flash_funds_setup;
      TextView bannerFlashFundsSetup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerFlashFundsSetup == null) {
        break missingId;
      }

      id = R.id.button_edit_account_info;
      MaterialButton buttonEditAccountInfo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditAccountInfo == null) {
        break missingId;
      }

      id = R.id.card_view_bank_transfer;
      CardView cardViewBankTransfer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewBankTransfer == null) {
        break missingId;
      }

      id = R.id.card_view_flash_funds;
      CardView cardViewFlashFunds = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewFlashFunds == null) {
        break missingId;
      }

      id = R.id.chip_flash_funds_subtitle;
      Chip chipFlashFundsSubtitle = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipFlashFundsSubtitle == null) {
        break missingId;
      }

      id = R.id.container_entire_order;
      ConstraintLayout containerEntireOrder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerEntireOrder == null) {
        break missingId;
      }

      id = R.id.container_flash_funds;
      ConstraintLayout containerFlashFunds = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFlashFunds == null) {
        break missingId;
      }

      // This cast comes after eight successful lookups. A missing view among those is reported
      // first, and a root of the wrong type throws ClassCastException only once they are all
      // found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.funding_landing_subtitle;
      iM3TextView fundingLandingSubtitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fundingLandingSubtitle == null) {
        break missingId;
      }

      id = R.id.icon_bank_transfer;
      ImageView iconBankTransfer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBankTransfer == null) {
        break missingId;
      }

      id = R.id.icon_flash_funds;
      ImageView iconFlashFunds = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFlashFunds == null) {
        break missingId;
      }

      id = R.id.label_bank_transfer;
      iM3TextView labelBankTransfer = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBankTransfer == null) {
        break missingId;
      }

      id = R.id.label_bank_transfer_description;
      iM3TextView labelBankTransferDescription = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBankTransferDescription == null) {
        break missingId;
      }

      id = R.id.label_flash_funds;
      iM3TextView labelFlashFunds = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFlashFunds == null) {
        break missingId;
      }

      // Casts the root again for the rootView argument; together with layout, the binding holds
      // two references to one view.
      return new BankTransferFundsBinding((ConstraintLayout) rootView, bannerBankTransferSetup,
          bannerFlashFundsSetup, buttonEditAccountInfo, cardViewBankTransfer, cardViewFlashFunds,
          chipFlashFundsSubtitle, containerEntireOrder, containerFlashFunds, layout,
          fundingLandingSubtitle, iconBankTransfer, iconFlashFunds, labelBankTransfer,
          labelBankTransferDescription, labelFlashFunds);
    }
    // Reached only by a break. For example, when card_view_flash_funds is absent, id still holds
    // R.id.card_view_flash_funds and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
