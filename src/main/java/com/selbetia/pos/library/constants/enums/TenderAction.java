package com.selbetia.pos.library.constants.enums;

/**
 * The action queued on a tender, stored by key in the local transaction database. No code of this
 * app queues one yet, so the type has no constants and fromKey finds none.
 */
public enum TenderAction {
    ;

    public final int key;

    TenderAction(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the given key.
     */
    public static TenderAction fromKey(int key) {
        for (TenderAction action : TenderAction.values()) {
            if (action.key == key) {
                return action;
            }
        }
        return null;
    }
}
