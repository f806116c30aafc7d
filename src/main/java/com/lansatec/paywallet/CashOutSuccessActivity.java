/*
 * Shows a cash-out confirmation for an agent number and, once the user holds the done button until
 * a counter reaches 100, sends the withdrawal order through ApiManager. onCreate reads the amount,
 * agent number and optional precomputed charge from the intent, fills the views, and asks
 * FeeCalculator for a fresh charge, re-rendering the amounts when it answers. The hold drives a
 * Handler loop that grows a progress bar, and completion leads to the API call. On success, base
 * plus fee is deducted from BalanceManager, written into the "UserData" preferences and synced to
 * the server, and a success dialog then routes back to MainActivity. The fields amount,
 * agentNumber and passedCharge are shared by every step, and the display, the API call and the
 * dialog each pick the fee from them by the same rule.
 */
package com.lansatec.paywallet;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import org.json.JSONObject;

public class CashOutSuccessActivity extends AppCompatActivity {

    private static final String TAG = "CashOutSuccess";

    private TextView amountText, chargeText;
    private ImageView backButton, closeButton, buttonIcon;
    private LinearLayout doneButton;
    private TextView buttonText;
    private ProgressBar buttonProgress;
    private View holdProgress;
    private TextView progressText, accountNumberText;

    private String amount;
    private String agentNumber;
    /**
     * A negative value means no charge arrived from the previous screen, since getDoubleExtra
     * returns -1 when the extra is absent; any value of 0 or more, including 0, is used as the fee
     * as is.
     */
    private double passedCharge = -1; // Default to -1 to detect if charge was passed
    /**
     * Posts the hold-progress ticks; it is created with the activity, so it runs them on the
     * thread that built the activity, and onDestroy empties its queue.
     */
    private Handler progressHandler = new Handler();
    /**
     * Hold progress in percent, stepped by 4 from 0 so it lands exactly on 100 after 25 ticks.
     */
    private int currentProgress = 0;
    /**
     * True only while a hold is running; it makes startLongPress and stopLongPress ignore repeated
     * calls, and the tick loop stops rescheduling once it is cleared.
     */
    private boolean isLongPressing = false;
    /**
     * Kept so stopLongPress can remove exactly the pending tick.
     */
    private Runnable progressRunnable;

