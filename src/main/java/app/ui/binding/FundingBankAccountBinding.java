/*
 * Binds a card that shows a funding bank account's number, type and routing number; the card's
 * root must be a MaterialCardView. bind looks up six required text views (three values and three
 * labels) plus one optional divider. The constructor then stores the root and the three value
 * views, and getRoot returns that stored card.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class FundingBankAccountBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final iM3TextView accountNumber;

  @NonNull
  public final iM3TextView accountType;

  @NonNull
  public final iM3TextView routingNumber;

  /**
   * cardView is the same object as rootView. The divider may be null, and the three labels are
   * required but not kept.
   */
  private FundingBankAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @Nullable View accountTypeDivider,
      @NonNull iM3TextView accountNumber, @NonNull iM3TextView accountType,
      @NonNull iM3TextView routingNumber, @NonNull iM3TextView labelAccountNumber,
      @NonNull iM3TextView labelAccountType, @NonNull iM3TextView labelRoutingNumber) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.accountType = accountType;
    this.routingNumber = routingNumber;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingBankAccountBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before a missing child could be reported.
      MaterialCardView cardView = (MaterialCardView) view;

      // Not null-checked; may be null.
      View accountTypeDivider = ViewBindings.findChildViewById(view, R.id.divider_funding_bank_account_current_account_type);

      // The required lookups write id first so that a failure names the exact missing view. The
      // divider lookup above leaves id unset because it never fails.
      id = R.id.funding_bank_account_current_account_number;
      iM3TextView accountNumber = (iM3TextView) ViewBindings.findChildViewById(view, R.id.funding_bank_account_current_account_number);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.funding_bank_account_current_account_type;
      iM3TextView accountType = (iM3TextView) ViewBindings.findChildViewById(view, R.id.funding_bank_account_current_account_type);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.funding_bank_account_current_routing_number;
      iM3TextView routingNumber = (iM3TextView) ViewBindings.findChildViewById(view, R.id.funding_bank_account_current_routing_number);
      if (routingNumber == null) {
        break missingId;
      }

      // The labels are checked with the same strictness as the values, even though this object
      // keeps no reference to them.
      id = R.id.label_funding_bank_account_current_account_number;
      iM3TextView labelAccountNumber = (iM3TextView) ViewBindings.findChildViewById(view, R.id.label_funding_bank_account_current_account_number);
      if (labelAccountNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_current_account_type;
      iM3TextView labelAccountType = (iM3TextView) ViewBindings.findChildViewById(view, R.id.label_funding_bank_account_current_account_type);
      if (labelAccountType == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_current_routing_number;
      iM3TextView labelRoutingNumber = (iM3TextView) ViewBindings.findChildViewById(view, R.id.label_funding_bank_account_current_routing_number);
      if (labelRoutingNumber == null) {
        break missingId;
      }

      // The root is cast a second time here; this cannot fail, because the same cast already
      // succeeded at the start of the block.
      return new FundingBankAccountBinding((MaterialCardView) view, cardView, accountTypeDivider,
          accountNumber, accountType, routingNumber, labelAccountNumber, labelAccountType,
          labelRoutingNumber);
    }
    // For example, without label_funding_bank_account_current_routing_number, the message names
    // that id even though the routing number value itself was found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
