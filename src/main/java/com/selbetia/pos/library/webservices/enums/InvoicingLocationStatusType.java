/*
 * Maps invoicing location states to the keys 100000 to 100002. fromKey scans the constants and
 * returns null when no key matches, so fromKey(100002) gives AwaitingConfiguration.
 */
package com.selbetia.pos.library.webservices.enums;

public enum InvoicingLocationStatusType {
    Stopped(100000),
    Running(100001),
    AwaitingConfiguration(100002);

    public final int key;

    InvoicingLocationStatusType(int key){
        this.key = key;
    }

    public static InvoicingLocationStatusType fromKey(int key){
        for(InvoicingLocationStatusType invoicingLocationStatusType : InvoicingLocationStatusType.values()){
            if(invoicingLocationStatusType.key == key){
                return invoicingLocationStatusType;
            }
        }
        return null;
    }
}
