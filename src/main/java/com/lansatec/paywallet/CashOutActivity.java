/*
 * Runs the cash-out amount entry screen. It parses the typed amount, adds a fee of the charge rate
 * per 1000 units, compares the total with the balance from BalanceManager, and opens
 * CashOutConfirmActivity only when the balance covers it. Every fee calculation reads the shared
 * field cashoutChargePerThousand. That field holds a fallback until the charge request started in
 * onCreate succeeds and overwrites it. A text watcher restores the last in-balance text when an
 * edit would overshoot the balance, and it also toggles the next button and the status message.
 * The balance label is re-read from preferences on every resume.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

public class CashOutActivity extends AppCompatActivity {
    private static final String TAG = "CashOutActivity";
    private EditText amountEditText;
    private TextView accountNumberText, accountNameText;
    private ImageView backButton;
    private MaterialButton nextButton;
    private TextView balanceStatus;
    private TextView amountValidationMessage;

    /**
     * Supplies getBalance, hasSufficientBalance and the insufficient-balance text used by all
     * checks except the balance label, which reads preferences directly.
     */
    private BalanceManager balanceManager;
    private SharedPreferences userPrefs;
    private ApiManager apiManager;

    // Default fallback value - will be replaced by API data
    private double cashoutChargePerThousand = 10.5; // ৳10.5 per 1000 BDT as fallback

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);

        // Initialize managers and API
        balanceManager = new BalanceManager(this);
        // Same "UserData" preferences file whose "balance" string key feeds updateBalanceDisplay.
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        apiManager = ApiManager.getInstance(this);

        // Log initial balance state
        Log.d(TAG, "=== Cash Out Activity ===");
        Log.d(TAG, "Current Balance: " + balanceManager.getBalance());

        // Views must be bound before the listener, account and watcher setup calls below, since
        // each of them dereferences those fields.
        initViews();
        setupClickListeners();
        setupAccountInfo();
        setupTextWatcher();

        // Set initial balance display
        updateBalanceDisplay();

        // Fetch cash out charge from API
        fetchCashoutCharge();
    }

    private void initViews() {
        amountEditText = findViewById(R.id.amount_edit_text);
        accountNumberText = findViewById(R.id.account_number_text);
        accountNameText = findViewById(R.id.account_name_text);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
        balanceStatus = findViewById(R.id.balance_status);
        amountValidationMessage = findViewById(R.id.amount_validation_message);
    }

    private void setupClickListeners() {
        // Delegates to onBackPressed, so the button behaves exactly like the system back key.
        backButton.setOnClickListener(v -> onBackPressed());

        nextButton.setOnClickListener(v -> {
            String amountStr = amountEditText.getText().toString().trim();

            if (!amountStr.isEmpty()) {
                try {
                    // A non-numeric entry throws here and is only logged in the catch below, so
                    // the click does nothing.
                    double amount = Double.parseDouble(amountStr);
                    if (amount > 0) {
                        // Calculate cash out charge based on predefined charge per 1000 BDT
                        double fee = (amount / 1000.0) * cashoutChargePerThousand;

                        // Enhanced balance validation with fee
                        double totalRequired = amount + fee;
                        // The balance is fetched again at click time rather than reusing the
                        // watcher's result, so it reflects any change since the last keystroke.
                        double currentBalance = balanceManager.getBalance();

                        Log.d(TAG, "=== Final Validation Before Proceeding ===");
                        Log.d(TAG, "Amount: " + amount);
                        Log.d(TAG, "Fee: " + fee);
                        Log.d(TAG, "Total Required: " + totalRequired);
                        Log.d(TAG, "Current Balance: " + currentBalance);
                        Log.d(TAG, "Has Sufficient Balance: " + (totalRequired <= currentBalance));

                        // The total must not exceed the balance, so equality passes. Example at
                        // rate 10.5: amount 2000 gives fee 21 and total 2021, which proceeds only
                        // with a balance of at least 2021.
                        if (totalRequired <= currentBalance) {
                            // Proceed to confirmation page without deducting balance
                            Intent intent = new Intent(this, CashOutConfirmActivity.class);
                            // The trimmed text is forwarded as typed, while the fee goes as a
                            // double, so the confirm screen receives the amount as a String extra.
                            intent.putExtra("amount", amountStr);
                            intent.putExtra("calculated_charge", fee);

                            // Pass agent number if available
                            String agentNumber = getIntent().getStringExtra("agent_number");
                            // Only a null extra is skipped here, whereas setupAccountInfo also
                            // treats an empty string as absent.
                            if (agentNumber != null) {
                                intent.putExtra("agent_number", agentNumber);
                            }

                            Log.d(TAG, "Proceeding to confirmation page with amount: " + amount + ", charge: " + fee);
                            startActivity(intent);
                        } else {
                            // Show insufficient balance message and stay on current page
                            Log.d(TAG, "Insufficient balance for cash out. Required: " + totalRequired +
                                    " (Amount: " + amount + " + Fee: " + fee + "), Available: " + currentBalance);
                            // Shows the red breakdown and keeps the user on this screen, since
                            // nothing is started.
                            updateValidationMessage(amount, fee);
                        }
                    } else {
                        Log.d(TAG, "Invalid amount entered: " + amount);
                    }
                } catch (NumberFormatException e) {
                    Log.d(TAG, "Invalid number format entered: " + amountStr);
                }
            } else {
                Log.d(TAG, "Empty amount field");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupAccountInfo() {
        // Get agent number from the launching intent if available
        String agentNumber = getIntent().getStringExtra("agent_number");

        // With an agent number from the launching intent, that number and an agent label are
        // shown. Otherwise a fixed default number and account label appear.
        if (agentNumber != null && !agentNumber.isEmpty()) {
            accountNumberText.setText(agentNumber);
            accountNameText.setText("এজেন্ট নাম্বার"); // Agent number name
        } else {
            // Default account info
            accountNumberText.setText("01700000000");
            accountNameText.setText("বিকাশ একাউন্ট নাম্বার");
        }
    }

    /**
     * The watcher reads cashoutChargePerThousand on each keystroke, so a rate that arrives later
     * applies from the next edit onward.
     */
    private void setupTextWatcher() {
        if (amountEditText != null) {
            amountEditText.addTextChangedListener(new TextWatcher() {
                // Last text known to fit the balance. It starts empty, so the field can be cleared
                // back to nothing if the very first edit overshoots.
                private String previousValidText = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Runs before the edit is applied, so it captures the pre-edit text whenever
                    // that text still fits the balance, including empty or unparseable text.
                    if (isAmountWithinBalance(s.toString())) {
                        previousValidText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String currentText = s.toString();

                    // Enhanced balance validation with fee calculation
                    if (!currentText.isEmpty()) {
                        try {
                            // Partial input such as "." throws and skips the overshoot check,
                            // falling through to button and message handling.
                            double amount = Double.parseDouble(currentText);
                            double fee = (amount / 1000.0) * cashoutChargePerThousand;
                            double totalRequired = amount + fee;
                            double currentBalance = balanceManager.getBalance();

                            if (totalRequired > currentBalance) {
                                // Only reported in the log below, as the largest whole amount
                                // whose fee-inclusive total fits the balance.
                                double maxAllowedAmount = calculateMaxAllowedAmount(currentBalance);
                                // The listener is detached while restoring text, so setText does
                                // not re-enter onTextChanged. It is re-attached on the line after
                                // the cursor is queued.
                                amountEditText.removeTextChangedListener(this);
                                amountEditText.setText(previousValidText);

                                // Set cursor at the previous valid text length
                                final String finalPreviousText = previousValidText;
                                // Cursor placement is posted to run after the current text change
                                // settles. The length check avoids an out-of-range selection if
                                // the text changed again meanwhile.
                                amountEditText.post(() -> {
                                    if (amountEditText.getText().length() >= finalPreviousText.length()) {
                                        amountEditText.setSelection(finalPreviousText.length());
                                    }
                                });

                                amountEditText.addTextChangedListener(this);
                                Log.d(TAG, "Amount exceeds balance. Max allowed: " + maxAllowedAmount +
                                        " (Total required: " + totalRequired + ", Available: " + currentBalance + ")");
                                Toast.makeText(CashOutActivity.this, balanceManager.getInsufficientBalanceMessage(amount, fee), Toast.LENGTH_SHORT).show();
                                // The early return leaves the next button and the message as they
                                // were for the restored text.
                                return;
                            }
                        } catch (NumberFormatException e) {
                            // Invalid number, will be handled by existing logic
                        }
                    }

                    // Enable/disable next button based on valid amount
                    if (nextButton != null) {
                        // isAmountValid repeats the parse and fee math, but asks
                        // BalanceManager.hasSufficientBalance rather than comparing totals inline.
                        if (currentText.length() > 0 && isAmountValid(currentText)) {
                            nextButton.setAlpha(1.0f);
                            nextButton.setEnabled(true);
                        } else {
                            nextButton.setAlpha(0.5f);
                            nextButton.setEnabled(false);
                        }
                    }

                    // Update validation message with enhanced fee calculation
                    if (!currentText.isEmpty()) {
                        try {
                            double amount = Double.parseDouble(currentText);
                            double fee = (amount / 1000.0) * cashoutChargePerThousand;
                            // Zero or negative amounts are hidden inside updateValidationMessage,
                            // so only positive amounts show a message.
                            updateValidationMessage(amount, fee);
                        } catch (NumberFormatException e) {
                            hideValidationMessage();
                        }
                    } else {
                        hideValidationMessage();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Not needed for this implementation
                }
            });
        }
    }

    private void updateBalanceDisplay() {
        if (balanceStatus != null) {
            // Add debug logging to see what's actually in SharedPreferences
            String balanceStr = userPrefs.getString("balance", "0.00");
            // A stored value that fails to parse is shown as 0.00 instead of crashing the screen.
            double currentBalance;
            try {
                currentBalance = Double.parseDouble(balanceStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Error parsing balance: " + balanceStr);
                currentBalance = 0.0;
            }

            Log.d(TAG, "=== Balance Display Update ===");
            Log.d(TAG, "Balance string from SharedPreferences: " + balanceStr);
            Log.d(TAG, "Parsed balance: " + currentBalance);

            // %.2f uses the default locale, so the decimal separator follows device settings.
            String displayText = "আপনার ব্যালেন্স: ৳" + String.format("%.2f", currentBalance); // Your balance: ৳
            balanceStatus.setText(displayText);
            Log.d(TAG, "Balance display updated: " + displayText);
        } else {
            Log.e(TAG, "balanceStatus TextView is null!");
        }
    }

    private void updateValidationMessage(double amount, double fee) {
        // The message view is optional. Without it, both validation paths silently do nothing.
        if (amountValidationMessage == null) return;

        if (amount <= 0) {
            hideValidationMessage();
            return;
        }

        // Same formula as elsewhere. Example at rate 10.5: amount 500 gives fee 5.25 and total
        // 505.25, shown as the red breakdown when the balance is 500.
        double totalRequired = amount + fee;
        double currentBalance = balanceManager.getBalance();

        if (totalRequired > currentBalance) {
            amountValidationMessage.setText(
                    "❌ অপর্যাপ্ত ব্যালেন্স! প্রয়োজন: ৳" + String.format("%.2f", totalRequired) +
                            " (৳" + String.format("%.2f", amount) + " + ৳" + String.format("%.2f", fee) + " চার্জ), আছে: ৳" + String.format("%.2f", currentBalance)
            );
            // Red text marks a shortfall and the view is made visible. The else branch uses green
            // text for the sufficient case.
            amountValidationMessage.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            amountValidationMessage.setVisibility(View.VISIBLE);
        } else {
            amountValidationMessage.setText(
                    "✓ ব্যালেন্স যথেষ্ট আছে (৳" + String.format("%.2f", amount) + " + ৳" + String.format("%.2f", fee) + " চার্জ = ৳" + String.format("%.2f", totalRequired) + ")"
            );
            amountValidationMessage.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            amountValidationMessage.setVisibility(View.VISIBLE);
        }
    }

    private void hideValidationMessage() {
        if (amountValidationMessage != null) {
            amountValidationMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether beforeTextChanged may record text as the restore point. Empty and
     * unparseable input count as within balance, so partial typing is never treated as an
     * overshoot.
     */
    private boolean isAmountWithinBalance(String amountStr) {
        if (amountStr == null || amountStr.trim().isEmpty()) {
            return true; // Allow empty input
        }
        try {
            double amount = Double.parseDouble(amountStr);
            double fee = (amount / 1000.0) * cashoutChargePerThousand;
            double totalRequired = amount + fee;
            double currentBalance = balanceManager.getBalance();

            // Debug logging to see what's being compared
            Log.d(TAG, "=== Enhanced Balance Check Debug ===");
            Log.d(TAG, "Input Amount: " + amount);
            Log.d(TAG, "Fee: " + fee);
            Log.d(TAG, "Total Required: " + totalRequired);
            Log.d(TAG, "Current Balance: " + currentBalance);
            Log.d(TAG, "Total <= Balance: " + (totalRequired <= currentBalance));

            // Uses the same inclusive comparison as the next button, so a total exactly equal to
            // the balance is accepted.
            return totalRequired <= currentBalance;
        } catch (NumberFormatException e) {
            return true; // Allow partial input that's not a valid number yet
        }
    }

    /**
     * Backs the next-button state. Empty, non-numeric, zero or negative input disables it, and
     * positive amounts defer to BalanceManager with the computed fee.
     */
    private boolean isAmountValid(String amountStr) {
        try {
            if (amountStr.isEmpty()) return false;
            double amount = Double.parseDouble(amountStr);
            if (amount <= 0) return false;

            double fee = (amount / 1000.0) * cashoutChargePerThousand;
            return balanceManager.hasSufficientBalance(amount, fee);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Inverts the fee formula to find the largest amount whose fee-inclusive total fits.
     */
    private double calculateMaxAllowedAmount(double currentBalance) {
        // Let maxAmount = the amount user can cash out
        // Fee = (maxAmount / 1000) * charge
        // Total = maxAmount + Fee = maxAmount + (maxAmount / 1000) * charge
        // Total = maxAmount * (1 + charge/1000)
        // So: maxAmount = currentBalance / (1 + charge/1000)

        double feeMultiplier = 1.0 + (cashoutChargePerThousand / 1000.0);
        // Example: balance 1010.5 at rate 10.5 gives multiplier 1.0105 and a maximum of 1000. With
        // a zero rate the maximum equals the balance.
        double maxAmount = currentBalance / feeMultiplier;

        // Flooring keeps the result at or below the exact bound, so its total never exceeds the
        // balance.
        return Math.floor(maxAmount); // Return whole number amount
    }

    /**
     * Runs asynchronously. Any amount checked before the callback uses the fallback rate, and a
     * failed request keeps the fallback for the rest of the screen's life.
     */
    private void fetchCashoutCharge() {
        Log.d(TAG, "Fetching cash out charge from API...");

        apiManager.getCashoutCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only a present "cashout_charge" key replaces the rate. A missing key, or a
                    // value that getDouble cannot convert, leaves the current value unchanged.
                    if (response.has("cashout_charge")) {
                        cashoutChargePerThousand = response.getDouble("cashout_charge");
                        Log.d(TAG, "Cash out charge updated from API: " + cashoutChargePerThousand + " per 1000 BDT");
                    } else {
                        Log.w(TAG, "API response doesn't contain cashout_charge, using default: " + cashoutChargePerThousand);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing cash out charge from API: " + e.getMessage());
                    Log.d(TAG, "Using default cash out charge: " + cashoutChargePerThousand);
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to fetch cash out charge: " + error);
                Log.d(TAG, "Using default cash out charge: " + cashoutChargePerThousand);
            }
        });
    }

    @Override
    protected void onResume() {
        // Returning from the confirm screen or elsewhere re-reads the stored balance string so the
        // label is current. The typed amount is not revalidated here.
        super.onResume();
        // Refresh balance display in case it was updated elsewhere
        updateBalanceDisplay();
        Log.d(TAG, "Activity resumed, balance display refreshed");
    }
}
