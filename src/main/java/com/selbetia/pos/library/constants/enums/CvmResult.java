package com.selbetia.pos.library.constants.enums;

/**
 * The cardholder verification a payment terminal reports for a tender. Stored and sent by constant
 * name.
 */
public enum CvmResult {
    NotAvailable,
    SignatureRequired
}
