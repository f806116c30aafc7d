/*
 * Room queries over cached mobile banking orders, keyed by user, with a cache-age purge spanning
 * the whole table.
 */
package com.lansatec.paywallet.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lansatec.paywallet.database.entities.MobileBankingOrderEntity;

import java.util.List;

@Dao
public interface MobileBankingOrderDao {

    @Insert
    void insertAll(List<MobileBankingOrderEntity> orders);

    @Query("SELECT * FROM mobile_banking_orders WHERE userId = :userId ORDER BY createdAt DESC")
    List<MobileBankingOrderEntity> getAllByUserId(int userId);

    @Query("DELETE FROM mobile_banking_orders WHERE userId = :userId")
    void deleteAllByUserId(int userId);

    /**
     * Returns null when the user has no cached rows, since MAX over none is NULL.
     */
    @Query("SELECT MAX(cachedAt) FROM mobile_banking_orders WHERE userId = :userId")
    Long getLastCacheTime(int userId);

    /**
     * Rows older than the cutoff go regardless of which user they belong to.
     */
    @Query("DELETE FROM mobile_banking_orders WHERE cachedAt < :expiryTime")
    void deleteExpiredCache(long expiryTime);
}
