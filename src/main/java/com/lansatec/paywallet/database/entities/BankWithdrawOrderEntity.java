/*
 * Room entity for the bank_withdraw_orders table, where each public field becomes a column of the
 * same name. Amounts and timestamps such as orderTime, createdAt and updatedAt are strings, and
 * cachedAt is a long. It offers an empty constructor and a constructor that fills every field.
 */
package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bank_withdraw_orders")
public class BankWithdrawOrderEntity {

    /**
     * Supplied by the caller rather than generated, so ids must be unique within this table.
     */
    @PrimaryKey
    public int id;

    public String bankName;
    public String accountNumber;
    public String amount;
    public String accountHolderName;
    public String accountType;
    public String branchName;
    public String orderTime;
    public String userName;
    public String userNumber;
    public String status;
    /**
     * Here userId follows status, unlike the bank money entity where it comes second, so
     * positional calls must follow this class's own order.
     */
    public int userId;
    public String note;
    public String createdAt;
    public String updatedAt;
    public long cachedAt;

    public BankWithdrawOrderEntity() {}

    /**
     * Parameters follow the field declaration order exactly; adjacent String arguments are easy to
     * transpose without any compile error.
     */
    public BankWithdrawOrderEntity(int id, String bankName, String accountNumber, String amount,
                             String accountHolderName, String accountType, String branchName,
                             String orderTime, String userName, String userNumber, String status,
                             int userId, String note, String createdAt, String updatedAt, long cachedAt) {
        this.id = id;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.accountHolderName = accountHolderName;
        this.accountType = accountType;
        this.branchName = branchName;
        this.orderTime = orderTime;
        this.userName = userName;
        this.userNumber = userNumber;
        this.status = status;
        this.userId = userId;
        this.note = note;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.cachedAt = cachedAt;
    }
}
