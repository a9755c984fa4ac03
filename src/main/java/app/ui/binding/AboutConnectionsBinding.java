/*
 * Binds the about-connections layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up each child by id and either returns a binding or throws.
 * The lookups run in a fixed order inside a labeled block, and the shared id variable holds the id
 * being checked, so the first required view found missing is the one named in the exception. The
 * binding keeps only the root, the test button and the five value fields; labels, dividers,
 * guidelines and the details container are looked up to check the layout and are then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class AboutConnectionsBinding {
  /**
   * Root returned by getRoot; bind fills it with the view it was given, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnTestConnection;

  public final iM3TextView fieldDns;

  public final iM3TextView fieldIp;

  public final iM3TextView fieldNetworkName;

  public final iM3TextView fieldNetworkType;

  public final iM3TextView fieldSubnet;

  /**
   * Receives every looked-up view in the order bind passes them but stores only seven of them; the
   * remaining parameters exist so that bind has checked those views, and they are not kept.
   */
  private AboutConnectionsBinding(ConstraintLayout rootView, ConstraintLayout layout,
      View aboutDetailsContainer, MaterialButton btnTestConnection,
      View divider1, View divider2, View divider3, View divider4,
      View divider5, iM3TextView fieldDns, iM3TextView fieldIp,
      iM3TextView fieldNetworkName, iM3TextView fieldNetworkType,
      iM3TextView fieldSubnet, Guideline guidelineButtonEnd,
      Guideline guidelineButtonStart, Guideline guidelineFieldsEnd,
      Guideline guidelineFieldsStart, iM3TextView labelDns,
      iM3TextView labelInternetDetails, iM3TextView labelIp,
      iM3TextView labelNetworkName, iM3TextView labelNetworkType,
      iM3TextView labelSubnet) {
    this.rootView = rootView;
    this.btnTestConnection = btnTestConnection;
    this.fieldDns = fieldDns;
    this.fieldIp = fieldIp;
    this.fieldNetworkName = fieldNetworkName;
    this.fieldNetworkType = fieldNetworkType;
    this.fieldSubnet = fieldSubnet;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AboutConnectionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToParent makes inflate return the layout's own root rather than the
    // parent, while the parent still supplies layout params. The root is then added by hand when
    // attaching is requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.about_connections_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutConnectionsBinding bind(View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before any child
    // lookup runs.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    // Any break leaves this block, skips the return and falls through to the throw with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.about_details_container;
      View aboutDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutDetailsContainer == null) {
        break missingId;
      }

      id = R.id.btn_test_connection;
      MaterialButton btnTestConnection = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTestConnection == null) {
        break missingId;
      }

      // Dividers are optional and may be null
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider_4);
      View divider5 = ViewBindings.findChildViewById(rootView, R.id.divider_5);

      // The optional dividers above never break out, so a missing field after them is still
      // reported under its own id.
      id = R.id.fld_dns;
      iM3TextView fieldDns = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldDns == null) {
        break missingId;
      }

      id = R.id.fld_ip;
      iM3TextView fieldIp = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldIp == null) {
        break missingId;
      }

      id = R.id.fld_network_name;
      iM3TextView fieldNetworkName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldNetworkName == null) {
        break missingId;
      }

      id = R.id.fld_network_type;
      iM3TextView fieldNetworkType = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldNetworkType == null) {
        break missingId;
      }

      id = R.id.fld_subnet;
      iM3TextView fieldSubnet = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldSubnet == null) {
        break missingId;
      }

      // Guidelines are optional and may be null
      Guideline guidelineButtonEnd = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_button_end);
      Guideline guidelineButtonStart = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_button_start);
      Guideline guidelineFieldsEnd = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_fields_end);
      Guideline guidelineFieldsStart = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_fields_start);

      id = R.id.label_dns;
      iM3TextView labelDns = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelDns == null) {
        break missingId;
      }

      id = R.id.label_internet_details;
      iM3TextView labelInternetDetails = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelInternetDetails == null) {
        break missingId;
      }

      id = R.id.label_ip;
      iM3TextView labelIp = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelIp == null) {
        break missingId;
      }

      id = R.id.label_network_name;
      iM3TextView labelNetworkName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNetworkName == null) {
        break missingId;
      }

      id = R.id.label_network_type;
      iM3TextView labelNetworkType = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNetworkType == null) {
        break missingId;
      }

      id = R.id.label_subnet;
      iM3TextView labelSubnet = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSubnet == null) {
        break missingId;
      }

      // The same layout is passed as both the root and the layout argument.
      return new AboutConnectionsBinding(layout, layout, aboutDetailsContainer,
          btnTestConnection, divider1, divider2, divider3, divider4, divider5, fieldDns, fieldIp,
          fieldNetworkName, fieldNetworkType, fieldSubnet, guidelineButtonEnd, guidelineButtonStart,
          guidelineFieldsEnd, guidelineFieldsStart, labelDns, labelInternetDetails, labelIp,
          labelNetworkName, labelNetworkType, labelSubnet);
    }
    // Example: if fld_ip is absent, id was last set to R.id.fld_ip, so that id's resource name
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
