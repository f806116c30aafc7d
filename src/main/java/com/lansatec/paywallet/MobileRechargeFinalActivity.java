/*
 * Confirms a mobile recharge passed in by the previous screen and carries it out once the user
 * presses and holds the confirm button until a progress count reaches 100. Intent extras fill the
 * summary views and the optional package section. A touch listener starts and stops a
 * Handler-driven tick loop that grows a bar; on completion it records a local transaction, sends
 * it to two server endpoints, deducts the balance and shows a success dialog. Helper methods turn
 * the package, validity and operator values into the English strings the server calls send. The
 * success dialog reads its transaction id from the same local store the record step wrote to, so
 * recording must come first.
 */
package com.lansatec.paywallet;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Hold state and views are changed on the main thread, through the touch listener, Handler ticks
 * and runOnUiThread blocks in the server callbacks.
 */
public class MobileRechargeFinalActivity extends AppCompatActivity {

    private TextView phoneNumberDisplay, operatorDisplay, amountDisplay, totalDisplay;
    private LinearLayout btnHoldToRecharge;
    private TextView buttonText;
    private ImageView buttonIcon;
    private ProgressBar progressBar;
    private View holdProgress;
    private TextView progressText;
    private ImageView backButton;

    // Package details views
    private LinearLayout packageDetailsLayout;
    private TextView packageDataDisplay, packageValidityDisplay, packageTypeDisplay;

    /**
     * Created while the activity is constructed on the main thread, so the tick runnables it runs
     * may change views directly.
     */
    private Handler handler = new Handler();
    /**
     * True only between a finger-down and either a release or completion; each tick checks it, so
     * a tick still queued after release does nothing.
     */
    private boolean isHolding = false;
    /**
     * Hold progress in percent, stepped by 4 from 0, so it lands exactly on 100 after 25 ticks.
     */
    private int progress = 0;

    // Variables from intent
    private String phoneNumber, operator, amount, pin;
    private String packageData, packageValidity, packageType;
    /**
     * Kept in a field so stopHolding and onDestroy can remove the pending tick; each new hold
     * replaces it with a fresh runnable.
     */
    private Runnable progressRunnable;

