/*
 * Room entity for the mobile_banking_add_money_history table, holding operator, amount, status,
 * createdAt, userId and a long cachedAt per row.
 */
package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "mobile_banking_add_money_history")
public class MobileBankingAddMoneyHistoryEntity {

    /**
     * With autoGenerate, inserting id 0 lets SQLite assign the next row id, while a non-zero id is
     * stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String operator;
    public String amount;
    public String status;
    public String createdAt;
    public int userId;
    public long cachedAt;

    /**
     * Leaves id at 0, so an insert made without setting id gets a generated key.
     */
    public MobileBankingAddMoneyHistoryEntity() {
    }

    public MobileBankingAddMoneyHistoryEntity(int id, String operator, String amount,
                                              String status, String createdAt,
                                              int userId, long cachedAt) {
        this.id = id;
        this.operator = operator;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
        this.userId = userId;
        this.cachedAt = cachedAt;
    }
}
