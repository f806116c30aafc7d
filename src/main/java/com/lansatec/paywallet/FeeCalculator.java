/*
 * Computes transfer fees as a per-thousand rate times the amount, and the largest amount a balance
 * can cover once its fee is added. Rates live in a private SharedPreferences file and are read on
 * every call, falling back to built-in defaults. The two fetch methods ask ApiManager for new
 * rates, store them with a timestamp, and report back through FeeUpdateCallback. Calculations
 * always use whatever rate was last stored, so a fetch has to complete first for them to reflect
 * the API.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

public class FeeCalculator {
    private static final String TAG = "FeeCalculator";
    /**
     * A single preferences file holds both rates and the shared timestamp.
     */
    private static final String PREFS_NAME = "FeeData";

    // SharedPreferences keys
    private static final String KEY_CASHOUT_CHARGE = "cashout_charge_per_thousand";
    private static final String KEY_SEND_MONEY_CHARGE = "send_money_charge_per_thousand";
    /**
     * One timestamp is written by either fetch, so refreshing only one rate still makes
     * isFeeDataFresh report both as fresh.
     */
    private static final String KEY_LAST_UPDATED = "last_updated";

    // default fee
    private static final double DEFAULT_CASHOUT_CHARGE = 10.5;
    private static final double DEFAULT_SEND_MONEY_CHARGE = 5.0;

    private Context context;
    private SharedPreferences feePrefs;
    private ApiManager apiManager;

    public FeeCalculator(Context context) {
        this.context = context;
        this.feePrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The ApiManager is obtained once here, and every fetch goes through it.
        this.apiManager = ApiManager.getInstance(context);
    }


     // ক্যাশ আউট ফী ক্যালকুলেশন
        public double calculateCashOutFee(double amount) {
        double chargePerThousand = getCashOutChargePerThousand();
        // Example: 2500 at the default 10.5 gives 2.5 × 10.5 = 26.25. The fee is not rounded, and
        // a zero or negative amount gives a zero or negative fee.
        double fee = (amount / 1000.0) * chargePerThousand;

        Log.d(TAG, "=== Cash Out Fee Calculation ===");
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Charge Per Thousand: " + chargePerThousand);
        Log.d(TAG, "Calculated Fee: " + fee);

        return fee;
    }


     //সেন্ড মানি ফী ক্যালকুলেশন
    public double calculateSendMoneyFee(double amount) {
        double chargePerThousand = getSendMoneyChargePerThousand();
        // Example: 2500 at the default 5.0 gives 2.5 × 5.0 = 12.5.
        double fee = (amount / 1000.0) * chargePerThousand;

        Log.d(TAG, "=== Send Money Fee Calculation ===");
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Charge Per Thousand: " + chargePerThousand);
        Log.d(TAG, "Calculated Fee: " + fee);

        return fee;
    }

    /**
     * cashout চার্জ পাওয়া
     */
    public double getCashOutChargePerThousand() {
        // Rates are stored as float and widened back to double, so an API value such as 10.3 reads
        // back as 10.300000190734863.
        return feePrefs.getFloat(KEY_CASHOUT_CHARGE, (float) DEFAULT_CASHOUT_CHARGE);
    }

    /**
     * সেন্ড মানি চার্জ পাওয়া
     */
    public double getSendMoneyChargePerThousand() {
        return feePrefs.getFloat(KEY_SEND_MONEY_CHARGE, (float) DEFAULT_SEND_MONEY_CHARGE);
    }

     // সর্বোচ্চ ক্যাশ আউট পরিমাণ ক্যালকুলেট করুন বাকী ব্যালেন্সের উপর ভিত্তি করে
    public double calculateMaxCashOutAmount(double currentBalance) {
        // With multiplier = 1 + rate/1000, amount + fee equals amount × multiplier, and that must
        // fit in the balance. Example: balance 5000 at 10.5 gives 5000 / 1.0105 ≈ 4948.04.
        double feeMultiplier = (getCashOutChargePerThousand() / 1000.0) + 1.0;
        double maxAmount = currentBalance / feeMultiplier;
        // Rounding down to a whole unit keeps amount plus fee within the balance: 4948 plus about
        // 51.95 of fee is about 4999.95.
        return Math.floor(maxAmount);
    }


     // সর্বোচ্চ সেন্ড মানি পরিমাণ ক্যালকুলেট করুন বাকী ব্যালেন্সের উপর ভিত্তি করে
    public double calculateMaxSendMoneyAmount(double currentBalance) {
        double feeMultiplier = (getSendMoneyChargePerThousand() / 1000.0) + 1.0;
        // Example: balance 1000 at 5.0 gives 1000 / 1.005 ≈ 995.02, which floors to 995.
        double maxAmount = currentBalance / feeMultiplier;
        return Math.floor(maxAmount);
    }


     //ফী ফর্ম্যাটেড স্ট্রিং রিটার্ন
    public String formatFeeDisplay(double amount, double fee) {
        // Each value gets one decimal with half-up rounding, so 2500 and 26.25 show as 2500.0 and
        // 26.3. Formatting uses the device's default locale, which decides the digits and the
        // decimal separator.
        return "৳" + String.format("%.1f", amount) + " + ৳" + String.format("%.1f", fee) + " চার্জ";
    }


     //মোট ফর্ম্যাটেড দিস্প্লে
    public String formatTotalDisplay(double amount, double fee) {
        double total = amount + fee;
        // Example: 2500 plus 26.25 formats as 2526.25.
        return "৳" + String.format("%.2f", total);
    }

    // API থেকে ক্যাশ আউট চার্জ এনে ক্যাশ করা
    public void fetchCashOutCharge(FeeUpdateCallback callback) {
        Log.d(TAG, "Fetching cash out charge from API...");
        apiManager.getCashoutCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // When the key is missing, nothing is written and the timestamp stays
                    // unchanged. The callback still reports success, with the stored or default
                    // rate.
                    if (response.has("cashout_charge")) {
                        // getDouble throws when the value is not numeric, and a null response also
                        // throws. The catch below turns both cases into onError.
                        double charge = response.getDouble("cashout_charge");

                        // SharedPreferences-এ সংরক্ষণ করুন
                        SharedPreferences.Editor editor = feePrefs.edit();
                        editor.putFloat(KEY_CASHOUT_CHARGE, (float) charge);
                        editor.putLong(KEY_LAST_UPDATED, System.currentTimeMillis());
                        // apply() updates the in-memory values at once and writes to disk later,
                        // so a read made inside the callback already sees the new rate.
                        editor.apply();

                        Log.d(TAG, "Cash out charge updated and cached: " + charge + " per 1000 BDT");

                        if (callback != null) {
                            // The callback receives the full-precision double, while later reads
                            // return the float-rounded copy.
                            callback.onFeeUpdated(charge);
                        }
                    } else {
                        Log.w(TAG, "API response doesn't contain cashout_charge");
                        if (callback != null) {
                            callback.onFeeUpdated(getCashOutChargePerThousand());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing cash out charge: " + e.getMessage());
                    if (callback != null) {
                        callback.onError("Error parsing fee data");
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to fetch cash out charge: " + error);
                if (callback != null) {
                    // On a failed request the stored rate and timestamp stay as they were, and the
                    // error text is passed on unchanged.
                    callback.onError(error);
                }
            }
        });
    }

    // API থেকে সেন্ড মানি চার্জ এনে ক্যাশ করা
    public void fetchSendMoneyCharge(FeeUpdateCallback callback) {
        Log.d(TAG, "Fetching send money charge from API...");
        apiManager.getSendMoneyCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Follows the same rules as the cash-out path: a missing key keeps the stored
                    // rate, and parse errors go to onError.
                    if (response.has("send_money_charge")) {
                        double charge = response.getDouble("send_money_charge");

                        // SharedPreferences-এ সংরক্ষণ করুন
                        SharedPreferences.Editor editor = feePrefs.edit();
                        editor.putFloat(KEY_SEND_MONEY_CHARGE, (float) charge);
                        editor.putLong(KEY_LAST_UPDATED, System.currentTimeMillis());
                        editor.apply();

                        Log.d(TAG, "Send money charge updated and cached: " + charge + " per 1000 BDT");

                        if (callback != null) {
                            // As with cash out, the callback gets the unrounded double rather than
                            // the stored float.
                            callback.onFeeUpdated(charge);
                        }
                    } else {
                        Log.w(TAG, "API response doesn't contain send_money_charge");
                        if (callback != null) {
                            callback.onFeeUpdated(getSendMoneyChargePerThousand());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing send money charge: " + e.getMessage());
                    if (callback != null) {
                        callback.onError("Error parsing fee data");
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to fetch send money charge: " + error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }


     //ফী ডাটা ফ্রেশ কিনা চেক করুন (1 ঘন্টার মধ্যে)

    public boolean isFeeDataFresh() {
        // It defaults to 0 when no fetch has ever succeeded, which makes the difference huge and
        // the result false.
        long lastUpdated = feePrefs.getLong(KEY_LAST_UPDATED, 0);
        long currentTime = System.currentTimeMillis();
        // 60 × 60 × 1000 = 3,600,000 milliseconds, well within int range.
        long oneHour = 60 * 60 * 1000; // 1 hour in milliseconds

        // If the device clock moves backwards, the difference turns negative and the data counts
        // as fresh.
        return (currentTime - lastUpdated) < oneHour;
    }


     //ফী আপডেট কলব্যাক
    public interface FeeUpdateCallback {
        void onFeeUpdated(double charge);
        void onError(String error);
    }
}
