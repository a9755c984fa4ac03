package app.reader.model;

/**
 * Mode for a VAS session. The values carry no device codes.
 */
public enum VasMode {

    /** VAS only. */
    VASOnly,

    /** Dual mode. */
    DualMode,

    /** Pay only. */
    PayOnly,

    /** Sign up. */
    SignUp,

    /** Single. */
    Single
}
