/*
 * Status of a tender, held as keys 100000 to 100009 that fromKey maps back to a constant,
 * returning null for any other key. The names and keys match the first ten constants of
 * TransactionStatusType.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderStatusType
{

    Pending(100000),
    Completed(100001),
    Refunded(100002),
    Cancelled(100003),
    Failed(100004),
    RefundedItems(100005),
    Suspended(100006),
    Resolved(100007),
    PartiallyFailed(100008),
    RefundedAmount(100009),;

    public int key;

    TenderStatusType(int key)
    {
        this.key = key;
    }

    public static TenderStatusType fromKey(int key)
    {
        for (TenderStatusType type : TenderStatusType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }

        return null;
    }

}
