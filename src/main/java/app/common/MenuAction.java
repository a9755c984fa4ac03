/*
 * Maps each menu action to an icon and a title resource, taken in that order by the constructor,
 * the reverse of the other enums here.
 */
package app.common;

import com.vitalpos.posmobile.R;

public enum MenuAction {
  SyncNow(R.drawable.ic_menu_sync, R.string.sync_now),
  RegisterSettings(R.drawable.ic_menu_register_settings, R.string.launch_register_settings),
  Profile(R.drawable.ic_menu_profile, R.string.launch_profile),
  Support(R.drawable.ic_menu_service, R.string.launch_support),
  Legal(R.drawable.ic_legal, R.string.launch_legal),
  LockScreen(R.drawable.ic_menu_lock, R.string.lock_screen),
  Logout(R.drawable.ic_menu_logout, R.string.log_out),
  About(R.drawable.ic_menu_about, R.string.launch_about), ;

  /**
   * Both fields are public and non-final, so they can be reassigned at runtime.
   */
  public int iconRes;
  public int titleRes;

  MenuAction(int iconRes, int titleRes) {
    this.iconRes = iconRes;
    this.titleRes = titleRes;
  }
}
