package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the internet package API response: {"success", "message", "packages": [...]}.
 */
public class InternetPackageResponse {
    private boolean success;
    private String message;
    @SerializedName(value = "packages", alternate = {"data"})
    private List<InternetPackage> packages;

    public InternetPackageResponse() {}

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<InternetPackage> getPackages() {
        return packages;
    }

    public static class InternetPackage {
        private int id;
        private String operator;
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

        public String getFormattedPrice() {
            return "৳" + String.format("%.0f", price);
        }
    }
}
