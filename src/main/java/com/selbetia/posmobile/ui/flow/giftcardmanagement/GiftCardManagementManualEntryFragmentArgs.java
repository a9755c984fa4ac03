/*
 * Holds the typed navigation arguments for the manual entry screen: one required, non-null gift
 * card action under "gift_card_action". fromBundle parses and checks an incoming Bundle, and
 * toBundle writes the value back out. The nested Builder creates a new instance or copies an
 * existing one. All three use the same key as the navigation action that opens the screen.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class GiftCardManagementManualEntryFragmentArgs implements NavArgs {
  /**
   * The private constructor copies the Builder's map into this one, so later changes to the
   * Builder do not reach an instance it already built.
   */
  private final HashMap arguments = new HashMap();

  private GiftCardManagementManualEntryFragmentArgs() {
  }

  private GiftCardManagementManualEntryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GiftCardManagementManualEntryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GiftCardManagementManualEntryFragmentArgs __result = new GiftCardManagementManualEntryFragmentArgs();
    // Sets the class loader so the bundle can unpack the app's own action type when it comes from
    // a parcel.
    bundle.setClassLoader(GiftCardManagementManualEntryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("gift_card_action")) {
      // An enum is Serializable, so this check passes for the action enum; it throws only for a
      // type that is neither.
      if (!Parcelable.class.isAssignableFrom(GiftCardActionType.class) && !Serializable.class.isAssignableFrom(GiftCardActionType.class)) {
        throw new UnsupportedOperationException(GiftCardActionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      GiftCardActionType giftCardAction = (GiftCardActionType) bundle.get("gift_card_action");
      // A present key with a null value is refused just like a missing key, so a parsed instance
      // never holds a null action.
      if (giftCardAction == null) {
        throw new IllegalArgumentException("Argument \"gift_card_action\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("gift_card_action", giftCardAction);
    } else {
      // The argument has no default, so a navigation made without the action fails here.
      throw new IllegalArgumentException("Required argument \"gift_card_action\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public GiftCardActionType getGiftCardAction() {
    return (GiftCardActionType) arguments.get("gift_card_action");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Mirrors fromBundle: the value goes in through putParcelable if the type is Parcelable, and
    // otherwise through putSerializable, under the same key.
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("gift_card_action")) {
      GiftCardActionType giftCardAction = (GiftCardActionType) arguments.get("gift_card_action");
      if (Parcelable.class.isAssignableFrom(GiftCardActionType.class) || giftCardAction == null) {
        __outBundle.putParcelable("gift_card_action", (Parcelable) Parcelable.class.cast(giftCardAction));
      } else if (Serializable.class.isAssignableFrom(GiftCardActionType.class)) {
        __outBundle.putSerializable("gift_card_action", (Serializable) Serializable.class.cast(giftCardAction));
      } else {
        throw new UnsupportedOperationException(GiftCardActionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    // Equality depends only on the presence and value of the action, so two instances made for the
    // same action are equal.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    GiftCardManagementManualEntryFragmentArgs that = (GiftCardManagementManualEntryFragmentArgs) object;
    if (arguments.containsKey("gift_card_action") != that.arguments.containsKey("gift_card_action")) {
      return false;
    }
    if (getGiftCardAction() != null ? !getGiftCardAction().equals(that.getGiftCardAction()) : that.getGiftCardAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getGiftCardAction() != null ? getGiftCardAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GiftCardManagementManualEntryFragmentArgs{"
        + "giftCardAction=" + getGiftCardAction()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(GiftCardManagementManualEntryFragmentArgs original) {
      // Copies the original's entries, so changing this builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull GiftCardActionType giftCardAction) {
      // Checks for null at runtime as well; the argument has no default, so the action must be
      // given up front.
      if (giftCardAction == null) {
        throw new IllegalArgumentException("Argument \"gift_card_action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gift_card_action", giftCardAction);
    }

    @NonNull
    public GiftCardManagementManualEntryFragmentArgs build() {
      GiftCardManagementManualEntryFragmentArgs result = new GiftCardManagementManualEntryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setGiftCardAction(@NonNull GiftCardActionType giftCardAction) {
      if (giftCardAction == null) {
        throw new IllegalArgumentException("Argument \"gift_card_action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gift_card_action", giftCardAction);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GiftCardActionType getGiftCardAction() {
      return (GiftCardActionType) arguments.get("gift_card_action");
    }
  }
}
