package com.selbetia.pos.library.webservices.enums;

public enum ModifierPrintType {
    ;

    public final int key;

    ModifierPrintType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static ModifierPrintType fromKey(int key) {
        for (ModifierPrintType type : ModifierPrintType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
