package com.selbetia.pos.library.webservices.enums;

import m9.a_2;

public enum TransactionStatusType
{
    Pending(100000, "Pending", a_2.p1),
    Completed(100001, "Completed", a_2.l1),
    Refunded(100002, "Refunded", a_2.q1),
    Cancelled(100003, "Cancelled", a_2.k1),
    Failed(100004, "Failed", a_2.m1),
    RefundedItems(100005, "Refunded Items", a_2.s1),
    Suspended(100006, "Suspended", a_2.u1),
    Resolved(100007, "Resolved", a_2.t1),
    PartiallyFailed(100008, "Partially Failed", a_2.o1),
    RefundedAmount(100009, "Refunded Amount", a_2.r1),
    PartiallyCompleted(100010, "Partially Completed", a_2.n1),
    BadDebt(100011, "Bad Debt", a_2.j1);

    public int key;
    public String displayName;
    /**
     * This is final, while key and displayName are not. The English displayName and the int from
     * a_2 are held separately, so changing one leaves the other as it was.
     */
    public final int displayNameRes;

    TransactionStatusType(int key, String displayName, int displayNameRes)
    {
        this.key = key;
        this.displayName = displayName;
        this.displayNameRes = displayNameRes;
    }

    /**
     * Returns null for any key outside 100000–100011, so callers must handle null.
     */
    public static TransactionStatusType fromKey(int key)
    {
        for (TransactionStatusType statusType : TransactionStatusType.values())
        {
            if (statusType.key == key)
            {
                return statusType;
            }
        }
        return null;
    }

}
