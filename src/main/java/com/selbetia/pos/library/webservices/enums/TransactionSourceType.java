/*
 * Source of a transaction (POS, Portal or OnlineOrdering), stored as keys 100000 to 100002 and
 * read back through fromKey, which returns null for unknown keys.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TransactionSourceType
{
    POS(100000),
    Portal(100001),
    OnlineOrdering(100002);

    public int key;

    TransactionSourceType(int key)
    {
        this.key = key;
    }

    public static TransactionSourceType fromKey(int key)
    {
        for (TransactionSourceType type : TransactionSourceType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }

        return null;
    }

}
