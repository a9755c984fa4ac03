/*
 * Says whether a tender program value is a flat amount or a percentage, stored as key 10000 or
 * 10001; fromKey returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderProgramValueType
{
    FlatAmount(10000),
    Percentage(10001);

    public final int key;

    TenderProgramValueType(int key)
    {
        this.key = key;
    }

    public static TenderProgramValueType fromKey(int key)
    {
        for (TenderProgramValueType type : TenderProgramValueType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }

}
