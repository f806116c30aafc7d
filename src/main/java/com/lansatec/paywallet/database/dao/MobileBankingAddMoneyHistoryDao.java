/*
 * Room queries over the cached mobile banking add-money history: bulk insert, a newest-first read
 * and a wipe per user.
 */
package com.lansatec.paywallet.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lansatec.paywallet.database.entities.MobileBankingAddMoneyHistoryEntity;

import java.util.List;

@Dao
public interface MobileBankingAddMoneyHistoryDao {

    /**
     * Uses Room's default abort strategy, so a row whose key already exists makes the insert fail.
     */
    @Insert
    void insertAll(List<MobileBankingAddMoneyHistoryEntity> orders);

    @Query("SELECT * FROM mobile_banking_add_money_history WHERE userId = :userId ORDER BY createdAt DESC")
    List<MobileBankingAddMoneyHistoryEntity> getAllByUserId(int userId);

    @Query("DELETE FROM mobile_banking_add_money_history WHERE userId = :userId")
    void deleteAllByUserId(int userId);

    /**
     * Compares cachedAt with the cutoff for every user's rows, not one user's.
     */
    @Query("DELETE FROM mobile_banking_add_money_history WHERE cachedAt < :expiryTime")
    void deleteExpiredCache(long expiryTime);
}
