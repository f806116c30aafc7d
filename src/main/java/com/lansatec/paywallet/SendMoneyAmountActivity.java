/*
 * Collects the amount to send on a money-transfer screen, adds a per-thousand charge to it, and
 * lets the user go on to a PIN screen only when amount plus charge fits the balance. The balance
 * is stored as a string under "UserData" in shared preferences and copied into a BalanceManager,
 * which the checks then consult, while the balance label reads the preference directly. The charge
 * starts at 5 per 1000 and is replaced when the ApiManager callback reports success, after which
 * the amount display is recalculated. A text watcher reverts any edit whose total would exceed the
 * balance, so the field normally holds an affordable amount or text that does not parse.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import org.json.JSONObject;

public class SendMoneyAmountActivity extends AppCompatActivity {
    
    private TextView totalAmount;
    private TextView accountNumber;
    private TextView feeInfo;
    private TextView serviceLabel;
    private EditText amountInput;
    private ImageView nextArrow;
    private ImageView backButton;
    private TextView balanceStatus;
    private TextView balanceStatusText;
    private TextView amountValidationMessage;
    
    private BalanceManager balanceManager;
    private ApiManager apiManager;
    /**
     * Fee is amount / 1000 times this value, so 2500 at the default 5.0 gives a fee of 12.5 and a
     * total of 2512.5. Anything computed before the API callback arrives uses 5.0.
     */
    private double sendMoneyChargePerThousand = 5.0;
    
    /**
     * Taken from the intent extras, replaced by a default when absent, and handed on unchanged to
     * the PIN screen.
     */
    private String phoneNumber;
    private String serviceName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_amount);
        setupStatusBar();
        phoneNumber = getIntent().getStringExtra("phone_number");
        serviceName = getIntent().getStringExtra("service_name");
        
        // Both defaults matter: getServiceLabel switches on serviceName and cannot take null.
        if (phoneNumber == null) {
            phoneNumber = "01700000000"; // Default number
        }
        if (serviceName == null) {
            serviceName = "রকেট"; // Default service
        }
        
        // Must exist before setupData runs, because refreshBalanceFromSource writes the stored
        // balance into it.
        balanceManager = new BalanceManager(this);
        apiManager = ApiManager.getInstance(this);
        
        Log.d("SendMoneyAmount", "=== Activity Balance Debug ===");
        Log.d("SendMoneyAmount", "Balance after initialization: " + balanceManager.getBalance());
        
        // Get balance directly from SharedPreferences (where MainActivity stores it)
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
        // The "NOT_FOUND" fallback only reaches the log; nothing here parses it.
        String realBalance = sharedPreferences.getString("balance", "NOT_FOUND");
        Log.d("SendMoneyAmount", "MainActivity balance string: " + realBalance);
        Log.d("SendMoneyAmount", "Real user balance from SharedPreferences: " + realBalance);
        
        // Views must be looked up first, since setupData and the listener setup null-check the
        // view fields and would otherwise skip everything.
        initViews();
        setupData();
        setupClickListeners();
        setupTextWatcher();
        
        // Fetch send money charge from API
        fetchSendMoneyCharge();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refresh balance from SharedPreferences every time
        refreshBalanceFromSource();
        Log.d("SendMoneyAmount", "Activity resumed, balance display refreshed");
    }
    
    /**
     * Runs from setupData and again from every onResume, so a first launch syncs twice. If the
     * stored string does not parse, BalanceManager keeps whatever value it had, while the label
     * falls back to showing 0.00.
     */
    private void refreshBalanceFromSource() {
        Log.d("SendMoneyAmount", "=== Force Refreshing Balance ===");
        
        // Read the latest balance from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
        // A missing key reads as "0.00", which parses to zero, so any positive amount then fails
        // the balance checks.
        String freshBalanceString = sharedPreferences.getString("balance", "0.00");
        Log.d("SendMoneyAmount", "Fresh balance from SharedPreferences: " + freshBalanceString);
        
        // Parse the fresh balance and sync it into BalanceManager
        try {
            double freshBalance = Double.parseDouble(freshBalanceString);
            balanceManager.setBalance(freshBalance);
            Log.d("SendMoneyAmount", "BalanceManager synced with SharedPreferences: " + freshBalance);
        } catch (NumberFormatException e) {
            Log.e("SendMoneyAmount", "Error parsing balance for sync: " + freshBalanceString);
        }
        
        // Update the display
        updateBalanceDisplay();
    }
    
    /**
     * Clearing all system UI flags on API 23 and later also drops any light-status-bar flag, so
     * status bar icons draw in their light form over the pink colour.
     */
    private void setupStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_pink));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }
    
    private void initViews() {
        totalAmount = findViewById(R.id.total_amount);
        accountNumber = findViewById(R.id.account_number);
        feeInfo = findViewById(R.id.fee_info);
        serviceLabel = findViewById(R.id.service_label);
        amountInput = findViewById(R.id.amount_input);
        nextArrow = findViewById(R.id.next_arrow);
        backButton = findViewById(R.id.back_button);
        balanceStatus = findViewById(R.id.balance_status);
        amountValidationMessage = findViewById(R.id.amount_validation_message);
    }
    
    private void setupData() {
        // Set account number
        if (accountNumber != null) {
            accountNumber.setText(phoneNumber);
        }
        
        // Set service label
        if (serviceLabel != null) {
            String accountTypeText = getServiceLabel(serviceName);
            serviceLabel.setText(accountTypeText);
        }
        
        // Update balance display - refresh from source
        refreshBalanceFromSource();
    }
    
    /**
     * Reads preferences itself rather than BalanceManager, so a stored "1234.5" is shown as
     * "৳1234.50" even before any sync; an unparseable value is shown as 0.00.
     */
    private void updateBalanceDisplay() {
        if (balanceStatus != null) {
            // Directly read from SharedPreferences for the most current balance
            SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
            String balanceString = sharedPreferences.getString("balance", "0.00");
            
            double currentBalance;
            try {
                currentBalance = Double.parseDouble(balanceString);
            } catch (NumberFormatException e) {
                Log.e("SendMoneyAmount", "Error parsing balance: " + balanceString);
                currentBalance = 0.0;
            }
            
            Log.d("SendMoneyAmount", "=== Balance Display Update ===");
            Log.d("SendMoneyAmount", "Balance string from SharedPreferences: " + balanceString);
            Log.d("SendMoneyAmount", "Parsed balance: " + currentBalance);
            Log.d("SendMoneyAmount", "BalanceManager balance: " + balanceManager.getBalance());
            
            String displayText = "আপনার ব্যালেন্স: ৳" + String.format("%.2f", currentBalance);
            balanceStatus.setText(displayText);
            Log.d("SendMoneyAmount", "Balance display updated: " + displayText);
        } else {
            Log.e("SendMoneyAmount", "balanceStatus TextView is null!");
        }
    }
    
    private void setupClickListeners() {
        // Back button
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                finish();
            });
        }
        
        // Next arrow button
        if (nextArrow != null) {
            nextArrow.setOnClickListener(v -> {
                // An empty field, a non-positive number or unparseable text only logs and does
                // nothing.
                String amountStr = amountInput.getText().toString().trim();
                if (!amountStr.isEmpty()) {
                    try {
                        double amount = Double.parseDouble(amountStr);
                        if (amount > 0) {
                            // Calculate fee based on amount
                            double calculatedFee = (amount / 1000.0) * sendMoneyChargePerThousand;
                            // This local shadows the totalAmount TextView field for the rest of
                            // the lambda.
                            double totalAmount = amount + calculatedFee;
                            double currentBalance = balanceManager.getBalance();
                            
                            // Final validation before proceeding to PIN page
                            Log.d("SendMoneyAmount", "=== Final Validation Before Proceeding ===");
                            Log.d("SendMoneyAmount", "Amount: " + amount);
                            Log.d("SendMoneyAmount", "Fee: " + calculatedFee);
                            Log.d("SendMoneyAmount", "Total Required: " + totalAmount);
                            Log.d("SendMoneyAmount", "Current Balance: " + currentBalance);
                            Log.d("SendMoneyAmount", "Has Sufficient Balance: " + (totalAmount <= currentBalance));
                            
                            // Equality passes: with the charge at 5, an amount of 1000 against a
                            // balance of exactly 1005 proceeds.
                            if (totalAmount <= currentBalance) {
                                // Sufficient balance - proceed to PIN activity
                                Intent intent = new Intent(this, SendMoneyPinActivity.class);
                                // All values travel as strings from String.valueOf, for example
                                // "1005.0", so the receiving screen must parse them; "amount" is
                                // the total including the fee.
                                intent.putExtra("amount", String.valueOf(totalAmount)); // Send total amount including fee
                                intent.putExtra("base_amount", String.valueOf(amount)); // Send base amount without fee
                                intent.putExtra("fee", String.valueOf(calculatedFee));
                                intent.putExtra("phone_number", phoneNumber);
                                intent.putExtra("service_name", serviceName);
                                Log.d("SendMoneyAmount", "Proceeding to PIN page - Base: " + amount + ", Fee: " + calculatedFee + ", Total: " + totalAmount);
                                startActivity(intent);
                            } else {
                                // Insufficient balance - block the action
                                double maxAllowedAmount = calculateMaxAllowedAmount(currentBalance);
                                String errorMessage = String.format("অপর্যাপ্ত ব্যালেন্স!\n\nপ্রয়োজন: ৳%.2f (৳%.2f + ৳%.2f চার্জ)\nআছে: ৳%.2f\nসর্বোচ্চ পাঠাতে পারবেন: ৳%.0f", 
                                    totalAmount, amount, calculatedFee, currentBalance, maxAllowedAmount);
                                Log.d("SendMoneyAmount", "Insufficient balance: " + errorMessage);
                                // Show visual error
                                updateValidationMessage(amount, calculatedFee);
                            }
                        } else {
                            // Invalid amount - do nothing
                            Log.d("SendMoneyAmount", "Invalid amount entered");
                        }
                    } catch (NumberFormatException e) {
                        // Invalid number format - do nothing
                        Log.d("SendMoneyAmount", "Invalid number format entered");
                    }
                } else {
                    // Empty amount - do nothing
                    Log.d("SendMoneyAmount", "Empty amount field");
                }
            });
        }
    }
    
    private void setupTextWatcher() {
        if (amountInput != null) {
            amountInput.addTextChangedListener(new TextWatcher() {
                // Held per watcher instance and starts empty, so the first rejected edit clears
                // the field.
                private String previousValidText = "";
                
                // Snapshots the text before each edit when it fits the balance. Unparseable text
                // such as "." also counts as fitting, because isAmountWithinBalance returns true
                // for it.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Store the current valid text before change
                    if (isAmountWithinBalance(s.toString())) {
                        previousValidText = s.toString();
                    }
                }
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String newAmountStr = s.toString();
                    
                    // Check if new amount exceeds balance
                    if (!newAmountStr.isEmpty()) {
                        try {
                            double newAmount = Double.parseDouble(newAmountStr);
                            double newFee = (newAmount / 1000.0) * sendMoneyChargePerThousand;
                            double newTotal = newAmount + newFee;
                            double currentBalance = balanceManager.getBalance();
                            
                            // With a balance of 1000 and charge 5, typing 995 gives a total of
                            // 999.975 and is kept, while 996 gives 1000.98 and is reverted.
                            if (newTotal > currentBalance) {
                                // Amount exceeds balance - revert to previous valid value
                                double maxAllowedAmount = calculateMaxAllowedAmount(currentBalance);
                                
                                // Remove listener temporarily to avoid recursion
                                amountInput.removeTextChangedListener(this);
                                amountInput.setText(previousValidText);
                                // Set cursor to the end of the text
                                String finalPreviousText = previousValidText;
                                // Cursor placement is posted so it runs after setText has settled;
                                // the length check stops setSelection from going past text that
                                // changed in the meantime.
                                amountInput.post(() -> {
                                    if (amountInput.getText().length() >= finalPreviousText.length()) {
                                        amountInput.setSelection(finalPreviousText.length());
                                    }
                                });
                                amountInput.addTextChangedListener(this);
                                
                                Log.d("SendMoneyAmount", "Amount exceeds balance. Max allowed: " + maxAllowedAmount);
                                Toast.makeText(SendMoneyAmountActivity.this, balanceManager.getInsufficientBalanceMessage(newAmount, newFee), Toast.LENGTH_SHORT).show();
                                // Returning skips the display update, which still shows the
                                // figures for the restored text, as that text was the last one
                                // accepted.
                                return;
                            }
                        } catch (NumberFormatException e) {
                            // Invalid number format - fall through to display update
                        }
                    }
                    
                    // Update display with calculated values
                    updateAmountDisplay(newAmountStr);
                    
                    // Update next arrow state based on validity
                    if (nextArrow != null) {
                        // Alpha is only visual; the arrow stays clickable, and the click handler
                        // repeats the balance check.
                        if (newAmountStr.length() > 0 && isAmountValid(newAmountStr)) {
                            nextArrow.setAlpha(1.0f);
                        } else {
                            nextArrow.setAlpha(0.5f);
                        }
                    }
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
    
    /**
     * An empty string counts as zero. "200" at charge 5 gives a fee of 1.0, a total shown as
     * "৳201.0" and a fee line of "৳200.0 + ৳1.0"; the validation message is then refreshed for the
     * same figures.
     */
    private void updateAmountDisplay(String amountStr) {
        try {
            double amount = amountStr.isEmpty() ? 0.0 : Double.parseDouble(amountStr);
            
            // Calculate fee based on amount (per 1000 BDT charge) - this comes from API
            double calculatedFee = (amount / 1000.0) * sendMoneyChargePerThousand;
            double total = amount + calculatedFee;
            
            Log.d("SendMoneyAmount", "Calculating charge: Amount=" + amount + ", ChargePerThousand=" + sendMoneyChargePerThousand + ", TotalCharge=" + calculatedFee);
            
            if (totalAmount != null) {
                totalAmount.setText("৳" + String.format("%.1f", total));
            }
            
            if (feeInfo != null) {
                feeInfo.setText("৳" + String.format("%.1f", amount) + " + ৳" + String.format("%.1f", calculatedFee) + " চার্জ");
            }
            
            // Update validation message
            updateValidationMessage(amount, calculatedFee);
            
        } catch (NumberFormatException e) {
            // Handle invalid number format
            if (totalAmount != null) {
                totalAmount.setText("৳0.0");
            }
            if (feeInfo != null) {
                feeInfo.setText("৳0.0 + ৳0.0 চার্জ");
            }
            hideValidationMessage();
        }
    }
    
    /**
     * Shared by the text watcher path and the click handler's insufficient-balance branch; it
     * compares against BalanceManager, not the preference string.
     */
    private void updateValidationMessage(double amount, double calculatedFee) {
        if (amountValidationMessage == null) {
            return;
        }
        
        // Hide message if amount is empty or 0
        if (amount <= 0) {
            // Zero or negative amounts hide the message rather than reporting sufficiency.
            hideValidationMessage();
            return;
        }
        
        double currentBalance = balanceManager.getBalance();
        double totalRequired = amount + calculatedFee;
        
        // Strictly greater, so a total equal to the balance counts as sufficient, the same rule
        // the click handler uses.
        if (totalRequired > currentBalance) {
            // Insufficient balance
            amountValidationMessage.setText("❌ অপর্যাপ্ত ব্যালেন্স! প্রয়োজন: ৳" + String.format("%.2f", totalRequired) + ", আছে: ৳" + String.format("%.2f", currentBalance));
            amountValidationMessage.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            amountValidationMessage.setVisibility(View.VISIBLE);
        } else {
            // Sufficient balance
            amountValidationMessage.setText("✓ ব্যালেন্স যথেষ্ট আছে");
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
     * Permissive by design for the watcher's snapshot: null, blank and unparseable input all
     * return true, and only a parsed total above the balance returns false.
     */
    private boolean isAmountWithinBalance(String amountStr) {
        try {
            if (amountStr == null || amountStr.trim().isEmpty()) {
                return true; // Empty is valid for input
            }
            
            double amount = Double.parseDouble(amountStr);
            double calculatedFee = (amount / 1000.0) * sendMoneyChargePerThousand;
            double totalRequired = amount + calculatedFee;
            double currentBalance = balanceManager.getBalance();
            
            Log.d("SendMoneyAmount", "=== Enhanced Balance Check Debug ===");
            Log.d("SendMoneyAmount", "Input Amount: " + amount);
            Log.d("SendMoneyAmount", "Fee: " + calculatedFee);
            Log.d("SendMoneyAmount", "Total Required: " + totalRequired);
            Log.d("SendMoneyAmount", "Current Balance: " + currentBalance);
            Log.d("SendMoneyAmount", "Total <= Balance: " + (totalRequired <= currentBalance));
            
            return totalRequired <= currentBalance;
        } catch (NumberFormatException e) {
            return true; // Let other validation handle format errors
        }
    }
    
    /**
     * Stricter than isAmountWithinBalance: empty, unparseable or non-positive input is invalid,
     * and the final decision is left to BalanceManager.hasSufficientBalance with the computed fee.
     */
    private boolean isAmountValid(String amountStr) {
        try {
            if (amountStr.isEmpty()) {
                return false;
            }
            double amount = Double.parseDouble(amountStr);
            if (amount <= 0) {
                return false;
            }
            
            double calculatedFee = (amount / 1000.0) * sendMoneyChargePerThousand;
            return balanceManager.hasSufficientBalance(amount, calculatedFee);
        } catch (NumberFormatException e) {
            return false;
        }
    }
    
    /**
     * Inverts total = amount * (1 + charge / 1000). With a balance of 1000 and charge 5 the
     * multiplier is 0.005, 1000 / 1.005 is about 995.02, and the floor gives 995.
     */
    private double calculateMaxAllowedAmount(double currentBalance) {
        // Calculate reverse: if total = amount + (amount/1000 * charge)
        // Then: currentBalance = amount * (1 + charge/1000)
        // So: amount = currentBalance / (1 + charge/1000)
        double chargeMultiplier = sendMoneyChargePerThousand / 1000.0;
        double maxAmount = currentBalance / (1 + chargeMultiplier);
        return Math.floor(maxAmount); // Round down to nearest integer
    }
    
    /**
     * Unknown service names fall through to a generic mobile-banking label.
     */
    private String getServiceLabel(String serviceName) {
        switch (serviceName) {
            case "বিকাশ":
                return "বিকাশ পার্সোনাল নাম্বার";
            case "নগদ":
                return "নগদ পার্সোনাল নাম্বার";
            case "রকেট":
                return "রকেট পার্সোনাল নাম্বার";
            case "উপায়":
                return "উপায় পার্সোনাল নাম্বার";
            case "ইউক্যাশ":
                return "ইউক্যাশ পার্সোনাল নাম্বার";
            case "সিউরক্যাশ":
                return "সিউরক্যাশ পার্সোনাল নাম্বার";
            case "মাইবিএল":
                return "মাইবিএল পার্সোনাল নাম্বার";
            default:
                return "মোবাইল ব্যাংকিং নাম্বার";
        }
    }
    
    /**
     * Whatever the outcome, both callbacks redraw the amount display, so figures shown before the
     * response are recomputed with the charge then in effect.
     */
    private void fetchSendMoneyCharge() {
        apiManager.getSendMoneyCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        // A missing key or a wrong type throws inside the try, and the old charge
                        // is kept. Text already in the field is not re-checked against the balance
                        // with the new charge; only the display and validation message refresh.
                        sendMoneyChargePerThousand = response.getDouble("send_money_charge");
                        Log.d("SendMoneyAmount", "API returned send money charge: " + sendMoneyChargePerThousand + " per 1000 BDT");
                    }
                } catch (Exception e) {
                    Log.e("SendMoneyAmount", "Error parsing send money charge: " + e.getMessage());
                }
                
                // Refresh the display with updated charge
                updateAmountDisplay(amountInput.getText().toString());
            }
            
            @Override
            public void onError(String error) {
                // The charge keeps its current value, the default of 5.0 unless an earlier success
                // replaced it.
                Log.e("SendMoneyAmount", "Send money charge API error: " + error);
                
                // Use default charge and continue
                updateAmountDisplay(amountInput.getText().toString());
            }
        });
    }
}
