/*
 * Identifies a data object list kind, split by contact and contactless, plus AIDs, magnetic data
 * and unknown.
 */
package app.reader.model;

public enum DolType {

    CONTACT_AMOUNT_DOL,
    CONTACTLESS_AMOUNT_DOL,
    CONTACT_RESPONSE_DOL,
    CONTACT_QUICK_CHIP_RESPONSE_DOL,
    CONTACTLESS_RESPONSE_DOL,
    CONTACT_ONLINE_DOL,
    CONTACTLESS_ONLINE_DOL,
    LIST_OF_AIDS,
    MAGNETIC_CARD_DATA,
    UNKNOWN
}
