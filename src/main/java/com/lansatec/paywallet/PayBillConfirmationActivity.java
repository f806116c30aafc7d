/*
 * Shows a confirmation screen for a bill payment whose details arrive as Intent string extras, and
 * charges the bill only after the user presses and holds the confirm button until an on-screen
 * counter reaches 100%. onCreate reads the extras, creates the transaction, balance and API
 * helpers, binds the views and fills them, then installs the listeners. A finished hold runs
 * completePayment, which calls processPayment. That records a PAY_BILL transaction and asks
 * BalanceManager to deduct the amount. On success it starts two server calls, marks the first
 * listed transaction COMPLETED after two seconds and shows a success dialog that returns to
 * MainActivity. The hold state lives in isHolding, currentProgress and a self-reposting Runnable
 * on progressHandler.
 */
package com.lansatec.paywallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import java.util.List;

/**
 * Touch events and the runnables posted through the no-argument Handlers run on the main thread,
 * so isHolding and currentProgress are read and written from one thread only.
 */
public class PayBillConfirmationActivity extends AppCompatActivity {

    private ImageView backButton, buttonIcon;

    /**
     * Each of these views is null-checked wherever it is used, so a layout without one of the ids
     * leaves that row untouched instead of failing.
     */
    private TextView pageTitle, providerName, billType, field1Label, field1Value,
            field2Label, field2Value, phoneLabel, phoneValue, customerNameLabel,
            customerNameValue, totalAmountText, buttonText, progressText;

    private LinearLayout btnConfirmPayment;

    private ProgressBar buttonProgress;

    /**
     * holdProgress is a bar whose layout width is set directly in pixels, growing in startHolding
     * and set back to 0 in stopHolding.
     */
    private View holdProgress;

    // Data variables
    private String billTypeStr, providerNameStr, field1Str, field2Str, phoneStr,
            customerNameStr, billAmountStr, field1LabelStr, field2LabelStr;

    // TransactionManager
    private TransactionManager transactionManager;

    // BalanceManager
    private BalanceManager balanceManager;

    // ApiManager
    private ApiManager apiManager;

    // Progress handling
    private Handler progressHandler = new Handler();
    /**
     * progressRunnable is rebuilt on every press; stopHolding removes it from progressHandler by
     * reference, so the field must point at the instance that was last posted.
     */
    private Runnable progressRunnable;
    /**
     * isHolding is the stop signal the runnable checks on every tick; clearing it ends the loop
     * even if a tick is still queued.
     */
    private boolean isHolding = false;
    /**
     * currentProgress rises in steps of 4 from 0 to 100, so 25 ticks finish a hold.
     */
    private int currentProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up ids, getIntentData must run before
        // setupUI reads its fields, and the managers exist before setupClickListeners so a
        // completed hold finds them ready.
        setContentView(R.layout.activity_pay_bill_confirmation);

        // Get data from intent
        getIntentData();

        // Initialize TransactionManager
        transactionManager = new TransactionManager(this);

        // Initialize BalanceManager
        balanceManager = new BalanceManager(this);

        // Initialize ApiManager
        apiManager = ApiManager.getInstance(this);

        // Initialize views
        initViews();

        // Setup UI
        setupUI();

