/*
 * Possible results of a PIN step, from unsupported to locked.
 */
package app.payment;

public enum PinResult {
    PIN_NOT_SUPPORTED,
    PIN_VERIFIED,
    PIN_BYPASSED,
    PIN_LOCKED
}
