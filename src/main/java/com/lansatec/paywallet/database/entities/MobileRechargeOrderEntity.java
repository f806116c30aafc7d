/*
 * Room entity for the mobile_recharge_orders table, with public fields that map one to one onto
 * columns. The pack, amount, number and time values are all strings, and cachedAt is a long. It
 * has an empty constructor and a constructor that fills every field in declaration order.
 */
package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "mobile_recharge_orders")
public class MobileRechargeOrderEntity {

    /**
     * An empty annotation, so ids are not generated and two orders with the same id cannot both be
     * stored.
     */
    @PrimaryKey()
    public int id;

    public int userId;
    public String rechargeType;
    public String internetPack;
    public String minutePack;
    public String amount;
    /**
     * Stored as text alongside the other order fields; the name is used as it stands.
     */
    public String meyad;
    public String rechargeNumber;
    public String operator;
    public String orderTime;
    public String userName;
    public String userNumber;
    public String status;
    public String createdAt;
    public String updatedAt;
    public long cachedAt;

    public MobileRechargeOrderEntity() {}

    /**
     * userId comes second, right after id, and the remaining String arguments follow the field
     * order, so a mix-up among them is not caught at compile time.
     */
    public MobileRechargeOrderEntity(int id, int userId, String rechargeType, String internetPack,
                                     String minutePack, String amount, String meyad,
                                     String rechargeNumber, String operator,
                                     String orderTime, String userName, String userNumber,
                                     String status, String createdAt, String updatedAt, long cachedAt) {
        this.id = id;
        this.userId = userId;
        this.rechargeType = rechargeType;
        this.internetPack = internetPack;
        this.minutePack = minutePack;
        this.amount = amount;
        this.meyad = meyad;
        this.rechargeNumber = rechargeNumber;
        this.operator = operator;
        this.orderTime = orderTime;
        this.userName = userName;
        this.userNumber = userNumber;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.cachedAt = cachedAt;
    }
}
