/*
 * Carries one order as raw server strings and derives its display forms through OrderDisplay: a
 * masked receiver number, a taka amount, a reformatted order time, and a Bangla status with its
 * colour. Any value OrderDisplay cannot parse or map is shown unchanged.
 */
package com.lansatec.paywallet.models;

/**
 * One mobile banking (cash out / send money) order from the orders API, also rebuilt from the
 * Room cache.
 */
public class MobileBankingOrder {
    private int id;
    private String operator;
    private String amount;
    private String receiverNumber;
    private String operatorType;
    private String orderTime;
    private String userName;
    private String userNumber;
    private String status;
    private int userId;
    private String note;
    private String createdAt;
    private String updatedAt;

    // Same order as MobileBankingOrderEntity's constructor without cachedAt; userId comes after
    // status.
    public MobileBankingOrder(int id, String operator, String amount, String receiverNumber,
                              String operatorType, String orderTime, String userName,
                              String userNumber, String status, int userId, String note,
                              String createdAt, String updatedAt) {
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
    }

    public int getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiverNumber() {
        return receiverNumber;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getMaskedReceiverNumber() {
        // Keeps the first and last three characters around five asterisks, so "01898765432"
        // becomes "018*****432", and any longer number also comes out eleven characters long. A
        // number of six characters or fewer is returned whole.
        return OrderDisplay.mask(receiverNumber);
    }

    public String getFormattedAmount() {
        // Commas are stripped before parsing. A non-numeric amount is shown as "৳" plus the
        // original text.
        return OrderDisplay.formatAmount(amount);
    }

    // Shows orderTime, the time the order was placed.
    public String getFormattedDate() {
        // Accepts "yyyy-MM-dd HH:mm:ss" or the same with a 'T' between date and time. Any other
        // text is returned as stored.
        return OrderDisplay.formatDate(orderTime);
    }

    public String getStatusInBengali() {
        // "approved" and "success" share the completed label, and "rejected" shares the failed
        // one. A status with no Bangla label is returned exactly as the server sent it, not
        // uppercased.
        return OrderDisplay.statusInBengali(status);
    }

    // An ARGB colour value for TextView.setTextColor, not a resource id.
    public int getStatusColor() {
        return OrderDisplay.statusColor(status);
    }

    @Override
    public String toString() {
        // Lists only id, userId, amount, status and orderTime. Names and phone numbers are left
        // out.
        return "MobileBankingOrder{id=" + id + ", userId=" + userId + ", amount=" + amount
                + ", status=" + status + ", orderTime=" + orderTime + "}";
    }
}
