/*
 * Lets the user type or pick an amount to send to a recipient given by the intent extras
 * "recipient_number" and "recipient_name". A TextWatcher re-validates the input on every change
 * and shows or hides the Next button and a status message. Pressing Next checks the amount again,
 * asks BalanceManager whether the balance covers it, and then starts EnterPinActivity with the
 * recipient and the amount as a double extra. Without a recipient number the activity closes
 * before any view is bound.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.google.android.material.button.MaterialButton;

public class EnterAmountActivity extends AppCompatActivity {

    private EditText amountInput;
    private BalanceManager balanceManager;


    // UI elements
    private TextView recipientDisplay;
    private TextView amountStatus;
    /**
     * Quick-pick buttons: each writes a fixed amount into amountInput, which then passes through
     * the same validation as typed text.
     */
    private MaterialButton btn100, btn200, btn500, btn1000, btn2000, btn5000;


    private MaterialButton btnNext;
    private String recipientNumber;
    private String recipientName;
    private LinearLayout btnNextContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set status bar to transparent
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        // With decor fitting turned off, the content is laid out behind the now transparent status
        // bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_enter_amount);

        // Initialize BalanceManager
        balanceManager = new BalanceManager(this);

        // Get recipient data from intent
        Intent intent = getIntent();
        // Only recipient_number is required; recipient_name may be null and is then left out of
        // the display.
        if (intent != null && intent.hasExtra("recipient_number")) {
            recipientNumber = intent.getStringExtra("recipient_number");
            recipientName = intent.getStringExtra("recipient_name");

            initViews();
            setupListeners();
            setupQuickAmountButtons();
            setupAmountValidation();
        } else {
            // Returning here leaves every view field null and attaches no listener, while the
            // activity closes.
            finish(); // Close if no recipient data
        }
    }

    private void initViews() {
        amountInput = findViewById(R.id.amount_input);
        btnNext = findViewById(R.id.btn_next);
        btnNextContainer = findViewById(R.id.btn_next_container);

        recipientDisplay = findViewById(R.id.recipient_display);
        amountStatus = findViewById(R.id.amount_status);

        // Quick amount buttons
        btn100 = findViewById(R.id.btn_100);
        btn200 = findViewById(R.id.btn_200);
        btn500 = findViewById(R.id.btn_500);
        btn1000 = findViewById(R.id.btn_1000);
        btn2000 = findViewById(R.id.btn_2000);
        btn5000 = findViewById(R.id.btn_5000);

        // Next stays hidden and disabled until validateAmount sees a positive number.
        if (btnNextContainer != null) {
            btnNextContainer.setVisibility(View.GONE);
        }

        if (btnNext != null) {
            btnNext.setEnabled(false);
        }

        // Display recipient information
        if (recipientDisplay != null) {
            if (recipientName != null && !recipientName.isEmpty()) {
                recipientDisplay.setText(recipientName + " (" + recipientNumber + ")");
            } else {
                recipientDisplay.setText(recipientNumber);
            }
        }
    }

    private void setupListeners() {
        if (btnNext != null) {
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedToNextStep();
                }
            });
        }

        ImageView backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
    }

    private void proceedToNextStep() {
        // The click reads the current text directly, so the checks below repeat what
        // validateAmount already decided for the button.
        String amountStr = amountInput.getText().toString().trim();

        // Validate amount
        if (TextUtils.isEmpty(amountStr)) {
            return;
        }
        try {
            // parseDouble accepts plain digits and forms such as "1e3" (1000.0), and it ignores
            // surrounding whitespace.
            double amount = Double.parseDouble(amountStr);
            if (amount <= 0) {
                return;
            }

            // No charge is added to the total
            double totalAmount = amount;

            // Check if user has sufficient balance
            if (!balanceManager.hasSufficientBalance(totalAmount)) {
                // When the balance check fails, the click ends with no message and no navigation.
                return;
            }

            // Create intent and start EnterPinActivity
            Intent pinIntent = new Intent(EnterAmountActivity.this, EnterPinActivity.class);
            pinIntent.putExtra("recipient_number", recipientNumber);
            pinIntent.putExtra("recipient_name", recipientName);
            // The amount goes as a double; EnterPinActivity reads it with getDoubleExtra and
            // closes itself when it is zero or less.
            pinIntent.putExtra("amount", amount);

            // This activity stays on the back stack under the PIN screen, so going back returns to
            // the entered amount.
            startActivity(pinIntent);

        } catch (NumberFormatException e) {
            // Error handled by amount validation
        }
    }

    private void setupQuickAmountButtons() {
        if (btn100 != null) {
            btn100.setOnClickListener(v -> setAmount("100"));
        }
        if (btn200 != null) {
            btn200.setOnClickListener(v -> setAmount("200"));
        }
        if (btn500 != null) {
            btn500.setOnClickListener(v -> setAmount("500"));
        }
        if (btn1000 != null) {
            btn1000.setOnClickListener(v -> setAmount("1000"));
        }
        if (btn2000 != null) {
            btn2000.setOnClickListener(v -> setAmount("2000"));
        }
        if (btn5000 != null) {
            btn5000.setOnClickListener(v -> setAmount("5000"));
        }
    }

    private void setAmount(String amount) {
        if (amountInput != null && amount != null && !amount.isEmpty()) {
            amountInput.setText(amount);
            // Move cursor to end
            amountInput.post(() -> {
                // post defers the cursor move until setText and the text watcher have finished.
                // The length check avoids an out-of-range selection if the text got shorter in the
                // meantime. For example, "1000" puts the cursor at index 4, after the last digit.
                if (amountInput.getText().length() >= amount.length()) {
                    amountInput.setSelection(amount.length());
                }
            });
        }
    }

    private void setupAmountValidation() {
        if (amountInput != null) {
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This runs on every edit, including the setText from the quick-pick buttons,
                    // so the status always matches the current text.
                    validateAmount(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
    }

    private void validateAmount(String amountStr) {
        // Empty input hides the status and the button rather than showing an error.
        if (TextUtils.isEmpty(amountStr)) {
            if (btnNextContainer != null) {
                btnNextContainer.setVisibility(View.GONE);
            }
            if (btnNext != null) {
                btnNext.setEnabled(false);
            }
            if (amountStatus != null) {
                amountStatus.setVisibility(View.GONE);
            }
            return;
        }

        try {
            double amount = Double.parseDouble(amountStr);
            // For example, "250" shows the valid status and reveals Next, "0" or "-5" take the
            // else branch, and "abc" throws and ends in the catch.
            if (amount > 0) {
                // Show success status
                if (amountStatus != null) {
                    amountStatus.setText("✓ বৈধ পরিমাণ");
                    amountStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    amountStatus.setVisibility(View.VISIBLE);
                }

                // Show confirm button container
                if (btnNextContainer != null) {
                    btnNextContainer.setVisibility(View.VISIBLE);
                }

                // Enable confirm button
                if (btnNext != null) {
                    btnNext.setEnabled(true);
                }
            } else {
                // Show error status for invalid amount
                if (amountStatus != null) {
                    amountStatus.setText("\u274c \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09e6 \u098f\u09b0 \u099a\u09c7\u09af\u09bc\u09c7 \u09ac\u09c7\u09b6\u09bf \u09b9\u09a4\u09c7 \u09b9\u09ac\u09c7");
                    // Red marks a value that parsed but is zero or less.
                    amountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    amountStatus.setVisibility(View.VISIBLE);
                }

                // Hide confirm button container for invalid amount
                if (btnNextContainer != null) {
                    btnNextContainer.setVisibility(View.GONE);
                }
                if (btnNext != null) {
                    btnNext.setEnabled(false);
                }
            }
        } catch (NumberFormatException e) {
            // Show error status for invalid format
            if (amountStatus != null) {
                // Text that parseDouble rejects, such as "12a" or a lone ".", lands here.
                amountStatus.setText("❌ সঠিক সংখ্যা দিন");
                amountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                amountStatus.setVisibility(View.VISIBLE);
            }

            // Hide confirm button container for invalid format
            if (btnNextContainer != null) {
                btnNextContainer.setVisibility(View.GONE);
            }
            if (btnNext != null) {
                btnNext.setEnabled(false);
            }
        }
    }

    private double calculateCharge(double amount) {
        // Tiered charge: up to 1000 costs 10.00, up to 5000 costs 15.00, and above that it is 0.5
        // percent, so 8000 gives 40.00.
        if (amount <= 1000) {
            return 10.00;
        } else if (amount <= 5000) {
            return 15.00;
        } else {
            return amount * 0.005; // 0.5% for large amounts
        }
    }
}
