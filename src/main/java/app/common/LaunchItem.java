/*
 * Lists the launch-screen entries, each with a title, icon, accent color and circular background
 * resource. The fields are public and final and are read directly rather than through getters.
 */
package app.common;

import com.vitalpos.posmobile.R;

public enum LaunchItem {
  /**
   * Sale and Order share every resource except the title, and QuickSale and More share the amber
   * color and background, so only titleRes tells those pairs apart.
   */
  Sale(R.string.sale, R.drawable.ic_sale_launch, R.color.mint, R.drawable.bg_circle_hollow_mint),
  Order(R.string.order, R.drawable.ic_sale_launch, R.color.mint, R.drawable.bg_circle_hollow_mint),
  QuickSale(R.string.quick_sale, R.drawable.ic_quick_sale_launch, R.color.amber, R.drawable.bg_circle_hollow_amber),
  History(R.string.launch_history, R.drawable.ic_history_launch, R.color.aqua, R.drawable.bg_circle_hollow_aqua),
  OpenAmountRefund(R.string.launch_open_refund, R.drawable.ic_open_refund, R.color.cabaret_red, R.drawable.bg_circle_hollow_cabaret_red),
  Invoices(R.string.launch_invoices, R.drawable.ic_invoice_launch, R.color.invoice_filter_all_invoices_dark, R.drawable.bg_circle_hollow_dark_purple),
  Management(R.string.launch_management, R.drawable.ic_management_launch, R.color.purple, R.drawable.bg_circle_hollow_purple),
  Funding(R.string.launch_funding, R.drawable.ic_funding_launch, R.color.rose_of_sharon, R.drawable.bg_circle_hollow_rose_of_sharon),
  /**
   * GiftCards uses its own background drawable rather than one of the bg_circle_hollow set.
   */
  GiftCards(R.string.launch_gift_card_management, R.drawable.ic_gift_card, R.color.color_marigold, R.drawable.launch_bg_gift_card),
  Items(R.string.launch_items, R.drawable.ic_items_launch, R.color.firebrick, R.drawable.bg_circle_hollow_firebrick),
  Training(R.string.training, R.drawable.ic_training, R.color.light_blue, R.drawable.bg_circle_hollow_light_blue),
  /**
   * values() returns constants in this declaration order, so any list built from values() ends
   * with More.
   */
  More(R.string.launch_more, R.drawable.ic_settings, R.color.amber, R.drawable.bg_circle_hollow_amber), ;

  public final int titleRes;
  public final int iconRes;
  public final int colorRes;
  public final int backgroundRes;

  LaunchItem(int titleRes, int iconRes, int colorRes, int backgroundRes) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.colorRes = colorRes;
    this.backgroundRes = backgroundRes;
  }
}
