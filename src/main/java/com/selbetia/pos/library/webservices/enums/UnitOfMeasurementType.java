package com.selbetia.pos.library.webservices.enums;

public enum UnitOfMeasurementType {
    Quantity(100000);

    public final int key;

    UnitOfMeasurementType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static UnitOfMeasurementType fromKey(int key) {
        for (UnitOfMeasurementType type : UnitOfMeasurementType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
