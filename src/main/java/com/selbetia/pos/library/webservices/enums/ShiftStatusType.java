package com.selbetia.pos.library.webservices.enums;

import com.vitalpos.posmobile.R;

/**
 * Shift status type is a short enum that identifies the possibilities for shift time entries.
 */
public enum ShiftStatusType {
    ClockedIn(100000, "Clocked In", R.string.clockedIn),
    ClockedOut(100001, "Clocked Out", R.string.clockedOut),
    OnBreak(100002, "On Break", R.string.onBreak);

    public int key;
    /**
     * action is a fixed English label and actionRes the matching Strings resource; action and key
     * are public and not final.
     */
    public String action;
    public final int actionRes;

    ShiftStatusType(int key, String action, int actionRes) {
        this.key = key;
        this.action = action;
        this.actionRes = actionRes;
    }

    /**
     * Returns null for any key other than 100000, 100001 or 100002.
     */
    public static ShiftStatusType fromKey(int k) {
        for(ShiftStatusType ss: values()) {
            if(ss.key == k) return ss;
        }
        return null;
    }
}
