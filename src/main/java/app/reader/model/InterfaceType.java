package app.reader.model;

/**
 * Interface type.
 */
public enum InterfaceType {
    /** External. */
    External,
    /** PinPad. */
    PinPad
}
