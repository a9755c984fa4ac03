/*
 * Lists three protocol kinds by name; no behavior is attached to them here.
 */
package com.syvivia.mobile.android.mtlib;

enum ProtocolType {
    SCRA_ASC,
    SCRA_HID,
    SCRA_TLV
}
