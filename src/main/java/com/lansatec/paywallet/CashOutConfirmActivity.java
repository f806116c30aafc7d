/*
 * Shows the cash-out summary passed in from the previous step (agent number, amount and charge)
 * and enables confirming only for a 4-digit PIN that matches the PIN stored in the "UserData"
 * preferences. onCreate reads the extras and the stored PIN before the views are set up, because
 * setupData and the PIN watcher depend on them. The watcher re-checks the PIN from the fourth
 * character on. A confirm press checks it again and, on a match, passes amount, charge and agent
 * number unchanged to CashOutSuccessActivity and closes this screen.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class CashOutConfirmActivity extends AppCompatActivity {

    private static final String TAG = "CashOutConfirm";

    private TextView accountLabelText;
    private TextView accountNumberText;
    private TextView amountText;
    private TextView chargeText;
    private EditText pinEditText;
    private TextView pinValidationMessage;
    private MaterialButton confirmButton;
    private ImageView backButton;

    // Intent extras
    private String amount;
    private double calculatedCharge;
    private String agentNumber;

    // PIN validation
    private String correctPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_confirm);

        // Get intent extras
        amount = getIntent().getStringExtra("amount");
        // Defaults to 0 when the extra is missing, so the charge line then reads ৳0.0.
        calculatedCharge = getIntent().getDoubleExtra("calculated_charge", 0);
        agentNumber = getIntent().getStringExtra("agent_number");

        Log.d(TAG, "Amount: " + amount + ", Charge: " + calculatedCharge + ", Agent: " + agentNumber);

        // A missing amount becomes "0" so neither setupData nor the forwarded extra sees null. A
        // non-numeric string still gets through here and is handled where it is parsed.
        if (amount == null) {
            amount = "0";
        }

        // Initialize PIN validation
        SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Reads "pin" first and falls back to "user_pin". LoginActivity writes the same value
        // under both keys. If both are empty, isValidPin rejects every entry with the "not set"
        // message.
        correctPin = userPrefs.getString("pin", "");
        // Also try alternative key
        if (correctPin.isEmpty()) {
            correctPin = userPrefs.getString("user_pin", "");
        }

        initViews();
        setupData();
        setupClickListeners();
        setupTextWatcher();
    }

    private void initViews() {
        accountLabelText = findViewById(R.id.account_label_text);
        accountNumberText = findViewById(R.id.account_number_text);
        amountText = findViewById(R.id.amount_text);
        chargeText = findViewById(R.id.charge_text);
        pinEditText = findViewById(R.id.pin_edit_text);
        pinValidationMessage = findViewById(R.id.pin_validation_message);
        confirmButton = findViewById(R.id.confirm_button);
        backButton = findViewById(R.id.back_button);
    }

    private void setupData() {
        accountLabelText.setText("এজেন্ট নাম্বার");
        accountNumberText.setText(agentNumber);

        try {
            // Formats to one decimal place, e.g. "1234.56" shows as ৳1234.6. An unparsable amount
            // falls back to ৳0.0 but is still forwarded as typed.
            amountText.setText("৳" + String.format("%.1f", Double.parseDouble(amount)));
        } catch (NumberFormatException e) {
            amountText.setText("৳0.0");
        }
        chargeText.setText("৳" + String.format("%.1f", calculatedCharge));

        // Starts disabled. Only the PIN watcher enables it, once the typed text passes isValidPin.
        setConfirmEnabled(false);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        confirmButton.setOnClickListener(v -> {
            // Validates again on click instead of relying on the enabled state. trim means
            // surrounding spaces are ignored here, while the watcher checks the untrimmed text.
            String pin = pinEditText.getText().toString().trim();
            if (isValidPin(pin)) {
                // The hold-to-confirm screen places the order
                Intent intent = new Intent(this, CashOutSuccessActivity.class);
                intent.putExtra("amount", amount);
                intent.putExtra("calculated_charge", calculatedCharge);
                intent.putExtra("agent_number", agentNumber);
                startActivity(intent);
                // Closing this screen means back from the next screen does not return to the PIN
                // entry.
                finish();
            }
        });
    }

    private void setupTextWatcher() {
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pin = s.toString();

                // Below four characters nothing is judged, so an earlier error stays hidden and
                // confirm stays disabled. At four or more, isValidPin runs and shows either an
                // error or the success message; e.g. "12345" gets the format error.
                if (pin.length() < 4) {
                    // Hide validation message when user is typing
                    pinValidationMessage.setVisibility(View.GONE);
                    setConfirmEnabled(false);
                } else {
                    setConfirmEnabled(isValidPin(pin));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks run in order: format, stored PIN present, match. The first failure sets its message
     * and returns false, so only one message shows at a time. Every call leaves the message
     * visible.
     */
    private boolean isValidPin(String pin) {
        // Check basic format
        if (pin.length() != 4 || !pin.matches("\\d{4}")) {
            updatePinValidationMessage("পিন অবশ্যই ৪ সংখ্যার হতে হবে", false);
            return false;
        }

        // Check if PIN is set
        if (correctPin.isEmpty()) {
            updatePinValidationMessage("পিন সেট করা নেই", false);
            return false;
        }

        // Check if PIN matches
        if (!pin.equals(correctPin)) {
            updatePinValidationMessage("ভুল পিন! আবার চেষ্টা করুন", false);
            return false;
        }

        updatePinValidationMessage("✓ সঠিক পিন", true);
        return true;
    }

    private void updatePinValidationMessage(String message, boolean isValid) {
        pinValidationMessage.setText(message);
        pinValidationMessage.setTextColor(getResources().getColor(
            isValid ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
        pinValidationMessage.setVisibility(View.VISIBLE);
    }

    private void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        // Half opacity marks the disabled state. The same 1.0/0.5 convention is used on the other
        // input screens.
        confirmButton.setAlpha(enabled ? 1.0f : 0.5f);
    }
}
