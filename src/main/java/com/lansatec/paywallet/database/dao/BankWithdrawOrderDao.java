/*
 * Room queries over cached bank withdraw orders, each scoped to one user except the age-based
 * purge.
 */
package com.lansatec.paywallet.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lansatec.paywallet.database.entities.BankWithdrawOrderEntity;

import java.util.List;

@Dao
public interface BankWithdrawOrderDao {

    /**
     * Uses Room's default abort strategy, so a row whose key already exists makes the insert fail.
     */
    @Insert
    void insertAll(List<BankWithdrawOrderEntity> orders);

    @Query("SELECT * FROM bank_withdraw_orders WHERE userId = :userId ORDER BY createdAt DESC")
    List<BankWithdrawOrderEntity> getAllByUserId(int userId);

    @Query("DELETE FROM bank_withdraw_orders WHERE userId = :userId")
    void deleteAllByUserId(int userId);

    /**
     * Yields null rather than zero for a user with no cached rows.
     */
    @Query("SELECT MAX(cachedAt) FROM bank_withdraw_orders WHERE userId = :userId")
    Long getLastCacheTime(int userId);

    /**
     * Compares cachedAt with the cutoff across all users' rows.
     */
    @Query("DELETE FROM bank_withdraw_orders WHERE cachedAt < :expiryTime")
    void deleteExpiredCache(long expiryTime);
}
