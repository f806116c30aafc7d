/*
 * Room entity for the bank_money_orders table, with one public field per column named after the
 * field. It has an empty constructor and a constructor that takes every field in declaration
 * order. Money amounts and createdAt are held as strings, and cachedAt is a long.
 */
package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bank_money_orders")
public class BankMoneyOrderEntity {
    @PrimaryKey
    public int id;

    /**
     * Holds the numeric user id that each row is stored with.
     */
    public int userId;
    public String paymentType;
    public String bankName;
    public String accountNumber;
    public String accountHolderName;
    public String branchName;
    public String amount;
    public String senderName;
    public String senderAccount;
    public String document;
    public String userName;
    public String userNumber;
    public String status;
    public String createdAt;
    public long cachedAt;

    /**
     * Leaves each String null and each number zero until the fields are assigned.
     */
    public BankMoneyOrderEntity() {}

    /**
     * Arguments are positional in declaration order, with userId second; swapping two of the many
     * String arguments still compiles but stores values in the wrong columns.
     */
    public BankMoneyOrderEntity(int id, int userId, String paymentType,
                                String bankName, String accountNumber, String accountHolderName,
                                String branchName, String amount, String senderName,
                                String senderAccount, String document, String userName,
                                String userNumber, String status, String createdAt, long cachedAt) {
        this.id = id;
        this.userId = userId;
        this.paymentType = paymentType;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.accountHolderName = accountHolderName;
        this.branchName = branchName;
        this.amount = amount;
        this.senderName = senderName;
        this.senderAccount = senderAccount;
        this.document = document;
        this.userName = userName;
        this.userNumber = userNumber;
        this.status = status;
        this.createdAt = createdAt;
        this.cachedAt = cachedAt;
    }
}
