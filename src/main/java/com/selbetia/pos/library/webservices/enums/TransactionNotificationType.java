/*
 * Kinds of order and receipt notification, marked deprecated, each bound to a fixed key from
 * 100000 to 100005. fromKey scans the constants for that key and returns null when none matches.
 */
package com.selbetia.pos.library.webservices.enums;

@Deprecated
public enum TransactionNotificationType
{
    OrderPlaced(100000),
    OrderAccepted(100001),
    OrderRejected(100002),
    OrderCompleted(100003),
    OrderModified(100004),
    Receipt(100005);

    public final int key;

    TransactionNotificationType(int key)
    {
        this.key = key;
    }

    public static TransactionNotificationType fromKey(int key)
    {
        for (TransactionNotificationType type : TransactionNotificationType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }

}
