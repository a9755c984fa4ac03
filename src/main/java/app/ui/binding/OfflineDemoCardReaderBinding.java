/*
 * Binds the offline demo card reader layout to typed view references and nests a
 * DialogButtonsBinding for the button area. inflate builds the tree and passes its root to bind,
 * which checks six required children in order and throws with the resource name of the first one
 * missing. The binding keeps the root, the nested buttons, the connection type and hardware name
 * labels, and the offline icon; the terminal container and the reader message are checked and then
 * dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class OfflineDemoCardReaderBinding {
  private final ConstraintLayout rootView;

  public final DialogButtonsBinding buttonLayout;

  public final iM3TextView connectionType;

  /**
   * Holds the view found under img_device_offline_demo_mode.
   */
  public final ImageView deviceOfflineIcon;

  public final iM3TextView hardwareName;

  private OfflineDemoCardReaderBinding(ConstraintLayout rootView,
      DialogButtonsBinding buttonLayout, View currentTerminalContainer,
      ImageView deviceOfflineIcon, iM3TextView connectionType,
      TextView currentReaderMessage, iM3TextView hardwareName) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.connectionType = connectionType;
    this.deviceOfflineIcon = deviceOfflineIcon;
    this.hardwareName = hardwareName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OfflineDemoCardReaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offline_demo_card_reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfflineDemoCardReaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Built as soon as the button area is found and before the remaining five lookups, so it is
      // created even if bind later throws.
      DialogButtonsBinding binding_buttonLayout = DialogButtonsBinding.bind(buttonLayout);

      id = R.id.current_terminal_container;
      View currentTerminalContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentTerminalContainer == null) {
        break missingId;
      }

      id = R.id.img_device_offline_demo_mode;
      ImageView deviceOfflineIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceOfflineIcon == null) {
        break missingId;
      }

      id = R.id.lbl_connection_type;
      iM3TextView connectionType = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (connectionType == null) {
        break missingId;
      }

      id = R.id.lbl_current_reader_message;
      TextView currentReaderMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentReaderMessage == null) {
        break missingId;
      }

      id = R.id.lbl_hardware_name;
      iM3TextView hardwareName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (hardwareName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // has passed.
      return new OfflineDemoCardReaderBinding((ConstraintLayout) rootView, binding_buttonLayout,
          currentTerminalContainer, deviceOfflineIcon, connectionType, currentReaderMessage,
          hardwareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
