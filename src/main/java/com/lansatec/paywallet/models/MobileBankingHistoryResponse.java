/*
 * Gson model for the add-money history list. Gson fills the private fields through the no-argument
 * constructors, and each entry keeps the operator, amount, status and creation time as plain
 * strings.
 */
package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the mobile banking add-money history response. The endpoint sends its list under
 * "transactions", as ApiManager reads it.
 */
public class MobileBankingHistoryResponse {
    private boolean success;
    /**
     * Read from whichever of "transactions" or "data" the response carries. If neither is present,
     * the list stays null.
     */
    @SerializedName(value = "transactions", alternate = {"data"})
    private List<MobileBankingHistoryItem> data;

    public MobileBankingHistoryResponse() {}

    public boolean isSuccess() {
        return success;
    }

    public List<MobileBankingHistoryItem> getData() {
        return data;
    }

    public static class MobileBankingHistoryItem {
        private String operator;
        private String amount;
        private String status;
        /**
         * Accepts "created_at" or "createdAt".
         */
        @SerializedName(value = "created_at", alternate = {"createdAt"})
        private String createdAt;

        public MobileBankingHistoryItem() {}

        @Override
        public String toString() {
            return "MobileBankingHistoryItem{operator=" + operator + ", amount=" + amount
                    + ", status=" + status + ", createdAt=" + createdAt + "}";
        }
    }
}
