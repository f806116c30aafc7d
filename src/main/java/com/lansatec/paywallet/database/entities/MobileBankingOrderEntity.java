package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the mobile_banking_orders table, with one public field per column. Amounts and
 * times are strings, and cachedAt is a long. It has an empty constructor and a constructor that
 * takes every field in declaration order.
 */
@Entity(tableName = "mobile_banking_orders")
public class MobileBankingOrderEntity {

    @PrimaryKey()
    public int id;

    public String operator;
    public String amount;
    public String receiverNumber;
    public String operatorType;
    public String orderTime;
    public String userName;
    public String userNumber;
    public String status;
    /**
     * As in the withdraw entity, userId sits after status, both among the fields and among the
     * constructor arguments.
     */
    public int userId;
    public String note;
    public String createdAt;
    public String updatedAt;
    public long cachedAt;

    public MobileBankingOrderEntity() {}

    /**
     * Fourteen positional arguments in field order; transposing any two adjacent Strings, such as
     * userName and userNumber, compiles silently.
     */
    public MobileBankingOrderEntity(int id, String operator, String amount,
                                    String receiverNumber, String operatorType,
                                    String orderTime, String userName, String userNumber,
                                    String status, int userId, String note,
                                    String createdAt, String updatedAt, long cachedAt) {
        this.id = id;
        this.operator = operator;
        this.amount = amount;
        this.receiverNumber = receiverNumber;
        this.operatorType = operatorType;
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
