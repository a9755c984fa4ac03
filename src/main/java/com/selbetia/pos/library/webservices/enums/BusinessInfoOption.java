/*
 * Lists the business info options with consecutive keys from 100000 to 100006. fromKey scans
 * values() in declaration order and returns the first constant whose key matches, or null, so
 * fromKey(100003) gives ServerOrAssociate.
 */
package com.selbetia.pos.library.webservices.enums;

public enum BusinessInfoOption {
    ShowInfoScreen(100000),
    NameAndType(100001),
    NameOnly(100002),
    ServerOrAssociate(100003),
    Identifier(100004),
    TaxStatus(100005),
    CustomerInvoiceNumber(100006);

    public final int key;

    BusinessInfoOption(int key) {
        this.key = key;
    }

    public static BusinessInfoOption fromKey(int key) {
        for (BusinessInfoOption businessInfoOption : BusinessInfoOption.values()) {
            if (businessInfoOption.key == key) {
                return businessInfoOption;
            }
        }
        return null;
    }
}
