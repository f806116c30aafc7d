/*
 * Room queries over cached bill payment orders, with per-user read, wipe and cache time plus two
 * table-wide deletes.
 */
package com.lansatec.paywallet.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lansatec.paywallet.database.entities.PayBillOrderEntity;

import java.util.List;

@Dao
public interface PayBillOrderDao {

    @Insert
    void insertAll(List<PayBillOrderEntity> orders);

    @Query("DELETE FROM pay_bill_orders WHERE userId = :userId")
    void deleteAllByUserId(int userId);

    /**
     * Removes rows of every user cached before the cutoff.
     */
    @Query("DELETE FROM pay_bill_orders WHERE cachedAt < :expiredTime")
    void deleteExpired(long expiredTime);

    /**
     * Empties the table for all users, unlike deleteAllByUserId.
     */
    @Query("DELETE FROM pay_bill_orders")
    void deleteAll();

    @Query("SELECT * FROM pay_bill_orders WHERE userId = :userId ORDER BY createdAt DESC")
    List<PayBillOrderEntity> getAllByUserId(int userId);

    /**
     * Returns null when the user has no rows, since MAX over none is NULL.
     */
    @Query("SELECT MAX(cachedAt) FROM pay_bill_orders WHERE userId = :userId")
    Long getLastCacheTime(int userId);
}
