/*
 * Room queries over cached crypto orders: per-user insert, newest-first read and wipe, and the
 * latest cache time.
 */
package com.lansatec.paywallet.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lansatec.paywallet.database.entities.CryptoOrderEntity;

import java.util.List;

@Dao
public interface CryptoOrderDao {

    @Insert
    void insertAll(List<CryptoOrderEntity> orders);

    @Query("SELECT * FROM crypto_orders WHERE userId = :userId ORDER BY createdAt DESC")
    List<CryptoOrderEntity> getAllByUserId(int userId);

    @Query("DELETE FROM crypto_orders WHERE userId = :userId")
    void deleteAllByUserId(int userId);

    /**
     * MAX over an empty match is NULL, which is why the result is a boxed Long.
     */
    @Query("SELECT MAX(cachedAt) FROM crypto_orders WHERE userId = :userId")
    Long getLastCacheTime(int userId);

    /**
     * Removes rows of every user cached before the cutoff.
     */
    @Query("DELETE FROM crypto_orders WHERE cachedAt < :expiryTime")
    void deleteExpiredCache(long expiryTime);
}
