/*
 * A three-valued switch state: on, off, or not yet confirmed.
 */
package app.common;

public enum ToggleState {
  On, Off, Unconfirmed
}
