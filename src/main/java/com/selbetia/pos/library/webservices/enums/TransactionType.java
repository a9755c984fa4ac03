/*
 * Kind of transaction (normal, refund, split, open-item refund or open-amount refund), held as
 * keys 100000 to 100004 and recovered with fromKey, which returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TransactionType
{
    Normal(100000),
    Refund(100001),
    Split(100002),
    OpenItemRefund(100003),
    OpenAmountRefund(100004);

    public int key;

    TransactionType(int key)
    {
        this.key = key;
    }

    public static TransactionType fromKey(int key)
    {
        for (TransactionType type : TransactionType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }

        return null;
    }

}
