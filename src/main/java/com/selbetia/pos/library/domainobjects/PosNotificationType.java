/*
 * Enumerates notification types, each pairing an int key with a NotificationCategory. Key values
 * repeat across categories: 100000 is used by FailedAutoClose, OrderPlaced and New, so only the
 * key and category together identify one constant. The from method resolves such a pair back to a
 * constant.
 */
package com.selbetia.pos.library.domainobjects;

public enum PosNotificationType {

    // // FAILED AUTOCLOSE
    FailedAutoClose(100000, NotificationCategory.BATCH),

    // TRANSACTION
    OrderPlaced(100000, NotificationCategory.TRANSACTION),
    OrderAccepted(100001, NotificationCategory.TRANSACTION),
    OrderRejected(100002, NotificationCategory.TRANSACTION),
    OrderCompleted(100003, NotificationCategory.TRANSACTION),
    OrderModified(100004, NotificationCategory.TRANSACTION),
    Receipt(100005, NotificationCategory.TRANSACTION),

    // // INVOICE
    New(100000, NotificationCategory.INVOICE),
    Paid(100001, NotificationCategory.INVOICE),
    Overdue(100002, NotificationCategory.INVOICE),
    Cancelled(100003, NotificationCategory.INVOICE),
    Refunded(100004, NotificationCategory.INVOICE),
    Modified(100005, NotificationCategory.INVOICE),
    Reminder(100006, NotificationCategory.INVOICE),
    PartiallyPaid(100007, NotificationCategory.INVOICE),
    Resolved(100008, NotificationCategory.INVOICE),
    Closed(100009, NotificationCategory.INVOICE),;

    // []====]===================================================[====[]
    //
    // O  B  J  E  C  T     S  E  G  M  E  N  T
    //
    // []====]===================================================[====[]

    public final int key;
    /**
     * Together with key, this forms the lookup pair; neither field is unique on its own.
     */
    public final NotificationCategory category;

    PosNotificationType(int key, NotificationCategory category){
        this.key = key;
        this.category = category;
    }

    public static PosNotificationType from(int key, int categoryKey){
        for(PosNotificationType notificationType : PosNotificationType.values()) {
            // The category key is resolved through NotificationCategory.from, and if that yields
            // null the condition fails for every constant, so the method returns null. For
            // example, 100001 with the INVOICE category's key returns Paid, while the same number
            // with the TRANSACTION category's key returns OrderAccepted.
            NotificationCategory category = NotificationCategory.from(categoryKey);
            if(category != null &&
               notificationType.key == key &&
               notificationType.category == category)
                return notificationType;
        }
        // Also reached when the category is known but no constant in it has that key.
        return null;
    }
}
