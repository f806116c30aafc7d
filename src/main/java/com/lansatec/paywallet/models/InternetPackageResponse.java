/*
 * Gson model for internet recharge packages. PackageListResponse supplies the success flag,
 * message and list, and its type argument makes Gson build each list entry as an InternetPackage.
 */
package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the internet package API response: {"success", "message", "packages": [...]}.
 */
public class InternetPackageResponse extends PackageListResponse<InternetPackageResponse.InternetPackage> {

    public static class InternetPackage {
        private int id;
        private String operator;
        /**
         * Filled from "internet_qty" or "internetQty", whichever key the response sends.
         */
        @SerializedName(value = "internet_qty", alternate = {"internetQty"})
        private String internetQty;
        private String validity;
        private double price;

        public InternetPackage() {}

        public int getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getInternetQty() {
            return internetQty;
        }

        public String getValidity() {
            return validity;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Rounds to whole taka with no decimals, so a price of 49.5 shows as "৳50" under the
         * formatter's half-up rounding.
         */
        public String getFormattedPrice() {
            return "৳" + String.format("%.0f", price);
        }
    }
}
