/*
 * Shows the last review screen of a bank transfer, built from intent extras, and submits the
 * transfer once the user holds the confirm button until a counter reaches 100. The hold is driven
 * by a Handler that reposts one Runnable every 100 ms while a flag stays set. Lifting the finger
 * cancels the Runnable and restores the idle button. When the hold completes, the balance is
 * checked and a withdraw order is sent through ApiManager. Only if that call succeeds is money
 * deducted locally, written to the UserData preferences and the server, and recorded through
 * TransactionManager, before a success dialog leads back to MainActivity.
 */
package com.lansatec.paywallet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BankTransferFinalConfirmationActivity extends AppCompatActivity {

    private static final String TAG = "BankTransferFinal";

    // UI Components
    private ImageView backButton, closeButton, bankIcon;
    /**
     * Text fields filled once by displayConfirmationInfo; every write to them is null-guarded, so
     * a layout lacking one of these ids just leaves that row empty.
     */
    private TextView bankNameText, transferAmountText, feeText, totalAmountText,
            balanceText, descriptionText, accountHolderText, accountNumberText,
            accountTypeText, branchNameText, transactionIdText, dateTimeText, buttonText;
    /**
     * A LinearLayout used as the button; it reacts to raw touch events rather than clicks, so the
     * hold gesture can be timed.
     */
    private LinearLayout confirmButton;
    private ProgressBar buttonProgress;
    /**
     * Shown while the button is idle and hidden during a hold, so only one of the two progress
     * indicators is visible at a time.
     */
    private View holdProgress;

    // Managers
    private BalanceManager balanceManager;
    /**
     * Shared ApiManager instance used for both the withdraw order and the later server balance
     * update.
     */
    private ApiManager apiManager;

    // Handler for long press
    private Handler progressHandler = new Handler();
    /**
     * Created during field initialisation, so it posts to the thread that built the activity;
     * progressRunnable is the single callback it reposts during a hold.
     */
    private Runnable progressRunnable;
    /**
     * Runs from 0 to 100 in steps of 4 while a hold lasts, and is reset to 0 whenever a hold
     * starts or is cancelled.
     */
    private int currentProgress = 0;
    /**
     * True only between ACTION_DOWN and either release or completion; it stops duplicate starts
     * and halts the Runnable once cleared.
     */
    private boolean isLongPressing = false;

    // Received data from previous activity
    private String bankNameEn, bankNameBn, gatewayId, bankLogoUrl;
    /**
     * Read from the intent but not used by the code here.
     */
    private String bankCreatedAt;
    /**
     * Each of these defaults to 0.0 when the extra is missing; amount and fee go to
     * BalanceManager, while total is what gets displayed, recorded and sent to the server as the
     * deduction.
     */
    private double amount, fee, total;
    private String accountType, accountHolderName, accountNumber, branchName;

    // Balance management
    private double currentBalance = 0.0;

    // Transaction ID shown in the success dialog
    private String shownTransactionId;

    /**
     * Fields must be filled from the extras before BalanceManager is asked for the projected
     * balance, and the views must be found before listeners are attached or text is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_final_confirmation);

        // Get data from intent
        Intent intent = getIntent();
        bankNameEn = intent.getStringExtra("bank_name_en");
        bankNameBn = intent.getStringExtra("gateway_name");
        gatewayId = intent.getStringExtra("gateway_id");
        bankLogoUrl = intent.getStringExtra("bank_logo_url");
        bankCreatedAt = intent.getStringExtra("bank_created_at");
        amount = intent.getDoubleExtra("amount", 0.0);
        fee = intent.getDoubleExtra("fee", 0.0);
        total = intent.getDoubleExtra("total", 0.0);
        accountType = intent.getStringExtra("account_type");
        accountHolderName = intent.getStringExtra("account_holder_name");
        accountNumber = intent.getStringExtra("account_number");
        branchName = intent.getStringExtra("branch_name");

        // Initialize managers
        balanceManager = new BalanceManager(this);
        // Set to balance AFTER the transaction
        currentBalance = balanceManager.getBalanceAfterTransaction(amount, fee);
        // getInstance returns the shared manager instead of building a new one per screen.
        apiManager = ApiManager.getInstance(this);

        Log.d(TAG, "Current balance after transaction: " + currentBalance);

        // Order matters: setupClickListeners and displayConfirmationInfo both read the view fields
        // that initViews assigns.
        initViews();
        setupClickListeners();
        displayConfirmationInfo();
    }

    /**
     * Looks up every view the screen writes to; any exception is caught and logged, leaving the
     * fields not yet assigned as null.
     */
    private void initViews() {
        try {
            Log.d(TAG, "=== Initializing Views ===");

            // Top bar
            backButton = findViewById(R.id.back_button);
            closeButton = findViewById(R.id.close_button);

            // Bank info
            bankIcon = findViewById(R.id.bank_icon);
            bankNameText = findViewById(R.id.bank_name_text);

            // Amount info
            transferAmountText = findViewById(R.id.transfer_amount_text);
            feeText = findViewById(R.id.fee_text);
            totalAmountText = findViewById(R.id.total_amount_text);
            balanceText = findViewById(R.id.balance_text);
            descriptionText = findViewById(R.id.description_text);

            // Recipient info
            accountHolderText = findViewById(R.id.account_holder_text);
            accountNumberText = findViewById(R.id.account_number_text);
            accountTypeText = findViewById(R.id.account_type_text);
            branchNameText = findViewById(R.id.branch_name_text);

            // Transaction info (Optional)
            transactionIdText = null;
            dateTimeText = null;

            // Button
            confirmButton = findViewById(R.id.confirm_button);
            buttonText = findViewById(R.id.button_text);
            buttonProgress = findViewById(R.id.button_progress);
            holdProgress = findViewById(R.id.hold_progress);

            // Debug log to check which views are null
            Log.d(TAG, "bankNameText: " + (bankNameText != null ? "OK" : "NULL"));
            Log.d(TAG, "transferAmountText: " + (transferAmountText != null ? "OK" : "NULL"));
            Log.d(TAG, "accountHolderText: " + (accountHolderText != null ? "OK" : "NULL"));
            Log.d(TAG, "accountNumberText: " + (accountNumberText != null ? "OK" : "NULL"));
            Log.d(TAG, "accountTypeText: " + (accountTypeText != null ? "OK" : "NULL"));
            Log.d(TAG, "branchNameText: " + (branchNameText != null ? "OK" : "NULL"));
            Log.d(TAG, "confirmButton: " + (confirmButton != null ? "OK" : "NULL"));
            // Transaction ID and DateTime views are optional and not looked up
            Log.d(TAG, "transactionIdText: " + (transactionIdText != null ? "OK" : "NULL (Optional)"));
            Log.d(TAG, "dateTimeText: " + (dateTimeText != null ? "OK" : "NULL (Optional)"));

        } catch (Exception e) {
            // Swallowing the exception lets onCreate go on to the later steps, which must then
            // cope with null fields.
            Log.e(TAG, "Error in initViews: " + e.getMessage(), e);
        }
    }

    /**
     * Back and close both finish the activity without submitting anything; confirmation is only
     * reachable through the hold gesture.
     */
    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());
        closeButton.setOnClickListener(v -> finish());

        // Long press listener for confirm button
        setupLongPressListener();
    }

    /**
     * Returning true on ACTION_DOWN claims the gesture, so the view goes on to receive that
     * gesture's UP or CANCEL and the hold can be stopped.
     */
    private void setupLongPressListener() {
        confirmButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startLongPress();
                        return true;
                    // CANCEL is handled like UP, so a gesture taken over by a parent view also
                    // aborts the hold instead of letting it run to completion.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopLongPress();
                        return true;
                }
                // Other actions, such as ACTION_MOVE, are not consumed and do not affect the
                // running hold.
                return false;
            }
        });
    }

    /**
     * Resets the counter, swaps the idle indicator for the determinate bar, and schedules the
     * first tick 100 ms later.
     */
    private void startLongPress() {
        // A second ACTION_DOWN while a hold is running is ignored, so two Runnables never advance
        // the counter at once.
        if (isLongPressing) return;

        isLongPressing = true;
        currentProgress = 0;

        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.VISIBLE);
            buttonProgress.setProgress(0);
        }

        // Hide the background progress when pressing
        if (holdProgress != null) {
            holdProgress.setVisibility(View.GONE);
        }

        if (buttonText != null) {
            buttonText.setText("ধরে রাখুন " + currentProgress + "%");
        }

        // Each tick adds 4 and reposts itself; from 0 this reaches 100 on the 25th tick, so a full
        // hold lasts about 25 × 100 ms = 2.5 seconds.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Checking the flag as well as the counter means a tick that fires just after
                // release does nothing.
                if (isLongPressing && currentProgress < 100) {
                    currentProgress += 4; // Progress increment

                    if (buttonProgress != null) {
                        buttonProgress.setProgress(currentProgress);
                    }

                    if (buttonText != null) {
                        buttonText.setText("ধরে রাখুন " + currentProgress + "%");
                    }

                    // Because the step is 4 and 100 is a multiple of 4, the counter lands exactly
                    // on 100 and completion fires once.
                    if (currentProgress >= 100) {
                        // Long press completed
                        completeLongPress();
                    } else {
                        // Continue progress
                        progressHandler.postDelayed(this, 100); // Update every 100ms
                    }
                }
            }
        };

        // The first tick is delayed like the rest, so the label shows 0% for the first 100 ms.
        progressHandler.postDelayed(progressRunnable, 100); // Start after 100ms
    }

    /**
     * Ends a hold that did not complete; it returns at once if no hold is running or the hold has
     * already completed.
     */
    private void stopLongPress() {
        if (!isLongPressing) return;

        isLongPressing = false;

        // Remove pending callbacks
        if (progressRunnable != null) {
            // Removing the pending callback stops the ticks right away instead of waiting for the
            // flag check on the next tick.
            progressHandler.removeCallbacks(progressRunnable);
        }

        showIdleButton();

        // Reset after showIdleButton; the next hold sets it to 0 again in startLongPress anyway.
        currentProgress = 0;
    }

    /**
     * Restores the idle look: determinate bar hidden and emptied, background indicator shown, and
     * the idle label set.
     */
    private void showIdleButton() {
        // Hide progress bar and reset
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.GONE);
            buttonProgress.setProgress(0);
        }

        // Show background progress again
        if (holdProgress != null) {
            holdProgress.setVisibility(View.VISIBLE);
        }

        if (buttonText != null) {
            buttonText.setText("সম্পন্ন");
        }
    }

    /**
     * Runs from the final tick; clearing the flag first means a later stopLongPress returns early
     * and does not replace the processing label with the idle one.
     */
    private void completeLongPress() {
        isLongPressing = false;

        // Hide progress bar
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.GONE);
        }

        // Update button text to show processing
        if (buttonText != null) {
            buttonText.setText("প্রসেসিং...");
        }

        // Disable button to prevent multiple clicks
        if (confirmButton != null) {
            // A disabled view no longer gets its touch listener called, so no new hold can start
            // while the request is in flight; resetConfirmButton is the only place that enables it
            // again.
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.7f);
        }

        // Process the transfer
        processTransfer();
    }

    /**
     * Called on every failure path of processTransfer so the user can hold the button again.
     */
    private void resetConfirmButton() {
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0f);
        }
        showIdleButton();
    }

    /**
     * Fills the amount rows as the intent supplied them, without recomputing total from amount and
     * fee.
     */
    private void displayConfirmationInfo() {
        Log.d(TAG, "Displaying confirmation info...");

        // Bank info
        if (bankNameText != null) {
            // bankNameBn comes from the gateway_name extra; when it is absent a fixed fallback
            // name is shown, the same one processTransfer sends to the API.
            bankNameText.setText(bankNameBn != null ? bankNameBn : "AB Bank");
        }
        loadBankIcon();

        // Amount info
        if (transferAmountText != null) {
            // Formatted with the default locale, two decimals; for example an amount of 1500 shows
            // as ৳1500.00.
            transferAmountText.setText(String.format("৳%.2f", amount));
        }

        if (feeText != null) {
            feeText.setText(String.format("৳%.2f", fee));
        }

        if (totalAmountText != null) {
            totalAmountText.setText(String.format("৳%.2f", total));
        }

        // Display the balance AFTER the transaction
        if (balanceText != null) {
            balanceText.setText(String.format("৳%.2f", currentBalance));
        }

        if (descriptionText != null) {
            descriptionText.setText("ব্যাংক ট্রান্সফার");
        }

        // Recipient info
        displayRecipientInfo();

        // Transaction info
        displayTransactionInfo();

        Log.d(TAG, "All confirmation info displayed successfully");
    }

    /**
     * Blank and whitespace-only values count as missing, so the user never sees an empty recipient
     * row.
     */
    private void displayRecipientInfo() {
        Log.d(TAG, "Displaying recipient info...");

        // Display recipient info with fallbacks
        if (accountHolderText != null) {
            // trim is only used for the emptiness test; the shown text keeps any surrounding
            // spaces.
            if (accountHolderName != null && !accountHolderName.trim().isEmpty()) {
                accountHolderText.setText(accountHolderName);
            } else {
                accountHolderText.setText("N/A");
            }
        }

        if (accountNumberText != null) {
            if (accountNumber != null && !accountNumber.trim().isEmpty()) {
                accountNumberText.setText(accountNumber);
            } else {
                accountNumberText.setText("N/A");
            }
        }

        if (accountTypeText != null) {
            if (accountType != null && !accountType.trim().isEmpty()) {
                String bengaliAccountType = convertAccountTypeToBengali(accountType);
                accountTypeText.setText(bengaliAccountType);
            } else {
                accountTypeText.setText("সেভিংস"); // Default to savings
            }
        }

        if (branchNameText != null) {
            if (branchName != null && !branchName.trim().isEmpty()) {
                branchNameText.setText(branchName);
            } else {
                branchNameText.setText("N/A");
            }
        }

        // Log for debugging
        Log.d(TAG, "Recipient info: " + accountHolderName + ", " + accountNumber + ", " + accountType + ", " + branchName);
    }

    /**
     * Produces a fresh ID and timestamp on each call; with the two views null in initViews, the
     * values only reach the log.
     */
    private void displayTransactionInfo() {
        Log.d(TAG, "Displaying transaction info...");

        String transactionId = generateTransactionId();
        if (transactionIdText != null) {
            transactionIdText.setText(transactionId);
        }

        // Locale.ENGLISH keeps month names and the AM/PM marker in English whatever the device
        // language, in a day, short month, year, 12-hour time pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        String currentDateTime = dateFormat.format(new Date());
        if (dateTimeText != null) {
            dateTimeText.setText(currentDateTime);
        }

        Log.d(TAG, "Transaction info: " + transactionId + ", " + currentDateTime);
    }

    /**
     * Maps known English account type codes to Bengali labels for display; matching ignores case.
     */
    private String convertAccountTypeToBengali(String accountType) {
        if (accountType == null) return "সেভিংস";

        // Unlike translateAccountType, the value is not trimmed, so a padded value such as "
        // savings" matches no case.
        switch (accountType.toLowerCase()) {
            case "savings":
                return "সেভিংস";
            case "current":
                return "কারেন্ট";
            case "fixed deposit":
            case "fd":
                return "ফিক্সড ডিপোজিট";
            case "recurring deposit":
            case "rd":
                return "রিকারিং ডিপোজিট";
            // Unrecognised types, including padded ones, are shown exactly as received.
            default:
                return accountType;
        }
    }

    /**
     * Normalises an account type given in Bengali or English, with or without the account suffix,
     * to one lowercase English code for the withdraw API; null becomes savings.
     */
    private String translateAccountType(String accountType) {
        if (accountType == null) return "savings";

        // Lowercasing and trimming let " FD " match the fd case and come out as fixed deposit.
        switch (accountType.toLowerCase().trim()) {
            case "সেভিংস":
            case "সেভিংস একাউন্ট":
            case "savings":
            case "savings account":
                return "savings";

            case "কারেন্ট":
            case "কারেন্ট একাউন্ট":
            case "current":
            case "current account":
                return "current";

            case "ফিক্সড ডিপোজিট":
            case "fixed deposit":
            case "fd":
                return "fixed deposit";

            case "রিকারিং ডিপোজিট":
            case "recurring deposit":
            case "rd":
                return "recurring deposit";

            case "বিজনেস একাউন্ট":
            case "business account":
            case "business":
                return "business";

            // The regex tests the untrimmed, original-case value for any character in the Unicode
            // Bengali block U+0980 to U+09FF; an English value that matched no case, such as
            // "Joint", is returned unchanged with its case and spacing kept.
            default:
                // Check if it's already in English
                if (accountType.matches(".*[\\u0980-\\u09FF].*")) {
                    // Contains Bengali characters
                    return "savings"; // Default fallback for unknown Bengali types
                } else {
                    return accountType; // Already in English
                }
        }
    }

    /**
     * Writes the balance as text under the balance key of UserData; any failure is only logged.
     */
    private void updateSharedPreferencesBalance(double newBalance) {
        try {
            SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
            SharedPreferences.Editor editor = userPrefs.edit();
            // Locale.US fixes the decimal point to a dot whatever the device locale, so 1234.5 is
            // stored as "1234.50" and can be parsed back consistently.
            editor.putString("balance", String.format(Locale.US, "%.2f", newBalance));
            editor.apply();
            Log.d(TAG, "SharedPreferences balance updated to: " + newBalance);
        } catch (Exception e) {
            Log.e(TAG, "Error updating SharedPreferences balance: " + e.getMessage(), e);
        }
    }

    // Updates balance in database after successful transfer
    private void updateBalanceInDatabase(double newBalance, double deductedAmount) {
        // Sends the deduction to the server after the local balance has already changed; failures
        // here are only logged and do not undo the local deduction.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
            String userId = sharedPreferences.getString("user_id", "");

            // getString returns the empty-string default when no user_id was saved, which is
            // treated as logged-out and skips the server call.
            if (userId.isEmpty()) {
                Log.e(TAG, "User ID not found, cannot update database balance");
                return;
            }

            Log.d(TAG, "=== Updating Balance in Database ===");
            Log.d(TAG, "User ID: " + userId);
            Log.d(TAG, "Total Amount Deducted: " + deductedAmount);
            Log.d(TAG, "New Balance: " + newBalance);

            // Call the API to update balance in database
            apiManager.updateBalance(userId, deductedAmount, "deduct", new ApiManager.ApiCallback() {
                // Only a response carrying new_balance can correct the local state; a success
                // response without it leaves the local balance as is.
                @Override
                public void onSuccess(JSONObject response) {
                    Log.d(TAG, "Database balance update successful: " + response.toString());

                    // Update local balance if server returns new balance
                    try {
                        if (response.has("new_balance")) {
                            double serverBalance = response.getDouble("new_balance");
                            Log.d(TAG, "Server confirmed new balance: " + serverBalance);

                            // Update local balance manager if server balance differs
                            if (Math.abs(serverBalance - newBalance) > 0.01) {
                                // Gaps up to 0.01 are treated as rounding noise; for example local
                                // 500.00 against server 480.00 differs by 20, so the server value
                                // replaces the local one in BalanceManager and in preferences.
                                Log.w(TAG, "Local and server balance mismatch. Local: " + newBalance + ", Server: " + serverBalance);
                                balanceManager.setBalance(serverBalance);
                                updateSharedPreferencesBalance(serverBalance);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing balance update response: " + e.getMessage());
                    }
                }

                // A failed server update is logged only, leaving the locally deducted balance in
                // place with no retry.
                @Override
                public void onError(String error) {
                    Log.e(TAG, "Database balance update failed: " + error);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error updating balance in database: " + e.getMessage(), e);
        }
    }

    /**
     * Checks run before any network call: first sufficient balance, then a saved user ID. Each
     * failure shows a toast and re-enables the button, and the balance only changes after the API
     * accepts the order.
     */
    private void processTransfer() {
        Log.d(TAG, "Processing bank transfer...");

        // Check if user has sufficient balance before proceeding
        if (!balanceManager.hasSufficientBalance(amount, fee)) {
            // BalanceManager supplies both the check and the message text, so the wording matches
            // whatever rule it applies.
            Toast.makeText(this, balanceManager.getInsufficientBalanceMessage(amount, fee), Toast.LENGTH_LONG).show();
            Log.e(TAG, "Insufficient balance for transfer");
            resetConfirmButton();
            return;
        }

        // Get user data from SharedPreferences
        SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String userName = userPrefs.getString("name", "");
        String userNumber = userPrefs.getString("phone", "");
        // All three values default to empty strings when missing; only the user ID is required
        // before the order is sent.
        String userId = userPrefs.getString("user_id", "");

        Log.d(TAG, "User data - Name: " + userName + ", Number: " + userNumber + ", ID: " + userId);

        // Check if user ID exists
        if (userId.isEmpty()) {
            // Without a user ID the order cannot be tied to an account, so the flow stops here
            // before contacting the server.
            Log.e(TAG, "User ID not found, cannot submit bank withdraw order");
            Toast.makeText(this, "ব্যবহারকারীর তথ্য পাওয়া যায়নি", Toast.LENGTH_LONG).show();
            resetConfirmButton();
            return;
        }

        // Submit bank withdraw order to API
        apiManager.addBankWithdrawOrder(
                bankNameBn != null ? bankNameBn : "AB Bank",
                accountNumber,
                amount,
                accountHolderName,
                translateAccountType(accountType),
                branchName,
                userName,
                userNumber,
                userId,
                new ApiManager.ApiCallback() {
                    // The deduction happens only here, after the server accepted the order, so a
                    // rejected order never touches the local balance.
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d(TAG, "Bank withdraw API success: " + response.toString());

                        // API successful - now process the actual transaction and deduct money
                        boolean success = balanceManager.processTransaction(amount, fee);

                        // processTransaction reporting false leaves the accepted order in place
                        // but shows an error and re-enables the button.
                        if (success) {
                            Log.d(TAG, "Money deducted successfully. New balance: " + balanceManager.getBalance());

                            // Get new balance after deduction
                            double newBalance = balanceManager.getBalance();

                            // Update SharedPreferences balance
                            updateSharedPreferencesBalance(newBalance);

                            // The server is asked to deduct total, while the local deduction above
                            // was computed from amount and fee.
                            updateBalanceInDatabase(newBalance, total);

                            // Add transaction to local database
                            TransactionManager transactionManager = new TransactionManager(BankTransferFinalConfirmationActivity.this);
                            // With bankNameBn null, String.format writes the text "null" into the
                            // recipient label.
                            String recipient = String.format("%s - %s", bankNameBn, accountNumber);
                            generateTransactionId();
                            // The row is stored as BANK_TRANSFER with total as its amount; the
                            // returned row ID is only logged.
                            long dbTransactionId = transactionManager.addTransaction(
                                    "BANK_TRANSFER",
                                    total,
                                    recipient,
                                    bankNameBn,
                                    fee,
                                    String.format("ব্যাংক ট্রান্সফার - %s", bankNameBn)
                            );

                            Log.d(TAG, "Transaction added to database with ID: " + dbTransactionId);

                            // Update transaction status to completed after a short delay
                            new Handler().postDelayed(() -> {
                                // The first element of getAllTransactions is taken as the row just
                                // added; if the list is empty no status is changed but the dialog
                                // is still shown.
                                List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
                                if (!transactions.isEmpty()) {
                                    // The status is updated through the transactionId field of the
                                    // entry, not through the row ID returned by addTransaction.
                                    TransactionManager.Transaction latestTransaction = transactions.get(0);
                                    transactionManager.updateTransactionStatus(latestTransaction.transactionId, "COMPLETED");
                                    Log.d(TAG, "Transaction status updated to completed");
                                }

                                // Show success dialog
                                showSuccessDialog();
                            }, 500);
                        } else {
                            // The order has already been accepted by the server at this point, yet
                            // the button is re-enabled for another attempt.
                            Log.e(TAG, "Failed to deduct money from balance");
                            Toast.makeText(BankTransferFinalConfirmationActivity.this,
                                    "ব্যালেন্স থেকে টাকা কাটতে সমস্যা হয়েছে", Toast.LENGTH_LONG).show();
                            resetConfirmButton();
                        }
                    }

                    // The server's error text is appended to the toast so the user sees the
                    // reason.
                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "Bank withdraw API error: " + error);
                        Toast.makeText(BankTransferFinalConfirmationActivity.this,
                                "ব্যাংক ট্রান্সফার সাবমিট করতে সমস্যা হয়েছে: " + error, Toast.LENGTH_LONG).show();

                        // Reset button state
                        resetConfirmButton();
                    }
                }
        );
    }

    /**
     * Builds a full-screen-width-limited success dialog, animates its contents, and wires three
     * exits to MainActivity: OK, share, or a five-second timeout.
     */
    private void showSuccessDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bank_transfer_success);
        // Non-cancelable, so back presses and outside taps cannot dismiss it; only the buttons or
        // the timer close it.
        dialog.setCancelable(false);

        // Make dialog background transparent and set width
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 85% of the screen width in pixels; on a 1080 px wide screen the dialog is 918 px
            // wide.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(layoutParams);
        }

        // Initialize dialog views
        ImageView successIcon = dialog.findViewById(R.id.success_icon);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        TextView dialogAmount = dialog.findViewById(R.id.dialog_amount);
        TextView transactionId = dialog.findViewById(R.id.transaction_id);
        AppCompatButton okButton = dialog.findViewById(R.id.ok_button);
        AppCompatButton shareButton = dialog.findViewById(R.id.share_button);

        // Set dialog content
        if (dialogTitle != null) {
            dialogTitle.setText("পেমেন্ট সফল!");
        }

        if (dialogMessage != null) {
            dialogMessage.setText(String.format("আপনার %s এ সফলভাবে ৳%.2f টাকা ট্রান্সফার হয়েছে।",
                    bankNameBn, total));
        }

        if (dialogAmount != null) {
            dialogAmount.setText(String.format("৳%.2f", total));
        }

        // Kept in a field because each generateTransactionId call reads the clock again; the share
        // text must repeat the exact ID shown here.
        shownTransactionId = generateTransactionId();
        if (transactionId != null) {
            transactionId.setText(shownTransactionId);
        }

        // Add success animation
        if (successIcon != null && dialogTitle != null && dialogMessage != null &&
                dialogAmount != null && transactionId != null && okButton != null && shareButton != null) {
            // Animations run only when every view was found, since addDialogAnimations passes each
            // one to an ObjectAnimator.
            addDialogAnimations(successIcon, dialogTitle, dialogMessage, dialogAmount, transactionId, okButton, shareButton);
        }

        // OK button - navigate to Main Activity
        if (okButton != null) {
            // Dismisses before navigating, so the timer's isShowing check later sees a closed
            // dialog and does not navigate a second time.
            okButton.setOnClickListener(v -> {
                dialog.dismiss();

                // Navigate to Main Activity, clearing activities above it
                Intent intent = new Intent(BankTransferFinalConfirmationActivity.this, MainActivity.class);
                // CLEAR_TOP removes the transfer screens above an existing MainActivity; finish
                // also closes this screen in case it sits on a different stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            });
        }

        // Share button - share details and navigate to Main Activity
        if (shareButton != null) {
            // The chooser is started before this activity finishes, so sharing happens on top of
            // MainActivity after navigation.
            shareButton.setOnClickListener(v -> {
                shareTransactionDetails();
                dialog.dismiss();

                // Navigate to Main Activity after sharing
                Intent intent = new Intent(BankTransferFinalConfirmationActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            });
        }

        // Shown before the timer is posted, so the five seconds count from when the dialog
        // appears.
        dialog.show();

        // Auto-navigate to Main Activity after 5 seconds
        new Handler().postDelayed(() -> {
            // Navigates only if no button has already closed the dialog, which prevents a second
            // MainActivity launch and a second finish.
            if (dialog.isShowing()) {
                dialog.dismiss();

                Intent intent = new Intent(BankTransferFinalConfirmationActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, 5000); // Auto-navigate after 5 seconds
    }

    /**
     * Composes a plain-text summary and opens the system chooser; missing bank, holder or account
     * values get fixed fallbacks, while the ID is the one shown in the dialog.
     */
    private void shareTransactionDetails() {
        String shareText = String.format(
                "🏦 PayWallet ব্যাংক ট্রান্সফার সফল!\n\n" +
                        "💰 পরিমাণ: ৳%.2f\n" +
                        "🏛️ ব্যাংক: %s\n" +
                        "👤 প্রাপক: %s\n" +
                        "📱 অ্যাকাউন্ট: %s\n" +
                        "🆔 ট্রানজেকশন ID: %s\n" +
                        "✅ স্ট্যাটাস: সফল\n\n" +
                        "PayWallet দিয়ে সহজে ও নিরাপদে টাকা ট্রান্সফার করুন! 🚀",
                total, bankNameBn != null ? bankNameBn : "AB Bank",
                accountHolderName != null ? accountHolderName : "প্রাপক",
                accountNumber != null ? accountNumber : "***",
                shownTransactionId
        );

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PayWallet ব্যাংক ট্রান্সফার সফল");

        // createChooser makes the system list show every time instead of reusing a default share
        // target.
        startActivity(Intent.createChooser(shareIntent, "ট্রানজেকশন শেয়ার করুন"));
    }

    /**
     * Puts each view into its start pose, then plays a staggered entrance: icon from 0 ms, title
     * 300, message 500, amount 700, ID 900, OK 1100, share 1200, with the last ending at 1200 +
     * 400 = 1600 ms.
     */
    private void addDialogAnimations(ImageView successIcon, TextView dialogTitle, TextView dialogMessage, TextView dialogAmount,
                                     TextView transactionId, AppCompatButton okButton, AppCompatButton shareButton) {

        // Initially hide views
        if (successIcon != null) {
            // The start pose is set before the dialog draws its next frame, so views do not first
            // appear at full size and then jump back.
            successIcon.setScaleX(0f);
            successIcon.setScaleY(0f);
            successIcon.setRotation(-180f);
        }
        if (dialogTitle != null) {
            dialogTitle.setAlpha(0f);
            dialogTitle.setTranslationY(-50f);
        }
        if (dialogMessage != null) {
            dialogMessage.setAlpha(0f);
            dialogMessage.setTranslationY(-30f);
        }
        if (dialogAmount != null) {
            dialogAmount.setAlpha(0f);
            dialogAmount.setScaleX(0.5f);
            dialogAmount.setScaleY(0.5f);
        }
        if (transactionId != null) {
            transactionId.setAlpha(0f);
            transactionId.setTranslationX(-100f);
        }
        if (okButton != null) {
            okButton.setAlpha(0f);
            okButton.setTranslationY(50f);
        }
        if (shareButton != null) {
            shareButton.setAlpha(0f);
            shareButton.setTranslationY(50f);
        }

        // playTogether starts all animators at once, and the individual start delays below create
        // the stagger.
        AnimatorSet animatorSet = new AnimatorSet();

        // Success icon animation
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(successIcon, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(successIcon, "scaleY", 0f, 1.2f, 1f);
        ObjectAnimator iconRotation = ObjectAnimator.ofFloat(successIcon, "rotation", -180f, 0f);

        // The 0 → 1.2 → 1 keyframes already overshoot; the OvershootInterpolator adds extra bounce
        // on top of that.
        iconScaleX.setInterpolator(new OvershootInterpolator());
        iconScaleY.setInterpolator(new OvershootInterpolator());
        iconRotation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Title animation
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(dialogTitle, "alpha", 0f, 1f);
        ObjectAnimator titleTransY = ObjectAnimator.ofFloat(dialogTitle, "translationY", -50f, 0f);

        // Message animation
        ObjectAnimator messageAlpha = ObjectAnimator.ofFloat(dialogMessage, "alpha", 0f, 1f);
        ObjectAnimator messageTransY = ObjectAnimator.ofFloat(dialogMessage, "translationY", -30f, 0f);

        // Amount animation
        ObjectAnimator amountAlpha = ObjectAnimator.ofFloat(dialogAmount, "alpha", 0f, 1f);
        ObjectAnimator amountScaleX = ObjectAnimator.ofFloat(dialogAmount, "scaleX", 0.5f, 1.1f, 1f);
        ObjectAnimator amountScaleY = ObjectAnimator.ofFloat(dialogAmount, "scaleY", 0.5f, 1.1f, 1f);

        amountScaleX.setInterpolator(new OvershootInterpolator());
        amountScaleY.setInterpolator(new OvershootInterpolator());

        // Transaction ID animation
        ObjectAnimator transactionAlpha = ObjectAnimator.ofFloat(transactionId, "alpha", 0f, 1f);
        ObjectAnimator transactionTransX = ObjectAnimator.ofFloat(transactionId, "translationX", -100f, 0f);

        // Button animations
        ObjectAnimator okAlpha = ObjectAnimator.ofFloat(okButton, "alpha", 0f, 1f);
        ObjectAnimator okTransY = ObjectAnimator.ofFloat(okButton, "translationY", 50f, 0f);

        ObjectAnimator shareAlpha = ObjectAnimator.ofFloat(shareButton, "alpha", 0f, 1f);
        ObjectAnimator shareTransY = ObjectAnimator.ofFloat(shareButton, "translationY", 50f, 0f);

        // Set durations
        iconScaleX.setDuration(600);
        // Durations: 600 ms for the icon, 500 ms for the amount, 400 ms for all other parts.
        iconScaleY.setDuration(600);
        iconRotation.setDuration(600);
        titleAlpha.setDuration(400);
        titleTransY.setDuration(400);
        messageAlpha.setDuration(400);
        messageTransY.setDuration(400);
        amountAlpha.setDuration(500);
        amountScaleX.setDuration(500);
        amountScaleY.setDuration(500);
        transactionAlpha.setDuration(400);
        transactionTransX.setDuration(400);
        okAlpha.setDuration(400);
        okTransY.setDuration(400);
        shareAlpha.setDuration(400);
        shareTransY.setDuration(400);

        // Set delays
        titleAlpha.setStartDelay(300);
        // Each pair for one view shares a delay so its fade and movement stay in step; share
        // follows OK by 100 ms.
        titleTransY.setStartDelay(300);
        messageAlpha.setStartDelay(500);
        messageTransY.setStartDelay(500);
        amountAlpha.setStartDelay(700);
        amountScaleX.setStartDelay(700);
        amountScaleY.setStartDelay(700);
        transactionAlpha.setStartDelay(900);
        transactionTransX.setStartDelay(900);
        okAlpha.setStartDelay(1100);
        okTransY.setStartDelay(1100);
        shareAlpha.setStartDelay(1200);
        shareTransY.setStartDelay(1200);

        // Play all animations together
        animatorSet.playTogether(
                iconScaleX, iconScaleY, iconRotation,
                titleAlpha, titleTransY,
                messageAlpha, messageTransY,
                amountAlpha, amountScaleX, amountScaleY,
                transactionAlpha, transactionTransX,
                okAlpha, okTransY,
                shareAlpha, shareTransY
        );

        // Nothing cancels the set if the dialog closes early; the animators simply finish on the
        // detached views.
        animatorSet.start();
    }

    /**
     * Loads the bank logo if a usable URL was passed, otherwise the tinted default icon; the
     * literal text "null" is treated as no URL just like null or blank.
     */
    private void loadBankIcon() {
        if (bankIcon == null) {
            Log.w(TAG, "Bank icon view is null");
            return;
        }

        // Check if we have a valid URL
        if (bankLogoUrl != null && !bankLogoUrl.trim().isEmpty() && !bankLogoUrl.equals("null")) {
            // Load failures after the request is made are handled by Glide's error drawable; this
            // catch only covers exceptions thrown while building the request.
            try {
                Log.d(TAG, "Loading bank icon from URL for " + bankNameBn + ": " + bankLogoUrl);

                // Images are cached on disk, sized to 128 × 128 and cut to a circle, with a
                // 10-second timeout; the color filter is cleared afterwards so a tint from a
                // previous default load does not tint the real logo.
                Glide.with(this)
                        .load(bankLogoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_bank_transfer)
                        .error(R.drawable.ic_bank_transfer)
                        .override(128, 128)
                        .centerCrop()
                        .circleCrop()
                        .timeout(10000)
                        .into(bankIcon);

                // Clear any existing color filters
                bankIcon.setColorFilter(null);

                Log.d(TAG, "Successfully initiated bank icon loading for: " + bankNameBn);

            } catch (Exception e) {
                // Falls back to the default icon so the header never stays empty.
                Log.e(TAG, "Error loading bank icon from URL for " + bankNameBn + ": " + e.getMessage());
                loadDefaultBankIcon();
            }
        } else {
            Log.d(TAG, "No logo URL provided for " + bankNameBn + ", using default icon");
            loadDefaultBankIcon();
        }
    }

    /**
     * Shows the bundled bank icon in a circle with a fixed tint; the tint is set on the ImageView,
     * so it applies whatever Glide draws.
     */
    private void loadDefaultBankIcon() {
        if (bankIcon == null) return;

        // Glide is used here too so the default icon gets the same size and circle crop as a
        // loaded logo.
        try {
            // Load default bank transfer icon with color tint
            Glide.with(this)
                    .load(R.drawable.ic_bank_transfer)
                    .override(128, 128)
                    .centerCrop()
                    .circleCrop()
                    .into(bankIcon);

            // Apply color tint to make it look like a proper bank icon
            bankIcon.setColorFilter(0xFF009688); // Teal color

            Log.d(TAG, "Using default bank icon with color filter");

        } catch (Exception e) {
            // If Glide itself fails, the resource is set directly without the circle crop, but the
            // tint is still applied.
            Log.e(TAG, "Error loading default bank icon: " + e.getMessage());
            // Final fallback - set directly
            bankIcon.setImageResource(R.drawable.ic_bank_transfer);
            bankIcon.setColorFilter(0xFF009688);
        }
    }

    /**
     * Built from the current time in milliseconds, so two calls in the same millisecond return the
     * same ID, and calls at different times never match.
     */
    private String generateTransactionId() {
        return "TXN" + System.currentTimeMillis();
    }
}
