/*
 * Holds one bank add-money order as the strings the API or cache supplied, with display helpers on
 * top. Amount, date and status stay raw; the formatted getters pass them to OrderDisplay each time
 * they are called, so nothing formatted is stored.
 */
package com.lansatec.paywallet.models;

/**
 * One bank add-money order from the orders API, also rebuilt from the Room cache.
 */
public class BankMoneyOrder {
    private int id;
    private int userId;
    private String paymentType;
    private String bankName;
    private String accountNumber;
    private String accountHolderName;
    private String branchName;
    /**
     * Kept as text exactly as received; getFormattedAmount is the one getter that turns it into
     * display form.
     */
    private String amount;
    private String senderName;
    private String senderAccount;
    private String document;
    private String userName;
    private String userNumber;
    private String status;
    /**
     * Raw timestamp text; getFormattedDate formats it, and the cache reads sort by this column,
     * newest first.
     */
    private String createdAt;

    // Same order as BankMoneyOrderEntity's constructor without cachedAt; userId comes second.
    public BankMoneyOrder(int id, int userId, String paymentType, String bankName,
                          String accountNumber, String accountHolderName, String branchName,
                          String amount, String senderName, String senderAccount, String document,
                          String userName, String userNumber, String status, String createdAt) {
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
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAmount() {
        return amount;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    public String getDocument() {
        return document;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFormattedAmount() {
        // Recomputed on each call from the raw amount text.
        return OrderDisplay.formatAmount(amount);
    }

    public String getFormattedDate() {
        // Formats createdAt, since this order type has no separate order time.
        return OrderDisplay.formatDate(createdAt);
    }

    public String getStatusInBengali() {
        // Status text for display, derived from the raw status by OrderDisplay.
        return OrderDisplay.statusInBengali(status);
    }

    // An ARGB colour value for TextView.setTextColor, not a resource id.
    public int getStatusColor() {
        return OrderDisplay.statusColor(status);
    }

    @Override
    public String toString() {
        // Lists only id, userId, amount, status and createdAt; the account, sender, document and
        // user fields are left out.
        return "BankMoneyOrder{id=" + id + ", userId=" + userId + ", amount=" + amount
                + ", status=" + status + ", createdAt=" + createdAt + "}";
    }
}
