/*
 * Asks for a four-digit PIN before a transfer and shows the recipient, amount, charge and total.
 * The expected PIN comes from the "UserData" shared preferences, and the recipient and amount come
 * from the intent filled by EnterAmountActivity; if either is missing, the screen closes. Every
 * edit runs validatePin, which shows status text, counts wrong four-digit entries and closes the
 * screen at the third. When the PIN matches, Next starts SendMoneyConfirmActivity with the
 * transfer details.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class EnterPinActivity extends AppCompatActivity {

    /**
     * Number of wrong four-digit entries allowed; reaching it closes the activity.
     */
    private static final int MAX_PIN_ATTEMPTS = 3;

    private TextView tvRecipientNumber;
    private TextView tvAmount;
    private TextView tvCharge;
    private TextView tvTotal;
    private EditText etPin;
    // btnBack is defined in XML as ImageView with id "back_button"
    private ImageView backButton;
    private Button btnNext;

    private SharedPreferences userPrefs;

    private String correctPin;
    private String recipientNumber;
    private String recipientName;
    private double amount;
    private double charge;
    /**
     * Counts wrong full-length entries since the last match, starting at zero for each new
     * instance of the activity.
     */
    private int pinAttempts = 0;
    private TextView pinStatus;
    private LinearLayout btnConfirmContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);

        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Try fetching secret value under key 'pin' first, then fall back to 'user_pin'
        correctPin = userPrefs.getString("pin", "");
        // An empty value under "pin" covers both an absent key and a blank one, so "user_pin" is
        // tried next.
        if (correctPin.isEmpty()) {
            correctPin = userPrefs.getString("user_pin", "");
        }

        Intent intent = getIntent();
        recipientNumber = intent.getStringExtra("recipient_number");
        recipientName = intent.getStringExtra("recipient_name"); // Get recipient name
        // A missing extra reads as 0, which the check below treats as invalid.
        amount = intent.getDoubleExtra("amount", 0);

        if (recipientNumber == null || amount <= 0) {
            finish();
            return;
        }

        // With no stored PIN, no entry could ever match, so the screen closes instead of showing.
        if (correctPin.isEmpty()) {
            // No stored PIN -> cannot validate
            finish();
            return;
        }

        // The charge is fixed at zero, so the total shown equals the amount.
        charge = 0.0;

        initViews();
        setupData();
        setupListeners();
    }

    private void initViews() {
        tvRecipientNumber = findViewById(R.id.tvRecipientNumber);
        tvAmount = findViewById(R.id.tvAmount);
        tvCharge = findViewById(R.id.tvCharge);
        tvTotal = findViewById(R.id.tvTotal);
        etPin = findViewById(R.id.etPin);
        btnNext = findViewById(R.id.btnNext);
        btnConfirmContainer = findViewById(R.id.btn_confirm_container);
        backButton = findViewById(R.id.back_button); // Map to "back_button" from XML
        pinStatus = findViewById(R.id.pin_status);

        // Initialize UI state
        if (btnConfirmContainer != null) {
            btnConfirmContainer.setVisibility(View.GONE);
        }
        if (btnNext != null) {
            btnNext.setEnabled(false);
        }
    }

    private void setupData() {
        // Show recipient name and number
        if (tvRecipientNumber != null) {
            if (recipientName != null && !recipientName.isEmpty()) {
                tvRecipientNumber.setText(recipientName + " (" + recipientNumber + ")");
            } else {
                tvRecipientNumber.setText(recipientNumber);
            }
        }

        // "%.0f" rounds half up to a whole number, so 250.5 shows as "৳ 251" and 250.4 as "৳ 250".
        if (tvAmount != null) tvAmount.setText("৳ " + String.format("%.0f", amount));
        if (tvCharge != null) tvCharge.setText("৳ " + String.format("%.0f", charge));
        if (tvTotal != null) tvTotal.setText("৳ " + String.format("%.0f", amount + charge));
    }

    private void setupListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        if (etPin != null) {
            etPin.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validatePin(s.toString());
                }
                @Override public void afterTextChanged(Editable s) {}
            });
        }

        if (btnNext != null) {
            btnNext.setOnClickListener(v -> proceedToConfirmation());
        }
    }

    private void validatePin(String pin) {
        // Only text of exactly four characters is compared; shorter or longer text just shows the
        // hint in the else branch.
        if (pin.length() == 4) {
            if (pin.equals(correctPin)) {
                // Success state
                if (pinStatus != null) {
                    pinStatus.setText("✓ PIN সঠিক");
                    pinStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    pinStatus.setVisibility(View.VISIBLE);
                }
                if (btnConfirmContainer != null) {
                    btnConfirmContainer.setVisibility(View.VISIBLE);
                }
                if (btnNext != null) {
                    btnNext.setEnabled(true);
                }
                // Reset attempts on success
                pinAttempts = 0;
            } else {
                // Incorrect PIN
                pinAttempts++;

                // The counter rises each time the text becomes a wrong four-character string. With
                // 1234 stored, typing 1235, deleting the 5 and typing 6 counts as two attempts and
                // leaves one.
                if (pinStatus != null) {
                    // At the third wrong entry, input is disabled and finish runs two seconds
                    // later through a delayed post on the PIN field.
                    if (pinAttempts >= MAX_PIN_ATTEMPTS) {
                        // Max attempts reached
                        pinStatus.setText("❌ অনেকবার ভুল PIN। অ্যাপ বন্ধ হচ্ছে।");
                        pinStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        pinStatus.setVisibility(View.VISIBLE);

                        // Disable PIN input
                        etPin.setEnabled(false);

                        // Close activity after 2 seconds
                        etPin.postDelayed(() -> finish(), 2000);
                    } else {
                        // Show remaining attempts
                        int remainingAttempts = MAX_PIN_ATTEMPTS - pinAttempts;
                        // For example, after the first wrong entry pinAttempts is 1, so the
                        // message offers 2 more tries.
                        pinStatus.setText("❌ ভুল PIN। আরো " + remainingAttempts + " বার চেষ্টা করতে পারবেন");
                        pinStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        pinStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (btnConfirmContainer != null) {
                    btnConfirmContainer.setVisibility(View.GONE);
                }
                if (btnNext != null) {
                    btnNext.setEnabled(false);
                }
            }
        } else {
            // PIN not complete
            if (pinStatus != null) {
                // Empty text hides the status, while partial or over-long text shows the
                // four-digit hint.
                if (pin.length() > 0) {
                    pinStatus.setText("❌ ৪ ডিজিটের PIN দিন");
                    pinStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    pinStatus.setVisibility(View.VISIBLE);
                } else {
                    pinStatus.setVisibility(View.GONE);
                }
            }
            if (btnConfirmContainer != null) {
                btnConfirmContainer.setVisibility(View.GONE);
            }
            if (btnNext != null) {
                btnNext.setEnabled(false);
            }
        }
    }

    private void proceedToConfirmation() {
        String pin = etPin.getText().toString();
        // Compares against the stored PIN again at click time, apart from whatever state the
        // button is in.
        if (pin.length() == 4 && pin.equals(correctPin)) {
            Intent intent = new Intent(this, SendMoneyConfirmActivity.class);
            intent.putExtra("recipient_number", recipientNumber);
            intent.putExtra("recipient_name", recipientName);
            intent.putExtra("amount", amount);
            intent.putExtra("charge", charge);
            // SendMoneyConfirmActivity receives the entered PIN together with the recipient, the
            // amount and the zero charge.
            intent.putExtra("pin", pin);
            startActivity(intent);
        }
    }

    private double calculateCharge(double amount) {
        // Tiers: up to 1000 costs 10.00, up to 5000 costs 25.00, and anything above costs a flat
        // 50.00.
        if (amount <= 1000) return 10.00;
        else if (amount <= 5000) return 25.00;
        else return 50.00;
    }
}
