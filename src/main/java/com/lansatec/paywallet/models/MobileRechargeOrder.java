/*
 * Holds one recharge order and derives its display texts. The recharge type and validity are
 * turned into Bangla, and the packs are joined into one line that falls back to a balance-recharge
 * label. The number, amount, order time and status go through OrderDisplay as in the other order
 * models. The Bangla helpers expect rechargeType and meyad to be non-null.
 */
package com.lansatec.paywallet.models;

import java.util.Locale;

/**
 * One mobile recharge order from the orders API, also rebuilt from the Room cache. internetPack
 * and minutePack are null when the order has no such pack.
 */
public class MobileRechargeOrder {
    private int id;
    private int userId;
    private String rechargeType;
    private String internetPack;
    private String minutePack;
    private String amount;
    private String meyad;
    private String rechargeNumber;
    private String operator;
    private String orderTime;
    private String userName;
    private String userNumber;
    private String status;
    private String createdAt;
    private String updatedAt;

    // Same order as MobileRechargeOrderEntity's constructor without cachedAt.
    public MobileRechargeOrder(int id, int userId, String rechargeType, String internetPack,
                               String minutePack, String amount, String meyad,
                               String rechargeNumber, String operator, String orderTime,
                               String userName, String userNumber, String status, String createdAt,
                               String updatedAt) {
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
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public String getInternetPack() {
        return internetPack;
    }

    public String getMinutePack() {
        return minutePack;
    }

    public String getAmount() {
        return amount;
    }

    public String getMeyad() {
        return meyad;
    }

    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public String getOperator() {
        return operator;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getRechargeTypeInBengali() {
        // Matching ignores case, so "Bundle" and "bundle" get the same label. Any type outside the
        // four known ones is returned as sent.
        switch (rechargeType.toLowerCase(Locale.ROOT)) {
            case "balance":
                return "ব্যালেন্স রিচার্জ";
            case "internet":
                return "ইন্টারনেট প্যাকেজ";
            case "minute":
                return "মিনিট প্যাকেজ";
            case "bundle":
                return "বান্ডেল প্যাকেজ";
            default:
                return rechargeType;
        }
    }

    // "7 days" becomes "৭ দিন".
    public String getMeyadInBengali() {
        StringBuilder text = new StringBuilder();
        // The regex removes any whitespace before "day" or "days" in any letter case and puts "
        // দিন" in their place. So "30Day" and "30 days" both become "30 দিন" before the digits are
        // converted.
        for (char c : meyad.replaceAll("(?i)\\s*days?", " দিন").trim().toCharArray()) {
            // The Bangla digits ০ to ৯ are consecutive code points, so adding an ASCII digit's
            // offset to '০' gives its Bangla form: '3' becomes '৩'. Every other character is
            // copied unchanged.
            text.append(c >= '0' && c <= '9' ? (char) ('০' + (c - '0')) : c);
        }
        return text.toString();
    }

    public String getMaskedRechargeNumber() {
        // Shows the first and last three characters around five asterisks. A number of six
        // characters or fewer is returned whole.
        return OrderDisplay.mask(rechargeNumber);
    }

    // Never null: "📶" marks the internet pack and "📞" the minute pack; an order with neither
    // is a plain balance recharge.
    public String getPackageDetails() {
        StringBuilder details = new StringBuilder();
        if (hasPack(internetPack)) {
            details.append("📶 ").append(internetPack);
        }
        if (hasPack(minutePack)) {
            // The " + " separator goes in only when an internet pack was already written. So "1GB"
            // and "100 min" give "📶 1GB + 📞 100 min", while a minute pack alone gives "📞 100 min".
            if (details.length() > 0) {
                details.append(" + ");
            }
            details.append("📞 ").append(minutePack);
        }
        // The fallback is the same text getRechargeTypeInBengali returns for "balance".
        return details.length() > 0 ? details.toString() : "ব্যালেন্স রিচার্জ";
    }

    // org.json's optString turns a JSON null into the text "null".
    private static boolean hasPack(String pack) {
        return pack != null && !pack.isEmpty() && !pack.equals("null");
    }

    public String getFormattedAmount() {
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
        // Red for rejected or TransactionManager's failed or cancelled status. Green for success,
        // approved or the completed status. Orange for anything else.
        return OrderDisplay.statusColor(status);
    }

    @Override
    public String toString() {
        // Names, phone numbers and pack details are left out of this text.
        return "MobileRechargeOrder{id=" + id + ", userId=" + userId + ", amount=" + amount
                + ", status=" + status + ", orderTime=" + orderTime + "}";
    }
}
