/*
 * Room entity for the pay_bill_orders table that PayBillOrderDao_Impl inserts, reads and prunes.
 * Its public fields are the twelve columns, bound and read by name in that class. An empty
 * constructor and a constructor taking all twelve fields are provided.
 */
package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "pay_bill_orders")
public class PayBillOrderEntity {

    /**
     * The annotation applies to id despite the blank line; the key is caller-assigned, so the
     * DAO's INSERT OR ABORT fails on a repeated id.
     */
    @PrimaryKey

    public int id;

    public String billType;
    public String billProvider;
    public String accountNumber;
    public String amount;
    public String status;
    public String createdAt;
    /**
     * The DAO filters and deletes by this value, and also uses it to find the latest cache time.
     */
    public int userId;

    public String transactionId;
    public String customerName;
    public String billMonth;

    /**
     * The DAO compares this against a cutoff in deleteExpired and takes its maximum in
     * getLastCacheTime.
     */
    public long cachedAt;

    public PayBillOrderEntity() {}

    public PayBillOrderEntity(int id, String billType, String billProvider, String accountNumber,
                            String amount, String status, String createdAt,
                            int userId, String transactionId, String customerName,
                            String billMonth, long cachedAt) {
        this.id = id;
        this.billType = billType;
        this.billProvider = billProvider;
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
        this.userId = userId;
        this.transactionId = transactionId;
        this.customerName = customerName;
        this.billMonth = billMonth;
        this.cachedAt = cachedAt;
    }
}
