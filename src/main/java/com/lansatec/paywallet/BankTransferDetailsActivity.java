/*
 * Collects the destination account for a bank transfer: it takes the chosen bank and precomputed
 * amount, fee and total as intent extras, shows the total and bank, and asks for account type,
 * holder name, account number and branch. On the transfer button, validateInputs checks the fields
 * in order and stops at the first failure. On success, every received extra plus the form values
 * and a "payment_type" of "bank_transfer" go to BankTransferConfirmationActivity. This screen is
 * not finished, so pressing back from the next screen returns here with the form still filled in.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BankTransferDetailsActivity extends AppCompatActivity {

    private static final String TAG = "BankTransferDetails";

    // Views
    private ImageView backButton, bankIcon;
    private TextView amountText, toBankText;
    private Spinner accountTypeSpinner;
    private EditText accountHolderNameInput, accountNumberInput, branchNameInput;
    private AppCompatButton transferButton;

    // Data
    private String bankNameEn, bankNameBn, gatewayId, bankLogoUrl, bankCreatedAt;
    private double amount, fee, total;
    /**
     * Index 0 is a prompt, not an account type; validateInputs rejects position 0, so the prompt
     * is never forwarded as account_type.
     */
    private String[] accountTypes = {"একাউন্ট টাইপ", "সেভিংস একাউন্ট", "কারেন্ট একাউন্ট", "ফিক্সড ডিপোজিট", "বিজনেস একাউন্ট"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_details);

        // Get data from intent
        Intent intent = getIntent();
        bankNameEn = intent.getStringExtra("bank_name_en");
        bankNameBn = intent.getStringExtra("gateway_name"); // Use gateway_name for Bengali name
        gatewayId = intent.getStringExtra("gateway_id");
        bankLogoUrl = intent.getStringExtra("bank_logo_url");
        bankCreatedAt = intent.getStringExtra("bank_created_at");
        // Missing numeric extras default to 0; the amounts are passed through unchanged, never
        // recomputed here.
        amount = intent.getDoubleExtra("amount", 0);
        fee = intent.getDoubleExtra("fee", 0);
        total = intent.getDoubleExtra("total", 0);

        // Views must be bound before the listener, spinner and display setup that use them.
        initViews();
        setupClickListeners();
        setupAccountTypeSpinner();
        displayTransferInfo();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        bankIcon = findViewById(R.id.bank_icon);
        amountText = findViewById(R.id.amount_text);
        toBankText = findViewById(R.id.to_bank_text);
        accountTypeSpinner = findViewById(R.id.account_type_spinner);
        accountHolderNameInput = findViewById(R.id.account_holder_name_input);
        accountNumberInput = findViewById(R.id.account_number_input);
        branchNameInput = findViewById(R.id.branch_name_input);
        transferButton = findViewById(R.id.transfer_button);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        transferButton.setOnClickListener(v -> {
            processTransfer();
        });
    }

    private void setupAccountTypeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                accountTypes
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountTypeSpinner.setAdapter(adapter);

        // Both callbacks are empty; the selection is read only when the transfer button is
        // pressed.
        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void displayTransferInfo() {
        // Set transfer amount
        amountText.setText(String.format("ট্রান্সফার এমাউন্ট: ৳%.2f", total));

        // Set bank name
        toBankText.setText(bankNameBn != null ? bankNameBn : "AB Bank");

        // Load bank icon
        loadBankIcon();
    }

    private void processTransfer() {
        if (!validateInputs()) {
            return;
        }

        // Get form data
        String accountType = accountTypeSpinner.getSelectedItem().toString();
        String accountHolderName = accountHolderNameInput.getText().toString().trim();
        String accountNumber = accountNumberInput.getText().toString().trim();
        String branchName = branchNameInput.getText().toString().trim();

        // Navigate to confirmation screen
        Intent intent = new Intent(BankTransferDetailsActivity.this, BankTransferConfirmationActivity.class);
        // The confirmation screen's onCreate does not read this key.
        intent.putExtra("payment_type", "bank_transfer");
        intent.putExtra("gateway_id", gatewayId);
        intent.putExtra("gateway_name", bankNameBn);
        intent.putExtra("bank_name_en", bankNameEn);
        intent.putExtra("bank_logo_url", bankLogoUrl);
        intent.putExtra("bank_created_at", bankCreatedAt);
        intent.putExtra("amount", amount);
        intent.putExtra("fee", fee);
        intent.putExtra("total", total);
        intent.putExtra("account_type", accountType);
        intent.putExtra("account_holder_name", accountHolderName);
        intent.putExtra("account_number", accountNumber);
        intent.putExtra("branch_name", branchName);
        // No finish() here, so this screen stays on the back stack beneath the confirmation
        // screen.
        startActivity(intent);
    }

    private boolean validateInputs() {
        // Check if account type is selected
        if (accountTypeSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "দয়া করে একাউন্ট টাইপ সিলেক্ট করুন", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Check account holder name
        String accountHolderName = accountHolderNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(accountHolderName)) {
            // setError shows an inline message on the field, and requestFocus moves the cursor
            // there so the user can correct it.
            accountHolderNameInput.setError("একাউন্ট হোল্ডারের নাম লিখুন");
            accountHolderNameInput.requestFocus();
            return false;
        }

        // Check account number
        String accountNumber = accountNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(accountNumber)) {
            accountNumberInput.setError("একাউন্ট নাম্বার লিখুন");
            accountNumberInput.requestFocus();
            return false;
        }

        // Counts characters of the trimmed text: 9 fails and 10 passes; the confirmation screen
        // later masks any number longer than four characters.
        if (accountNumber.length() < 10) {
            accountNumberInput.setError("একাউন্ট নাম্বার কমপক্ষে ১০ ডিজিটের হতে হবে");
            accountNumberInput.requestFocus();
            return false;
        }

        // Check branch name
        String branchName = branchNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(branchName)) {
            branchNameInput.setError("ব্রাঞ্চের নাম লিখুন");
            branchNameInput.requestFocus();
            return false;
        }

        // Reached only when all four checks pass; processTransfer then rereads the same fields to
        // build the intent.
        return true;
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
