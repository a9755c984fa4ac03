/*
 * Binds the about_general_fragment layout to typed text view fields, so callers can set the
 * account, location, register, user and app version texts without looking views up themselves.
 * inflate creates the layout and hands its root to bind; a caller that already has a root can call
 * bind directly. bind looks up each child id in a fixed order and builds the object through the
 * private constructor. If a required view is absent, bind stops at that id and throws a
 * NullPointerException naming it, so a returned binding has each public text view set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class AboutGeneralBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final iM3TextView accountId;

  @NonNull
  public final iM3TextView accountLocationId;

  @NonNull
  public final iM3TextView accountName;

  @NonNull
  public final iM3TextView appVersion;

  @NonNull
  public final iM3TextView locationName;

  @NonNull
  public final iM3TextView registerId;

  @NonNull
  public final iM3TextView registerName;

  @NonNull
  public final iM3TextView registerSyncDate;

  @NonNull
  public final iM3TextView userId;

  @NonNull
  public final iM3TextView username;

  /**
   * Reachable only through bind, which null-checks every required view first, so each stored text
   * view field holds a found view.
   */
  private AboutGeneralBinding(@NonNull ConstraintLayout rootView, @NonNull View aboutDetailsContainer,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull View divider8, @NonNull View divider9,
      @NonNull iM3TextView accountId, @NonNull iM3TextView accountLocationId,
      @NonNull iM3TextView accountName, @NonNull iM3TextView appVersion,
      @NonNull iM3TextView locationName, @NonNull iM3TextView registerId,
      @NonNull iM3TextView registerName, @NonNull iM3TextView registerSyncDate,
      @NonNull iM3TextView userId, @NonNull iM3TextView username,
      @NonNull Guideline guidelineFieldsEnd, @NonNull Guideline guidelineFieldsStart,
      @NonNull iM3TextView labelAccountId, @NonNull iM3TextView labelAccountLocationId,
      @NonNull iM3TextView labelAccountName, @NonNull iM3TextView labelAppVersion,
      @NonNull iM3TextView labelLocationName, @NonNull iM3TextView labelRegisterId,
      @NonNull iM3TextView labelRegisterName, @NonNull iM3TextView labelRegisterSyncDate,
      @NonNull iM3TextView labelUserId, @NonNull iM3TextView labelUsername) {
    this.rootView = rootView;
    this.accountId = accountId;
    this.accountLocationId = accountLocationId;
    this.accountName = accountName;
    this.appVersion = appVersion;
    this.locationName = locationName;
    this.registerId = registerId;
    this.registerName = registerName;
    this.registerSyncDate = registerSyncDate;
    this.userId = userId;
    this.username = username;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was inflated or passed to bind, so placing it in a container
    // shows the views this binding refers to.
    return rootView;
  }

  @NonNull
  public static AboutGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately lets parent supply the layout params while
    // the returned root stays the inflated layout rather than parent; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.about_general_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutGeneralBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up. Only required lookups assign it, so after a break
    // it names exactly the view that was missing, and every break follows an assignment, so it is
    // always set when the error path reads it.
    int id;
    // The labelled block lets every failed lookup jump to the single error path below instead of
    // repeating the throw; reaching the return inside it means every required view was found.
    missingId: {
      // The container is required and is checked before the optional divider lookups, so a layout
      // without it fails here with about_details_container in the message.
      id = R.id.about_details_container;
      View aboutDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutDetailsContainer == null) {
        break missingId;
      }

      // Dividers are optional and may be missing from the layout.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider_4);
      View divider5 = ViewBindings.findChildViewById(rootView, R.id.divider_5);
      View divider6 = ViewBindings.findChildViewById(rootView, R.id.divider_6);
      View divider7 = ViewBindings.findChildViewById(rootView, R.id.divider_7);
      View divider8 = ViewBindings.findChildViewById(rootView, R.id.divider_8);
      View divider9 = ViewBindings.findChildViewById(rootView, R.id.divider_9);

      // Setting id before the lookup is what makes the error precise: if fld_account_id is absent,
      // the break leaves id equal to R.id.fld_account_id and the message names that entry.
      id = R.id.fld_account_id;
      // The cast assumes the view under this id is an iM3TextView; a view of another type there
      // throws a ClassCastException rather than the missing-view error.
      iM3TextView accountId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.fld_account_location_id;
      iM3TextView accountLocationId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountLocationId == null) {
        break missingId;
      }

      id = R.id.fld_account_name;
      iM3TextView accountName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.fld_app_version;
      iM3TextView appVersion = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.fld_location_name;
      iM3TextView locationName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.fld_register_id;
      iM3TextView registerId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerId == null) {
        break missingId;
      }

      id = R.id.fld_register_name;
      iM3TextView registerName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerName == null) {
        break missingId;
      }

      id = R.id.fld_register_sync_date;
      iM3TextView registerSyncDate = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerSyncDate == null) {
        break missingId;
      }

      id = R.id.fld_user_id;
      iM3TextView userId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.fld_username;
      iM3TextView username = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Guidelines are optional and may be missing from the layout.
      Guideline guidelineFieldsEnd = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_fields_end);
      Guideline guidelineFieldsStart = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_fields_start);

      // Labels are required just like the value fields, so a layout that drops a label fails bind
      // even when its value field is present.
      id = R.id.label_account_id;
      iM3TextView labelAccountId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountId == null) {
        break missingId;
      }

      id = R.id.label_account_location_id;
      iM3TextView labelAccountLocationId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountLocationId == null) {
        break missingId;
      }

      id = R.id.label_account_name;
      iM3TextView labelAccountName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountName == null) {
        break missingId;
      }

      id = R.id.label_app_version;
      iM3TextView labelAppVersion = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAppVersion == null) {
        break missingId;
      }

      id = R.id.label_location_name;
      iM3TextView labelLocationName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelLocationName == null) {
        break missingId;
      }

      id = R.id.label_register_id;
      iM3TextView labelRegisterId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRegisterId == null) {
        break missingId;
      }

      id = R.id.label_register_name;
      iM3TextView labelRegisterName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRegisterName == null) {
        break missingId;
      }

      id = R.id.label_register_sync_date;
      iM3TextView labelRegisterSyncDate = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRegisterSyncDate == null) {
        break missingId;
      }

      id = R.id.label_user_id;
      iM3TextView labelUserId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelUserId == null) {
        break missingId;
      }

      id = R.id.label_username;
      iM3TextView labelUsername = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelUsername == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a missing view is
      // reported before any type mismatch of the root.
      return new AboutGeneralBinding((ConstraintLayout) rootView, aboutDetailsContainer, divider1,
          divider2, divider3, divider4, divider5, divider6, divider7, divider8, divider9, accountId,
          accountLocationId, accountName, appVersion, locationName, registerId, registerName,
          registerSyncDate, userId, username, guidelineFieldsEnd, guidelineFieldsStart,
          labelAccountId, labelAccountLocationId, labelAccountName, labelAppVersion,
          labelLocationName, labelRegisterId, labelRegisterName, labelRegisterSyncDate, labelUserId,
          labelUsername);
    }
    // getResourceName returns the id's full package, type and entry form, so a missing username
    // field is reported with id/fld_username at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
