/*
 * Holds one crypto payment order as raw strings with display helpers. Two amounts coexist:
 * cryptoAmount, paired with paymentCurrency for the coin side, and exchangeAmount, which is the
 * one passed to the shared money formatter and reported by toString. The shown date comes from
 * orderTime; createdAt and updatedAt are exposed only raw.
 */
package com.lansatec.paywallet.models;

/**
 * One crypto payment order from the orders API, also rebuilt from the Room cache.
 */
public class CryptoOrder {
    private int id;
    private int userId;
    private String paymentNetwork;
    private String paymentCurrency;
    /**
     * Coin quantity as received; getFormattedCryptoAmount appends the currency without
     * reformatting the number.
     */
    private String cryptoAmount;
    /**
     * The converted amount that the formatted getter and toString use.
     */
    private String exchangeAmount;
    private String transactionId;
    private String orderTime;
    private String status;
    private String document;
    private String createdAt;
    private String updatedAt;

    // Same order as CryptoOrderEntity's constructor without cachedAt.
    public CryptoOrder(int id, int userId, String paymentNetwork, String paymentCurrency,
                       String cryptoAmount, String exchangeAmount, String transactionId,
                       String orderTime, String status, String document, String createdAt,
                       String updatedAt) {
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
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getPaymentNetwork() {
        return paymentNetwork;
    }

    public String getPaymentCurrency() {
        return paymentCurrency;
    }

    public String getCryptoAmount() {
        return cryptoAmount;
    }

    public String getExchangeAmount() {
        return exchangeAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getStatus() {
        return status;
    }

    public String getDocument() {
        return document;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getFormattedExchangeAmount() {
        return OrderDisplay.formatAmount(exchangeAmount);
    }

    public String getFormattedCryptoAmount() {
        // Plain concatenation, e.g. "0.5" and "USDT" give "0.5 USDT".
        return cryptoAmount + " " + paymentCurrency;
    }

    // Long hashes keep their first 8 and last 6 characters so they fit on one row.
    public String getTruncatedTransactionId() {
        // The threshold matches the shortened form's length, 8 + 3 + 6 = 17, so ids of up to 17
        // characters pass unchanged and nothing returned is longer than 17.
        if (transactionId.length() <= 17) {
            return transactionId;
        }
        // A 64-character hash keeps characters 0 to 7 and 58 to 63, giving 17 characters in all.
        return transactionId.substring(0, 8) + "..." + transactionId.substring(transactionId.length() - 6);
    }

    // Shows orderTime, the time the order was placed.
    public String getFormattedDate() {
        return OrderDisplay.formatDate(orderTime);
    }

    public String getStatusInBengali() {
        return OrderDisplay.statusInBengali(status);
    }

    // An ARGB colour value for TextView.setTextColor, not a resource id.
    public int getStatusColor() {
        return OrderDisplay.statusColor(status);
    }

    @Override
    public String toString() {
        // The amount shown is exchangeAmount, not the crypto quantity.
        return "CryptoOrder{id=" + id + ", userId=" + userId + ", amount=" + exchangeAmount
                + ", status=" + status + ", orderTime=" + orderTime + "}";
    }
}
