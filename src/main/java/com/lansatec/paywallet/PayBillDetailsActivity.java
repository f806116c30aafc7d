/*
 * Collects the account details and amount for a utility bill payment, checks them as the user
 * types, and forwards them to PayBillConfirmationActivity. onCreate reads the bill type and
 * provider from the launching intent and closes at once when the type is empty; otherwise it finds
 * the views, attaches listeners and sets labels and hints for that bill type. Every edit to the
 * two account fields, the phone field or the amount reruns validateAllFields, which shows a status
 * line and reveals the Next button only when every check passes. The amount watcher also rolls
 * back any edit that would exceed the BalanceManager balance. The click handler repeats the
 * balance check before it starts the confirmation screen.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PayBillDetailsActivity extends AppCompatActivity {

    private TextView billTypeTitle;
    private EditText customerName, customerPhone, billAmount;
    /**
     * The meaning of these two fields depends on billType: setupDynamicFields relabels them, and
     * validateAllFields applies per-type length limits to their trimmed text.
     */
    private EditText dynamicField1, dynamicField2;
    private TextView dynamicLabel1, dynamicLabel2, phoneLabel;
    /**
     * The button and its container are always switched together: hidden and disabled at start, and
     * shown and enabled only when validateAllFields finds every check passing.
     */
    private Button btnNext;
    private LinearLayout btnNextContainer;
    private ImageView backButton;
    /**
     * Holds the single status line for missing, invalid or unaffordable input, red on failure and
     * green on success; it is hidden while any required field is empty.
     */
    private TextView accountStatus;
    private LinearLayout dynamicFieldsContainer;
    /**
     * Created in onCreate before setupListeners, because the amount watcher and validateAllFields
     * both read the balance through it.
     */
    private BalanceManager balanceManager;

    /**
     * Copied from the launching intent's extras; billType picks the labels, the validation rules
     * and the confirmation labels, and providerName becomes the title.
     */
    private String billType;
    private String billName;
    private String providerCode;
    private String providerName;
    private String serviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill_details);

        Intent intent = getIntent();
        if (intent != null) {
            billType = intent.getStringExtra("bill_type");
            billName = intent.getStringExtra("bill_name");
            providerCode = intent.getStringExtra("provider_code");
            providerName = intent.getStringExtra("provider_name");
            serviceType = intent.getStringExtra("service_type");
        }

        // TextUtils.isEmpty covers both null and "", so any later code that runs has a non-empty
        // billType; the switch statements on billType rely on this, since switching on a null
        // String throws. The return stops setup after finish().
        if (TextUtils.isEmpty(billType)) {
            finish();
            return;
        }

        // Order matters: views must exist before listeners attach to them, and labels are set last
        // so the hint text is written to fields that are already wired.
        balanceManager = new BalanceManager(this);
        initViews();
        setupListeners();
        setupBillInfo();
    }

    private void initViews() {
        billTypeTitle = findViewById(R.id.bill_type_title);
        customerName = findViewById(R.id.customer_name);
        customerPhone = findViewById(R.id.customer_phone);
        billAmount = findViewById(R.id.bill_amount);
        btnNext = findViewById(R.id.btn_next);
        btnNextContainer = findViewById(R.id.btn_next_container);
        backButton = findViewById(R.id.back_button);
        accountStatus = findViewById(R.id.account_status);
        dynamicFieldsContainer = findViewById(R.id.dynamic_fields_container);
        dynamicField1 = findViewById(R.id.dynamic_field_1);
        dynamicField2 = findViewById(R.id.dynamic_field_2);
        dynamicLabel1 = findViewById(R.id.dynamic_label_1);
        dynamicLabel2 = findViewById(R.id.dynamic_label_2);
        phoneLabel = findViewById(R.id.phone_label);

        // Starts hidden and disabled so nothing can be submitted until the first successful
        // validation.
        if (btnNextContainer != null) {
            btnNextContainer.setVisibility(View.GONE);
        }
        if (btnNext != null) {
            btnNext.setEnabled(false);
        }
    }

    private void setupListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        // Each of the three text fields triggers a full revalidation on every change, because
        // validity depends on all fields together and not only on the field being edited.
        if (dynamicField1 != null) {
            dynamicField1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validateAllFields();
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        if (dynamicField2 != null) {
            dynamicField2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validateAllFields();
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        if (customerPhone != null) {
            customerPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validateAllFields();
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        // Bill Amount - prevent exceeding balance while typing
        if (billAmount != null) {
            // Enforces the balance limit during typing by undoing the edit, rather than only
            // reporting it. Example with a balance of 500: "50" becomes "500", which is kept; one
            // more "0" gives "5000", which is reverted to "500" with the cursor at the end and a
            // toast.
            billAmount.addTextChangedListener(new TextWatcher() {
                // Holds the last text that fit within the balance; it starts empty, so if the
                // first edit already exceeds the balance the field is cleared.
                private String previousValidText = "";

                // Runs before the edit is applied, so s still holds the old text; that text is
                // remembered only when it is affordable.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Store current valid text before change
                    if (isAmountWithinBalance(s.toString())) {
                        previousValidText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String currentText = s.toString();

                    // Empty text skips the rollback and goes to validateAllFields, which hides the
                    // button because a required field is missing.
                    if (!currentText.isEmpty() && !isAmountWithinBalance(currentText)) {
                        // Revert to previous valid text to prevent exceeding balance
                        billAmount.removeTextChangedListener(this);
                        // The watcher is detached around setText so that the programmatic change
                        // does not re-enter this method; it is attached again straight afterwards.
                        billAmount.setText(previousValidText);
                        billAmount.setSelection(previousValidText.length());
                        billAmount.addTextChangedListener(this);

                        // Parsing cannot fail here, because isAmountWithinBalance returns false
                        // only after currentText has parsed successfully. This path does not call
                        // validateAllFields, so the status line from the previous edit stays as it
                        // was.
                        Toast.makeText(PayBillDetailsActivity.this, balanceManager.getInsufficientBalanceMessage(Double.parseDouble(currentText)), Toast.LENGTH_SHORT).show();

                    } else {
                        // An affordable or unparseable amount is passed on to the full validation,
                        // which reports unparseable text as an error.
                        validateAllFields();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        if (btnNext != null) {
            btnNext.setOnClickListener(v -> proceedToPaymentConfirmation());
        }
    }

    private void setupBillInfo() {
        // The title keeps its layout text when no provider name was passed.
        if (billTypeTitle != null && providerName != null) {
            billTypeTitle.setText(providerName);
        }
        setupDynamicFields();
    }

    private void setupDynamicFields() {
        // Guard only; onCreate has already rejected an empty billType before this runs.
        if (billType == null) return;

        switch (billType) {
            case "INTERNET":
                setupInternetFields();
                break;
            case "ELECTRICITY":
                setupElectricityFields();
                break;
            case "GAS":
                setupGasFields();
                break;
            case "WATER":
                setupWaterFields();
                break;
            default:
                setupDefaultFields();
                break;
        }
    }

    /**
     * Labels carry an asterisk to mark the field as required; hints are set on the inputs and
     * labels on the separate TextViews.
     */
    private void setupInternetFields() {
        if (dynamicLabel1 != null) dynamicLabel1.setText("Subscription ID *");
        if (dynamicField1 != null) dynamicField1.setHint("Subscription ID দিন");
        if (dynamicLabel2 != null) dynamicLabel2.setText("ISP Account Number *");
        if (dynamicField2 != null) dynamicField2.setHint("ISP Account Number দিন");
        if (phoneLabel != null) phoneLabel.setText("Customer Phone Number *");
        if (customerPhone != null) customerPhone.setHint("ফোন নাম্বার দিন (পেমেন্ট কনফার্মেশনের জন্য)");
    }

    private void setupElectricityFields() {
        if (dynamicLabel1 != null) dynamicLabel1.setText("Meter Number *");
        if (dynamicField1 != null) dynamicField1.setHint("মিটার নাম্বার দিন");
        if (dynamicLabel2 != null) dynamicLabel2.setText("Customer Account Number *");
        if (dynamicField2 != null) dynamicField2.setHint("কাস্টমার অ্যাকাউন্ট নাম্বার দিন");
        if (phoneLabel != null) phoneLabel.setText("Customer Phone Number *");
        if (customerPhone != null) customerPhone.setHint("ফোন নাম্বার দিন");
    }

    private void setupGasFields() {
        if (dynamicLabel1 != null) dynamicLabel1.setText("Gas Connection Number *");
        if (dynamicField1 != null) dynamicField1.setHint("গ্যাস কানেকশন নাম্বার দিন");
        if (dynamicLabel2 != null) dynamicLabel2.setText("Customer Account Number *");
        if (dynamicField2 != null) dynamicField2.setHint("কাস্টমার অ্যাকাউন্ট নাম্বার দিন");
        if (phoneLabel != null) phoneLabel.setText("Customer Phone Number *");
        if (customerPhone != null) customerPhone.setHint("ফোন নাম্বার দিন");
    }

    private void setupWaterFields() {
        if (dynamicLabel1 != null) dynamicLabel1.setText("Water Connection Number *");
        if (dynamicField1 != null) dynamicField1.setHint("পানি কানেকশন নাম্বার দিন");
        if (dynamicLabel2 != null) dynamicLabel2.setText("Customer Account Number *");
        if (dynamicField2 != null) dynamicField2.setHint("কাস্টমার অ্যাকাউন্ট নাম্বার দিন");
        if (phoneLabel != null) phoneLabel.setText("Customer Phone Number *");
        if (customerPhone != null) customerPhone.setHint("ফোন নাম্বার দিন");
    }

    /**
     * Used for any billType other than the four known ones, with matching fallback rules in
     * validateAllFields.
     */
    private void setupDefaultFields() {
        if (dynamicLabel1 != null) dynamicLabel1.setText("Account Number *");
        if (dynamicField1 != null) dynamicField1.setHint("অ্যাকাউন্ট নাম্বার দিন");
        if (dynamicLabel2 != null) dynamicLabel2.setText("Customer ID *");
        if (dynamicField2 != null) dynamicField2.setHint("কাস্টমার আইডি দিন");
        if (phoneLabel != null) phoneLabel.setText("Phone Number *");
        if (customerPhone != null) customerPhone.setHint("ফোন নাম্বার দিন");
    }

    /**
     * Checks run in a fixed order and stop at the first failure: required fields, then amount
     * parsing, then the minimum, then the balance, then the per-type field formats. Only the final
     * stage can show the button.
     */
    private void validateAllFields() {
        String dynamicValue1 = dynamicField1 != null ? dynamicField1.getText().toString().trim() : "";
        String dynamicValue2 = dynamicField2 != null ? dynamicField2.getText().toString().trim() : "";
        String phone = customerPhone != null ? customerPhone.getText().toString().trim() : "";
        String amount = billAmount != null ? billAmount.getText().toString().trim() : "";

        // The customer name is not required here; only the two account fields, the phone and the
        // amount must be non-blank after trimming.
        boolean allFieldsFilled = !TextUtils.isEmpty(dynamicValue1) &&
                !TextUtils.isEmpty(dynamicValue2) &&
                !TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(amount);

        if (allFieldsFilled) {
            // ✅ Validate amount - check minimum and balance first
            double billAmountValue;
            try {
                // Text such as "." or "1.2.3" fails to parse; the status line then shows an error
                // and the button stays hidden.
                billAmountValue = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                if (accountStatus != null) {
                    accountStatus.setText("❌ সঠিক পরিমাণ দিন");
                    accountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    accountStatus.setVisibility(View.VISIBLE);
                }
                if (btnNextContainer != null) btnNextContainer.setVisibility(View.GONE);
                if (btnNext != null) btnNext.setEnabled(false);
                return;
            }

            // Minimum amount check
            if (billAmountValue < 10.0) {
                // Amounts below 10 are rejected: 9.99 fails and 10 passes.
                if (accountStatus != null) {
                    accountStatus.setText("❌ ন্যূনতম ১০ টাকা হতে হবে");
                    accountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    accountStatus.setVisibility(View.VISIBLE);
                }
                if (btnNextContainer != null) btnNextContainer.setVisibility(View.GONE);
                if (btnNext != null) btnNext.setEnabled(false);
                return;
            }

// Check sufficient balance
            double fee = 0.00;
            // With the fee at zero, the check compares the amount alone with the balance. Example:
            // with a balance of 100 and an amount of 120, the check fails and the message shows
            // the balance formatted as 100.00.
            double currentBalance = balanceManager.getBalance();

            // ✅ Debug log
            android.util.Log.d("PayBillDetails", "=== Balance Check Debug ===");
            android.util.Log.d("PayBillDetails", "Current Balance: " + currentBalance);
            android.util.Log.d("PayBillDetails", "Bill Amount: " + billAmountValue);
            android.util.Log.d("PayBillDetails", "Fee: " + fee);
            android.util.Log.d("PayBillDetails", "Total Required: " + (billAmountValue + fee));
            android.util.Log.d("PayBillDetails", "Has Sufficient Balance: " + balanceManager.hasSufficientBalance(billAmountValue, fee));

            // The watcher already blocks amounts above the balance, but this check also covers
            // cases the watcher lets through, such as a balance that has changed since the text
            // was typed.
            if (!balanceManager.hasSufficientBalance(billAmountValue, fee)) {
                if (accountStatus != null) {
                    accountStatus.setText("❌ অপর্যাপ্ত ব্যালেন্স (বর্তমান: ৳" + String.format("%.2f", currentBalance) + ")");
                    accountStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    accountStatus.setVisibility(View.VISIBLE);
                }
                if (btnNextContainer != null) btnNextContainer.setVisibility(View.GONE);
                if (btnNext != null) btnNext.setEnabled(false);
                return;
            }

            // Starts as invalid with a generic error message; only a passing per-type check
            // replaces it with the success text showing the amount.
            boolean isValid = false;
            String statusMessage = "❌ সঠিক তথ্য দিন";

            // The switch is safe on a String here because onCreate guarantees billType is
            // non-empty.
            switch (billType) {
                case "INTERNET":
                    isValid = validateInternetFields(dynamicValue1, dynamicValue2, phone);
                    if (isValid) {
                        statusMessage = "✓ সব তথ্য সঠিক - পরিমাণ: ৳" + String.format("%.2f", billAmountValue);
                    }
                    break;
                case "ELECTRICITY":
                    isValid = validateElectricityFields(dynamicValue1, dynamicValue2, phone);
                    if (isValid) {
                        statusMessage = "✓ সব তথ্য সঠিক - পরিমাণ: ৳" + String.format("%.2f", billAmountValue);
                    }
                    break;
                case "GAS":
                    isValid = validateGasFields(dynamicValue1, dynamicValue2, phone);
                    if (isValid) {
                        statusMessage = "✓ সব তথ্য সঠিক - পরিমাণ: ৳" + String.format("%.2f", billAmountValue);
                    }
                    break;
                case "WATER":
                    isValid = validateWaterFields(dynamicValue1, dynamicValue2, phone);
                    if (isValid) {
                        statusMessage = "✓ সব তথ্য সঠিক - পরিমাণ: ৳" + String.format("%.2f", billAmountValue);
                    }
                    break;
                default:
                    // Unknown types need at least 4 characters in each field, with no upper limit,
                    // plus a valid phone number.
                    isValid = dynamicValue1.length() >= 4 && dynamicValue2.length() >= 4 && isValidPhoneNumber(phone);
                    if (isValid) {
                        statusMessage = "✓ সব তথ্য সঠিক - পরিমাণ: ৳" + String.format("%.2f", billAmountValue);
                    }
                    break;
            }

            // The colour follows isValid, so the same line serves for both the error and the
            // success state.
            if (accountStatus != null) {
                accountStatus.setText(statusMessage);
                accountStatus.setTextColor(getResources().getColor(
                        isValid ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
                accountStatus.setVisibility(View.VISIBLE);
            }

            // The button and its container follow the same isValid flag, so they are never out of
            // step.
            if (btnNextContainer != null) btnNextContainer.setVisibility(isValid ? View.VISIBLE : View.GONE);
            if (btnNext != null) btnNext.setEnabled(isValid);

        } else {
            // With any required field blank, the status line is hidden instead of showing an
            // error, so partly filled forms stay quiet.
            if (btnNextContainer != null) btnNextContainer.setVisibility(View.GONE);
            if (btnNext != null) btnNext.setEnabled(false);
            if (accountStatus != null) accountStatus.setVisibility(View.GONE);
        }
    }

    // Validation methods
    private boolean validateInternetFields(String subscriptionId, String ispAccount, String phone) {
        // Lengths are counted on trimmed text and both ends are inclusive: a 4 to 20 character
        // subscription ID and a 6 to 15 character ISP account.
        return subscriptionId.length() >= 4 && subscriptionId.length() <= 20 &&
                ispAccount.length() >= 6 && ispAccount.length() <= 15 &&
                isValidPhoneNumber(phone);
    }

    /**
     * Electricity: a meter number of 8 to 15 characters and an account number of 6 to 12, both
     * inclusive.
     */
    private boolean validateElectricityFields(String meterNumber, String accountNumber, String phone) {
        return meterNumber.length() >= 8 && meterNumber.length() <= 15 &&
                accountNumber.length() >= 6 && accountNumber.length() <= 12 &&
                isValidPhoneNumber(phone);
    }

    /**
     * Gas: a connection number and an account number, each 6 to 12 characters.
     */
    private boolean validateGasFields(String connectionNumber, String accountNumber, String phone) {
        return connectionNumber.length() >= 6 && connectionNumber.length() <= 12 &&
                accountNumber.length() >= 6 && accountNumber.length() <= 12 &&
                isValidPhoneNumber(phone);
    }

    /**
     * Water: a connection number of 6 to 10 characters and an account number of 6 to 12.
     */
    private boolean validateWaterFields(String connectionNumber, String accountNumber, String phone) {
        return connectionNumber.length() >= 6 && connectionNumber.length() <= 10 &&
                accountNumber.length() >= 6 && accountNumber.length() <= 12 &&
                isValidPhoneNumber(phone);
    }

    /**
     * Check if the amount is within available balance
     * @param amountStr The amount string to validate
     * @return true if amount is within available balance, false otherwise
     */
    private boolean isAmountWithinBalance(String amountStr) {
        // Blank text counts as within the balance so that clearing the field is never rolled back.
        if (amountStr == null || amountStr.trim().isEmpty()) {
            return true;
        }

        try {
            double amount = Double.parseDouble(amountStr);
            double currentBalance = balanceManager.getBalance();

            // Allow amount up to current balance
            return amount <= currentBalance;
        } catch (NumberFormatException e) {
            // Unparseable text also counts as within the balance, which lets partial input such as
            // "." stay in the field; validateAllFields reports it as an error instead.
            return true;
        }
    }

    private boolean isValidPhoneNumber(String phone) {
        if (phone == null || phone.trim().isEmpty()) return false;
        // Everything except digits and '+' is removed, so "017-1234" becomes "0171234" (7 digits,
        // accepted). A leading '+' allows 7 to 14 digits after it; a '+' anywhere else stays in
        // the text and makes both patterns fail.
        String cleanPhone = phone.replaceAll("[^0-9+]", "");
        if (cleanPhone.startsWith("+")) {
            return cleanPhone.substring(1).matches("\\d{7,14}");
        } else {
            return cleanPhone.matches("\\d{7,15}");
        }
    }

    /**
     * Runs on the Next click: it re-reads the fields and rechecks the required values and the
     * balance at click time, then starts the confirmation screen.
     */
    private void proceedToPaymentConfirmation() {
        String dynamicValue1 = dynamicField1 != null ? dynamicField1.getText().toString().trim() : "";
        String dynamicValue2 = dynamicField2 != null ? dynamicField2.getText().toString().trim() : "";
        String phone = customerPhone != null ? customerPhone.getText().toString().trim() : "";
        String name = customerName != null ? customerName.getText().toString().trim() : "";
        String amount = billAmount != null ? billAmount.getText().toString().trim() : "";

        // As in validateAllFields, the customer name is optional and is sent even when empty.
        boolean hasRequiredFields = !TextUtils.isEmpty(dynamicValue1) &&
                !TextUtils.isEmpty(dynamicValue2) &&
                !TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(amount);

        if (hasRequiredFields) {
            // ✅ Check sufficient balance before proceeding
            try {
                // A parse failure here ends in the toast below and nothing further happens.
                double billAmountValue = Double.parseDouble(amount);
                double fee = 0.00;

                if (!balanceManager.hasSufficientBalance(billAmountValue, fee)) {
                    String errorMessage = balanceManager.getInsufficientBalanceMessage(billAmountValue, fee);
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (NumberFormatException e) {
                // Shows a fixed error message and stays on this screen.
                Toast.makeText(this, "\u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u09b8\u09a0\u09bf\u0995 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09a6\u09bf\u09a8", Toast.LENGTH_SHORT).show();
                return;
            }

            // These labels are separate from the on-screen labels; the confirmation screen shows
            // them beside field1 and field2.
            String fieldLabel1 = getFieldLabel1(billType);
            String fieldLabel2 = getFieldLabel2(billType);

            // Navigate to payment confirmation
            Intent intent = new Intent(this, PayBillConfirmationActivity.class);
            // The amount is sent as the trimmed text the user typed, not the parsed double, so the
            // receiving screen gets the same string.
            intent.putExtra("bill_type", billType);
            intent.putExtra("provider_name", providerName);
            intent.putExtra("field1", dynamicValue1);
            intent.putExtra("field2", dynamicValue2);
            intent.putExtra("phone", phone);
            intent.putExtra("customer_name", name);
            intent.putExtra("bill_amount", amount);
            intent.putExtra("field1_label", fieldLabel1);
            intent.putExtra("field2_label", fieldLabel2);
            startActivity(intent);
        } else {
            // Shown when any required field is blank; no navigation happens.
            Toast.makeText(this, "\u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u09b8\u09ac \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8\u09c0\u09af\u09bc \u09a4\u09a5\u09cd\u09af \u09a6\u09bf\u09a8", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a label ending in a colon for the confirmation screen; null and unknown types share
     * the generic fallback.
     */
    private String getFieldLabel1(String billType) {
        if (billType == null) return "Field 1:";
        switch (billType) {
            case "INTERNET": return "Subscription ID:";
            case "ELECTRICITY": return "Meter Number:";
            case "GAS": return "Gas Connection:";
            case "WATER": return "Water Connection:";
            default: return "Field 1:";
        }
    }

    /**
     * Electricity, gas and water fall through to the same account-number label.
     */
    private String getFieldLabel2(String billType) {
        if (billType == null) return "Field 2:";
        switch (billType) {
            case "INTERNET": return "ISP Account:";
            case "ELECTRICITY":
            case "GAS":
            case "WATER": return "Account Number:";
            default: return "Field 2:";
        }
    }
}
