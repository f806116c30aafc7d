/*
 * Runs the PIN step of a bank transfer: it receives bank, amount and account details as intent
 * extras, reads the stored PIN and the wallet balance once, shows a summary and only moves on
 * after a matching PIN. onCreate loads the PIN before binding views, then wires listeners and
 * fills the summary, which disables the confirm button. The PIN watcher enables the button once
 * four characters are typed. On a match, every received detail is passed on under the same keys to
 * the final confirmation screen and this screen closes. Wrong PINs are counted in pinAttempts, and
 * the third locks input and closes the screen two seconds later.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BankTransferConfirmationActivity extends AppCompatActivity {

    private static final String TAG = "BankTransferConfirm";
    /**
     * With 3, wrong PINs report 2 and then 1 remaining tries, and the third takes the lock path in
     * processConfirmation.
     */
    private static final int MAX_PIN_ATTEMPTS = 3;

    // Views
    private ImageView backButton, bankIcon;
    private TextView bankNameText, transferAmountText, balanceText;
    private TextView accountNumberText, accountHolderText, pinErrorText;
    private EditText pinInput;
    private AppCompatButton confirmButton;

    // Data
    private String bankNameEn, bankNameBn, gatewayId, bankLogoUrl, bankCreatedAt;
    /**
     * amount, fee and total arrive precomputed from the previous screen; only total and
     * currentBalance are displayed, and all three amounts are forwarded unchanged.
     */
    private double amount, fee, total, currentBalance;
    private String accountType, accountHolderName, accountNumber, branchName;

    // PIN validation
    private SharedPreferences userPrefs;
    private String correctPin;
    /**
     * Lives only as long as this activity instance; it is not saved anywhere, so reopening the
     * screen starts again from zero.
     */
    private int pinAttempts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_confirmation);

        // Get data from intent
        Intent intent = getIntent();
        bankNameEn = intent.getStringExtra("bank_name_en");
        bankNameBn = intent.getStringExtra("gateway_name");
        gatewayId = intent.getStringExtra("gateway_id");
        bankLogoUrl = intent.getStringExtra("bank_logo_url");
        bankCreatedAt = intent.getStringExtra("bank_created_at");
        // Missing numeric extras fall back to 0, so the summary shows ৳0.00 instead of failing.
        amount = intent.getDoubleExtra("amount", 0);
        fee = intent.getDoubleExtra("fee", 0);
        total = intent.getDoubleExtra("total", 0);
        accountType = intent.getStringExtra("account_type");
        accountHolderName = intent.getStringExtra("account_holder_name");
        accountNumber = intent.getStringExtra("account_number");
        branchName = intent.getStringExtra("branch_name");
        // A one-time snapshot used only for display; it is not refreshed while the screen stays
        // open.
        currentBalance = new BalanceManager(this).getBalance();

        // Initialize PIN validation
        initializePinValidation();

        // Must precede the setup and display calls, which dereference the view fields assigned
        // here.
        initViews();
        setupClickListeners();
        setupPinInput();
        // Runs last and ends by disabling the confirm button, so the button starts disabled
        // whatever the layout declares.
        displayTransferInfo();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        bankIcon = findViewById(R.id.bank_icon);
        bankNameText = findViewById(R.id.bank_name_text);
        transferAmountText = findViewById(R.id.transfer_amount_text);
        balanceText = findViewById(R.id.balance_text);
        accountNumberText = findViewById(R.id.account_number_text);
        accountHolderText = findViewById(R.id.account_holder_text);
        pinInput = findViewById(R.id.pin_input);
        pinErrorText = findViewById(R.id.pin_error_text);
        confirmButton = findViewById(R.id.confirm_button);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        confirmButton.setOnClickListener(v -> {
            processConfirmation();
        });
    }

    private void setupPinInput() {
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear error message when user starts typing
                if (pinErrorText != null) {
                    pinErrorText.setVisibility(android.view.View.GONE);
                }

                // Only the length is checked here; a value such as "12a4" enables the button but
                // is then rejected by validatePin.
                if (s.length() >= 4) {
                    confirmButton.setEnabled(true);
                    confirmButton.setAlpha(1.0f);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void displayTransferInfo() {
        // Set bank name
        bankNameText.setText(bankNameBn != null ? bankNameBn : "AB Bank");

        // Load bank icon
        loadBankIcon();

        // Set transfer amount (total)
        transferAmountText.setText(String.format("৳%.2f", total));

        // Set balance
        balanceText.setText(String.format("৳%.2f", currentBalance));

        // Set account number (masked)
        if (accountNumber != null && accountNumber.length() > 4) {
            // Numbers longer than four characters show their first three followed by "***", e.g.
            // "1234567890" becomes "123***"; shorter numbers appear in full.
            String maskedAccount = accountNumber.substring(0, 3) + "***";
            accountNumberText.setText(maskedAccount);
        } else {
            accountNumberText.setText(accountNumber != null ? accountNumber : "");
        }

        // Set account holder name
        if (accountHolderName != null && !accountHolderName.isEmpty()) {
            String[] nameParts = accountHolderName.split(" ");
            // Shows the text before the first space, e.g. a two-word name displays only its first
            // word.
            accountHolderText.setText(nameParts[0]); // Show first name only
        } else {
            accountHolderText.setText("fyi");
        }

        // Initially disable confirm button
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
    }

    private void processConfirmation() {
        // Trimmed, so leading or trailing spaces don't count toward the four-character check.
        String pin = pinInput.getText().toString().trim();

        // Validate PIN format first
        if (pin.length() < 4) {
            showPinError("৪ ডিজিটের পিন লিখুন");
            return;
        }

        // Check if user has exceeded max attempts
        if (pinAttempts >= MAX_PIN_ATTEMPTS) {
            showPinError("অনেকবার ভুল পিন। অ্যাপ বন্ধ হচ্ছে।");
            finish();
            return;
        }

        // Validate PIN
        if (validatePin(pin)) {
            // PIN is correct - reset attempts and proceed
            pinAttempts = 0;

            // Navigate to final confirmation screen
            Intent intent = new Intent(BankTransferConfirmationActivity.this, BankTransferFinalConfirmationActivity.class);
            intent.putExtra("bank_name_en", bankNameEn);
            intent.putExtra("gateway_name", bankNameBn);
            intent.putExtra("gateway_id", gatewayId);
            intent.putExtra("bank_logo_url", bankLogoUrl);
            intent.putExtra("bank_created_at", bankCreatedAt);
            intent.putExtra("amount", amount);
            intent.putExtra("fee", fee);
            intent.putExtra("total", total);
            intent.putExtra("account_type", accountType);
            intent.putExtra("account_holder_name", accountHolderName);
            intent.putExtra("account_number", accountNumber);
            intent.putExtra("branch_name", branchName);
            startActivity(intent);
            // Removing this screen from the back stack means back from the final screen skips the
            // PIN entry.
            finish();
        } else {
            // PIN is incorrect
            pinAttempts++;
            // First wrong PIN gives pinAttempts 1 and remaining 2; the third gives remaining 0 and
            // takes the lock branch.
            int remainingAttempts = MAX_PIN_ATTEMPTS - pinAttempts;

            // Clear PIN input
            pinInput.setText("");
            pinInput.requestFocus();

            if (remainingAttempts > 0) {
                showPinError("ভুল পিন! আরও " + remainingAttempts + " বার চেষ্টা করতে পারবেন");
            } else {
                showPinError("অনেকবার ভুল পিন। অ্যাপ বন্ধ হচ্ছে।");
                // Disable input and button after max attempts
                pinInput.setEnabled(false);
                confirmButton.setEnabled(false);

                // Close activity after delay
                new Handler().postDelayed(() -> finish(), 2000);
            }
        }
    }

    private boolean validatePin(String pin) {
        // Ensure PIN is exactly 4 digits
        if (pin.length() != 4 || !pin.matches("\\d{4}")) {
            return false;
        }

        // Check if stored PIN exists
        if (correctPin == null || correctPin.isEmpty()) {
            Log.w(TAG, "No stored PIN found");
            return false;
        }

        // Simple PIN comparison
        return pin.equals(correctPin);
    }

    /**
     * Generate a unique transaction ID
     */
    private String generateTransactionId() {
        return "TXN" + System.currentTimeMillis();
    }

    private void initializePinValidation() {
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Reads key "pin" first; an empty or missing value falls through to "user_pin", and if
        // both are absent correctPin stays empty.
        correctPin = userPrefs.getString("pin", "");

        // Also check user_pin as fallback
        if (correctPin.isEmpty()) {
            correctPin = userPrefs.getString("user_pin", "");
        }

        Log.d(TAG, "PIN validation initialized. PIN available: " + !correctPin.isEmpty());

        // Show warning if no PIN is set
        if (correctPin.isEmpty()) {
            Log.w(TAG, "No PIN found in SharedPreferences");
            // The screen stays usable without a stored PIN, but every entry will then be rejected.
            Toast.makeText(this, "পিন সেট করা নেই। দয়া করে আগে পিন সেট করুন।", Toast.LENGTH_LONG).show();
        }
    }

    private void showPinError(String message) {
        if (pinErrorText != null) {
            pinErrorText.setText(message);
            pinErrorText.setVisibility(android.view.View.VISIBLE);
        }
        Log.d(TAG, "PIN error shown: " + message);
    }

    private void loadBankIcon() {
        if (bankIcon == null) {
            Log.w(TAG, "Bank icon view is null");
            return;
        }

        // Check if logo URL is valid
        if (bankLogoUrl != null && !bankLogoUrl.trim().isEmpty() && !bankLogoUrl.equals("null")) {
            try {
                Log.d(TAG, "Loading bank icon from URL for " + bankNameBn + ": " + bankLogoUrl);

                // Load from URL
                Glide.with(this)
                        .load(bankLogoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_bank_transfer)
                        .error(R.drawable.ic_bank_transfer)
                        .override(128, 128)
                        .centerCrop()
                        .circleCrop()
                        .timeout(10000) // 10 second timeout
                        .into(bankIcon);

                // Remove color filter when loading from URL
                bankIcon.setColorFilter(null);

                Log.d(TAG, "Successfully initiated bank icon loading for: " + bankNameBn);

            } catch (Exception e) {
                Log.e(TAG, "Error loading bank icon from URL for " + bankNameBn + ": " + e.getMessage());
                loadDefaultBankIcon();
            }
        } else {
            Log.d(TAG, "No logo URL provided for " + bankNameBn + ", using default icon");
            loadDefaultBankIcon();
        }
    }

    private void loadDefaultBankIcon() {
        if (bankIcon == null) return;

        try {
            // Use the default bank transfer icon with image view color filter
            Glide.with(this)
                    .load(R.drawable.ic_bank_transfer)
                    .override(128, 128)
                    .centerCrop()
                    .circleCrop()
                    .into(bankIcon);

            // Apply color filter for default icon
            bankIcon.setColorFilter(0xFF009688);

            Log.d(TAG, "Using default bank icon with color filter");

        } catch (Exception e) {
            Log.e(TAG, "Error loading default bank icon: " + e.getMessage());
            // Fallback to setting resource directly
            bankIcon.setImageResource(R.drawable.ic_bank_transfer);
            bankIcon.setColorFilter(0xFF009688);
        }
    }
}
