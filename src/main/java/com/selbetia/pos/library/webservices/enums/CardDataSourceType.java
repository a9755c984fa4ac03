package com.selbetia.pos.library.webservices.enums;

/**
 * Ids follow the declaration order, so an id equals the ordinal that CardDataSourceTypeConverter stores.
 */
public enum CardDataSourceType {
    Unknown(0),
    Telephone(1);

    public final int id;

    CardDataSourceType(int id) {
        this.id = id;
    }

    /**
     * Returns null when no constant has the id.
     */
    public static CardDataSourceType fromId(int id) {
        for (CardDataSourceType type : CardDataSourceType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
