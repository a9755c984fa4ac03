/*
 * Turns a battery charge percentage into a display level carrying a resolved color, an icon,
 * optional warning text and a warn flag. forChargeLevel clamps the input to 0–100 and returns the
 * first constant, in declaration order, whose maxLevel covers it.
 */
package app.common;

import androidx.core.content.ContextCompat;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

public enum BatteryLevel {
  /**
   * CHARGING has no maxLevel, so forChargeLevel never returns it.
   */
  CHARGING(null, R.color.battery_charging, R.drawable.ic_battery_charging, false),
  EMPTY(0, R.color.battery_empty, R.drawable.ic_battery_empty_00, R.string.battery_warning_dialog_message_poor, true),
  POOR(25, R.color.battery_poor, R.drawable.ic_battery_red_01, R.string.battery_warning_dialog_message_poor, true),
  FAIR(30, R.color.battery_fair, R.drawable.ic_battery_orange_02, R.string.battery_warning_dialog_message_fair, false),
  GOOD(70, R.color.battery_good, R.drawable.ic_battery_yellow_03, false),
  EXCELLENT(100, R.color.battery_excellent, R.drawable.ic_battery_green_04, false);

  private static final String LOG_TAG = BatteryLevel.class.getName();

  public final int iconRes;
  public final Integer maxLevel;
  public final int colorRes;
  public final String message;
  public final boolean showWarning;

  BatteryLevel(Integer maxLevel, int colorRes, int iconRes, boolean showWarning) {
    // -1 tells the full constructor there is no message, so message stays null.
    this(maxLevel, colorRes, iconRes, -1, showWarning);
  }

  BatteryLevel(Integer maxLevel, int colorRes, int iconRes, int messageRes, boolean showWarning) {
    this.iconRes = iconRes;
    this.maxLevel = maxLevel;
    // colorRes holds the resolved color, not the resource id; this call and getString need the
    // application instance ready before the enum first loads.
    this.colorRes = ContextCompat.getColor(PosMobileApp.getInstance(), colorRes);
    if (messageRes != -1) {
      this.message = PosMobileApp.getInstance().getString(messageRes);
    } else {
      this.message = null;
    }
    this.showWarning = showWarning;

  }

  public static BatteryLevel forChargeLevel(long chargeLevel) {
    if (chargeLevel > 100) {
      AppLogger.logError(LOG_TAG, "Charge level greater than 100: [%s]. Setting to 100.", chargeLevel);
      chargeLevel = 100;
    }
    if (chargeLevel < 0) {
      AppLogger.logError(LOG_TAG, "Charge level less than 0: [%s]. Setting to 0.", chargeLevel);
      chargeLevel = 0;
    }

    // The scan relies on ascending maxLevel: 27 passes EMPTY (0) and POOR (25) and returns FAIR
    // (30); 0 returns EMPTY.
    for (BatteryLevel batteryLevel : values()) {
      if (batteryLevel.maxLevel != null && chargeLevel <= batteryLevel.maxLevel) {
        return batteryLevel;
      }
    }
    AppLogger.logError(LOG_TAG, "Invalid charge level: [%s].", chargeLevel);
    return POOR;
  }
}
