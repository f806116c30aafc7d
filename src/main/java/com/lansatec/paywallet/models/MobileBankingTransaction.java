package com.lansatec.paywallet.models;

/**
 * One mobile banking transaction row for MobileBankingTransactionAdapter, holding the same data as
 * an add-money history entry plus its transaction id.
 */
public class MobileBankingTransaction {
    private int id;
    private String transactionId;
    private String operator;
    private String amount;
    private String status;
    private String createdAt;

    public MobileBankingTransaction(int id, String transactionId, String operator, String amount,
                                    String status, String createdAt) {
        this.id = id;
        this.transactionId = transactionId;
        this.operator = operator;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    // "yyyy-MM-dd HH:mm:ss"; the adapter formats it.
    public String getCreatedAt() {
        return createdAt;
    }

    public String getDisplayTitle() {
        return operator;
    }

    public String getFormattedAmount() {
        return OrderDisplay.formatAmount(amount);
    }

    public boolean isFailed() {
        return OrderDisplay.isFailed(status);
    }

    public boolean isSuccess() {
        return OrderDisplay.isSuccess(status);
    }
}
