/*
 * Describes the device kinds offered in setup, each with a title, icon and background, and reports
 * through isAvailable whether that kind is currently configured.
 */
package app.common;

import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

public enum SetupDeviceType {
  TERMINAL(R.string.settings_payment_terminal, R.drawable.ic_register_settings_card_reader, R.drawable.bg_circular_mint, R.string.settings_terminal_choose_card_reader),
  PRINTER(R.string.settings_printer, R.drawable.ic_receipt_printer, R.drawable.bg_circular_mint, R.string.settings_terminal_choose_printer),
  ; // end list of enums

  public final int titleRes;
  public final int iconRes;
  public final int backgroundRes;

  SetupDeviceType(int titleRes, int iconRes, int backgroundRes, int descriptionRes) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.backgroundRes = backgroundRes;
  }

  public boolean isAvailable() {
    switch (this) {
      case TERMINAL:
        // A terminal counts only when its device id is not -1 and the virtual terminal is not
        // selected.
        return TerminalManager.getTerminalDeviceId() != -1 && !TerminalManager.isVirtualTerminalSelected();
      case PRINTER:
        // A printer counts whenever its device id is not -1.
        return PrinterUtils.getPrinterDeviceId() != -1;
      default:
        break;
    }
    return false;
  }
}
