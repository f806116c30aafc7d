/*
 * Shows a confirmation screen for sending money to a number and requires a three-second hold on
 * the confirm button before submitting the order. On a completed hold it reads the sender's name,
 * phone and id from the "UserData" preferences and sends a withdraw order through ApiManager. On
 * success it deducts the amount from the local BalanceManager, mirrors the new balance into
 * preferences and asks the server to deduct it too, adopting the server's balance when the two
 * disagree. Server sync failures are queued in preferences for a later retry. A success dialog
 * then offers sharing or a return to MainActivity.
 */
package com.lansatec.paywallet;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

public class SendMoneyConfirmationActivity extends AppCompatActivity {
    /**
     * One value drives both the progress-bar animation length and the delay before submission, so
     * the bar reaches full width at the moment the request fires.
     */
    private static final int LONG_PRESS_DURATION = 3000; // 3 seconds

    private ImageView backButton;
    private ImageView closeButton;
    private LinearLayout confirmButton;
    private TextView tvRecipientNumber;
    private TextView tvTotal;

    // Long press related
    private Handler longPressHandler = new Handler();
    /**
     * Holds the pending submit task so that release, cancel or destroy can remove exactly that
     * task from the handler.
     */
    private Runnable longPressRunnable;
    /**
     * Set on touch-down and cleared on release; the delayed task checks it again before
     * submitting.
     */
    private boolean isLongPressing = false;
    private View holdProgress;
    private TextView progressText;
    /**
     * Kept in a field so stopLongPress and onDestroy can cancel the running fill animation.
     */
    private ValueAnimator progressAnimator;

    // API related
    private ApiManager apiManager;
    private SharedPreferences userPrefs;
    private BalanceManager balanceManager;

    // UI components for loading state
    private ImageView buttonIcon;
    private ProgressBar buttonProgress;
    private TextView buttonText;

