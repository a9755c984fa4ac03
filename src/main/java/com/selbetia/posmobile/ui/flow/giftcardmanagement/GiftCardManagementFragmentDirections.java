/*
 * Builds the navigation request that moves from the gift card management screen to the manual
 * entry screen with a chosen action. The static factory creates an action object that holds the
 * action type in a map. The navigation library then reads the object's action id and argument
 * bundle. The manual entry screen unpacks the value under the same "gift_card_action" key.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class GiftCardManagementFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factory.
   */
  private GiftCardManagementFragmentDirections() {
  }

  @NonNull
  public static ActionGiftCardManagementFragmentToManualEntryFragment actionGiftCardManagementFragmentToManualEntryFragment(
      @NonNull GiftCardActionType giftCardAction) {
    return new ActionGiftCardManagementFragmentToManualEntryFragment(giftCardAction);
  }

  public static class ActionGiftCardManagementFragmentToManualEntryFragment implements NavDirections {
    /**
     * Keyed by argument name; the constructor always puts "gift_card_action", so the key is
     * present from creation on.
     */
    private final HashMap arguments = new HashMap();

    private ActionGiftCardManagementFragmentToManualEntryFragment(
        @NonNull GiftCardActionType giftCardAction) {
      // Null is rejected at runtime too, because the annotation alone does not stop a caller
      // passing null, and the receiving side refuses a null action as well.
      if (giftCardAction == null) {
        throw new IllegalArgumentException("Argument \"gift_card_action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gift_card_action", giftCardAction);
    }

    @NonNull
    public ActionGiftCardManagementFragmentToManualEntryFragment setGiftCardAction(
        @NonNull GiftCardActionType giftCardAction) {
      if (giftCardAction == null) {
        throw new IllegalArgumentException("Argument \"gift_card_action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gift_card_action", giftCardAction);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Copies the map into a Bundle under the same key. An enum is Serializable, so unless the
      // action type also implements Parcelable, the value goes in through putSerializable.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("gift_card_action")) {
        GiftCardActionType giftCardAction = (GiftCardActionType) arguments.get("gift_card_action");
        if (Parcelable.class.isAssignableFrom(GiftCardActionType.class) || giftCardAction == null) {
          __outArguments.putParcelable("gift_card_action", (Parcelable) Parcelable.class.cast(giftCardAction));
        } else if (Serializable.class.isAssignableFrom(GiftCardActionType.class)) {
          __outArguments.putSerializable("gift_card_action", (Serializable) Serializable.class.cast(giftCardAction));
        } else {
          // Reached only for a non-null value whose type is neither Parcelable nor Serializable.
          throw new UnsupportedOperationException(GiftCardActionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_gift_card_management_fragment_to_manual_entry_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GiftCardActionType getGiftCardAction() {
      return (GiftCardActionType) arguments.get("gift_card_action");
    }

    @Override
    public boolean equals(Object object) {
      // Two actions are equal when both hold the key or both lack it, their action values are
      // equal, and they target the same action id.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGiftCardManagementFragmentToManualEntryFragment that = (ActionGiftCardManagementFragmentToManualEntryFragment) object;
      if (arguments.containsKey("gift_card_action") != that.arguments.containsKey("gift_card_action")) {
        return false;
      }
      if (getGiftCardAction() != null ? !getGiftCardAction().equals(that.getGiftCardAction()) : that.getGiftCardAction() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the action value and the action id with the usual 31 multiplier, so equal objects
      // hash alike; a null action contributes 0.
      int result = 1;
      result = 31 * result + (getGiftCardAction() != null ? getGiftCardAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGiftCardManagementFragmentToManualEntryFragment(actionId=" + getActionId() + "){"
          + "giftCardAction=" + getGiftCardAction()
          + "}";
    }
  }
}
