/*
 * Names the card read path: contact EMV, contactless EMV, or magnetic stripe.
 */
package app.reader.model;

public enum CardTechnology {
    ContactEMV,
    ContactlessEMV,
    MagneticStripe
}
