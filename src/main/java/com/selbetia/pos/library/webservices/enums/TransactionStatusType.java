/*
 * Transaction statuses, each with an int key, an English display string and an Android string
 * resource id for a localized label. fromKey turns a key back into a constant. The first ten keys
 * and names match TenderStatusType, and this type adds PartiallyCompleted and BadDebt.
 */
package com.selbetia.pos.library.webservices.enums;

import com.vitalpos.posmobile.R;

public enum TransactionStatusType
{
    Pending(100000, "Pending", R.string.transaction_status_pending),
    Completed(100001, "Completed", R.string.transaction_status_completed),
    Refunded(100002, "Refunded", R.string.transaction_status_refunded),
    Cancelled(100003, "Cancelled", R.string.transaction_status_cancelled),
    Failed(100004, "Failed", R.string.transaction_status_failed),
    RefundedItems(100005, "Refunded Items", R.string.transaction_status_refunded_items),
    Suspended(100006, "Suspended", R.string.transaction_status_suspended),
    Resolved(100007, "Resolved", R.string.transaction_status_resolved),
    PartiallyFailed(100008, "Partially Failed", R.string.transaction_status_partially_failed),
    RefundedAmount(100009, "Refunded Amount", R.string.transaction_status_refunded_amount),
    PartiallyCompleted(100010, "Partially Completed", R.string.transaction_status_partially_completed),
    BadDebt(100011, "Bad Debt", R.string.transaction_status_bad_debt);

    public int key;
    /**
     * This is fixed English text that ignores the device locale; a localized label comes from
     * resolving displayNameRes through Android resources.
     */
    public String displayName;
    /**
     * This is final, while key and displayName are not. The English displayName and the int from
     * R.string are held separately, so changing one leaves the other as it was.
     */
    public final int displayNameRes;

    TransactionStatusType(int key, String displayName, int displayNameRes)
    {
        this.key = key;
        this.displayName = displayName;
        this.displayNameRes = displayNameRes;
    }

    /**
     * Returns the first constant with a matching key: fromKey(100011) gives BadDebt, while 100012
     * or 0 gives null.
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
