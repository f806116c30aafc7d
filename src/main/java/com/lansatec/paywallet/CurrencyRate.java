/*
 * Holds one currency's display values: country, currency name and code, rate and change percent as
 * preformatted strings, a direction flag, a drawable flag resource and an optional image URL.
 * Every field is set in a constructor, and only imageUrl can change afterwards, through
 * setImageUrl.
 */
package com.lansatec.paywallet;

public class CurrencyRate {
    
    private String countryName;
    private String currencyName;
    private String currencyCode;
    private String rate;
    private String changePercent;
    /**
     * Passed in separately from changePercent; nothing here derives it from the sign of that
     * string.
     */
    private boolean isPositive;
    private int flagResource;
    private String imageUrl;
    
    /**
     * Same as the eight-argument form except that imageUrl starts as null until setImageUrl is
     * called.
     */
    public CurrencyRate(String countryName, String currencyName, String currencyCode, 
                       String rate, String changePercent, boolean isPositive, int flagResource) {
        this.countryName = countryName;
        this.currencyName = currencyName;
        this.currencyCode = currencyCode;
        this.rate = rate;
        this.changePercent = changePercent;
        this.isPositive = isPositive;
        this.flagResource = flagResource;
        this.imageUrl = null;
    }
    
    public CurrencyRate(String countryName, String currencyName, String currencyCode, 
                       String rate, String changePercent, boolean isPositive, int flagResource, String imageUrl) {
        this.countryName = countryName;
        this.currencyName = currencyName;
        this.currencyCode = currencyCode;
        this.rate = rate;
        this.changePercent = changePercent;
        this.isPositive = isPositive;
        this.flagResource = flagResource;
        this.imageUrl = imageUrl;
    }
    
    public String getCountryName() {
        return countryName;
    }
    
    public String getCurrencyName() {
        return currencyName;
    }
    
    public String getCurrencyCode() {
        return currencyCode;
    }
    
    public String getRate() {
        return rate;
    }
    
    public String getChangePercent() {
        return changePercent;
    }
    
    public boolean isPositive() {
        return isPositive;
    }
    
    public int getFlagResource() {
        return flagResource;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    /**
     * The only setter; every other field stays as the constructor left it.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
