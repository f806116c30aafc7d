/*
 * Collects a payment amount, echoes it as a live total with a zero fee, and forwards it to the
 * instructions screen along with the payment type and gateway extras it received. onCreate reads
 * the three intent extras, then binds views, then attaches listeners, then fills the first labels.
 * The listeners and setupUI both use views found in initViews, so that order must hold. The text
 * watcher, the quick-amount cards and the continue button all read the same amountInput field, so
 * whatever text it holds drives both the display and the navigation.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

public class PaymentAmountActivity extends AppCompatActivity {

    /**
     * Copied unchanged from the incoming intent and passed on in validateAndContinue; each is null
     * if the caller did not supply that extra.
     */
    private String paymentType;
    private String gatewayId;
    private String gatewayName;
    /**
     * Read only by setupUI to format the balance label; no other code here uses it.
     */
    private double currentBalance = 1250.50; // এটা যেকোনো current balance

    // UI Components
    private ImageView backButton;
    private TextView currentBalanceText;
    private EditText amountInput;
    private TextView feeText;
    private TextView totalAmountText;
    private MaterialButton continueButton;

    // Quick Amount Buttons
    private CardView quickAmount1, quickAmount2, quickAmount3, quickAmount4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_amount);

        // Get data from intent
        paymentType = getIntent().getStringExtra("payment_type");
        gatewayId = getIntent().getStringExtra("gateway_id");
        gatewayName = getIntent().getStringExtra("gateway_name");

        // Views must be bound before setupClickListeners and setupUI run, because both dereference
        // the fields initViews assigns.
        initViews();
        setupClickListeners();
        setupUI();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        currentBalanceText = findViewById(R.id.current_balance_text);
        feeText = findViewById(R.id.feeText);
        totalAmountText = findViewById(R.id.total_amount_text);
        amountInput = findViewById(R.id.amount_input);
        continueButton = findViewById(R.id.continue_button);

        // Quick amount buttons
        quickAmount1 = findViewById(R.id.quick_amount_1);
        quickAmount2 = findViewById(R.id.quick_amount_2);
        quickAmount3 = findViewById(R.id.quick_amount_3);
        quickAmount4 = findViewById(R.id.quick_amount_4);
    }

    private void setupClickListeners() {
        // Back Button
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        // Continue Button
        if (continueButton != null) {
            continueButton.setOnClickListener(v -> validateAndContinue());
        }

        // Quick Amount Clicks
        quickAmount1.setOnClickListener(v -> setQuickAmount(1000));
        quickAmount2.setOnClickListener(v -> setQuickAmount(5000));
        quickAmount3.setOnClickListener(v -> setQuickAmount(10000));
        quickAmount4.setOnClickListener(v -> setQuickAmount(25000));

        // Amount Input Listener
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAmountDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setupUI() {
        // Set current balance
        if (currentBalanceText != null) {
            // String.format without a Locale uses the device's default locale, so the decimal
            // separator follows device settings.
            currentBalanceText.setText(String.format("বর্তমান ব্যালেন্স: ৳%.2f", currentBalance));
        }

        // Initial amount display update
        updateAmountDisplay();
    }

    /**
     * Replaces any typed text with the chosen number; the watcher and the direct call below both
     * refresh the labels from it.
     */
    private void setQuickAmount(int amount) {
        amountInput.setText(String.valueOf(amount));
        updateAmountDisplay();
    }

    /**
     * The fee label gets the same fixed zero text on every path and only the total varies; empty
     * or unparsable text such as "12a" gives 0.00, while "1e3" parses to 1000 and shows 1000.00.
     */
    private void updateAmountDisplay() {
        String amountStr = amountInput.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            feeText.setText("ফি: ৳0.00 (বিনামূল্যে)");
            totalAmountText.setText("মোট পরিমাণ: ৳0.00");
            return;
        }

        try {
            double amount = Double.parseDouble(amountStr);

            feeText.setText("ফি: ৳0.00 (বিনামূল্যে)");
            totalAmountText.setText(String.format("মোট পরিমাণ: ৳%.2f", amount));

        } catch (NumberFormatException e) {
            feeText.setText("ফি: ৳0.00 (বিনামূল্যে)");
            totalAmountText.setText("মোট পরিমাণ: ৳0.00");
        }
    }

    private void validateAndContinue() {
        String amountStr = amountInput.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            // No toast, just return
            return;
        }

        try {
            double amount = Double.parseDouble(amountStr);

            // Empty, unparsable, zero or negative input returns with no feedback, so a tap simply
            // does nothing.
            if (amount <= 0) {
                // No toast, just return
                return;
            }

            // Fee is fixed at zero, so total equals amount; for input 250 the extras carry amount
            // 250.0, fee 0.0 and total 250.0.
            double fee = 0.0;
            double total = amount;

            // Navigate to Instructions Page
            Intent intent = new Intent(PaymentAmountActivity.this, PaymentInstructionsActivity.class);
            intent.putExtra("payment_type", paymentType);
            intent.putExtra("gateway_id", gatewayId);
            intent.putExtra("gateway_name", gatewayName);
            intent.putExtra("amount", amount);
            intent.putExtra("fee", fee);
            intent.putExtra("total", total);
            startActivity(intent);

        } catch (NumberFormatException e) {
            // No toast, just return
        }
    }
}