    // API Manager
    private ApiManager apiManager;
    /**
     * The "UserData" preferences, which deductBalanceFromAccount opens again by name; user_id,
     * name and phone are read from here.
     */
    private SharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge_final);

        // Initialize API Manager
        apiManager = ApiManager.getInstance(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);

        // Views must be looked up before getIntentData writes the extras into them, and listeners
        // are attached last so no hold can start before the data fields are filled.
        initializeViews();
        getIntentData();
        setupListeners();
    }

    private void initializeViews() {
        phoneNumberDisplay = findViewById(R.id.phone_number_display);
        operatorDisplay = findViewById(R.id.operator_display);
        amountDisplay = findViewById(R.id.amount_display);
        totalDisplay = findViewById(R.id.total_display);
        btnHoldToRecharge = findViewById(R.id.confirm_button);
        buttonText = findViewById(R.id.button_text);
        buttonIcon = findViewById(R.id.button_icon);
        progressBar = findViewById(R.id.button_progress);
        holdProgress = findViewById(R.id.hold_progress);
        progressText = findViewById(R.id.progress_text);
        backButton = findViewById(R.id.back_button);

        // Package details views
        packageDetailsLayout = findViewById(R.id.package_details_layout);
        packageDataDisplay = findViewById(R.id.package_data_display);
        packageValidityDisplay = findViewById(R.id.package_validity_display);
        packageTypeDisplay = findViewById(R.id.package_type_display);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Any extra may be null; each display view is written only for a non-null value, so a
        // missing extra leaves the layout's own text in place.
        phoneNumber = intent.getStringExtra("phone_number");
        operator = intent.getStringExtra("operator");
        amount = intent.getStringExtra("amount");
        pin = intent.getStringExtra("pin");

        // Get package details from intent
        packageData = intent.getStringExtra("package_data");
        packageValidity = intent.getStringExtra("package_validity");
        packageType = intent.getStringExtra("package_type");

        // Set data to views
        if (phoneNumber != null) {
            phoneNumberDisplay.setText(phoneNumber);
        }
        if (operator != null) {
            operatorDisplay.setText(operator);
        }
        if (amount != null) {
            // The same amount fills both the amount and total rows, prefixed with the taka sign;
            // no fee is added on this screen.
            amountDisplay.setText("৳ " + amount);
            totalDisplay.setText("৳ " + amount);
        }

        // Show package details if available
        if (packageData != null && packageValidity != null && packageType != null) {
            // The package section appears only when all three package extras are present; with any
            // one missing it is hidden. The same three-way check decides the stored description
            // and the shared text.
            packageDetailsLayout.setVisibility(View.VISIBLE);

            packageDataDisplay.setText(packageData);
            packageValidityDisplay.setText(packageValidity);

            // Format package type for display
            String typeDisplayText = getPackageTypeDisplayText(packageType);
            packageTypeDisplay.setText(typeDisplayText);
        } else {
            packageDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the three known package types to Bangla labels with an exact, case-sensitive match; any
     * other value, such as "balance", gets the balance-recharge label. A String switch throws on
     * null, so every caller checks packageType for null first.
     */
    private String getPackageTypeDisplayText(String type) {
        switch (type) {
            case "internet":
                return "ইন্টারনেট প্যাকেজ";
            case "minutes":
                return "মিনিট প্যাকেজ";
            case "bundle":
                return "বান্ডেল প্যাকেজ";
            default:
                return "ব্যালেন্স রিচার্জ";
        }
    }

    private void setupListeners() {
        backButton.setOnClickListener(v -> finish());

        // Returning true for ACTION_DOWN claims the gesture so the view keeps receiving the
        // matching UP or CANCEL; other actions such as MOVE return false.
        btnHoldToRecharge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startHolding();
                        return true;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is treated like UP, so a gesture taken over by a parent view or
                    // otherwise interrupted still resets the hold.
                    case MotionEvent.ACTION_CANCEL:
                        stopHolding();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts a fresh hold: resets progress, swaps the icon for a spinner and posts the first tick;
     * each tick then reposts itself every 100 ms until release or completion.
     */
    private void startHolding() {
        isHolding = true;
        progress = 0;

        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            buttonText.setText("ধরে রাখুন...");
        }

        btnHoldToRecharge.setAlpha(0.8f);

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // A tick queued before a release sees isHolding false and stops without reposting;
                // the progress < 100 guard keeps a stray tick from running completion a second
                // time.
                if (isHolding && progress < 100) {
                    // Timing: the first tick runs right after the touch is handled and 24 more
                    // follow at 100 ms intervals, so a full hold takes about 2.4 seconds.
                    progress += 4;

                    if (holdProgress != null) {
                        // Bar width grows linearly up to 200 dp in pixels; at density 2.0 maxWidth
                        // is 400 px, and at progress 40 the width is 40 * 400 / 100 = 160 px.
                        // Multiplying before dividing keeps the integer rounding small.
                        int maxWidth = (int) (getResources().getDisplayMetrics().density * 200);
                        int width = (progress * maxWidth) / 100;
                        holdProgress.getLayoutParams().width = width;
                        holdProgress.requestLayout();
                    }

                    if (buttonText != null) {
                        buttonText.setText("ধরে রাখুন " + progress + "%");
                    }

                    // Completion runs inside this tick rather than being posted, and no further
                    // tick is queued after it.
                    if (progress >= 100) {
                        completeRecharge();
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            }
        };
        // Posted instead of called directly, so the first step runs on the next message-loop pass
        // after the touch event returns.
        handler.post(progressRunnable);
    }

    /**
     * Resets every hold visual and cancels the queued tick; it runs on each release, so letting go
     * before 100 discards all progress and the next hold starts from 0.
     */
    private void stopHolding() {
        isHolding = false;
        progress = 0;

        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (holdProgress != null) {
            holdProgress.getLayoutParams().width = 0;
            holdProgress.requestLayout();
        }
        if (buttonText != null) {
            buttonText.setText("রিচার্জ করতে ট্যাপ করে ধরে রাখুন");
        }

        btnHoldToRecharge.setAlpha(1.0f);

        // The null check covers a release that arrives before any hold has created a runnable.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Runs once when the hold reaches 100. Clearing isHolding makes any queued tick inert;
     * progress is left at 100.
     */
    private void completeRecharge() {
        isHolding = false;

        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            buttonText.setText("রিচার্জ সম্পন্ন!");
        }

        // Disabling the button stops it from reacting to further touches, so no second hold can
        // start on this screen. recordTransaction runs next, before the animation and the dialog.
        btnHoldToRecharge.setEnabled(false);
        btnHoldToRecharge.setAlpha(0.7f);

        // Record transaction locally
        recordTransaction();

        // Animate success
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnHoldToRecharge, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btnHoldToRecharge, "scaleY", 1.0f, 1.1f, 1.0f);
        // Both animators start together and run 500 ms, scaling the button up by 10% and back to
        // normal size.
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        scaleX.start();
        scaleY.start();

        // Comes after recordTransaction, so the dialog looks up the transaction id only after the
        // local record call has returned.
        showSuccessDialog();
    }

    /**
     * Builds the success dialog with the recharge details. Done leaves it by returning to
     * MainActivity; Share leaves it open.
     */
    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_recharge_success, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        // Not cancelable, so a back press or a touch outside cannot dismiss it.
        dialog.setCancelable(false);
        // The transparent window background lets the inflated layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Set transaction details
        TextView tvTransactionId = dialogView.findViewById(R.id.tv_transaction_id);
        TextView tvPhoneNumber = dialogView.findViewById(R.id.tv_phone_number);
        TextView tvOperator = dialogView.findViewById(R.id.tv_operator);
        TextView tvAmount = dialogView.findViewById(R.id.tv_amount);
        TextView tvDateTime = dialogView.findViewById(R.id.tv_date_time);

        List<TransactionManager.Transaction> savedTxns = new TransactionManager(this).getAllTransactions();
        // Uses the id of the first entry returned by getAllTransactions. When that list is empty,
        // a placeholder made of "TXN" and the current time in milliseconds is shown and shared
        // instead.
        String transactionId = savedTxns.isEmpty() ? "TXN" + System.currentTimeMillis() : savedTxns.get(0).transactionId;
        tvTransactionId.setText(transactionId);
        tvPhoneNumber.setText(phoneNumber);
        tvOperator.setText(operator);
        tvAmount.setText("৳ " + amount);

        // Set current date and time
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy, hh:mm a", new Locale("bn", "BD"));
        // Formats with a Bangladesh Bangla locale, so month names come out in Bangla; the share
        // text uses the device locale instead.
        String currentDateTime = sdf.format(new Date());
        tvDateTime.setText(currentDateTime);

        Button btnShare = dialogView.findViewById(R.id.btn_share);
        Button btnDone = dialogView.findViewById(R.id.btn_done);

        btnShare.setOnClickListener(v -> shareTransactionDetails(transactionId));
        btnDone.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it,
            // and finish() also closes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        dialog.show();
    }

    /**
     * Saves the recharge locally. Only if the store returns a positive id does it start both
     * server calls and the balance deduction, then mark the first listed transaction COMPLETED
     * half a second later.
     */
    private void recordTransaction() {
        Log.d("MobileRecharge", "=== Recording Local Transaction ===");

        TransactionManager transactionManager = new TransactionManager(this);
        // amount must parse as a number: a null amount throws NullPointerException and non-numeric
        // text throws NumberFormatException here, before anything is saved.
        double rechargeAmount = Double.parseDouble(amount);

        String description;
        // The description adds the Bangla package label only when all three package extras are
        // present, for example the operator followed by the internet-package label for an internet
        // pack.
        if (packageData != null && packageValidity != null && packageType != null) {
            description = String.format("মোবাইল রিচার্জ - %s (%s)",
                    operator, getPackageTypeDisplayText(packageType));
        } else {
            description = String.format("মোবাইল রিচার্জ - %s", operator);
        }

        // Pass recharge data to local storage
        String rechargeOperator = (operator != null) ? operator : "";
        // Fallbacks for the stored recharge fields: an empty operator, "balance" as package type
        // and a fixed default validity string when the extras are missing.
        String rechargePackage = (packageType != null) ? packageType : "balance";
        String rechargeValidity = (packageValidity != null) ? packageValidity : "7 দিন";
        double rechargeAmount2 = rechargeAmount;

        // The amount is passed twice and the fee as 0.0; the returned id decides whether any of
        // the server calls below run.
        long txnId = transactionManager.addRechargeTransaction(
                "MOBILE_RECHARGE",
                rechargeAmount,
                phoneNumber,
                operator,
                0.0,
                description,
                rechargeOperator,
                rechargePackage,
                rechargeValidity,
                rechargeAmount2
        );

        Log.d("MobileRecharge", "Local transaction recorded with ID: " + txnId);

        // When the local store returns zero or a negative id, all three server calls and the
        // deduction are skipped, so no balance is taken.
        if (txnId > 0) {
            // Call API to store transaction in database
            callRechargeAPI(transactionManager);
            // Call mobile recharge order API
            callMobileRechargeOrderAPI();

            // Deduct balance from account
            deductBalanceFromAccount(rechargeAmount);
        }

        // The status update runs 500 ms later through a new main-thread Handler. It targets the
        // first entry of getAllTransactions rather than the txnId above, and it does not wait for
        // any server response.
        if (txnId > 0) {
            new Handler().postDelayed(() -> {
                List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
                if (!transactions.isEmpty()) {
                    TransactionManager.Transaction latestTxn = transactions.get(0);
                    transactionManager.updateTransactionStatus(
                            latestTxn.transactionId,
                            "COMPLETED"
                    );
                    Log.d("MobileRecharge", "Transaction status updated to COMPLETED");
                }
            }, 500);
        }
    }
    /**
     * Call API to store recharge transaction in server database
     */
    private void callRechargeAPI(TransactionManager transactionManager) {
        // Get user ID
        String userId = userPrefs.getString("user_id", "");
        // Without a stored user_id the server record is skipped entirely; the local transaction
        // stays unchanged.
        if (userId.isEmpty()) {
            Log.w("MobileRecharge", "User ID not found, skipping API call");
            return;
        }

        // Get the latest transaction
        List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
        // The transaction id stays empty when the local list is empty and is sent to the server as
        // an empty string.
        String transactionId = "";
        if (!transactions.isEmpty()) {
            TransactionManager.Transaction lastTransaction = transactions.get(0);
            transactionId = lastTransaction.transactionId;
        }

        // Build package name in English
        String packageName = buildPackageName();

        // Convert validity to English
        String validityEnglish = convertValidityToEnglish(packageValidity);

        Log.d("MobileRecharge", "=== Calling Recharge API ===");
        Log.d("MobileRecharge", "User ID: " + userId);
        Log.d("MobileRecharge", "Transaction ID: " + transactionId);
        Log.d("MobileRecharge", "Recharge Number: " + phoneNumber);
        Log.d("MobileRecharge", "Operator: " + operator);
        Log.d("MobileRecharge", "Package Type: " + packageType);
        Log.d("MobileRecharge", "Package Name: " + packageName);
        Log.d("MobileRecharge", "Amount: " + amount);
        Log.d("MobileRecharge", "Validity: " + validityEnglish);

        // Call API
        apiManager.addRecharge(
                userId,
                transactionId,
                phoneNumber,
                operator,
                packageType != null ? packageType : "balance",
                packageName,
                Double.parseDouble(amount),
                validityEnglish,
                new ApiManager.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("MobileRecharge", "Recharge API Success: " + response.toString());
                        runOnUiThread(() -> {
                            try {
                                // getBoolean throws when the success key is missing, and the catch
                                // turns that into a log line. In every branch the result is only
                                // logged and nothing is shown to the user.
                                boolean apiSuccess = response.getBoolean("success");
                                if (apiSuccess) {
                                    Log.d("MobileRecharge", "✅ Recharge data sent to server successfully");
                                } else {
                                    String message = response.optString("message", "Server error");
                                    Log.w("MobileRecharge", "Server returned error: " + message);
                                    // Don't show error to user since transaction is saved locally
                                }
                            } catch (Exception e) {
                                Log.e("MobileRecharge", "Error parsing API response: " + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // Network or server failures are only logged; the local record and the
                        // balance deduction go ahead independently of this call.
                        Log.e("MobileRecharge", "Recharge API Error: " + error);
                        runOnUiThread(() -> {
                            // Don't show error to user since transaction is already saved locally
                            Log.w("MobileRecharge", "API call failed but transaction saved locally: " + error);
                        });
                    }
                }
        );
    }

    /**
     * Build package name: packageData if present,
     * otherwise the amount with a "TK" label and the package type
     */
    private String buildPackageName() {
        // If packageData is available, use it directly
        if (packageData != null && !packageData.isEmpty()) {
            // A non-empty packageData takes priority regardless of the package type.
            return packageData;
        }

        // If packageData is null or empty, use amount with "TK" and package type
        if (packageType != null) {
            // Lower-cases the type first, so "Internet" and "internet" both match; amount "99"
            // with type internet gives "99 TK Internet Package". Unknown types, and a null type
            // below, give the balance-recharge name.
            switch (packageType.toLowerCase()) {
                case "internet":
                    return amount + " TK Internet Package";
                case "minutes":
                    return amount + " TK Minutes Package";
                case "bundle":
                    return amount + " TK Bundle Package";
                default:
                    return amount + " TK Balance Recharge";
            }
        }

        // Fallback with "TK" label
        return amount + " TK Balance Recharge";
    }
    /**
     * Convert Bangla validity to English
     */
    private String convertValidityToEnglish(String validityBangla) {
        // Missing or empty validity defaults to "7 days", the same default both server calls send.
        if (validityBangla == null || validityBangla.isEmpty()) {
            return "7 days";
        }

        // toLowerCase only changes Latin letters, so "Days" still matches the day test. Checks run
        // in the order 7, 15, 30 and match Bangla or ASCII digits anywhere in the text; for
        // example "১৫ দিন" fails the first test and returns "15 days".
        String validityLower = validityBangla.toLowerCase();

        // Check for Bangla validity patterns
        if (validityLower.contains("৭") || validityLower.contains("7")) {
            return "7 days";
        } else if (validityLower.contains("১৫") || validityLower.contains("15")) {
            return "15 days";
        } else if (validityLower.contains("৩০") || validityLower.contains("30")) {
            return "30 days";
        } else if (validityLower.contains("দিন") || validityLower.contains("day")) {
            // Extract number from string
            String numberPart = validityLower.replaceAll("[^0-9৭১৫৩০]", "");
            // Reached only when none of 7, 15 or 30 appeared but a day word did. The regex keeps
            // ASCII digits and the listed Bangla digits, so "2 days" leaves "2" and returns "2
            // days".
            if (numberPart.contains("৭")) return "7 days";
            if (numberPart.contains("১৫")) return "15 days";
            if (numberPart.contains("৩০")) return "30 days";
            return numberPart + " days";
        }

        // If already in English or unknown, return as is
        return validityBangla;
    }
    /**
     * Convert Bangla operator name to English
     */
    private String convertOperatorToEnglish(String operatorBangla) {
        // A missing or empty operator defaults to "Grameenphone".
        if (operatorBangla == null || operatorBangla.isEmpty()) {
            return "Grameenphone";
        }

        // Each branch accepts the Bangla name or the lower-cased English name as a substring, so
        // "Robi 4G" becomes "Robi"; unmatched text is returned unchanged in its original case.
        String operatorLower = operatorBangla.toLowerCase();

        if (operatorLower.contains("গ্রামীণফোন") || operatorLower.contains("grameenphone")) {
            return "Grameenphone";
        } else if (operatorLower.contains("রবি") || operatorLower.contains("robi")) {
            return "Robi";
        } else if (operatorLower.contains("এয়ারটেল") || operatorLower.contains("airtel")) {
            return "Airtel";
        } else if (operatorLower.contains("বাংলালিংক") || operatorLower.contains("banglalink")) {
            return "Banglalink";
        } else if (operatorLower.contains("টেলিটক") || operatorLower.contains("teletalk")) {
            return "Teletalk";
        }

        // If already in English or unknown, return as is
        return operatorBangla;
    }
    /**
     * Get recharge type in English based on package type
     */
    private String getRechargeTypeInEnglish() {
        // Maps packageType to the recharge_type value sent with the order; "minutes" becomes
        // singular "minute", and null, empty or unknown types all become "balance".
        if (packageType == null || packageType.isEmpty()) {
            return "balance";
        }

        switch (packageType.toLowerCase()) {
            case "internet":
                return "internet";
            case "minutes":
                return "minute";
            case "bundle":
                return "bundle";
            default:
                return "balance";
        }
    }

    /**
     * Get internet pack in English based on package type and data
     */
    private String getInternetPackInEnglish() {
        // Returns null unless both type and data are present. Internet packs send the data whole,
        // bundles send only its data part, and every other type sends null.
        if (packageType == null || packageData == null) {
            return null;
        }

        String packageType_lower = packageType.toLowerCase();

        if (packageType_lower.equals("internet")) {
            return packageData;
        } else if (packageType_lower.equals("bundle")) {
            // Extract internet part from bundle data
            return extractInternetFromBundle(packageData);
        }

        return null;
    }

    /**
     * Get minute pack in English based on package type and data
     */
    private String getMinutePackInEnglish() {
        // Mirrors the internet lookup: minutes packs send the whole data string, bundles send the
        // extracted minutes, and every other type sends null.
        if (packageType == null || packageData == null) {
            return null;
        }

        String packageType_lower = packageType.toLowerCase();

        if (packageType_lower.equals("minutes")) {
            return packageData;
        } else if (packageType_lower.equals("bundle")) {
            // Extract minutes part from bundle data
            return extractMinutesFromBundle(packageData);
        }

        return null;
    }

    /**
     * Extract internet data from bundle package text
     */
    private String extractInternetFromBundle(String bundleData) {
        // Empty or null input gives null, which the order call then sends as the pack value.
        if (bundleData == null || bundleData.isEmpty()) {
            return null;
        }

        // Splits on whitespace and returns the first token containing "gb", upper-cased; "mb" is
        // tried only when no "gb" appears anywhere. For example "5GB + 100 Minute" gives "5GB".
        String dataLower = bundleData.toLowerCase();

        // Try to extract GB/MB data
        if (dataLower.contains("gb")) {
            // Find the word containing "gb"
            String[] parts = dataLower.split("\\s+");
            for (String part : parts) {
                if (part.contains("gb")) {
                    return part.toUpperCase();
                }
            }
        } else if (dataLower.contains("mb")) {
            // Find the word containing "mb"
            String[] parts = dataLower.split("\\s+");
            for (String part : parts) {
                if (part.contains("mb")) {
                    return part.toUpperCase();
                }
            }
        }

        // If can't extract, return the full bundle data
        return bundleData;
    }

    /**
     * Extract minutes from bundle package text
     */
    private String extractMinutesFromBundle(String bundleData) {
        if (bundleData == null || bundleData.isEmpty()) {
            return null;
        }

        // Looks for the word just before "minute": "5gb + 100 minute" splits into 5gb, +, 100 and
        // minute, and the result is "100 minutes".
        String dataLower = bundleData.toLowerCase();

        // Try to extract minutes
        if (dataLower.contains("minute")) {
            // Extract word before "minute"
            String[] parts = dataLower.split("\\s+");
            for (int i = 0; i < parts.length; i++) {
                // i > 0 is needed because a leading "minute" token has no word before it; such a
                // token is skipped and the search continues.
                if (parts[i].contains("minute") && i > 0) {
                    return parts[i-1] + " minutes";
                }
            }
        } else if (dataLower.contains("unlimited") || dataLower.contains("any net")) {
            // Unlimited or "any net" wording is checked only when "minute" is absent, and always
            // yields the same fixed phrase.
            return "unlimited minutes";
        } else if (dataLower.contains("min")) {
            // Try to find word before "min"
            String[] parts = dataLower.split("\\s+");
            // The shorter "min" search comes last because "minute" also contains it; when no later
            // token matches, the full bundle text is returned.
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].contains("min") && i > 0) {
                    return parts[i-1] + " minutes";
                }
            }
        }

        // If can't extract, return the full bundle data
        return bundleData;
    }

    /**
     * Call mobile recharge order API to store transaction in server database
     */
    private void callMobileRechargeOrderAPI() {
        // Get user info from SharedPreferences
        String userName = userPrefs.getString("name", "");
        String userNumber = userPrefs.getString("phone", "");
        String userId = userPrefs.getString("user_id", "");

        // Name and phone are checked before user_id, so a profile missing all three logs only the
        // first warning.
        if (userName.isEmpty() || userNumber.isEmpty()) {
            Log.w("MobileRecharge", "User name or number not found, skipping mobile recharge order API call");
            return;
        }

        if (userId.isEmpty()) {
            Log.e("MobileRecharge", "User ID not found, cannot submit mobile recharge order");
            return;
        }

        // Extract data for API
        String rechargeType = getRechargeTypeInEnglish();
        String internetPack = getInternetPackInEnglish();
        String minutePack = getMinutePackInEnglish();
        // Parses amount a second time; recordTransaction has already parsed the same value
        // successfully before this call is reached.
        double amountValue = Double.parseDouble(amount);
        // Validity and operator pass through the English converters, while the package fields come
        // from the getters above and may be null for a balance recharge.
        String meyadEnglish = convertValidityToEnglish(packageValidity);
        String rechargeNumber = phoneNumber;
        String operatorEnglish = convertOperatorToEnglish(operator);

        Log.d("MobileRecharge", "Calling mobile recharge order API with data:");
        Log.d("MobileRecharge", "recharge_type: " + rechargeType);
        Log.d("MobileRecharge", "internet_pack: " + internetPack);
        Log.d("MobileRecharge", "minute_pack: " + minutePack);
        Log.d("MobileRecharge", "amount: " + amountValue);
        Log.d("MobileRecharge", "meyad: " + meyadEnglish);
        Log.d("MobileRecharge", "recharge_number: " + rechargeNumber);
        Log.d("MobileRecharge", "operator: " + operatorEnglish);
        Log.d("MobileRecharge", "user_name: " + userName);
        Log.d("MobileRecharge", "user_number: " + userNumber);

        // Call API
        apiManager.addMobileRechargeOrder(
                rechargeType,
                internetPack,
                minutePack,
                amountValue,
                meyadEnglish,
                rechargeNumber,
                operatorEnglish,
                userName,
                userNumber,
                userId,
                new ApiManager.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("MobileRecharge", "Mobile recharge order API Success: " + response.toString());
                        runOnUiThread(() -> {
                            try {
                                // Unlike the other recharge call, a missing success key is treated
                                // as a server error message instead of throwing.
                                if (response.has("success") && response.getBoolean("success")) {
                                    Log.d("MobileRecharge", "✅ Mobile recharge order sent to server successfully");
                                } else {
                                    String message = response.optString("message", "Server error");
                                    Log.w("MobileRecharge", "Server returned error: " + message);
                                }
                            } catch (Exception e) {
                                Log.e("MobileRecharge", "Error parsing mobile recharge order API response: " + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // A failed order call is only logged; the local transaction and the
                        // balance deduction are unaffected.
                        Log.e("MobileRecharge", "❌ Mobile recharge order API call failed: " + error);
                        runOnUiThread(() -> {
                            Log.w("MobileRecharge", "Mobile recharge order API failed but transaction saved locally");
                        });
                    }
                }
        );
    }
    private void shareTransactionDetails(String transactionId) {
        // Composes a plain-text summary for the system share chooser; the package lines are added
        // only when all three package extras are present.
        StringBuilder shareText = new StringBuilder();
        shareText.append("🎉 রিচার্জ সফল হয়েছে!\n\n");
        shareText.append("📱 নাম্বার: ").append(phoneNumber).append("\n");
        shareText.append("📡 অপারেটর: ").append(operator).append("\n");

        if (packageData != null && packageValidity != null && packageType != null) {
            shareText.append("📦 প্যাকেজ: ").append(packageData).append("\n");
            shareText.append("⏳ মেয়াদ: ").append(packageValidity).append("\n");
            shareText.append("🏷️ ধরন: ").append(getPackageTypeDisplayText(packageType)).append("\n");
        }

        shareText.append("💰 পরিমাণ: ৳ ").append(amount).append("\n");
        shareText.append("🆔 লেনদেন আইডি: ").append(transactionId).append("\n");
        // The time is taken when Share is pressed, using the device locale and a numeric
        // day/month/year pattern, so it can differ from the time shown in the dialog.
        shareText.append("⏰ সময়: ").append(new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm a", java.util.Locale.getDefault()).format(new java.util.Date())).append("\n\n");
        shareText.append("PayWallet দিয়ে সহজেই মোবাইল রিচার্জ করুন! 📲");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "মোবাইল রিচার্জ সফল");

        // createChooser makes the system show its app picker each time instead of using a
        // remembered default app.
        startActivity(Intent.createChooser(shareIntent, "শেয়ার করুন"));
    }

    /**
     * Deduct balance from user account on server and locally
     */
    private void deductBalanceFromAccount(double rechargeAmount) {
        Log.d("MobileRecharge", "=== Deducting Balance ===");
        Log.d("MobileRecharge", "Recharge amount: " + rechargeAmount);

        // Opens the same "UserData" preferences that userPrefs already holds.
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String userId = prefs.getString("user_id", "");

        // Without a user id only the local balance is reduced.
        if (userId.isEmpty()) {
            Log.w("MobileRecharge", "User ID is empty, cannot update balance on server");
            // Update locally even though the server can't be updated
            updateLocalBalance(rechargeAmount);
            return;
        }

        // Call API to update balance on server
        apiManager.updateBalance(userId, rechargeAmount, "deduct", new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only an explicit false success flag stops the local deduction; a response with
                // no success key counts as success, and a network error still deducts locally. The
                // local balance therefore drops in every case except an explicit server refusal.
                if (response.has("success") && !response.optBoolean("success")) {
                    Log.w("MobileRecharge", "Server returned error: " + response.optString("message", "Server error"));
                    return;
                }
                Log.d("MobileRecharge", "✅ Balance deducted on server successfully");
                Log.d("MobileRecharge", "Server response: " + response.toString());

                // After server update success, update local balance
                runOnUiThread(() -> updateLocalBalance(rechargeAmount));
            }

            @Override
            public void onError(String error) {
                Log.e("MobileRecharge", "❌ Failed to deduct balance on server: " + error);
                // Try to update locally anyway
                runOnUiThread(() -> updateLocalBalance(rechargeAmount));
            }
        });
    }

    /**
     * Update local balance after recharge
     */
    private void updateLocalBalance(double rechargeAmount) {
        try {
            // Reads the balance before and after deductMoney only for logging. Any exception from
            // the balance store is logged and swallowed, so the screen keeps running.
            BalanceManager balanceManager = new BalanceManager(this);

            // Get current balance
            double currentBalance = balanceManager.getBalance();
            Log.d("MobileRecharge", "Current balance: " + currentBalance);
            Log.d("MobileRecharge", "Deducting: " + rechargeAmount);

            // Deduct the amount
            balanceManager.deductMoney(rechargeAmount);
            double newBalance = balanceManager.getBalance();
            Log.d("MobileRecharge", "New balance: " + newBalance);

        } catch (Exception e) {
            Log.e("MobileRecharge", "Error updating local balance: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending hold tick so completeRecharge cannot run after the activity is
        // destroyed.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }
}
