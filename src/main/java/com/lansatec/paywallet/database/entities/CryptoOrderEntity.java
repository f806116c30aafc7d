/*
 * Room entity for the crypto_orders table, with one public column-named field each. The crypto and
 * exchange amounts are kept as strings, together with the network, currency, transaction id and
 * timestamps, while cachedAt is a long. It has an empty constructor and a constructor that takes
 * every field.
 */
package com.lansatec.paywallet.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "crypto_orders")
public class CryptoOrderEntity {

    /**
     * Caller-assigned primary key; reusing an id collides with the row already stored.
     */
    @PrimaryKey
    public int id;

    public int userId;
    public String paymentNetwork;
    public String paymentCurrency;
    /**
     * Both amounts are text, so any arithmetic or comparison needs parsing first.
     */
    public String cryptoAmount;
    public String exchangeAmount;
    public String transactionId;
    public String orderTime;
    public String status;
    public String document;
    public String createdAt;
    public String updatedAt;
    public long cachedAt;

    public CryptoOrderEntity() {}

    /**
     * userId is the second argument, and every parameter after it follows field declaration order.
     */
    public CryptoOrderEntity(int id, int userId, String paymentNetwork, String paymentCurrency,
                             String cryptoAmount, String exchangeAmount, String transactionId,
                             String orderTime, String status, String document,
                             String createdAt, String updatedAt, long cachedAt) {
        this.id = id;
        this.userId = userId;
        this.paymentNetwork = paymentNetwork;
        this.paymentCurrency = paymentCurrency;
        this.cryptoAmount = cryptoAmount;
        this.exchangeAmount = exchangeAmount;
        this.transactionId = transactionId;
        this.orderTime = orderTime;
        this.status = status;
        this.document = document;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.cachedAt = cachedAt;
    }
}
