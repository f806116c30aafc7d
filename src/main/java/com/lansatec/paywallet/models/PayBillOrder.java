/*
 * Holds one bill payment order and turns its raw strings into display text: a Bangla bill type, a
 * masked account number, a taka amount, a reformatted creation date, and a Bangla status with its
 * colour. The shorter constructor fills transaction id, customer name and bill month with empty
 * strings, so those getters do not return null for orders built that way.
 */
package com.lansatec.paywallet.models;

import java.util.Locale;

/**
 * One bill payment order from the pay bill API, also rebuilt from the Room cache.
 */
public class PayBillOrder {
    private int id;
    private String billType;
    private String billProvider;
    private String accountNumber;
    private String amount;
    private String status;
    private String createdAt;
    private int userId;
    private String transactionId;
    private String customerName;
    private String billMonth;

    // Same order as PayBillOrderEntity's constructor without cachedAt.
    public PayBillOrder(int id, String billType, String billProvider, String accountNumber,
                        String amount, String status, String createdAt, int userId,
                        String transactionId, String customerName, String billMonth) {
        this.id = id;
        this.billType = billType;
        this.billProvider = billProvider;
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
        this.userId = userId;
        this.transactionId = transactionId;
        this.customerName = customerName;
        this.billMonth = billMonth;
    }

    // For orders without transaction id, customer name and bill month; these stay empty.
    public PayBillOrder(int id, String billType, String billProvider, String accountNumber,
                        String amount, String status, String createdAt, int userId) {
        // Delegates to the full constructor, so every field is assigned in one place.
        this(id, billType, billProvider, accountNumber, amount, status, createdAt, userId,
                "", "", "");
    }

    public int getId() {
        return id;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillProvider() {
        return billProvider;
    }

    public String getAccountNumber() {
        return accountNumber;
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

    public String getTransactionId() {
        return transactionId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBillMonth() {
        return billMonth;
    }

    // The same bill types as PayBillOrderAdapter's icons.
    public String getBillTypeInBengali() {
        // Expects a non-null billType and ignores case. Several spellings share a label:
        // "Electric" and "ELECTRICITY" both give বিদ্যুৎ, and "cable" and "tv" both give টিভি.
        // Unknown types are returned unchanged.
        switch (billType.toLowerCase(Locale.ROOT)) {
            case "electricity":
            case "electric":
                return "বিদ্যুৎ";
            case "gas":
                return "গ্যাস";
            case "water":
                return "পানি";
            case "internet":
                return "ইন্টারনেট";
            case "mobile":
            case "phone":
                return "মোবাইল";
            case "tv":
            case "cable":
                return "টিভি";
            case "insurance":
                return "বীমা";
            default:
                return billType;
        }
    }

    public String getMaskedAccountNumber() {
        // A ten-character account "1234567890" becomes "123*****890". An account number of six
        // characters or fewer is returned whole.
        return OrderDisplay.mask(accountNumber);
    }

    public String getFormattedAmount() {
        // Commas are stripped before parsing. A non-numeric amount is shown as "৳" plus the
        // original text.
        return OrderDisplay.formatAmount(amount);
    }

    public String getFormattedDate() {
        // Uses createdAt, the only timestamp this model keeps. Text in neither the space-separated
        // nor the 'T'-separated server format is returned as stored.
        return OrderDisplay.formatDate(createdAt);
    }

    public String getStatusInBengali() {
        return OrderDisplay.statusInBengali(status);
    }

    // An ARGB colour value for TextView.setTextColor, not a resource id.
    public int getStatusColor() {
        // Red for rejected or TransactionManager's failed or cancelled status. Green for success,
        // approved or the completed status. Orange for anything else.
        return OrderDisplay.statusColor(status);
    }

    @Override
    public String toString() {
        // Account number, customer name and transaction id are left out of this text.
        return "PayBillOrder{id=" + id + ", userId=" + userId + ", amount=" + amount
                + ", status=" + status + ", createdAt=" + createdAt + "}";
    }
}
