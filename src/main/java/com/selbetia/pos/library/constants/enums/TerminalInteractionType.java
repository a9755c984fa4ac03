package com.selbetia.pos.library.constants.enums;

/**
 * What a payment terminal asks the app (and the cardholder) to answer during a transaction.
 */
public enum TerminalInteractionType {
    AidSelection,
    AmountConfirmation,
    FormFields
}
