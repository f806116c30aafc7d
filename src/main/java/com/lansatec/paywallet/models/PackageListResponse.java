package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model shared by the recharge package API responses: {"success", "message", "packages": [...]}.
 * Each subclass names its package type, which Gson reads the list as.
 */
public abstract class PackageListResponse<T> {
    private boolean success;
    private String message;
    @SerializedName(value = "packages", alternate = {"data"})
    private List<T> packages;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getPackages() {
        return packages;
    }
}
