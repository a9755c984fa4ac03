/*
 * Describes kinds of attached hardware. Each constant has an id, an English description and a
 * string resource for a localized label. fromId matches the numeric id, fromDescription matches
 * the description exactly, and both return null when nothing matches.
 */
package com.selbetia.pos.library.webservices.enums;

import com.vitalpos.posmobile.R;

public enum HardwareType {
    None(100000, "None", R.string.hardware_type_none),
    AccessoryDisplay(100001, "Accessory Display", R.string.hardware_type_accessory_display),
    CustomerFacingDisplay(100002, "Customer Facing Display", R.string.hardware_type_customer_facing_display),
    Scanner(100003, "Scanner", R.string.hardware_type_scanner),
    /**
     * Both lookups still return Swiper even though it is deprecated.
     */
    @Deprecated Swiper(100004, "Swiper", R.string.hardware_type_swiper),
    PaymentTerminal(100005, "Payment Terminal", R.string.hardware_type_payment_terminal),
    ReceiptPrinter(100006, "Receipt Printer", R.string.hardware_type_receipt_printer),
    StationPrinter(100007, "Station Printer", R.string.hardware_type_station_printer),
    CleartextCardReader(100008, "Cleartext Card Reader", R.string.hardware_type_cleartext_card_reader);

    public int id;
    public String description;
    public final int descriptionRes;

    HardwareType(int id, String description, int descriptionRes) {
        this.id = id;
        this.description = description;
        this.descriptionRes = descriptionRes;
    }

    /**
     * Uses a case-sensitive equals on each constant's description, so Receipt Printer matches but
     * receipt printer returns null. A null argument also returns null, because equals(null) is
     * false.
     */
    public static HardwareType fromDescription(String description) {
        for (HardwareType hardwareType : HardwareType.values()) {
            if (hardwareType.description.equals(description)) {
                return hardwareType;
            }
        }
        return null;
    }

    public static HardwareType fromId(int id) {
        for (HardwareType hardwareType : HardwareType.values()) {
            if (hardwareType.id == id) {
                return hardwareType;
            }
        }
        return null;
    }
}
