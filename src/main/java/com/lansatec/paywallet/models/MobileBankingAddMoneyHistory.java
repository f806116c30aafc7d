/*
 * Holds one add-money record and turns its raw strings into display text: the operator and status
 * in Bangla, the amount with a taka sign, the reformatted date, and a status colour. All of it
 * except the operator name goes through OrderDisplay, which shows any value it cannot parse or map
 * exactly as stored.
 */
package com.lansatec.paywallet.models;

import java.util.Locale;

/**
 * One add-money entry from the mobile banking history API, also rebuilt from the Room cache.
 */
public class MobileBankingAddMoneyHistory {
    private int id;
    private String operator;
    private String amount;
    private String status;
    private String createdAt;
    private int userId;

    // Same order as MobileBankingAddMoneyHistoryEntity's constructor without cachedAt.
    public MobileBankingAddMoneyHistory(int id, String operator, String amount, String status,
                                        String createdAt, int userId) {
        this.id = id;
        this.operator = operator;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
        this.userId = userId;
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

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getUserId() {
        return userId;
    }

    public String getOperatorInBengali() {
        // Expects a non-null operator. Matching ignores case, so "BKash" and "bkash" both give the
        // Bangla name, and any other operator is returned unchanged.
        switch (operator.toLowerCase(Locale.ROOT)) {
            case "bkash":
                return "বিকাশ";
            case "nagad":
                return "নগদ";
            case "rocket":
                return "রকেট";
            case "upay":
                return "উপায়";
            default:
                return operator;
        }
    }

    public String getFormattedAmount() {
        // Commas are removed before parsing, so "1,500" is formatted as 1500. A non-numeric amount
        // comes back as "৳" followed by the original text.
        return OrderDisplay.formatAmount(amount);
    }

    public String getFormattedDate() {
        return OrderDisplay.formatDate(createdAt);
    }

    public String getStatusInBengali() {
        return OrderDisplay.statusInBengali(status);
    }

    // An ARGB colour value for TextView.setTextColor, not a resource id.
    public int getStatusColor() {
        // Red when the status is rejected or equals TransactionManager's failed or cancelled
        // status. Green when it is success, approved, or the completed status. Orange for anything
        // else.
        return OrderDisplay.statusColor(status);
    }

    @Override
    public String toString() {
        return "MobileBankingAddMoneyHistory{id=" + id + ", userId=" + userId + ", amount=" + amount
                + ", status=" + status + ", createdAt=" + createdAt + "}";
    }
}
