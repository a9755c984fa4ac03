/*
 * Three amount-matching modes: SINGLE, EXACT and MIN_AND_MAX; no behavior is attached.
 */
package app.common;

public enum AmountMatchMode {
  SINGLE, EXACT, MIN_AND_MAX
}
