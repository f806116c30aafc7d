package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the bundle package API response: {"success", "message", "packages": [...]}.
 */
public class BundlePackageResponse extends PackageListResponse<BundlePackageResponse.BundlePackage> {

    public static class BundlePackage {
        private int id;
        private String operator;
        @SerializedName(value = "internet_qty", alternate = {"internetQty"})
        private String internetQty;
        @SerializedName(value = "minute_qty", alternate = {"minuteQty"})
        private String minuteQty;
        private String validity;
        private double price;

        public BundlePackage() {}

        public int getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getInternetQty() {
            return internetQty;
        }

        public String getMinuteQty() {
            return minuteQty;
        }

        public String getValidity() {
            return validity;
        }

        public double getPrice() {
            return price;
        }

        public String getFormattedPrice() {
            return "৳" + String.format("%.0f", price);
        }

        // For example "5GB + 100 Minutes". MobileRechargeFinalActivity later takes the internet
        // and minute quantities back out of this text word by word, so a bare minute count gets
        // its unit.
        public String getBundleDescription() {
            String minutes = String.valueOf(minuteQty).matches("\\d+")
                    ? minuteQty + " Minutes" : minuteQty;
            return internetQty + " + " + minutes;
        }
    }
}
