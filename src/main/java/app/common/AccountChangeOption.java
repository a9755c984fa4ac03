/*
 * Maps each account-change choice to the title, icon, color and background resources used to show
 * it, passing four Android resource ids straight through the constructor. Only titleRes is
 * non-final, so it alone can be reassigned after the enum loads.
 */
package app.common;

import com.vitalpos.posmobile.R;

public enum AccountChangeOption {
  ChangePin(R.string.change_pin, R.drawable.ic_change_pin, R.color.mint, R.drawable.bg_circle_hollow_mint),
  ChangePassword(R.string.change_password, R.drawable.ic_change_password, R.color.light_blue, R.drawable.bg_circle_hollow_light_blue),
  ChangeEmail(R.string.change_email, R.drawable.ic_email_receipt, R.color.amber, R.drawable.bg_circular_hollow_amber),
  ChangeName(R.string.change_name, R.drawable.ic_change_name, R.color.blue, R.drawable.bg_circular_hollow_blue),
  ;

  public int titleRes;
  public final int iconRes;
  public final int colorRes;
  public final int backgroundRes;

  AccountChangeOption(int titleRes, int iconRes, int colorRes, int backgroundRes) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.colorRes = colorRes;
    this.backgroundRes = backgroundRes;
  }
}
