/*
 * Enumerates note categories and their numeric keys. fromKey scans every constant and returns null
 * when none matches; for example, fromKey(100018) gives CustomerInstructions. The keys jump from
 * 100009 to 100014, so each key from 100010 to 100013 maps to null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum NoteType {
    CancelReason(100000),
    RefundReason(100001),
    FailureReason(100002),
    FailureResolution(100003),
    General(100004),
    SystemGenerated(100005),
    GeneralAccount(100006),
    Message(100007),
    Notification(100008),
    Acknowledgement(100009),
    LoyaltyApplyFailure(100014),
    LoyaltyReturnFailure(100015),
    Activate(100016),
    Deactivate(100017),
    CustomerInstructions(100018),
    MerchantInstructions(100019),
    VehicleDescription(100020),
    OrderStatusChange(100021),
    MerchantNote(100022),
    MerchantAction(100023),
    CustomerAction(100024);

    public int key;

    NoteType(int key) {
        this.key = key;
    }

    public static NoteType fromKey(int key){
        for(NoteType noteType : NoteType.values()){
            if(noteType.key == key){
                return noteType;
            }
        }
        return null;
    }
}
