/*
 * Binds the screen for editing funding bank information: a save button, a scroll view and two
 * included bank-account sections. bind looks up each included section as a plain view and hands it
 * to that section's own binding. The result therefore exposes typed bindings for the current and
 * the new account details instead of raw views. Lookups and nested binds run in a fixed order, and
 * the first failure ends the method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

public final class FundingEditBankInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Binding of the funding_bank_account_current_information view. The bankInfo field below uses a
   * different class, FundingBankAccountBinding2, for funding_bank_account_information.
   */
  @NonNull
  public final FundingBankAccountBinding currentBankInfo;

  @NonNull
  public final FundingBankAccountBinding2 bankInfo;

  /**
   * The scroll view is required by bind but not stored, so callers cannot reach it through this
   * binding.
   */
  private FundingEditBankInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull FundingBankAccountBinding currentBankInfo,
      @NonNull FundingBankAccountBinding2 bankInfo, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.currentBankInfo = currentBankInfo;
    this.bankInfo = bankInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingEditBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand below, so bind gets the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.funding_edit_account_bank_info_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingEditBankInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    // The outer lookups are checked in order btn_save, current info, new info, scroll view. The
    // first one absent is named in the exception.
    missingId: {
      id = R.id.btn_save;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.funding_bank_account_current_information;
      View currentBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentBankInfo == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. An exception it throws leaves
      // this method before funding_bank_account_information or the scroll view is checked.
      FundingBankAccountBinding binding_currentBankInfo = FundingBankAccountBinding.bind(currentBankInfo);

      id = R.id.funding_bank_account_information;
      View bankInfo = ViewBindings.findChildViewById(rootView, id);
      if (bankInfo == null) {
        break missingId;
      }
      FundingBankAccountBinding2 binding_bankInfo = FundingBankAccountBinding2.bind(bankInfo);

      id = R.id.scroll_funding_edit_bank_info;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after both nested bindings are built.
      return new FundingEditBankInfoBinding((ConstraintLayout) rootView, saveButton,
          binding_currentBankInfo, binding_bankInfo, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
