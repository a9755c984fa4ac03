/*
 * Three kinds of sale: standard, quick or invoice, with no data attached.
 */
package app.common;

public enum SaleType {
  STANDARD, QUICK, INVOICE
}
