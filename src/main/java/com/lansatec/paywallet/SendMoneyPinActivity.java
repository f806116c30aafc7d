/*
 * Final PIN step of the send-money flow: it shows the recipient and amount passed from earlier
 * screens, checks a 4-digit PIN against one stored locally, and on success forwards everything to
 * SendMoneyConfirmationActivity. onCreate reads the phone, amount and service extras with
 * defaults, loads the stored PIN, and wires up the views and listeners. It then requests the
 * send-money charge from ApiManager, whose callbacks redraw the amount display. isValidPin both
 * decides and updates the inline validation message, so each call changes what the user sees.
 * processSendMoney waits one second on a Handler before starting the confirmation screen and
 * closing this one.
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

public class SendMoneyPinActivity extends AppCompatActivity {
    
    private static final String TAG = "SendMoneyPin";
    
    private TextView totalAmount;
    private TextView accountNumber;
    private TextView feeInfo;
    private EditText pinInput;
    private ImageView nextArrow;
    private ImageView backButton;
    private TextView pinValidationMessage;

    // Intent extras
    private String phoneNumber;
    /**
     * Amount kept as the string received in the intent; it is parsed to a double each time it is
     * displayed and again when forwarded.
     */
    private String amount;
    private String serviceName;

    // API and data management
    private ApiManager apiManager;
    /**
     * Holds the "UserData" preferences used to load the stored PIN; processSendMoney opens the
     * same file separately to read the sender's phone.
     */
    private SharedPreferences userPrefs;
    private BalanceManager balanceManager;
    
    // PIN validation
    private String correctPin;
    
    // Send money charge from API
    private double sendMoneyChargePerThousand = 5.0; // Default fallback

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_pin);

        setupStatusBar();

        // Get intent extras
        phoneNumber = getIntent().getStringExtra("phone_number");
        amount = getIntent().getStringExtra("amount");
        serviceName = getIntent().getStringExtra("service_name");

        // Log received data for debugging
        Log.d(TAG, "=== Received Data ===");
        Log.d(TAG, "Phone Number: " + phoneNumber);
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Service Name: " + serviceName);

        // Set default values if null
        if (phoneNumber == null) {
            // These fallbacks keep later string handling from failing on a missing extra; for
            // example, the amount "0" parses cleanly to 0.0.
            phoneNumber = "01000000000"; // Default number
        }
        if (amount == null) {
            amount = "0";
        }
        if (serviceName == null) {
            serviceName = "রকেট";
        }

        // Initialize API manager and balance manager
        apiManager = ApiManager.getInstance(this);
        balanceManager = new BalanceManager(this);

        // Initialize PIN validation
        initializePinValidation();

        // correctPin is already loaded at this point, so the watcher and arrow attached below can
        // compare against it from the first keystroke.
        initViews();
        setupData();
        setupClickListeners();
        setupTextWatcher();
        
        // Fetch send money charge from API
        fetchSendMoneyCharge();
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_pink));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(0);
        }
    }

    private void initViews() {
        totalAmount = findViewById(R.id.total_amount);
        accountNumber = findViewById(R.id.account_number);
        feeInfo = findViewById(R.id.fee_info);
        pinInput = findViewById(R.id.pin_input);
        nextArrow = findViewById(R.id.next_arrow);
        backButton = findViewById(R.id.back_button);
        pinValidationMessage = findViewById(R.id.pin_validation_message);
    }

    private void setupData() {
        // Set account number
        if (accountNumber != null) {
            accountNumber.setText(phoneNumber);
        }

        // Set amount display with fee info
        updateAmountDisplay();
    }
    
    /**
     * Update amount display with proper formatting
     */
    private void updateAmountDisplay() {
        try {
            // Example: the amount "1505" gives 1505.0, shown as "৳1505.0" by %.1f, which rounds to
            // one decimal using the default locale's number format.
            double totalAmount = Double.parseDouble(amount);
            Log.d(TAG, "Displaying total amount: " + totalAmount);
            
            if (this.totalAmount != null) {
                this.totalAmount.setText("৳" + String.format("%.1f", totalAmount));
            }

            // Display fee breakdown if available from intent
            if (feeInfo != null) {
                String baseAmountStr = getIntent().getStringExtra("base_amount");
                String feeStr = getIntent().getStringExtra("fee");
                
                // The breakdown appears only when both the "base_amount" and "fee" extras are
                // present. They are shown exactly as received, without formatting, so their
                // decimals may differ from the total line.
                if (baseAmountStr != null && feeStr != null) {
                    // Show breakdown: Base Amount + Fee
                    feeInfo.setText("৳" + baseAmountStr + " + ৳" + feeStr + " চার্জ");
                } else {
                    // Fallback: show total as-is
                    feeInfo.setText("৳" + String.format("%.1f", totalAmount) + " (সর্বমোট)");
                }
            }
            
        } catch (NumberFormatException e) {
            // A non-numeric amount such as "abc" lands here, and both labels show zero values
            // instead of letting the exception escape.
            Log.e(TAG, "Failed to parse amount: " + amount, e);
            if (this.totalAmount != null) {
                this.totalAmount.setText("৳0.0");
            }
            if (feeInfo != null) {
                feeInfo.setText("৳0.0 + ৳0.0 চার্জ");
            }
        }
    }

    private void setupClickListeners() {
        // Back button
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        // Next arrow (Proceed button)
        if (nextArrow != null) {
            nextArrow.setOnClickListener(v -> {
                // A rejected PIN also triggers a toast; by then isValidPin has already set the
                // inline message with the specific reason.
                String pin = pinInput.getText().toString().trim();
                if (isValidPin(pin)) {
                    processSendMoney(pin);
                } else {
                    Toast.makeText(this, "দয়া করে একটি সঠিক পিন দিন", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setupTextWatcher() {
        if (pinInput != null) {
            pinInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String pin = s.toString();
                    
                    // Hide validation message when user is typing
                    if (pin.length() < 4) {
                        // Below 4 characters the inline message is hidden, so an error from a
                        // previous 4-digit attempt disappears as soon as a digit is deleted.
                        hidePinValidationMessage();
                    }
                    
                    // Update next arrow state based on PIN length
                    if (nextArrow != null) {
                        // Only a full 4-character entry is checked, and that check also shows the
                        // match or mismatch message at once, without pressing the arrow.
                        if (pin.length() == 4) {
                            // Check if PIN is valid
                            if (isValidPin(pin)) {
                                nextArrow.setAlpha(1.0f);
                            } else {
                                nextArrow.setAlpha(0.5f);
                            }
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
     * Checks run in order: format, then whether a PIN is stored, then equality; the first failure
     * sets its message and returns false. For example, "12a4" fails the format check even when a
     * PIN is stored, and "1234" fails as wrong when the stored PIN is "4321".
     */
    private boolean isValidPin(String pin) {
        // Check basic format
        if (pin.length() != 4 || !pin.matches("\\d{4}")) {
            updatePinValidationMessage("পিন অবশ্যই ৪ সংখ্যার হতে হবে", false);
            return false;
        }
        
        // Check if PIN is set
        if (correctPin == null || correctPin.isEmpty()) {
            updatePinValidationMessage("পিন সেট করা নেই", false);
            return false;
        }
        
        // Check if PIN matches
        if (!pin.equals(correctPin)) {
            updatePinValidationMessage("ভুল পিন! আবার চেষ্টা করুন", false);
            return false;
        }
        
        // PIN is valid
        updatePinValidationMessage("✓ সঠিক পিন", true);
        return true;
    }
    
    /**
     * Update the PIN validation message
     */
    private void updatePinValidationMessage(String message, boolean isValid) {
        if (pinValidationMessage != null) {
            pinValidationMessage.setText(message);
            // Green is used only for the success message and red for every failure, both from
            // platform colors; the view is made visible in either case.
            pinValidationMessage.setTextColor(getResources().getColor(
                isValid ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
            pinValidationMessage.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Hide the PIN validation message
     */
    private void hidePinValidationMessage() {
        if (pinValidationMessage != null) {
            pinValidationMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize PIN validation by loading from SharedPreferences
     */
    private void initializePinValidation() {
        // The PIN is read from the key "pin", falling back to "user_pin". If both are missing,
        // correctPin stays an empty string, never null, so isValidPin rejects every entry as not
        // set.
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        correctPin = userPrefs.getString("pin", "");
        
        // Also try alternative key
        if (correctPin.isEmpty()) {
            correctPin = userPrefs.getString("user_pin", "");
        }
        
        Log.d(TAG, "PIN validation initialized. PIN available: " + !correctPin.isEmpty());
        
        if (correctPin.isEmpty()) {
            Log.w(TAG, "No PIN found in SharedPreferences");
            updatePinValidationMessage("পিন সেট করা নেই। দয়া করে আগে পিন সেট করুন।", false);
        }
    }

    private void processSendMoney(String pin) {
        // Show loading state
        showLoading(true);

        // Get user info from SharedPreferences
        String fromPhone = getSharedPreferences("UserData", MODE_PRIVATE).getString("phone", "");
        
        // Without a stored sender phone the flow stops before any navigation, and the controls are
        // enabled again.
        if (fromPhone.isEmpty()) {
            showLoading(false);
            Toast.makeText(this, "লগইন করুন", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "=== Send Money Process - Going to Confirmation ===");
        Log.d(TAG, "From Phone: " + fromPhone);
        Log.d(TAG, "To Phone: " + phoneNumber);
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "PIN: ****");
        
        // Simulate brief processing time for UI feedback
        new android.os.Handler().postDelayed(() -> {
            showLoading(false);
            
            // Go to confirmation screen
            Intent intent = new Intent(this, SendMoneyConfirmationActivity.class);
            intent.putExtra("phone_number", phoneNumber);
            
            // Parse amount properly for confirmation screen
            try {
                // The confirmation screen receives the amount as a double extra, unlike the string
                // this screen received; for example, "250" becomes 250.0 and unparsable text
                // becomes 0.0.
                double amountValue = Double.parseDouble(amount);
                intent.putExtra("amount", amountValue);
                Log.d(TAG, "Passing amount: " + amountValue + " (from string: " + amount + ")");
            } catch (NumberFormatException e) {
                Log.e(TAG, "Failed to parse amount: " + amount, e);
                intent.putExtra("amount", 0.0); // Fallback to 0 if parsing fails
            }
            
            intent.putExtra("service_name", serviceName != null ? serviceName : "Send Money");
            intent.putExtra("pin", pin);
            
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back on the
            // confirmation screen returns to the screen before the PIN step.
            finish(); // Close PIN screen and go to confirmation
            
        }, 1000); // Brief 1-second delay
    }
    
    /**
     * Show or hide loading state
     */
    private void showLoading(boolean show) {
        // Disable the next button and PIN input while loading
        if (nextArrow != null) {
            // While loading, the arrow and PIN field are disabled, so taps during the one-second
            // wait cannot queue another confirmation screen. Turning loading off always restores
            // full opacity, whatever the current PIN state.
            nextArrow.setEnabled(!show);
            nextArrow.setAlpha(show ? 0.5f : 1.0f);
        }
        if (pinInput != null) {
            pinInput.setEnabled(!show);
        }
    }

    /**
     * Fetch send money charge from API
     */
    private void fetchSendMoneyCharge() {
        // The callback stores "send_money_charge" only when "success" is true. A missing key or a
        // parse error is logged, and the existing value (initially 5.0) is kept. Both the success
        // and error paths redraw the amount display.
        apiManager.getSendMoneyCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        sendMoneyChargePerThousand = response.getDouble("send_money_charge");
                        Log.d(TAG, "API returned send money charge: " + sendMoneyChargePerThousand + " per 1000 BDT");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing send money charge: " + e.getMessage());
                }
                
                // Refresh amount display
                updateAmountDisplay();
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Send money charge API error: " + error);
                // Refresh amount display
                updateAmountDisplay();
            }
        });
    }
}