    // Data from intent
    private String phoneNumber;
    private String serviceName;
    private String pin;
    /**
     * Used for the displayed total, the API order, the local deduction and the server deduction,
     * so every step works with the same figure.
     */
    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_confirmation);

        setupStatusBar();

        // Initialize API components
        apiManager = ApiManager.getInstance(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        balanceManager = new BalanceManager(this);

        // Get data from intent
        phoneNumber = getIntent().getStringExtra("phone_number");
        serviceName = getIntent().getStringExtra("service_name");
        pin = getIntent().getStringExtra("pin");
        // When the extra is missing the amount is 0.0, which is then displayed and submitted as
        // "৳0.0".
        amount = getIntent().getDoubleExtra("amount", 0.0);

        // Debug logging
        Log.d("SendMoneyConfirmation", "=== Received Data ===");
        Log.d("SendMoneyConfirmation", "Phone Number: " + phoneNumber);
        Log.d("SendMoneyConfirmation", "Service Name: " + serviceName);
        Log.d("SendMoneyConfirmation", "Amount: " + amount);
        // Only whether a PIN arrived is logged; its value is masked.
        Log.d("SendMoneyConfirmation", "PIN: " + (pin != null ? "****" : "null"));

        // Set default values if needed
        if (phoneNumber == null) phoneNumber = "01700000000";
        // When no service name is passed, this default later maps to "Rocket" in
        // mapServiceNameToOperator.
        if (serviceName == null) serviceName = "রকেট";

        // Views must be looked up first, because setupData and both listener setups null-check the
        // fields that initViews fills.
        initViews();
        setupData();
        setupClickListeners();
        setupLongPressListener();
    }

    private void setupStatusBar() {
        // Colors the status bar to match the pink header of the screen.
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_pink));

        // Clearing all system UI flags removes the light-status-bar flag, so the status bar icons
        // use their default light color against the pink bar; that flag exists only from API 23
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void initViews() {
        tvRecipientNumber = findViewById(R.id.tvRecipientNumber);
        tvTotal = findViewById(R.id.tvTotal);
        confirmButton = findViewById(R.id.confirm_button);
        backButton = findViewById(R.id.back_button);
        closeButton = findViewById(R.id.close_button);

        // Loading state views
        buttonIcon = findViewById(R.id.button_icon);
        buttonProgress = findViewById(R.id.button_progress);
        buttonText = findViewById(R.id.button_text);

        // Hold progress views
        progressText = findViewById(R.id.progress_text);
        holdProgress = findViewById(R.id.hold_progress);
    }

    private void setupData() {
        Log.d("SendMoneyConfirmation", "=== Setting up data ===");
        Log.d("SendMoneyConfirmation", "Amount to display: " + amount);

        if (tvRecipientNumber != null) {
            // The recipient number is shown as received, or the default when the intent carried
            // none.
            tvRecipientNumber.setText(phoneNumber);
            Log.d("SendMoneyConfirmation", "Set recipient number: " + phoneNumber);
        }

        if (tvTotal != null) {
            // Uses one decimal place, so an amount of 250 displays as "৳250.0" and 12.34 as
            // "৳12.3".
            String formattedAmount = "৳" + String.format("%.1f", amount);
            tvTotal.setText(formattedAmount);
            Log.d("SendMoneyConfirmation", "Set amount display: " + formattedAmount);
        } else {
            Log.e("SendMoneyConfirmation", "tvTotal is null!");
        }
    }

    private void setupClickListeners() {
        if (backButton != null) {
            // Back simply closes this screen and returns to the previous one in the stack.
            backButton.setOnClickListener(v -> finish());
        }

        // Close returns to the main screen
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes every activity above an existing MainActivity, so the
                // send-money flow is dropped instead of left under the home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            });
        }
    }

    private void setupLongPressListener() {
        if (confirmButton != null) {
            confirmButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A plain touch listener is used instead of a long-click listener so that the
                    // hold length can be set here and a release can cancel the hold.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startLongPress();
                            // Returning true for the down event is what lets the button keep
                            // receiving the later up or cancel events for this gesture.
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            stopLongPress();
                            return true;
                    }
                    // Move and other events are not consumed, so the hold continues while the
                    // finger stays down.
                    return false;
                }
            });
        }
    }

    private void startLongPress() {
        isLongPressing = true;

        // Start progress animation
        if (holdProgress != null) {
            // Animates from 0 to 1 over the hold duration; each frame scales the bar width.
            progressAnimator = ValueAnimator.ofFloat(0f, 1f);
            progressAnimator.setDuration(LONG_PRESS_DURATION);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    // Full width is 200dp converted to pixels, so at a density of 2.0 and a
                    // progress of 0.5 the bar is 200 * 2.0 * 0.5 = 200 px wide.
                    int width = (int) (200 * getResources().getDisplayMetrics().density * progress);
                    holdProgress.getLayoutParams().width = width;
                    holdProgress.requestLayout();
                }
            });
            progressAnimator.start();
        }

        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // A second guard in case the task runs after a release that did not remove it.
                if (isLongPressing) {
                    // 3 seconds completed - call API
                    callSendMoneyAPI();
                }
            }
        };
        // Submission happens only if no up or cancel event arrives within the hold duration.
        longPressHandler.postDelayed(longPressRunnable, LONG_PRESS_DURATION);

        // Dimming the button gives feedback that the hold has started; stopLongPress restores full
        // opacity.
        confirmButton.setAlpha(0.8f);
    }

    private void stopLongPress() {
        // Clearing the flag first means a task that is already running will not submit.
        isLongPressing = false;

        // Cancel pending confirmation
        if (longPressRunnable != null) {
            // Removing the task is what cancels a hold released before three seconds.
            longPressHandler.removeCallbacks(longPressRunnable);
        }

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        // Reset progress bar
        if (holdProgress != null) {
            // Shrinks the fill bar back to zero width so the next hold starts from empty.
            holdProgress.getLayoutParams().width = 0;
            holdProgress.requestLayout();
        }

        // Reset button appearance
        confirmButton.setAlpha(1.0f);
    }

    /**
     * Call Send Money API after successful confirmation
     */
    private void callSendMoneyAPI() {
        // Runs only from the delayed hold task, after the full hold duration has passed with the
        // finger still down.
        Log.d("SendMoneyConfirmation", "=== Calling Send Money API ===");

        // Show loading state
        showLoadingState();

        // Get user data from SharedPreferences
        String userName = userPrefs.getString("name", "");
        String userNumber = userPrefs.getString("phone", "");
        String userId = userPrefs.getString("user_id", "");

        // Log user data for debugging
        Log.d("SendMoneyConfirmation", "User Name: " + userName);
        Log.d("SendMoneyConfirmation", "User Number: " + userNumber);
        Log.d("SendMoneyConfirmation", "User ID: " + userId);
        Log.d("SendMoneyConfirmation", "Receiver Number: " + phoneNumber);
        Log.d("SendMoneyConfirmation", "Amount: " + amount);
        Log.d("SendMoneyConfirmation", "Service Name: " + serviceName);

        // An empty sender name, phone or id stops the order before any request is sent and
        // restores the button so the user can try again.
        if (userName.isEmpty() || userNumber.isEmpty() || userId.isEmpty()) {
            Log.e("SendMoneyConfirmation", "User data missing");
            hideLoadingState();
            Toast.makeText(this, "\u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0\u09b0 \u09a4\u09a5\u09cd\u09af \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\u0964 \u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u09b2\u0997\u0987\u09a8 \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG).show();
            return;
        }

        // Map service name to operator name
        String operator = mapServiceNameToOperator(serviceName);
        // This screen always sends the order with the fixed type "Send Money"; only the operator
        // varies.
        String operatorType = "Send Money";

        Log.d("SendMoneyConfirmation", "Mapped Operator: " + operator);

        // Call API
        apiManager.addMobileBankingWithdrawOrder(operator, amount, phoneNumber, operatorType, userName, userNumber, userId,
                new ApiManager.ApiCallback() {
                    // Order matters here: the local balance is reduced before the UI switches to
                    // the success dialog, so the balance logged and shared there already reflects
                    // the deduction.
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("SendMoneyConfirmation", "API Success: " + response.toString());

                        // Deduct money from local balance after successful transaction
                        deductBalanceAfterSuccess();

                        // UI changes are posted to the main thread because the callback's thread
                        // is not fixed by this code.
                        runOnUiThread(() -> {
                            hideLoadingState();
                            showSuccessDialog();
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("SendMoneyConfirmation", "API Error: " + error);

                        // A failed order leaves both the local and the server balance untouched
                        // and lets the user retry the hold.
                        runOnUiThread(() -> {
                            hideLoadingState();
                            Toast.makeText(SendMoneyConfirmationActivity.this, "Transaction failed: " + error, Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    // Balance deduction after successful transaction
    private void deductBalanceAfterSuccess() {
        // Any exception is caught and logged so a balance problem cannot stop the caller from
        // going on to show the success dialog.
        try {
            // Get current balance before deduction
            double currentBalance = balanceManager.getBalance();
            Log.d("SendMoneyConfirmation", "=== Balance Deduction ===");
            Log.d("SendMoneyConfirmation", "Current Balance: " + currentBalance);
            Log.d("SendMoneyConfirmation", "Amount to Deduct: " + amount);
            Log.d("SendMoneyConfirmation", "Balance After Deduction: " + (currentBalance - amount));

            // Deduct money from local balance
            boolean success = balanceManager.deductMoney(amount);

            // The preference and server updates run only when BalanceManager reports a successful
            // deduction; otherwise only an error is logged.
            if (success) {
                // Get updated balance
                double newBalance = balanceManager.getBalance();
                Log.d("SendMoneyConfirmation", "Local balance deducted successfully. New balance: " + newBalance);

                // Update SharedPreferences as backup
                updateSharedPreferencesBalance(newBalance);

                // Update balance in database for persistence
                updateBalanceInDatabase(newBalance);

            } else {
                // The order itself has already succeeded at this point; only the local deduction
                // is skipped.
                Log.e("SendMoneyConfirmation", "Failed to deduct balance. Insufficient funds.");
            }

        } catch (Exception e) {
            Log.e("SendMoneyConfirmation", "Error during balance deduction: " + e.getMessage(), e);
        }
    }

    // Update SharedPreferences balance
    private void updateSharedPreferencesBalance(double newBalance) {
        try {
            SharedPreferences.Editor editor = userPrefs.edit();
            // Locale.US keeps a period as the decimal separator whatever the device locale is, so
            // 1234.5 is stored as "1234.50".
            editor.putString("balance", String.format(java.util.Locale.US, "%.2f", newBalance));
            // apply writes asynchronously, so this call returns before the value reaches disk.
            editor.apply();

            Log.d("SendMoneyConfirmation", "SharedPreferences balance updated to: " + String.format("%.2f", newBalance));
        } catch (Exception e) {
            Log.e("SendMoneyConfirmation", "Error updating SharedPreferences balance: " + e.getMessage(), e);
        }
    }

    // Update balance in database for persistence
    private void updateBalanceInDatabase(double newBalance) {
        // The user id is read again here rather than passed in; an empty id skips the server
        // update, and the local deduction stays in place.
        String userId = userPrefs.getString("user_id", "");

        if (userId.isEmpty()) {
            Log.e("SendMoneyConfirmation", "User ID not found, cannot update balance in database");
            return;
        }

        Log.d("SendMoneyConfirmation", "=== Updating Balance in Database ===");
        Log.d("SendMoneyConfirmation", "User ID: " + userId);
        Log.d("SendMoneyConfirmation", "Amount Deducted: " + amount);
        Log.d("SendMoneyConfirmation", "New Balance: " + newBalance);

        // Call API to update balance in database
        apiManager.updateBalance(userId, amount, "deduct", new ApiManager.ApiCallback() {
            // When the response carries new_balance, the server value wins: a local 900.00 against
            // a server 899.50 differs by 0.50, which is over the 0.01 tolerance, so both
            // BalanceManager and preferences are set to 899.50.
            @Override
            public void onSuccess(JSONObject response) {
                Log.d("SendMoneyConfirmation", "Database balance update successful: " + response.toString());

                // Verify the server returned the expected balance
                try {
                    if (response.has("new_balance")) {
                        double serverBalance = response.getDouble("new_balance");
                        Log.d("SendMoneyConfirmation", "Server confirmed new balance: " + serverBalance);

                        // Sync local balance with server balance if different
                        if (Math.abs(serverBalance - newBalance) > 0.01) {
                            // The 0.01 tolerance ignores rounding noise between the two double
                            // values, so only real differences trigger a resync.
                            Log.w("SendMoneyConfirmation", "Local and server balance mismatch. Local: " + newBalance + ", Server: " + serverBalance);
                            // Update local balance to match server
                            balanceManager.setBalance(serverBalance);
                            // Preferences are rewritten with the server value so that they stay
                            // consistent with BalanceManager after the resync.
                            updateSharedPreferencesBalance(serverBalance);
                        }
                    }
                } catch (Exception e) {
                    Log.e("SendMoneyConfirmation", "Error parsing balance update response: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                Log.e("SendMoneyConfirmation", "Database balance update failed: " + error);

                // Record the failure for a later retry
                handleDatabaseSyncFailure(error, userId, amount, newBalance);
            }
        });
    }

    // Handle database synchronization failure
    private void handleDatabaseSyncFailure(String error, String userId, double amount, double newBalance) {
        // The amount parameter shadows the field but carries the same value passed in from
        // updateBalanceInDatabase.
        Log.w("SendMoneyConfirmation", "=== Database Sync Failure ===");
        Log.w("SendMoneyConfirmation", "Error: " + error);
        Log.w("SendMoneyConfirmation", "User ID: " + userId);
        Log.w("SendMoneyConfirmation", "Amount: " + amount);
        Log.w("SendMoneyConfirmation", "Local Balance: " + newBalance);

        // Store the pending sync information for later retry
        try {
            double pendingAmount = amount;
            // Amounts only accumulate while an earlier deduct sync is still pending; for example a
            // pending 100.0 plus a new 50 stores "150.0". With any other action or no pending
            // flag, the entry is overwritten with this amount alone.
            if ("true".equals(userPrefs.getString("pending_balance_sync", "false"))
                    && "deduct".equals(userPrefs.getString("pending_sync_action", ""))) {
                // A stored amount that cannot be parsed throws here, before the editor is opened,
                // so nothing is written for this failure.
                pendingAmount += Double.parseDouble(userPrefs.getString("pending_sync_amount", "0"));
            }
            SharedPreferences.Editor editor = userPrefs.edit();
            editor.putString("pending_balance_sync", "true");
            editor.putString("pending_sync_amount", String.valueOf(pendingAmount));
            editor.putString("pending_sync_action", "deduct");
            // The timestamp is refreshed on every failure, so it marks the latest failed attempt
            // rather than the first one.
            editor.putLong("pending_sync_timestamp", System.currentTimeMillis());
            editor.apply();

            Log.d("SendMoneyConfirmation", "Stored pending sync information for later retry");
        } catch (Exception e) {
            Log.e("SendMoneyConfirmation", "Error storing pending sync info: " + e.getMessage());
        }

        // Transaction is already successful, so we don't revert the local balance
        Log.i("SendMoneyConfirmation", "Transaction completed successfully. Database sync will be retried later.");
    }

    /**
     * Map service name to operator name for API
     */
    private String mapServiceNameToOperator(String serviceName) {
        // Lowercasing lets Latin names match in any case; each operator accepts two spellings, and
        // any unknown name is passed through unchanged.
        switch (serviceName.toLowerCase()) {
            case "বিকাশ":
            case "bkash":
                return "Bkash";
            case "নগদ":
            case "nagad":
                return "Nagad";
            case "রকেট":
            case "rocket":
                return "Rocket";
            case "\u0989\u09aa\u09be\u09af\u09bc":
            case "upay":
                return "Upay";
            default:
                return serviceName;
        }
    }

    /**
     * Show loading state in confirm button
     */
    private void showLoadingState() {
        if (buttonIcon != null) buttonIcon.setVisibility(View.GONE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.VISIBLE);
        if (buttonText != null) buttonText.setText("\u09aa\u09cd\u09b0\u0995\u09cd\u09b0\u09bf\u09af\u09bc\u09be\u0995\u09b0\u09a3...");
        // The button is disabled while the request runs so that another hold cannot start a second
        // order.
        if (confirmButton != null) confirmButton.setEnabled(false);
    }

    /**
     * Hide loading state in confirm button
     */
    private void hideLoadingState() {
        if (buttonIcon != null) buttonIcon.setVisibility(View.VISIBLE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);
        if (buttonText != null) buttonText.setText("কনফার্ম করতে চাপ করে ধরুন");
        // Restores the hold prompt and re-enables the button after an error or after a successful
        // order.
        if (confirmButton != null) confirmButton.setEnabled(true);
    }

    private void showSuccessDialog() {
        Dialog dialog = new Dialog(this, R.style.SuccessDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot dismiss the dialog, so leaving it goes through the home
        // button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_success);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show through instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Initialize dialog views
        TextView providerNameDialog = dialog.findViewById(R.id.provider_name_dialog);
        TextView amountDialog = dialog.findViewById(R.id.amount_dialog);
        TextView transactionId = dialog.findViewById(R.id.transaction_id);

        if (providerNameDialog != null) {
            // The provider field shows the recipient number, not the service name.
            providerNameDialog.setText(phoneNumber);
            Log.d("SendMoneyConfirmation", "Success dialog - Set provider: " + phoneNumber);
        }

        if (amountDialog != null) {
            String formattedAmount = "৳" + String.format("%.1f", amount);
            amountDialog.setText(formattedAmount);
            Log.d("SendMoneyConfirmation", "Success dialog - Set amount: " + formattedAmount);
        } else {
            Log.e("SendMoneyConfirmation", "amountDialog is null in success dialog!");
        }

        // A single timestamp feeds both the displayed id and the shared text, so both show the
        // same "TXN" followed by these milliseconds.
        final long txnTime = System.currentTimeMillis();
        if (transactionId != null) {
            String txnId = "TXN" + txnTime;
            transactionId.setText(txnId);
            Log.d("SendMoneyConfirmation", "Success dialog - Set transaction ID: " + txnId);
        }

        // Setup dialog buttons
        MaterialButton shareButton = dialog.findViewById(R.id.share_button);
        MaterialButton homeButton = dialog.findViewById(R.id.home_button);

        if (shareButton != null) {
            shareButton.setOnClickListener(v -> {
                // Get current balance after transaction
                double currentBalance = balanceManager.getBalance();

                // The balance is read when share is tapped, so a server resync that finished after
                // the dialog opened is included in the shared text.
                String shareText = String.format(
                        "\ud83d\udcb0 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b8\u09ab\u09b2!\n\n" +
                                "\ud83d\udcf1 \u09aa\u09cd\u09b0\u09be\u09aa\u0995: %s\n" +
                                "\ud83d\udcb5 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3: \u09f3%.1f\n" +
                                "\ud83c\udfe6 \u09b8\u09c7\u09ac\u09be: %s\n" +
                                "\ud83c\udd94 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b6\u09a8 ID: TXN%d\n" +
                                "\ud83d\udcb3 \u09a8\u09a4\u09c1\u09a8 \u09ac\u09cd\u09af\u09be\u09b2\u09c7\u09a8\u09cd\u09b8: \u09f3%.2f\n\n" +
                                "\u2705 Paywallet \u09a6\u09bf\u09af\u09bc\u09c7 \u09aa\u09be\u09a0\u09be\u09a8\u09cb",
                        phoneNumber, amount, serviceName, txnTime, currentBalance
                );

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // A chooser is shown on each tap, so the user picks the target app every time.
                startActivity(Intent.createChooser(shareIntent, "\u09b6\u09c7\u09af\u09bc\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
            });
        }

        if (homeButton != null) {
            homeButton.setOnClickListener(v -> {
                dialog.dismiss();
                Intent intent = new Intent(this, MainActivity.class);
                // The same clearing flags as the close button, plus a refresh_balance extra, are
                // sent when MainActivity is started from the dialog.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pass a flag to refresh balance in MainActivity
                intent.putExtra("refresh_balance", true);
                startActivity(intent);
                finish();
            });
        }

        // Log the updated balance for monitoring
        double currentBalance = balanceManager.getBalance();
        // Logged when the dialog opens, before the asynchronous server sync may have changed the
        // balance.
        Log.d("SendMoneyConfirmation", "Transaction completed. Updated balance: " + currentBalance);

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops a submission from firing after the screen is gone, and
        // cancelling the animator stops updates to a detached view.
        if (longPressHandler != null && longPressRunnable != null) {
            longPressHandler.removeCallbacks(longPressRunnable);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
