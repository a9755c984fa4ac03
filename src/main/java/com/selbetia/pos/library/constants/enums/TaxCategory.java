package com.selbetia.pos.library.constants.enums;

/**
 * The tax category sent with a terminal payment request.
 */
public enum TaxCategory {
    Vat,
    TaxExempt,
    Alternate,
    National,
    Duty,
    Service
}
