package com.selbetia.pos.library.constants.enums;

import java.util.Locale;

/**
 * The kinds of Android device the app knows the hardware of. A family is found from the device
 * identifier "MANUFACTURER/DEVICE/MODEL": by the manufacturer, then by a word in the model.
 */
public enum DeviceFamily {
    PaxA80("pax", "a80"),
    PaxA920("pax", "a920"),
    PaxE500("pax", "e500"),
    CastlesSaturn1000("castles", "saturn1000"),
    VerifoneCarbon("verifone", "carbon"),
    VerifoneTSeries("verifone", "t"),
    EloPaypoint("elo", "paypoint"),
    EloISeries("elo", ""),
    StandardTablet("", "");

    private final String manufacturer;
    private final String modelPrefix;

    DeviceFamily(String manufacturer, String modelPrefix) {
        this.manufacturer = manufacturer;
        this.modelPrefix = modelPrefix;
    }

    /**
     * The first family whose manufacturer starts the identifier and whose model prefix starts the
     * model part wins, so the order of the constants matters; any other Android device is a
     * StandardTablet. A null identifier has no family.
     */
    public static DeviceFamily getDeviceFamily(String deviceIdentifier) {
        if (deviceIdentifier == null) {
            return null;
        }
        String identifier = deviceIdentifier.toLowerCase(Locale.US);
        String model = identifier.substring(identifier.lastIndexOf('/') + 1).replace(" ", "");
        for (DeviceFamily family : values()) {
            if (identifier.startsWith(family.manufacturer) && model.startsWith(family.modelPrefix)) {
                return family;
            }
        }
        return StandardTablet;
    }
}
