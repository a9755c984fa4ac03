/*
 * Gives typed access to the views of the about-device-info layout, so callers can reach the OS
 * version, sync and terminal serial fields without their own lookups. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child in a fixed order, stops at the
 * first one that is absent and throws with that id's name. On success it builds the object, which
 * keeps the root and three of the field views. The dividers and guidelines are looked up but never
 * make bind fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and each one is tied to a
 * single view tree.
 */
public final class AboutDeviceInfoBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts it to ConstraintLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final iM3TextView fldOsVersion;

  public final iM3TextView fldSync;

  public final iM3TextView fldTerminalSerial;

  /**
   * Takes every looked-up view but stores only the root and three field views; the others reach
   * this point only because bind has already confirmed they exist.
   */
  private AboutDeviceInfoBinding(ConstraintLayout rootView, View aboutDetailsContainer,
      View divider1, View divider2, View divider3, View divider4, View divider5, View divider6,
      iM3TextView fldFirmwareVersion, iM3TextView fldOsVersion, iM3TextView fldPaymentAppName,
      iM3TextView fldPaymentAppVersion, iM3TextView fldRegisterSerial, iM3TextView fldSync,
      iM3TextView fldTerminalSerial, Guideline guidelineFieldsEnd,
      Guideline guidelineFieldsStart, iM3TextView labelFirmwareVersion,
      iM3TextView labelOsVersion, iM3TextView labelPaymentAppName,
      iM3TextView labelPaymentAppVersion, iM3TextView labelRegisterSerial,
      iM3TextView labelSync, iM3TextView labelTerminalSerial) {
    this.rootView = rootView;
    this.fldOsVersion = fldOsVersion;
    this.fldSync = fldSync;
    this.fldTerminalSerial = fldTerminalSerial;
  }

  public static AboutDeviceInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent's layout params apply to
    // the new root and the call returns that root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.about_device_info_fragment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutDeviceInfoBinding bind(View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first missing one;
    // every break comes after an assignment, which keeps it definitely assigned at the throw.
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw, so
    // returning from inside it is the only way to succeed.
    missingId: {
      id = R.id.about_details_container;
      View aboutDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutDetailsContainer == null) {
        break missingId;
      }

      // Dividers are optional and may be null.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider_4);
      View divider5 = ViewBindings.findChildViewById(rootView, R.id.divider_5);
      View divider6 = ViewBindings.findChildViewById(rootView, R.id.divider_6);

      // From here on every field and label is required; a null lookup ends the block with id still
      // set to that view's id.
      id = R.id.fld_firmware_version;
      iM3TextView fldFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (fldFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.fld_os_version;
      iM3TextView fldOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (fldOsVersion == null) {
        break missingId;
      }

      id = R.id.fld_payment_app_name;
      iM3TextView fldPaymentAppName = ViewBindings.findChildViewById(rootView, id);
      if (fldPaymentAppName == null) {
        break missingId;
      }

      id = R.id.fld_payment_app_version;
      iM3TextView fldPaymentAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (fldPaymentAppVersion == null) {
        break missingId;
      }

      id = R.id.fld_register_serial;
      iM3TextView fldRegisterSerial = ViewBindings.findChildViewById(rootView, id);
      if (fldRegisterSerial == null) {
        break missingId;
      }

      id = R.id.fld_sync;
      iM3TextView fldSync = ViewBindings.findChildViewById(rootView, id);
      if (fldSync == null) {
        break missingId;
      }

      id = R.id.fld_terminal_serial;
      iM3TextView fldTerminalSerial = ViewBindings.findChildViewById(rootView, id);
      if (fldTerminalSerial == null) {
        break missingId;
      }

      // Guidelines are optional and may be null.
      Guideline guidelineFieldsEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_fields_end);
      Guideline guidelineFieldsStart = ViewBindings.findChildViewById(rootView, R.id.guideline_fields_start);

      id = R.id.label_firmware_version;
      iM3TextView labelFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (labelFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.label_os_version;
      iM3TextView labelOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (labelOsVersion == null) {
        break missingId;
      }

      id = R.id.label_payment_app_name;
      iM3TextView labelPaymentAppName = ViewBindings.findChildViewById(rootView, id);
      if (labelPaymentAppName == null) {
        break missingId;
      }

      id = R.id.label_payment_app_version;
      iM3TextView labelPaymentAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (labelPaymentAppVersion == null) {
        break missingId;
      }

      id = R.id.label_register_serial;
      iM3TextView labelRegisterSerial = ViewBindings.findChildViewById(rootView, id);
      if (labelRegisterSerial == null) {
        break missingId;
      }

      id = R.id.label_sync;
      iM3TextView labelSync = ViewBindings.findChildViewById(rootView, id);
      if (labelSync == null) {
        break missingId;
      }

      id = R.id.label_terminal_serial;
      iM3TextView labelTerminalSerial = ViewBindings.findChildViewById(rootView, id);
      if (labelTerminalSerial == null) {
        break missingId;
      }

      return new AboutDeviceInfoBinding((ConstraintLayout) rootView, aboutDetailsContainer,
          divider1, divider2, divider3, divider4, divider5, divider6, fldFirmwareVersion,
          fldOsVersion, fldPaymentAppName, fldPaymentAppVersion, fldRegisterSerial, fldSync,
          fldTerminalSerial, guidelineFieldsEnd, guidelineFieldsStart, labelFirmwareVersion,
          labelOsVersion, labelPaymentAppName, labelPaymentAppVersion, labelRegisterSerial,
          labelSync, labelTerminalSerial);
    }
    // Example: if fld_sync is absent, the container and the four fields before it pass, id keeps
    // the fld_sync id, and the message shows that id's resource name; the views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
