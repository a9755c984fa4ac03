/*
 * Lists value formats for data elements, from alphabetic text to binary.
 */
package app.reader.model;

public enum DataFormat {

    ALPHABETIC,
    ALPHANUMERIC,
    ALPHANUMERIC_SPECIALCHARACTERS,
    BINARY,
    COMPRESSED_NUMERIC,
    NUMERIC,
    FORMAT_DEFINED_BY_PAYMENT_SYSTEMS,
    BOOLEAN,
    ENUMERATION
}