    private ApiManager apiManager;
    private SharedPreferences userPrefs;
    private BalanceManager balanceManager;
    private FeeCalculator feeCalculator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_success);

        // Get transaction data from intent
        amount = getIntent().getStringExtra("amount");
        // A missing extra becomes "0", so later parsing never sees null and the screen shows a
        // zero amount.
        if (amount == null) {
            amount = "0";
        }

        agentNumber = getIntent().getStringExtra("agent_number");
        // The fallback number is also what determineOperator and the order request receive.
        if (agentNumber == null) {
            agentNumber = "01300000000"; // Default demo account number
        }

        // Get charge if passed from the confirm screen
        passedCharge = getIntent().getDoubleExtra("calculated_charge", -1);

        Log.d(TAG, "Received from intent - Amount: " + amount + ", Agent: " + agentNumber + ", Passed Charge: " + passedCharge);

        // Initialize API Manager and preferences
        apiManager = ApiManager.getInstance(this);
        // The same preferences file supplies name, phone and user_id to callCashOutAPI and
        // receives the balance and pending-sync keys.
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        balanceManager = new BalanceManager(this);
        feeCalculator = new FeeCalculator(this); // Initialize FeeCalculator

        Log.d(TAG, "=== CashOut Success Activity ===");
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Agent Number: " + agentNumber);

        // initViews must run first because the setup methods dereference the view fields;
        // setupAmountDetails renders with the fee known now, and fetchCashoutCharge re-renders
        // when the refreshed fee arrives.
        initViews();
        setupAccountInfo();
        setupClickListeners();
        setupAmountDetails();
        setupLongPressListener();

        // Fetch current cash out charge from API using FeeCalculator
        fetchCashoutCharge();
    }

    private void initViews() {
        amountText = findViewById(R.id.amount_text);
        chargeText = findViewById(R.id.charge_text);
        backButton = findViewById(R.id.back_button);
        closeButton = findViewById(R.id.close_button);
        doneButton = findViewById(R.id.done_button);
        buttonText = findViewById(R.id.button_text);
        buttonIcon = findViewById(R.id.button_icon);
        buttonProgress = findViewById(R.id.button_progress);
        holdProgress = findViewById(R.id.hold_progress);
        progressText = findViewById(R.id.progress_text);
        accountNumberText = findViewById(R.id.account_number_text);
    }

    private void setupAccountInfo() {
        // Guarded because findViewById returns null when the id is absent from the inflated
        // layout.
        if (accountNumberText != null) {
            accountNumberText.setText(agentNumber);
        }
    }

    private void setupClickListeners() {
        // Back and close only finish the screen; nothing is submitted.
        backButton.setOnClickListener(v -> finish());
        closeButton.setOnClickListener(v -> finish());
    }

    /**
     * Renders the base amount with one decimal, so "1500" shows as "৳1500.0", and takes the charge
     * text from FeeCalculator. A non-numeric amount lands in the catch and shows zeros instead of
     * crashing. It runs at start and again from both fetch callbacks.
     */
    private void setupAmountDetails() {
        try {
            double amountValue = Double.parseDouble(amount);

            // Use passed charge if available, otherwise calculate using FeeCalculator
            double charge;
            // A passed charge takes priority over calculation, so the refreshed rate only changes
            // the shown charge when the previous screen sent none.
            if (passedCharge >= 0) {
                charge = passedCharge;
                Log.d(TAG, "Using passed charge from confirm activity: " + charge);
            } else {
                charge = feeCalculator.calculateCashOutFee(amountValue);
                Log.d(TAG, "Calculating charge using FeeCalculator: " + charge);
            }

            Log.d(TAG, "=== Setup Amount Details Fee Calculation ===");
            Log.d(TAG, "Amount: " + amountValue);
            Log.d(TAG, "Final Charge: " + charge);
            Log.d(TAG, "Charge Source: " + (passedCharge >= 0 ? "Passed from Confirm" : "Calculated"));

            // Display only base amount and charge (without calculating total)
            amountText.setText("৳" + String.format("%.1f", amountValue));
            chargeText.setText(feeCalculator.formatFeeDisplay(amountValue, charge));

        } catch (NumberFormatException e) {
            amountText.setText("৳0");
            chargeText.setText("৳0.0 + ৳0.0 চার্জ");
        }
    }

    private void setupLongPressListener() {
        if (doneButton != null) {
            doneButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true on ACTION_DOWN claims the gesture so UP and CANCEL reach this
                    // listener; other actions such as moves return false and leave the hold
                    // running.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startLongPress();
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            stopLongPress();
                            return true;
                    }
                    return false;
                }
            });
        }
    }

    private void startLongPress() {
        // A second DOWN during a hold must not restart the counter or post a second tick loop.
        if (isLongPressing) return;

        isLongPressing = true;
        currentProgress = 0;

        // Show progress UI
        if (buttonIcon != null) buttonIcon.setVisibility(View.GONE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.VISIBLE);
        if (buttonText != null) buttonText.setText("ধরে রাখুন " + currentProgress + "%");

        // Start progress simulation
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (isLongPressing && currentProgress < 100) {
                    currentProgress += 4; // Increase by 4% every 100ms (2.5 seconds total)

                    // Update progress bar width
                    if (holdProgress != null) {
                        // Example: at density 2.0 the track is 400 px, so 40 percent gives 40 *
                        // 400 / 100 = 160 px; multiplying before dividing keeps the integer result
                        // from collapsing to 0.
                        int maxWidth = (int) (200 * getResources().getDisplayMetrics().density); // 200dp converted to pixels
                        int progressWidth = (currentProgress * maxWidth) / 100;
                        holdProgress.getLayoutParams().width = progressWidth;
                        holdProgress.requestLayout();
                    }

                    // Update text
                    if (buttonText != null) {
                        buttonText.setText("ধরে রাখুন " + currentProgress + "%");
                    }

                    // Completion is triggered inside the final tick instead of being posted again.
                    if (currentProgress >= 100) {
                        // Complete action
                        completeLongPress();
                    } else {
                        progressHandler.postDelayed(this, 100);
                    }
                }
            }
        };
        // The first tick comes 100 ms after the press, so a shorter tap only shows 0 percent
        // before stopLongPress resets it.
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Runs on release or cancel; removing the pending tick and clearing the flag means a released
     * hold never completes. After completeLongPress the flag is already false, so the release that
     * follows returns early and leaves the processing state on screen.
     */
    private void stopLongPress() {
        if (!isLongPressing) return;

        isLongPressing = false;
        if (progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }

        // Reset UI
        if (buttonIcon != null) buttonIcon.setVisibility(View.VISIBLE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);
        if (holdProgress != null) {
            holdProgress.getLayoutParams().width = 0;
            holdProgress.requestLayout();
        }
        if (buttonText != null) buttonText.setText("কনফার্ম করতে ট্যাপ করে ধরে রাখুন");

        currentProgress = 0;
    }

    private void completeLongPress() {
        // Clearing the flag before the API call keeps the finger release from undoing the loading
        // state; the disabled, dimmed button stays that way until showErrorAndReset re-enables it.
        isLongPressing = false;

        // Show loading state
        if (buttonIcon != null) buttonIcon.setVisibility(View.GONE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.VISIBLE);
        if (buttonText != null) buttonText.setText("প্রক্রিয়াকরণ...");

        if (doneButton != null) {
            doneButton.setEnabled(false);
            doneButton.setAlpha(0.7f);
        }

        // Call Cash Out API with proper charge calculation
        callCashOutAPI();
    }

    /**
     * Validates the stored user data and the amount, picks the fee, and sends base plus fee as the
     * order total; any validation failure returns through showErrorAndReset before anything is
     * sent.
     */
    private void callCashOutAPI() {
        Log.d(TAG, "=== Calling Cash Out API ===");

        // Get user data from preferences
        String userName = userPrefs.getString("name", "");
        String userNumber = userPrefs.getString("phone", "");
        String userId = userPrefs.getString("user_id", "");

        Log.d(TAG, "User Name: " + userName);
        Log.d(TAG, "User Number: " + userNumber);
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "Agent Number: " + agentNumber);
        Log.d(TAG, "Amount: " + amount);

        // All three stored fields must be non-empty; getString returns "" for a missing key, so an
        // absent key counts as empty.
        if (userName.isEmpty() || userNumber.isEmpty() || userId.isEmpty()) {
            Log.e(TAG, "User data missing");
            showErrorAndReset("ব্যবহারকারীর তথ্য পাওয়া যায়নি। দয়া করে আবার লগইন করুন।");
            return;
        }

        double amountValue;
        try {
            amountValue = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid amount: " + amount, e);
            showErrorAndReset("অবৈধ পরিমাণ");
            return;
        }

        // Calculate fee using FeeCalculator or use passed charge
        double fee;
        // Same fee rule as setupAmountDetails, so the charged fee matches the one displayed.
        if (passedCharge >= 0) {
            fee = passedCharge;
            Log.d(TAG, "Using passed charge for API call: " + fee);
        } else {
            fee = feeCalculator.calculateCashOutFee(amountValue);
            Log.d(TAG, "Calculating charge for API call using FeeCalculator: " + fee);
        }

        // Create final variables for lambda
        final double finalAmountValue = amountValue;
        final double finalFee = fee;

        // Calculate total amount (base + fee) for API call
        final double totalAmount = finalAmountValue + finalFee;

        Log.d(TAG, "=== Amount Calculation ===");
        Log.d(TAG, "Base Amount: " + finalAmountValue);
        Log.d(TAG, "Fee: " + finalFee);
        Log.d(TAG, "Total Amount: " + totalAmount);

        // Determine operator based on agent number
        String operator = determineOperator(agentNumber);
        // This screen always submits the fixed "Cash Out" type; only the operator varies with the
        // agent number.
        String operatorType = "Cash Out";

        Log.d(TAG, "Operator: " + operator);
        Log.d(TAG, "Operator Type: " + operatorType);

        apiManager.addMobileBankingWithdrawOrder(
                operator,
                totalAmount, // Send total amount (base + fee)
                agentNumber,
                operatorType,
                userName,
                userNumber,
                userId,
                new ApiManager.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d(TAG, "Cash Out API Success: " + response.toString());

                        // Deduct full amount (base + fee) from local balance after successful API call
                        deductBalanceAfterSuccess(totalAmount, finalAmountValue, finalFee, userId);

                        // View updates are posted to the UI thread because views may only be
                        // touched there.
                        runOnUiThread(() -> {
                            if (buttonText != null) {
                                buttonText.setText("সম্পন্ন!");
                            }

                            // Show success dialog/animation
                            new Handler().postDelayed(() -> {
                                showCashOutSuccessDialog();
                            }, 1000);
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "Cash Out API Error: " + error);
                        runOnUiThread(() -> {
                            // Restores the button so the user can start a new hold.
                            showErrorAndReset(error);
                        });
                    }
                });
    }

    /**
     * Strips non-digits, then maps the three-digit prefix to an operator name; for "017-1234-5678"
     * the cleaned "01712345678" matches the first branch. Null, empty and unmatched numbers, such
     * as one starting "015", fall back to the same name as the first branch.
     */
    private String determineOperator(String agentNumber) {
        if (agentNumber == null || agentNumber.isEmpty()) {
            return "Bkash"; // Default
        }

        // Remove any spaces or special characters
        String cleanNumber = agentNumber.replaceAll("[^0-9]", "");

        if (cleanNumber.startsWith("017") || cleanNumber.startsWith("013")) {
            return "Bkash";
        } else if (cleanNumber.startsWith("019") || cleanNumber.startsWith("014")) {
            return "Nagad";
        } else if (cleanNumber.startsWith("018") || cleanNumber.startsWith("016")) {
            return "Rocket";
        }

        Log.d(TAG, "No specific operator pattern found for " + agentNumber + ", defaulting to Bkash");
        return "Bkash"; // Default fallback
    }

    // Deducts total amount (base + fee) after successful API call
    private void deductBalanceAfterSuccess(double totalAmount, double baseAmount, double fee, String userId) {
        // Only when deductMoney reports success is the new balance copied to preferences and sent
        // to the server; any exception is logged so it cannot interrupt the success UI that the
        // caller shows next.
        try {
            // Get current balance before deduction
            double currentBalance = balanceManager.getBalance();

            Log.d(TAG, "=== Balance Deduction ===");
            Log.d(TAG, "Current Balance: " + currentBalance);
            Log.d(TAG, "Base Amount: " + baseAmount);
            Log.d(TAG, "Fee: " + fee);
            Log.d(TAG, "Total Amount to Deduct: " + totalAmount);
            Log.d(TAG, "Balance After Deduction: " + (currentBalance - totalAmount));

            // Deduct total amount from balance
            boolean success = balanceManager.deductMoney(totalAmount);

            if (success) {
                // Reread after deduction so preferences and the server check use the value
                // BalanceManager actually holds.
                double newBalance = balanceManager.getBalance();
                Log.d(TAG, "Local balance deducted successfully. New balance: " + newBalance);

                // Update SharedPreferences balance using consistent format
                updateSharedPreferencesBalance(newBalance);

                // Update database balance
                updateBalanceInDatabase(newBalance, totalAmount, userId);

            } else {
                Log.e(TAG, "Failed to deduct balance. Insufficient funds.");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error during balance deduction: " + e.getMessage(), e);
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale, so 1234.5 is
     * stored as "1234.50"; apply writes asynchronously.
     */
    private void updateSharedPreferencesBalance(double newBalance) {
        try {
            SharedPreferences.Editor editor = userPrefs.edit();

            // Store balance with consistent format (2 decimal places)
            String formattedBalance = String.format(java.util.Locale.US, "%.2f", newBalance);
            editor.putString("balance", formattedBalance);
            editor.apply();

            Log.d(TAG, "SharedPreferences balance updated to: " + formattedBalance);
        } catch (Exception e) {
            Log.e(TAG, "Error updating SharedPreferences balance: " + e.getMessage(), e);
        }
    }

    /**
     * Sends the deducted total with action "deduct", not the new balance; the server's reply is
     * then compared with the balance computed locally.
     */
    private void updateBalanceInDatabase(double newBalance, double totalAmount, String userId) {
        if (userId.isEmpty()) {
            Log.e(TAG, "User ID not found, cannot update balance in database");
            return;
        }

        Log.d(TAG, "=== Updating Balance in Database ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "Total Amount Deducted: " + totalAmount);
        Log.d(TAG, "New Balance: " + newBalance);

        // Update balance in database with callback for error handling
        apiManager.updateBalance(userId, totalAmount, "deduct", new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "Database balance update successful: " + response.toString());

                // Verify the response contains the expected balance
                try {
                    // Only replies carrying new_balance are checked; a gap above 0.01 counts as a
                    // mismatch and the server value overwrites both BalanceManager and
                    // preferences, e.g. local 990.00 against server 990.50 is replaced, while
                    // against 990.005 it is kept.
                    if (response.has("new_balance")) {
                        double serverBalance = response.getDouble("new_balance");
                        Log.d(TAG, "Server confirmed new balance: " + serverBalance);

                        // If there's a discrepancy, update local balance to match server
                        if (Math.abs(serverBalance - newBalance) > 0.01) {
                            Log.w(TAG, "Local and server balance mismatch. Local: " + newBalance + ", Server: " + serverBalance);
                            balanceManager.setBalance(serverBalance);
                            updateSharedPreferencesBalance(serverBalance);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing balance update response: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Database balance update failed: " + error);
                // Don't fail the entire operation - cash out was successful
                // Just log the error for later synchronization
                handleDatabaseSyncFailure(error, userId, totalAmount, newBalance);
            }
        });
    }

    /**
     * Records the failed sync under fixed keys in UserData; each key holds one value, so a second
     * failure overwrites the first record instead of adding to it.
     */
    private void handleDatabaseSyncFailure(String error, String userId, double totalAmount, double newBalance) {
        Log.w(TAG, "=== Database Sync Failure ===");
        Log.w(TAG, "Error: " + error);
        Log.w(TAG, "User ID: " + userId);
        Log.w(TAG, "Total Amount: " + totalAmount);
        Log.w(TAG, "Local Balance: " + newBalance);

        // Store the failed sync information for later retry
        try {
            SharedPreferences.Editor editor = userPrefs.edit();
            editor.putString("pending_balance_sync", "true");
            editor.putString("pending_sync_amount", String.valueOf(totalAmount));
            editor.putString("pending_sync_action", "deduct");
            editor.putLong("pending_sync_timestamp", System.currentTimeMillis());
            editor.apply();

            Log.d(TAG, "Stored pending sync information for later retry");
        } catch (Exception e) {
            Log.e(TAG, "Error storing pending sync info: " + e.getMessage());
        }

        Log.i(TAG, "Cash out completed successfully. Database sync will be retried later.");
    }

    private void fetchCashoutCharge() {
        Log.d(TAG, "Fetching cash out charge from API using FeeCalculator...");

        // Use FeeCalculator to fetch and update fees with callback
        feeCalculator.fetchCashOutCharge(new FeeCalculator.FeeUpdateCallback() {
            @Override
            public void onFeeUpdated(double newFee) {
                Log.d(TAG, "Cash out charge updated: " + newFee + " per 1000 BDT");

                // Update the display with the new fee
                setupAmountDetails();
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to fetch cash out charge: " + error);
                Log.d(TAG, "Using cached or default cash out charge");

                // Still update the display with current/cached charge
                setupAmountDetails();
            }
        });
    }

    /**
     * Used for validation and API failures; it restores the idle button and empties the progress
     * track, and since isLongPressing is already false, the next touch starts a fresh hold.
     */
    private void showErrorAndReset(String errorMessage) {
        // Reset button state
        if (buttonIcon != null) buttonIcon.setVisibility(View.VISIBLE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);
        if (buttonText != null) buttonText.setText("সম্পন্ন");
        if (doneButton != null) {
            doneButton.setEnabled(true);
            doneButton.setAlpha(1.0f);
        }

        currentProgress = 0;
        if (holdProgress != null) {
            holdProgress.getLayoutParams().width = 0;
            holdProgress.requestLayout();
        }
    }

    private void showCashOutSuccessDialog() {
        // Not cancelable, so back cannot close it; it is left only through the share or home
        // button or the five-second timer, each of which ends in goToHome.
        Dialog dialog = new Dialog(this, R.style.SuccessDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cash_out_success);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        ImageView successIcon = dialog.findViewById(R.id.success_icon);

        if (successIcon != null) {
            // Starting at scale 0 lets the icon grow to full size over 600 ms, overshooting
            // slightly before settling.
            successIcon.setScaleX(0f);
            successIcon.setScaleY(0f);
            successIcon.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(600)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        }

        // Set transaction details in dialog
        TextView dialogBaseAmount = dialog.findViewById(R.id.dialog_base_amount);
        TextView dialogFee = dialog.findViewById(R.id.dialog_fee);
        TextView dialogTotalAmount = dialog.findViewById(R.id.dialog_total_amount);
        TextView dialogAccount = dialog.findViewById(R.id.dialog_account);

        // Repeats the fee rule from callCashOutAPI; the base shows without decimals and fee and
        // total with two, e.g. 500 and 9.25 show as 500, 9.25 and 509.25.
        try {
            double amountValue = Double.parseDouble(amount);

            // Use passed charge or calculate using FeeCalculator
            double fee;
            if (passedCharge >= 0) {
                fee = passedCharge;
                Log.d(TAG, "Using passed charge for dialog: " + fee);
            } else {
                fee = feeCalculator.calculateCashOutFee(amountValue);
                Log.d(TAG, "Calculating charge for dialog using FeeCalculator: " + fee);
            }

            double totalAmount = amountValue + fee;

            Log.d(TAG, "=== Dialog Amount Display ===");
            Log.d(TAG, "Base Amount: " + amountValue);
            Log.d(TAG, "Fee: " + fee);
            Log.d(TAG, "Total Amount: " + totalAmount);

            if (dialogBaseAmount != null) {
                dialogBaseAmount.setText("৳" + String.format("%.0f", amountValue));
            }
            if (dialogFee != null) {
                dialogFee.setText("৳" + String.format("%.2f", fee));
            }
            if (dialogTotalAmount != null) {
                dialogTotalAmount.setText("৳" + String.format("%.2f", totalAmount));
            }

        } catch (NumberFormatException e) {
            Log.e(TAG, "Error parsing amount for dialog: " + e.getMessage());
            if (dialogBaseAmount != null) {
                dialogBaseAmount.setText("৳0");
            }
            if (dialogFee != null) {
                dialogFee.setText("৳0.00");
            }
            if (dialogTotalAmount != null) {
                dialogTotalAmount.setText("৳0.00");
            }
        }

        if (dialogAccount != null) {
            dialogAccount.setText(agentNumber);
        }

        AppCompatButton shareButton = dialog.findViewById(R.id.share_button);
        AppCompatButton homeButton = dialog.findViewById(R.id.home_button);

        if (shareButton != null) {
            // The share chooser is started before this activity finishes and moves to the home
            // screen.
            shareButton.setOnClickListener(v -> {
                shareTransactionDetails();
                dialog.dismiss();
                goToHome();
            });
        }

        if (homeButton != null) {
            homeButton.setOnClickListener(v -> {
                dialog.dismiss();
                goToHome();
            });
        }

        // Auto dismiss after 5 seconds
        new Handler().postDelayed(() -> {
            // The isShowing check keeps the timer from calling goToHome a second time after a
            // button has already dismissed the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
                goToHome();
            }
        }, 5000);

        dialog.show();
    }

    private void shareTransactionDetails() {
        // Builds plain text with the amount, the agent number and a reference made of "TXN" plus
        // the current time in milliseconds; any failure, such as an unparsable amount, is
        // swallowed so the share button still goes home.
        try {
            String shareText = String.format(
                    "ক্যাশ আউট সফল! ✅\n\n" +
                            "পরিমাণ: ৳%.0f\n" +
                            "একাউন্ট: %s\n" +
                            "ট্রানজেকশন ID: TXN%d\n\n" +
                            "PayWallet দিয়ে সহজেই ক্যাশ আউট করুন!",
                    Double.parseDouble(amount),
                    agentNumber,
                    System.currentTimeMillis()
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "শেয়ার করুন"));
        } catch (Exception e) {
            // Ignore share errors
        }
    }

    private void goToHome() {
        Intent intent = new Intent(CashOutSuccessActivity.this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, and finish
        // closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clean up handler to prevent memory leaks
        if (progressHandler != null) {
            // Drops any pending hold tick so it cannot run against a destroyed activity.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }
}