        // Setup click listeners
        setupClickListeners();
    }

    /**
     * Each extra stays null when absent and nothing is validated here, so bill_amount may be
     * missing or non-numeric; later uses guard or catch that.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            billTypeStr = intent.getStringExtra("bill_type");
            providerNameStr = intent.getStringExtra("provider_name");
            field1Str = intent.getStringExtra("field1");
            field2Str = intent.getStringExtra("field2");
            phoneStr = intent.getStringExtra("phone");
            customerNameStr = intent.getStringExtra("customer_name");
            billAmountStr = intent.getStringExtra("bill_amount");
            field1LabelStr = intent.getStringExtra("field1_label");
            field2LabelStr = intent.getStringExtra("field2_label");
        }
    }

    /**
     * findViewById returns null for ids absent from the inflated layout, which is why later code
     * checks most of these references.
     */
    private void initViews() {
        pageTitle = findViewById(R.id.page_title);
        providerName = findViewById(R.id.provider_name);
        billType = findViewById(R.id.bill_type);

        field1Label = findViewById(R.id.field1_label);
        field1Value = findViewById(R.id.field1_value);
        field2Label = findViewById(R.id.field2_label);
        field2Value = findViewById(R.id.field2_value);
        phoneLabel = findViewById(R.id.phone_label);
        phoneValue = findViewById(R.id.phone_value);
        customerNameLabel = findViewById(R.id.customer_name_label);
        customerNameValue = findViewById(R.id.customer_name_value);

        totalAmountText = findViewById(R.id.total_amount);

        btnConfirmPayment = findViewById(R.id.btn_confirm_payment);
        buttonText = findViewById(R.id.button_text);
        buttonIcon = findViewById(R.id.button_icon);
        buttonProgress = findViewById(R.id.button_progress);
        holdProgress = findViewById(R.id.hold_progress);
        progressText = findViewById(R.id.progress_text);

        backButton = findViewById(R.id.back_button);
    }

    /**
     * Fills the card from the extras and leaves the layout's default text in place for any missing
     * value.
     */
    private void setupUI() {
        // Page Title
        if (pageTitle != null) {
            pageTitle.setText("পেমেন্ট কনফার্মেশন");
        }

        // Provider Name
        if (providerName != null && providerNameStr != null) {
            providerName.setText(providerNameStr);
        }

        // Bill Type
        if (billType != null && billTypeStr != null) {
            String billTypeDisplay = getBillTypeDisplay(billTypeStr);
            billType.setText(billTypeDisplay);
        }

        // field1 (Account/Meter Number)
        if (field1Label != null && field1LabelStr != null) {
            field1Label.setText(field1LabelStr);
        }
        if (field1Value != null && field1Str != null) {
            field1Value.setText(field1Str);
        }

        // field2 (if available)
        if (field2Label != null && field2LabelStr != null) {
            field2Label.setText(field2LabelStr);
        }
        if (field2Value != null && field2Str != null) {
            field2Value.setText(field2Str);
        }

        // Phone
        if (phoneLabel != null) {
            phoneLabel.setText("ফোন নাম্বার:");
        }
        if (phoneValue != null && phoneStr != null) {
            phoneValue.setText(phoneStr);
        }

        // Customer Name
        if (!TextUtils.isEmpty(customerNameStr)) {
            if (customerNameLabel != null) {
                customerNameLabel.setText("গ্রাহকের নাম:");
                customerNameLabel.setVisibility(View.VISIBLE);
            }
            if (customerNameValue != null) {
                customerNameValue.setText(customerNameStr);
                customerNameValue.setVisibility(View.VISIBLE);
            }
        } else {
            // Hide customer name section when not available
            if (customerNameLabel != null) {
                customerNameLabel.setVisibility(View.GONE);
            }
            if (customerNameValue != null) {
                customerNameValue.setVisibility(View.GONE);
            }
        }

        // Total Amount - সরাসরি bill amount (serviceCharge ছাড়া)
        if (totalAmountText != null && billAmountStr != null) {
            // The amount is parsed only to format it; the service charge is fixed at 0.0, so the
            // total equals the bill amount, e.g. "150" shows as "৳ 150.00" (String.format uses the
            // default locale). A value Double.parseDouble rejects, such as "1,500", is shown raw
            // instead.
            try {
                double amount = Double.parseDouble(billAmountStr);
                double serviceCharge = 0.0;
                double totalAmount = amount + serviceCharge;
                totalAmountText.setText("৳ " + String.format("%.2f", totalAmount));
            } catch (NumberFormatException e) {
                totalAmountText.setText("৳ " + billAmountStr);
            }
        }
    }

    /**
     * Maps the four known codes to Bengali display labels and any other code to a generic label;
     * matching is exact and case-sensitive, so "electricity" falls to the default. A String switch
     * needs a non-null argument, which setupUI checks before its call.
     */
    private String getBillTypeDisplay(String type) {
        switch (type) {
            case "ELECTRICITY":
                return "বিদ্যুৎ বিল";
            case "GAS":
                return "গ্যাস বিল";
            case "WATER":
                return "পানি বিল";
            case "INTERNET":
                return "ইন্টারনেট বিল";
            default:
                return "বিল পেমেন্ট";
        }
    }

    /**
     * The back arrow just closes the screen; nothing is recorded or deducted until a hold
     * completes.
     */
    private void setupClickListeners() {
        // Back button
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        // Confirm Payment Button with hold progress
        if (btnConfirmPayment != null) {
            // A touch listener rather than a click listener lets the code react to the press and
            // the release separately.
            btnConfirmPayment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_DOWN is what makes the view keep delivering the UP
                    // or CANCEL that ends the hold.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Start holding - begin progress
                            startHolding();
                            return true;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Stop holding - reset progress
                            stopHolding();
                            return true;
                    }
                    // Other actions such as ACTION_MOVE return false and leave the hold running,
                    // so sliding a finger across the button does not reset it.
                    return false;
                }
            });
        }
    }

    /**
     * Runs once a hold reaches 100%. The order is fixed: record the transaction, deduct locally,
     * and only if the deduction succeeds contact the server and mark completion. A false from
     * deductMoney or an unparsable amount only restores the button.
     */
    private void processPayment() {
        // Update UI to show processing
        if (buttonText != null) {
            buttonText.setText("পেমেন্ট প্রক্রিয়াকরণ...");
        }
        if (btnConfirmPayment != null) {
            btnConfirmPayment.setEnabled(false);
            btnConfirmPayment.setAlpha(0.7f);
        }

        // Get user info from SharedPreferences
        android.content.SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Both values default to "" when not stored; userNumber is passed to both server calls and
        // serves as a fallback user id.
        String userName = userPrefs.getString("name", "");
        String userNumber = userPrefs.getString("phone", "");

        // Parse amount
        try {
            // A NumberFormatException here jumps to the catch before any transaction is added or
            // money deducted.
            double amount = Double.parseDouble(billAmountStr);

            // সরাসরি amount ব্যবহার করুন (servicecharge ছাড়া)
            double totalAmount = amount + 0.0; // servicecharge 0.0 করে দেওয়া হয়েছে

            // Generate recipient name and description
            String recipient = String.format("%s - %s", providerNameStr, field1Str);
            // The recipient joins provider and field1 with " - ", e.g. provider X and account 123
            // give "X - 123"; String.format prints a null argument as "null".
            String description = String.format("বিল পেমেন্ট - %s (%s)", providerNameStr, getBillTypeDisplay(billTypeStr));

            // 1. ট্রানজেকশন তৈরি এবং সেভ করুন (totalAmount দিয়ে, serviceCharge = 0.0)
            transactionManager.addTransaction(
                    "PAY_BILL",
                    totalAmount, // Total Amount (serviceCharge ছাড়া)
                    recipient,
                    providerNameStr,
                    0.0, // No serviceCharge
                    description
            );

            // 2. ব্যালেন্স কুডাউন করুন (totalAmount দিয়ে)
            boolean balanceDeducted = balanceManager.deductMoney(totalAmount);

            // The boolean from deductMoney decides the branch; the transaction added above is
            // already stored whichever branch follows.
            if (balanceDeducted) {
                // ✅ ব্যালেন্স সফলভাবে কুডাউন হয়েছে
                // 3. এপিআই-তে ডেটা সেন্ড করুন
                sendPayBillDataToServer(userName, userNumber, amount);

                // 4. ডাটাবেসে ব্যালেন্স আপডেট করুন
                updateUserBalanceInDatabase(userNumber, totalAmount);

                // 5. ট্রানজেকশন স্ট্যাটাস আপডেট করুন (successful)
                new Handler().postDelayed(() -> {
                    // After 2000 ms the first entry of getAllTransactions is treated as the newest
                    // and set to COMPLETED; this does not wait for the two server callbacks
                    // started above.
                    List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
                    // An empty list skips the status update, but the success dialog is still
                    // shown.
                    if (!transactions.isEmpty()) {
                        TransactionManager.Transaction latestTransaction = transactions.get(0);
                        transactionManager.updateTransactionStatus(
                                latestTransaction.transactionId,
                                "COMPLETED"
                        );
                    }

                    // Show success dialog
                    showPaymentSuccessDialog();

                }, 2000);

            } else {
                // ❌ ব্যালেন্স অপর্যাপ্ত
                // Reset UI
                resetButtonState();
            }
        } catch (NumberFormatException e) {
            // Reset UI if error
            resetButtonState();
        }
    }

    /**
     * Restores the idle look after a failed payment: re-enabling the button lets its touch
     * listener receive events again, and the icon replaces the spinner.
     */
    private void resetButtonState() {
        if (buttonText != null) {
            buttonText.setText("পেমেন্ট করতে ট্যাপ করে ধরে রাখুন");
        }
        if (btnConfirmPayment != null) {
            btnConfirmPayment.setEnabled(true);
            btnConfirmPayment.setAlpha(1.0f);
        }
        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.VISIBLE);
        }
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The ID shown is "TXN" followed by the current millisecond count and is built here,
     * separately from any transactionId that TransactionManager holds.
     */
    private void showPaymentSuccessDialog() {
        // Generate transaction ID
        String transactionId = "TXN" + System.currentTimeMillis();

        // Create custom dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Dialog can't be dismissed by back press or outside touch
        builder.setCancelable(false);

        // Inflate custom layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_payment_success, null);
        // The dialog is non-cancelable, so it closes only through the home button or the timer
        // below, and both lead to MainActivity.
        builder.setView(dialogView);

        // Get views from dialog layout
        TextView transactionIdText = dialogView.findViewById(R.id.transaction_id);
        if (transactionIdText != null) {
            transactionIdText.setText(transactionId);
        }

        TextView providerText = dialogView.findViewById(R.id.provider_name_dialog);
        if (providerText != null && providerNameStr != null) {
            providerText.setText(providerNameStr);
        }

        TextView amountText = dialogView.findViewById(R.id.amount_dialog);
        // Same parse-and-format as in setupUI, so the dialog and the card show identical amount
        // text.
        if (amountText != null && billAmountStr != null) {
            try {
                double amount = Double.parseDouble(billAmountStr);
                double serviceCharge = 0.0;
                double totalAmount = amount + serviceCharge;
                amountText.setText("৳ " + String.format("%.2f", totalAmount));
            } catch (NumberFormatException e) {
                amountText.setText("৳ " + billAmountStr);
            }
        }

        // Create dialog
        AlertDialog dialog = builder.create();

        // Home button click
        MaterialButton homeButton = dialogView.findViewById(R.id.home_button);
        if (homeButton != null) {
            homeButton.setOnClickListener(v -> {
                // Dismissing before goToHome makes the delayed check below see the dialog as gone,
                // so MainActivity is not started a second time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                goToHome();
            });
        }

        // Transparent dialog background
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();

        // After 3 seconds auto close and go to home, unless the home button already did
        new Handler().postDelayed(() -> {
            // isShowing is false if the home button already ran, which keeps this path from
            // calling goToHome twice.
            if (dialog.isShowing()) {
                dialog.dismiss();
                goToHome();
            }
        }, 3000);
    }

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in its task, and finish closes
     * this screen in any case.
     */
    private void goToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Called on ACTION_DOWN: resets the counter and posts the first tick at once.
     * btnConfirmPayment is used without a null check because only its own touch listener calls
     * this.
     */
    private void startHolding() {
        isHolding = true;
        currentProgress = 0;

        // Show progress elements
        if (buttonIcon != null) buttonIcon.setVisibility(View.GONE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.VISIBLE);
        if (buttonText != null) buttonText.setText("ধরে রাখুন...");
        btnConfirmPayment.setAlpha(0.8f);

        // Start progress animation
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick re-checks isHolding, so a tick that runs after the finger lifts does
                // nothing.
                if (isHolding && currentProgress < 100) {
                    currentProgress += 4; // Increase progress
                    // Update progress bar width
                    if (holdProgress != null) {
                        // The full width is 200 times the density truncated to an int, e.g.
                        // density 2.75 gives 2 and so 400 px; at 48% the width is 400 * 48 / 100 =
                        // 192 px, with integer division rounding down.
                        int maxWidth = 200 * (int) getResources().getDisplayMetrics().density; // Max width
                        int newWidth = (maxWidth * currentProgress) / 100;
                        holdProgress.getLayoutParams().width = newWidth;
                        holdProgress.requestLayout();
                    }

                    // Update progress text
                    if (buttonText != null) {
                        buttonText.setText("ধরে রাখুন " + currentProgress + "%");
                    }

                    // If progress completes
                    if (currentProgress >= 100) {
                        completePayment();
                    } else {
                        progressHandler.postDelayed(this, 100);
                    }
                }
            }
        };

        progressHandler.post(progressRunnable);
    }

    /**
     * Called on ACTION_UP or ACTION_CANCEL: clears isHolding, collapses the bar to zero width and
     * restores the idle text, icon and opacity.
     */
    private void stopHolding() {
        isHolding = false;
        currentProgress = 0;

        // Hide progress elements
        if (buttonIcon != null) buttonIcon.setVisibility(View.VISIBLE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);
        if (holdProgress != null) {
            holdProgress.getLayoutParams().width = 0;
            holdProgress.requestLayout();
        }
        if (buttonText != null) buttonText.setText("পেমেন্ট করতে ট্যাপ করে ধরে রাখুন");
        btnConfirmPayment.setAlpha(1.0f);

        // Remove pending runnable
        if (progressRunnable != null) {
            // removeCallbacks drops the queued tick so the loop ends without waiting for its
            // isHolding check.
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Clearing isHolding stops the tick loop. A disabled view does not call its OnTouchListener,
     * so the release that ends this hold never reaches stopHolding and the processing text stays
     * until resetButtonState or the dialog.
     */
    private void completePayment() {
        isHolding = false;

        // Show final loading state
        if (buttonIcon != null) buttonIcon.setVisibility(View.GONE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.VISIBLE);
        if (buttonText != null) buttonText.setText("পেমেন্ট প্রক্রিয়াকরণ...");
        btnConfirmPayment.setEnabled(false);
        btnConfirmPayment.setAlpha(0.7f);

        // Process payment
        processPayment();
    }

    // ====== API Methods ======

    /**
     * API-তে পে বিল অর্ডার ডেটা সেন্ড করুন
     */
    private void sendPayBillDataToServer(String userName, String userNumber, double amount) {
        // The order is sent through ApiManager.addPayBillOrder and the outcome is only logged; the
        // screen moves on to the success dialog whatever the server replies.
        android.util.Log.d("PayBillConfirmation", "=== Sending Pay Bill Data to Server ===");
        android.util.Log.d("PayBillConfirmation", "Bill Type: " + billTypeStr);
        android.util.Log.d("PayBillConfirmation", "Provider: " + providerNameStr);
        android.util.Log.d("PayBillConfirmation", "Amount: " + amount);
        android.util.Log.d("PayBillConfirmation", "Account/Meter: " + field1Str);
        android.util.Log.d("PayBillConfirmation", "Contact: " + phoneStr);
        android.util.Log.d("PayBillConfirmation", "User Name: " + userName);
        android.util.Log.d("PayBillConfirmation", "User Number: " + userNumber);

        // ইউজার আইডি নিন
        android.content.SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);

        // ইউজার আইডি চেক করুন - multiple sources
        String userId = userPrefs.getString("user_id", "");
        // The user id is looked up under "user_id", then "userId", then falls back to the stored
        // phone number, which may itself be "".
        if (userId.isEmpty()) {
            // যদি user_id পাওয়া না যায়, অন্য key থেকে নিন
            userId = userPrefs.getString("userId", "");
            if (!userId.isEmpty()) {
                android.util.Log.d("PayBillConfirmation", "Using alternative userId: " + userId);
            } else {
                // যদি তাও পাওয়া না যায়, userNumber ব্যবহার করুন
                userId = userNumber;
                android.util.Log.w("PayBillConfirmation", "Using userNumber as userId fallback: " + userId);
            }
        }

        android.util.Log.d("PayBillConfirmation", "Final User ID: " + userId);

        // বিল পেমেন্ট ডেটা তৈরি করুন
        // nullable String ভ্যালুগুলো হ্যান্ডেল করুন
        String billType = (billTypeStr != null) ? billTypeStr : "";
        // Null extras are sent as "", except the contact number, which falls back to the user's
        // stored phone.
        String billProvider = (providerNameStr != null) ? providerNameStr : "";
        String accountOrMeterNumber = (field1Str != null) ? field1Str : "";
        String contactNumber = (phoneStr != null) ? phoneStr : userNumber;

        apiManager.addPayBillOrder(
                billType,
                billProvider,
                amount,
                accountOrMeterNumber,
                contactNumber,
                userName,
                userNumber,
                userId,
                new ApiManager.PayBillOrderCallback() {
                    @Override
                    public void onSuccess(org.json.JSONObject response) {
                        android.util.Log.d("PayBillConfirmation", "✅ Pay bill order sent successfully: " + response.toString());
                        try {
                            // optBoolean and optString return their defaults for missing keys, so
                            // a response without "success" is logged as a failure.
                            boolean success = response.optBoolean("success", false);
                            String message = response.optString("message", "");
                            if (success) {
                                android.util.Log.d("PayBillConfirmation", "Server confirmed bill payment order: " + message);
                            } else {
                                android.util.Log.w("PayBillConfirmation", "Server returned success=false: " + message);
                            }
                        } catch (Exception e) {
                            android.util.Log.e("PayBillConfirmation", "Error parsing success response: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Errors are only logged; there is no retry and no change to the screen.
                        android.util.Log.e("PayBillConfirmation", "❌ Failed to send pay bill order: " + error);
                    }
                }
        );
    }

    /**
     * এপিআই-তে ডাটাবেসে ব্যালেন্স আপডেট করার জন্য ডেটা সেন্ড করুন
     */
    private void updateUserBalanceInDatabase(String userPhone, double deductedAmount) {
        // Reports the local deduction to the server; its success callback is the only place here
        // that changes the stored "balance" preference.
        android.util.Log.d("PayBillConfirmation", "=== Updating User Balance in Database ===");
        android.util.Log.d("PayBillConfirmation", "User Phone: " + userPhone);
        android.util.Log.d("PayBillConfirmation", "Deducted Amount: " + deductedAmount);

        // ইউজার আইডি নিন
        android.content.SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Unlike sendPayBillDataToServer, only a missing "user_id" key falls back to the phone; a
        // stored empty string is sent as is, and "userId" is never read.
        String userId = userPrefs.getString("user_id", userPhone); // userPhone ব্যবহার করুন fallback হিসেবে

        // ব্যালেন্স আপডেট করার জন্য এপিআই কল করুন
        apiManager.updateBalance(userId, deductedAmount, "deduct", new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                android.util.Log.d("PayBillConfirmation", "✅ Balance updated successfully in database: " + response.toString());
                try {
                    boolean success = response.optBoolean("success", false);
                    String message = response.optString("message", "");
                    if (success) {
                        android.util.Log.d("PayBillConfirmation", "Database balance update confirmed: " + message);
                        // ✅ যদি নতুন ব্যালেন্স ডেটা থাকে, লোকাল এ আপডেট করুন
                        if (response.has("new_balance")) {
                            // getDouble throws if "new_balance" is not numeric, which the catch
                            // below logs; a numeric value is saved as text, e.g. 250.5 becomes
                            // "250.5".
                            double newBalance = response.getDouble("new_balance");
                            // লোকাল ব্যালেন্স আপডেট করুন
                            android.content.SharedPreferences.Editor editor = userPrefs.edit();
                            editor.putString("balance", String.valueOf(newBalance));
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background.
                            editor.apply();
                            android.util.Log.d("PayBillConfirmation", "Local balance updated to: " + newBalance);
                        }
                    } else {
                        android.util.Log.w("PayBillConfirmation", "Database balance update returned success=false: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("PayBillConfirmation", "Error parsing balance update response: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("PayBillConfirmation", "❌ Failed to update balance in database: " + error);
            }
        });
    }
}
