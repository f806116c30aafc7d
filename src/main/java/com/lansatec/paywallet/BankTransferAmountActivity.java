/*
 * Collects and checks the amount for a bank transfer, then passes it on to
 * BankTransferDetailsActivity. The bank data comes from the launching intent and is shown on
 * screen. Every edit to the amount field goes through a TextWatcher, which blocks amounts above
 * the balance and then refreshes the status line, the continue button and the totals.
 * BalanceManager supplies the balance for both the per-keystroke check and the final check.
 * proceedToNext checks the amount again before building the next intent.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BankTransferAmountActivity extends AppCompatActivity {
    private static final String TAG = "BankTransferAmount";

    // UI Components
    private ImageView backButton;
    private ImageView bankIcon;
    private TextView bankNameText;
    private EditText amountInput;
    private TextView amountStatus;
    private TextView feeText;
    private TextView totalAmountText;
    private AppCompatButton continueButton;
    private LinearLayout btnNextContainer;

    private CardView quickAmount1; // 500
    private CardView quickAmount2; // 1000
    private CardView quickAmount3; // 2000
    private CardView quickAmount4; // 5000

    // Data
    private String bankNameEn;
    /**
     * These fields and bankNameEn are read from the launching intent in onCreate and may be null.
     * Only bankNameBn is displayed, and bankLogoUrl drives the icon. All five are forwarded
     * unchanged in proceedToNext.
     */
    private String bankNameBn;
    private String gatewayId;
    private String bankLogoUrl;
    private String bankCreatedAt;

    /**
     * Created in onCreate before the watcher is attached, because every text change calls into it.
     */
    private BalanceManager balanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_amount);

        setupStatusBar();

        balanceManager = new BalanceManager(this);

        // Get intent data
        Intent intent = getIntent();
        bankNameEn = intent.getStringExtra("bank_name_en");
        // The display name is read from the "gateway_name" extra, not from a key named after the
        // field.
        bankNameBn = intent.getStringExtra("gateway_name");
        gatewayId = intent.getStringExtra("gateway_id");
        bankLogoUrl = intent.getStringExtra("bank_logo_url");
        bankCreatedAt = intent.getStringExtra("bank_created_at");

        // Order matters: views must be found before listeners reference them, and displayBankInfo
        // needs the intent fields already read.
        initViews();
        setupClickListeners();
        setupAmountWatcher();

        displayBankInfo();
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_teal));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing every system UI visibility flag leaves the status bar icons in their
            // default style over the teal color.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        bankIcon = findViewById(R.id.bank_icon);
        bankNameText = findViewById(R.id.bank_name_text);
        amountInput = findViewById(R.id.amount_input);
        amountStatus = findViewById(R.id.amount_status);
        feeText = findViewById(R.id.fee_text);
        totalAmountText = findViewById(R.id.total_amount_text);
        continueButton = findViewById(R.id.continue_button);
        btnNextContainer = findViewById(R.id.btn_next_container);

        // Quick amount buttons
        quickAmount1 = findViewById(R.id.quick_amount_1);
        quickAmount2 = findViewById(R.id.quick_amount_2);
        quickAmount3 = findViewById(R.id.quick_amount_3);
        quickAmount4 = findViewById(R.id.quick_amount_4);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        quickAmount1.setOnClickListener(v -> setQuickAmount("500"));
        quickAmount2.setOnClickListener(v -> setQuickAmount("1000"));
        quickAmount3.setOnClickListener(v -> setQuickAmount("2000"));
        quickAmount4.setOnClickListener(v -> setQuickAmount("5000"));

        continueButton.setOnClickListener(v -> proceedToNext());
    }

    private void setupAmountWatcher() {
        amountInput.addTextChangedListener(new TextWatcher() {
            // Holds the last text that fit within the balance. It is refreshed before each edit so
            // a rejected edit can be undone.
            private String previousValidText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Example with a balance of 1200: the text is "1200" and the user types another 0.
                // Here "1200" is saved. onTextChanged then sees "12000", which exceeds 1200, so
                // the field reverts to "1200".
                if (isAmountWithinBalance(s.toString())) {
                    previousValidText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String currentText = s.toString();

                // If the new amount is more than balance, revert to the previous valid text.
                if (!currentText.isEmpty() && !isAmountWithinBalance(currentText)) {
                    // Detaching the watcher stops setText from calling this method again
                    // recursively. The cursor is then moved to the end of the restored text.
                    // parseDouble in the toast cannot throw, because isAmountWithinBalance returns
                    // false only after a successful parse.
                    amountInput.removeTextChangedListener(this); // Temporarily remove listener
                    amountInput.setText(previousValidText);
                    amountInput.setSelection(previousValidText.length());
                    amountInput.addTextChangedListener(this); // Add it back
                    Toast.makeText(BankTransferAmountActivity.this, balanceManager.getInsufficientBalanceMessage(Double.parseDouble(currentText)), Toast.LENGTH_SHORT).show();
                    return;
                }

                // If the amount is valid, proceed to update display
                validateAmount();
                updateAmountDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void displayBankInfo() {
        // Display bank name
        if (bankNameBn != null) {
            bankNameText.setText(bankNameBn);
        }

        loadBankIcon();

        // Bank transfer is free; initially show default values
        feeText.setText("ফি: ৳0.00 (বিনামূল্যে)");
        totalAmountText.setText("মোট পরিমাণ: ৳0.00");
    }

    private void setQuickAmount(String amount) {
        if (amount != null && !amount.isEmpty()) {
            // setText goes through the watcher. A quick amount above the balance is therefore
            // reverted and toasted just like typed input.
            amountInput.setText(amount);
            // The selection is set after a post so the text change finishes first. The length
            // check covers a revert to shorter text. Example: with a balance of 800, tapping 1000
            // restores the previous text, which may be "", and then no selection is set.
            amountInput.post(() -> {
                if (amountInput.getText().length() >= amount.length()) {
                    amountInput.setSelection(amount.length());
                }
            });
        }
    }

    /**
     * Leads to one of four states: empty, not positive, insufficient or invalid format, each
     * hiding the next container, or sufficient, which alone shows it and enables the continue
     * button.
     */
    private void validateAmount() {
        String amountStr = amountInput.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            amountStatus.setVisibility(View.GONE);
            btnNextContainer.setVisibility(View.GONE);
            continueButton.setEnabled(false);
            return;
        }

        try {
            double amount = Double.parseDouble(amountStr);

            // The negated comparison also rejects NaN, because "NaN" parses as a double and fails
            // "amount > 0".
            if (!(amount > 0)) {
                amountStatus.setText("\u274c \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09e6 \u098f\u09b0 \u099a\u09c7\u09af\u09bc\u09c7 \u09ac\u09c7\u09b6\u09bf \u09b9\u09a4\u09c7 \u09b9\u09ac\u09c7");
                amountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                amountStatus.setVisibility(View.VISIBLE); // ✅ status বক্স থাকবে
                btnNextContainer.setVisibility(View.GONE);
                continueButton.setEnabled(false);
            } else {
                // Bank transfer fee is 0, so total is just the amount
                double fee = 0.0;
                // The balance is checked with a zero fee, since a transfer adds nothing to the
                // amount.
                if (balanceManager.hasSufficientBalance(amount, fee)) {
                    amountStatus.setText("✓ বৈধ পরিমাণ");
                    amountStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    amountStatus.setVisibility(View.VISIBLE); // ✅ status দেখাবে
                    btnNextContainer.setVisibility(View.VISIBLE);
                    continueButton.setEnabled(true);
                } else {
                    amountStatus.setText("❌ অপর্যাপ্ত ব্যালেন্স");
                    amountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    amountStatus.setVisibility(View.VISIBLE); // ✅ status থাকবে
                    btnNextContainer.setVisibility(View.GONE);
                    continueButton.setEnabled(false);
                }
            }
        } catch (NumberFormatException e) {
            amountStatus.setText("❌ সঠিক পরিমাণ লিখুন");
            amountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            amountStatus.setVisibility(View.VISIBLE); // ✅ status দেখাবে
            btnNextContainer.setVisibility(View.GONE);
            continueButton.setEnabled(false);
        }
    }


    /**
     * Because the fee is zero, the total simply echoes the amount with two decimals. For example,
     * "1500" shows a total of ৳1500.00. Empty or unparsable text resets the total to zero.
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
            double total = amount;

            feeText.setText("ফি: ৳0.00 (বিনামূল্যে)");
            totalAmountText.setText(String.format("মোট পরিমাণ: ৳%.2f", total));
        } catch (NumberFormatException e) {
            feeText.setText("ফি: ৳0.00 (বিনামূল্যে)");
            totalAmountText.setText("মোট পরিমাণ: ৳0.00");
        }
    }

    private void proceedToNext() {
        // Checks empty, non-positive and insufficient-balance input again, returning silently, so
        // navigation does not rely only on the button's enabled state.
        String amountStr = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            return;
        }

        try {
            double amount = Double.parseDouble(amountStr);
            if (amount <= 0) {
                return;
            }

            double fee = 0.0; // Bank transfer has no fee
            double total = amount;

            if (!balanceManager.hasSufficientBalance(amount, fee)) {
                return;
            }

            // Navigate to BankTransferDetailsActivity
            Intent intent = new Intent(this, BankTransferDetailsActivity.class);
            intent.putExtra("payment_type", "bank_transfer");
            intent.putExtra("gateway_id", gatewayId);
            intent.putExtra("gateway_name", bankNameBn);
            intent.putExtra("bank_name_en", bankNameEn);
            intent.putExtra("bank_logo_url", bankLogoUrl);
            intent.putExtra("bank_created_at", bankCreatedAt);
            intent.putExtra("amount", amount);
            intent.putExtra("fee", fee);
            intent.putExtra("total", total);
            // This activity is not finished, so pressing back from the details screen returns here
            // with the amount still entered.
            startActivity(intent);

        } catch (NumberFormatException e) {
        }
    }

    /**
     * Returns true for null, blank or unparsable text, so only a parseable amount above the
     * current balance is rejected. An amount equal to the balance is accepted.
     */
    private boolean isAmountWithinBalance(String amountStr) {
        if (amountStr == null || amountStr.trim().isEmpty()) {
            return true; // Allow empty input
        }
        try {
            double amount = Double.parseDouble(amountStr);
            double currentBalance = balanceManager.getBalance();
            return amount <= currentBalance;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void loadBankIcon() {
        if (bankIcon == null) {
            Log.w(TAG, "Bank icon view is null");
            return;
        }

        // The literal text "null" is treated as missing as well, alongside null and blank values.
        if (bankLogoUrl == null || bankLogoUrl.trim().isEmpty() || bankLogoUrl.equals("null")) {
            Log.d(TAG, "No logo URL provided for " + bankNameBn + ", using default icon");
            loadDefaultBankIcon();
            return;
        }

        try {
            Log.d(TAG, "Loading bank icon from URL for " + bankNameBn + ": " + bankLogoUrl);

            // Glide loads asynchronously, so the catch below only sees errors thrown while the
            // request is built. A failed download shows the error drawable instead. The image is
            // sized to 128 by 128 and circle-cropped, and the timeout is 10000 ms.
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

            // Clears any tint so the remote logo, or the untinted error drawable, keeps its own
            // colors.
            bankIcon.setColorFilter(null);
            Log.d(TAG, "Successfully initiated bank icon loading for: " + bankNameBn);

        } catch (Exception e) {
            Log.e(TAG, "Error loading bank icon from URL for " + bankNameBn + ": " + e.getMessage());
            loadDefaultBankIcon();
        }
    }

    /**
     * Shows the same bundled drawable with a fixed tint. If Glide throws, the drawable is set
     * directly and tinted the same way.
     */
    private void loadDefaultBankIcon() {
        if (bankIcon == null) return;

        try {
            Glide.with(this)
                    .load(R.drawable.ic_bank_transfer)
                    .override(128, 128)
                    .centerCrop()
                    .circleCrop()
                    .into(bankIcon);
            bankIcon.setColorFilter(Color.parseColor("#009688"));
            Log.d(TAG, "Using default bank icon with color filter");
        } catch (Exception e) {
            Log.e(TAG, "Error loading default bank icon: " + e.getMessage());
            bankIcon.setImageResource(R.drawable.ic_bank_transfer);
            bankIcon.setColorFilter(Color.parseColor("#009688"));
        }
    }
}
