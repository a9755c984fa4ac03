package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selbetia.posmobile.data.entities.Account;

@Dao
public interface AccountDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAccountSync(Account account);

    @Query("SELECT * FROM accounts WHERE id = :accountId")
    Account getAccountSync(int accountId);
}
