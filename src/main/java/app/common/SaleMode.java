/*
 * Two sale modes, standard or refund, with no data attached.
 */
package app.common;

public enum SaleMode {
  STANDARD, REFUND
}
