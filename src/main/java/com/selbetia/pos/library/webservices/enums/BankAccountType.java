/*
 * Maps bank account kinds to the keys 100000 to 100002. fromKey does a linear scan and returns
 * null when no constant has the key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum BankAccountType {
    Default(100000),
    Checking(100001),
    Savings(100002);

    public final int key;

    BankAccountType(int key){
        this.key = key;
    }

    public static BankAccountType fromKey(int key){
        for(BankAccountType bankAccountType : BankAccountType.values()){
            if(bankAccountType.key == key){
                return bankAccountType;
            }
        }
        return null;
    }
}
