package com.selbetia.pos.library.constants.enums;

/**
 * Where a tender stands in the local transaction database; the key is what the database stores.
 */
public enum TenderRecordStatus {
    ActionRequired(100000),
    Finalized(100001);

    public final int key;

    TenderRecordStatus(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the given key.
     */
    public static TenderRecordStatus fromKey(int key) {
        for (TenderRecordStatus status : TenderRecordStatus.values()) {
            if (status.key == key) {
                return status;
            }
        }
        return null;
    }
}
