/*
 * Gives each invoice status a label string, an icon and a color resource, exposed only through
 * read-only getters.
 */
package app.common;

import com.vitalpos.posmobile.R;

public enum InvoiceStatus {
  /**
   * Colors are shared: Outstanding and Cancelled use the due color, while Overdue, Refunded and
   * BadDebt share the overdue color, so color alone does not identify a status.
   */
  Outstanding(R.string.invoice_status_outstanding, R.drawable.ic_outstanding, R.color.invoice_filter_due_dark),
  PartiallyPaid(R.string.invoice_status_partially_paid, R.drawable.ic_partiallypaid, R.color.invoice_filter_search_dark),
  Overdue(R.string.invoice_status_overdue, R.drawable.ic_overdue, R.color.invoice_filter_overdue_dark),
  Paid(R.string.invoice_status_paid, R.drawable.ic_paid, R.color.invoice_filter_completed_dark),
  Refunded(R.string.invoice_status_refunded, R.drawable.ic_refunded, R.color.invoice_filter_overdue_dark),
  Cancelled(R.string.invoice_status_cancelled, R.drawable.ic_cancelled, R.color.invoice_filter_due_dark),
  BadDebt(R.string.invoice_status_bad_debt, R.drawable.ic_bad_debt, R.color.invoice_filter_overdue_dark), ;

  /**
   * All three fields are final and set once per constant.
   */
  private final int labelRes;
  private final int iconRes;
  private final int colorRes;

  InvoiceStatus(int labelRes, int iconRes, int colorRes) {
    this.labelRes = labelRes;
    this.iconRes = iconRes;
    this.colorRes = colorRes;
  }

  public final int getIconRes() {
    return iconRes;
  }

  public final int getLabelRes() {
    return labelRes;
  }

  public final int getColorRes() {
    return colorRes;
  }

}
