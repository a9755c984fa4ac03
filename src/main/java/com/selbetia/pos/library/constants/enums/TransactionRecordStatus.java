package com.selbetia.pos.library.constants.enums;

/**
 * Where a transaction stands in the local transaction database; the key is what the database
 * stores.
 */
public enum TransactionRecordStatus {
    InProgress(100000),
    ReadyToUpload(100001),
    Historical(100002);

    public final int key;

    TransactionRecordStatus(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the given key.
     */
    public static TransactionRecordStatus fromKey(int key) {
        for (TransactionRecordStatus status : TransactionRecordStatus.values()) {
            if (status.key == key) {
                return status;
            }
        }
        return null;
    }
}
