/*
 * Holds one bank withdraw order with the raw strings it was built from, plus display helpers.
 * Amount, status and masking go through OrderDisplay, while the account type is translated here.
 * Its displayed date comes from orderTime, not createdAt, and createdAt and updatedAt are only
 * exposed raw.
 */
package com.lansatec.paywallet.models;

import java.util.Locale;

/**
 * One bank withdraw order from the orders API, also rebuilt from the Room cache.
 */
public class BankWithdrawOrder {
    private int id;
    private String bankName;
    private String accountNumber;
    private String amount;
    private String accountHolderName;
    /**
     * Free text from the source; only "savings" and "current", in any letter case, get a Bengali
     * label.
     */
    private String accountType;
    private String branchName;
    /**
     * Placement time shown by getFormattedDate and toString, kept apart from the record's
     * createdAt.
     */
    private String orderTime;
    private String userName;
    private String userNumber;
    private String status;
    private int userId;
    private String note;
    private String createdAt;
    private String updatedAt;

    // Same order as BankWithdrawOrderEntity's constructor without cachedAt; userId comes after
    // status.
    public BankWithdrawOrder(int id, String bankName, String accountNumber, String amount,
                             String accountHolderName, String accountType, String branchName,
                             String orderTime, String userName, String userNumber, String status,
                             int userId, String note, String createdAt, String updatedAt) {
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
    }

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBranchName() {
        return branchName;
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

    public String getMaskedAccountNumber() {
        // Masking is left to OrderDisplay; the raw number stays available through
        // getAccountNumber.
        return OrderDisplay.mask(accountNumber);
    }

    // Only the type word; callers append " অ্যাকাউন্ট".
    public String getAccountTypeInBengali() {
        // Lower-cased with Locale.ROOT so the match does not depend on the device language, e.g.
        // "Savings" and "SAVINGS" both hit the first case.
        switch (accountType.toLowerCase(Locale.ROOT)) {
            case "savings":
                return "সেভিংস";
            case "current":
                return "কারেন্ট";
            default:
                // Any other value, such as "Fixed", comes back unchanged in its original case.
                return accountType;
        }
    }

    public String getFormattedAmount() {
        // Built from the raw amount text on each call.
        return OrderDisplay.formatAmount(amount);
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
        // Reports orderTime where BankMoneyOrder reports createdAt, and leaves out bank and
        // account details.
        return "BankWithdrawOrder{id=" + id + ", userId=" + userId + ", amount=" + amount
                + ", status=" + status + ", orderTime=" + orderTime + "}";
    }
}
