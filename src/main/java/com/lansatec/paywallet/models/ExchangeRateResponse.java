package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;
import com.lansatec.paywallet.R;

import java.util.List;
import java.util.Locale;

/**
 * Gson model of the exchange-rate API response: {"success", "message", "data": [rates]}.
 */
public class ExchangeRateResponse {
    private boolean success;
    private String message;
    private List<ExchangeRate> data;

    public ExchangeRateResponse() {}

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ExchangeRate> getData() {
        return data;
    }

    /**
     * One country's rate in BDT. The Bangla name, currency and flag are looked up from the
     * country name, which the server may send in English or in Bangla.
     */
    public static class ExchangeRate {
        // Start of the English name, Bangla name, currency, flag drawable
        private static final Object[][] COUNTRIES = {
                {"saudi", "সৌদি আরব", "SAR", R.drawable.flag_saudi},
                {"united arab", "সংযুক্ত আরব আমিরাত", "AED", R.drawable.flag_uae},
                {"uae", "সংযুক্ত আরব আমিরাত", "AED", R.drawable.flag_uae},
                {"malaysia", "মালয়েশিয়া", "MYR", R.drawable.flag_malaysia},
                {"qatar", "কাতার", "QAR", R.drawable.flag_qatar},
                {"united states", "যুক্তরাষ্ট্র", "USD", R.drawable.flag_usa},
                {"usa", "যুক্তরাষ্ট্র", "USD", R.drawable.flag_usa},
                {"india", "ভারত", "INR", R.drawable.flag_india},
                {"bangladesh", "বাংলাদেশ", "BDT", R.drawable.flag_bangladesh},
                {"kuwait", "কুয়েত", "KWD", R.drawable.ic_flag},
                {"oman", "ওমান", "OMR", R.drawable.ic_flag},
                {"bahrain", "বাহরাইন", "BHD", R.drawable.ic_flag},
                {"singapore", "সিঙ্গাপুর", "SGD", R.drawable.ic_flag},
                {"united kingdom", "যুক্তরাজ্য", "GBP", R.drawable.ic_flag},
        };

        private int id;
        @SerializedName(value = "country_name", alternate = {"countryName"})
        private String countryName;
        @SerializedName(value = "exchange_rate", alternate = {"exchangeRate"})
        private double exchangeRate;
        @SerializedName(value = "image_url", alternate = {"imageUrl"})
        private String imageUrl;

        public ExchangeRate() {}

        public int getId() {
            return id;
        }

        public String getCountryName() {
            return countryName;
        }

        public double getExchangeRate() {
            return exchangeRate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        // A name that is already Bangla, or not in the table, is shown as sent.
        public String getBanglaCountryName() {
            Object[] country = findCountry();
            return country != null ? (String) country[1] : countryName;
        }

        public String getFormattedRate() {
            return String.format("৳%.2f", exchangeRate);
        }

        public int getDefaultFlagResource() {
            Object[] country = findCountry();
            return country != null ? (int) country[3] : R.drawable.ic_flag;
        }

        // Never null, and different for each country, because the spinner finds the chosen rate
        // by this text. An unknown country uses its own name.
        public String getDefaultCurrencyName() {
            Object[] country = findCountry();
            return country != null ? (String) country[2] : String.valueOf(countryName);
        }

        private Object[] findCountry() {
            if (countryName == null) {
                return null;
            }
            String name = countryName.toLowerCase(Locale.ROOT);
            for (Object[] country : COUNTRIES) {
                if (name.startsWith((String) country[0]) || countryName.equals(country[1])) {
                    return country;
                }
            }
            return null;
        }
    }
}
