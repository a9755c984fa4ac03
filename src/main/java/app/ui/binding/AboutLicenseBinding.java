/*
 * Finds the views of a license details section beneath an already inflated root and exposes the
 * license, site and terminal value fields, the provider section title and the root itself. The
 * only entry point is bind. It requires eight child IDs, accepts absent dividers and guidelines,
 * and throws on the first required ID it cannot find. The constructor receives every view that
 * bind looked up but keeps only five of them, so the labels, dividers and guidelines are checked
 * and then dropped.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * There is no inflate or getRoot here, so callers must inflate the layout themselves and reach the
 * root through containerProvider.
 */
public final class AboutLicenseBinding {
  @NonNull
  public final iM3TextView licenseId;

  @NonNull
  public final iM3TextView siteId;

  @NonNull
  public final iM3TextView terminalId;

  @NonNull
  public final iM3TextView providerSectionTitle;

  /**
   * This is the very object passed to bind, cast to ConstraintLayout rather than found among its
   * children.
   */
  @NonNull
  public final ConstraintLayout containerProvider;

  /**
   * Every lookup result arrives here, but only the five public fields keep a reference; the rest
   * of the parameters are unused once the call returns.
   */
  private AboutLicenseBinding(@NonNull ConstraintLayout rootView, @NonNull View aboutDetailsContainer,
      @NonNull ConstraintLayout containerProvider, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull iM3TextView licenseId, @NonNull iM3TextView siteId,
      @NonNull iM3TextView terminalId, @NonNull Guideline guidelineFieldsEnd,
      @NonNull Guideline guidelineFieldsStart, @NonNull iM3TextView labelLicenseId,
      @NonNull iM3TextView providerSectionTitle, @NonNull iM3TextView labelSiteId,
      @NonNull iM3TextView labelTerminalId) {
    this.containerProvider = containerProvider;
    this.licenseId = licenseId;
    this.siteId = siteId;
    this.terminalId = terminalId;
    this.providerSectionTitle = providerSectionTitle;
  }

  @NonNull
  public static AboutLicenseBinding bind(@NonNull View rootView) {
    // Assigned just before each required lookup, so after a break it names the first required view
    // that was missing.
    int id;
    // Every break jumps past the return to the error lines after this block; reaching the return
    // means all required lookups succeeded.
    missingId: {
      id = R.id.about_details_container;
      View aboutDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutDetailsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any field
      // view is looked up.
      ConstraintLayout containerProvider = (ConstraintLayout) rootView;

      // Dividers and guidelines are optional
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);

      id = R.id.fld_license_id;
      iM3TextView licenseId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (licenseId == null) {
        break missingId;
      }

      id = R.id.fld_site_id;
      iM3TextView siteId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (siteId == null) {
        break missingId;
      }

      id = R.id.fld_terminal_id;
      iM3TextView terminalId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (terminalId == null) {
        break missingId;
      }

      // Looked up without assigning id, so an absent guideline leaves null here and never reaches
      // the error path.
      Guideline guidelineFieldsEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_fields_end);
      Guideline guidelineFieldsStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_fields_start);

      id = R.id.label_license_id;
      iM3TextView labelLicenseId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelLicenseId == null) {
        break missingId;
      }

      id = R.id.label_provider_section_title;
      iM3TextView providerSectionTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (providerSectionTitle == null) {
        break missingId;
      }

      id = R.id.label_site_id;
      iM3TextView labelSiteId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSiteId == null) {
        break missingId;
      }

      id = R.id.label_terminal_id;
      iM3TextView labelTerminalId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTerminalId == null) {
        break missingId;
      }

      return new AboutLicenseBinding((ConstraintLayout) rootView, aboutDetailsContainer,
          containerProvider, divider1, divider2, divider3, licenseId, siteId, terminalId,
          guidelineFieldsEnd, guidelineFieldsStart, labelLicenseId, providerSectionTitle, labelSiteId,
          labelTerminalId);
    }
    // Example: if fld_site_id is absent, id still holds R.id.fld_site_id from the assignment
    // before that lookup, so the message ends with that resource's full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
