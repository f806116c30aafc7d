/*
 * Gson model for minute recharge packages. PackageListResponse supplies the success flag, message
 * and list, and its type argument makes Gson read each list entry as a MinitPackage.
 */
package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the minute package API response: {"success", "message", "packages": [...]}.
 */
public class MinitPackageResponse extends PackageListResponse<MinitPackageResponse.MinitPackage> {

    public static class MinitPackage {
        private int id;
        private String operator;
        /**
         * Gson takes the quantity from "minute_qty" or "minuteQty".
         */
        @SerializedName(value = "minute_qty", alternate = {"minuteQty"})
        private String minuteQty;
        private String validity;
        private double price;

        public MinitPackage() {}

        public int getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getMinuteQty() {
            return minuteQty;
        }

        public String getValidity() {
            return validity;
        }

        /**
         * The raw price. Unlike InternetPackage, this class offers no formatted price text.
         */
        public double getPrice() {
            return price;
        }
    }
}
