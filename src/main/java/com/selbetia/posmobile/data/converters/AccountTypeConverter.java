/*
 * Room type converter that stores AccountType as its integer key and rebuilds it with
 * AccountType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.AccountType;

public final class AccountTypeConverter {
    public static final AccountTypeConverter INSTANCE = new AccountTypeConverter();

    private AccountTypeConverter() {}

    @TypeConverter
    public static final int toInteger(AccountType accountType) {
        // A null type is written as -1, and that value goes to fromKey on reading.
        return accountType != null ? accountType.key : -1;
    }

    @TypeConverter
    public static final AccountType toAccountType(int accountTypeInt) {
        return AccountType.fromKey(accountTypeInt);
    }
}
