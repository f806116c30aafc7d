/*
 * Shows the recharge details received from the previous screen and lets the user move on only
 * after entering a 4-character PIN that matches one stored in the "UserData" preferences.
 * getIntentData reads up to six string extras into fields and displays them, showing the package
 * section only when all three package extras are present. The PIN watcher shows the confirm button
 * at exactly four characters. The click runs verifyPin, whose code decides the outcome: 0 starts
 * MobileRechargeFinalActivity with the same extras plus the PIN, 4 clears the field, and 1 to 3
 * only show a toast. userPrefs is set in onCreate before any listener can run, because verifyPin
 * reads it.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MobileRechargeConfirmActivity extends AppCompatActivity {
    
    private TextView phoneNumberDisplay, operatorDisplay, amountDisplay;
    private EditText pinInput;
    private Button btnConfirm;
    private ImageView backButton;
    private LinearLayout packageDetailsLayout;
    private TextView packageDataDisplay, packageValidityDisplay, packageTypeDisplay;
    
    private String phoneNumber;
    private String operator;
    private String amount;
    private String packageData;
    private String packageValidity;
    private String packageType;
    private SharedPreferences userPrefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge_confirm);
        
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        
        initializeViews();
        getIntentData();
        setupListeners();
    }
    
    private void initializeViews() {
        phoneNumberDisplay = findViewById(R.id.phone_number_display);
        operatorDisplay = findViewById(R.id.operator_display);
        amountDisplay = findViewById(R.id.amount_display);
        pinInput = findViewById(R.id.pin_input);
        btnConfirm = findViewById(R.id.btn_confirm);
        backButton = findViewById(R.id.back_button);
        
        // Package details views
        packageDetailsLayout = findViewById(R.id.package_details_layout);
        packageDataDisplay = findViewById(R.id.package_data_display);
        packageValidityDisplay = findViewById(R.id.package_validity_display);
        packageTypeDisplay = findViewById(R.id.package_type_display);
    }
    
    private void getIntentData() {
        // An extra the sender did not put leaves its field null, and the matching display then
        // keeps its layout text.
        phoneNumber = getIntent().getStringExtra("phone_number");
        operator = getIntent().getStringExtra("operator");
        amount = getIntent().getStringExtra("amount");
        packageData = getIntent().getStringExtra("package_data");
        packageValidity = getIntent().getStringExtra("package_validity");
        packageType = getIntent().getStringExtra("package_type");
        
        if (phoneNumber != null) {
            phoneNumberDisplay.setText(phoneNumber);
        }
        
        if (operator != null) {
            operatorDisplay.setText(operator);
        }
        
        if (amount != null) {
            // The amount string is shown unchanged after a taka sign, so "50" shows as "৳ 50".
            amountDisplay.setText("৳ " + amount);
        }
        
        // Show package details if available
        if (packageData != null && packageValidity != null && packageType != null) {
            packageDetailsLayout.setVisibility(View.VISIBLE);
            packageDataDisplay.setText(packageData);
            packageValidityDisplay.setText(packageValidity);
            
            // Convert package type to Bengali display text
            String typeDisplayText = getPackageTypeDisplayText(packageType);
            packageTypeDisplay.setText(typeDisplayText);
        } else {
            packageDetailsLayout.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Only called with a non-null type, since a switch on a null String throws
     * NullPointerException; any type other than the three listed gets the plain balance recharge
     * label.
     */
    private String getPackageTypeDisplayText(String type) {
        switch (type) {
            case "internet":
                return "ইন্টারনেট প্যাকেজ";
            case "minutes":
                return "মিনিট প্যাকেজ";
            case "bundle":
                return "বান্ডেল প্যাকেজ";
            default:
                return "ব্যালেন্স রিচার্জ";
        }
    }
    
    private void setupListeners() {
        backButton.setOnClickListener(v -> finish());
        
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show confirm button when a 4-digit PIN is entered
                if (s.length() == 4) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setVisibility(View.GONE);
                    btnConfirm.setEnabled(false);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // No action needed
            }
        });
        
        btnConfirm.setOnClickListener(v -> {
            // Trimming happens before verification, so a 4-character entry with a leading space
            // becomes 3 characters and returns code 2.
            String enteredPin = pinInput.getText().toString().trim();
            
            int pinVerificationResult = verifyPin(enteredPin);
            if (pinVerificationResult == 0) {
                // PIN is correct, proceed to final confirmation
                Intent intent = new Intent(this, MobileRechargeFinalActivity.class);
                intent.putExtra("phone_number", phoneNumber);
                intent.putExtra("operator", operator);
                intent.putExtra("amount", amount);
                intent.putExtra("pin", enteredPin);
                
                // Pass package details if available
                if (packageData != null) {
                    intent.putExtra("package_data", packageData);
                    intent.putExtra("package_validity", packageValidity);
                    intent.putExtra("package_type", packageType);
                }
                
                startActivity(intent);
            } else if (pinVerificationResult == 4) {
                // PIN is wrong, show error and reset
                showPinError();
            }
            // For result 1, 2, 3 - toast messages are already shown in verifyPin method
        });
    }
    
    private int verifyPin(String enteredPin) {
        // Return codes: 0 is a match, 1 empty, 2 wrong length, 3 nothing stored, and 4 a mismatch;
        // codes 1 to 3 show their own toast.
        if (enteredPin.isEmpty()) {
            Toast.makeText(this, "PIN দিন", Toast.LENGTH_SHORT).show();
            return 1; // Empty PIN
        }
        
        if (enteredPin.length() != 4) {
            Toast.makeText(this, "৪ সংখ্যার PIN দিন", Toast.LENGTH_SHORT).show();
            return 2; // Invalid length
        }
        
        // Get stored PIN from SharedPreferences
        // Try both "pin" and "user_pin" keys
        String storedPin = userPrefs.getString("pin", "");
        if (storedPin.isEmpty()) {
            storedPin = userPrefs.getString("user_pin", "");
        }
        
        // Debug logging
        Log.d("MobileRechargeConfirm", "Stored PIN present under 'pin' key: " + !userPrefs.getString("pin", "").isEmpty());
        Log.d("MobileRechargeConfirm", "Stored PIN present under 'user_pin' key: " + !userPrefs.getString("user_pin", "").isEmpty());
        Log.d("MobileRechargeConfirm", "Final stored PIN present: " + !storedPin.isEmpty());
        
        // If no PIN is stored, show helpful error message
        if (storedPin.isEmpty()) {
            Toast.makeText(this, "PIN সেট করা নেই। প্রোফাইল থেকে PIN সেট করুন।", Toast.LENGTH_LONG).show();
            return 3; // No PIN stored
        }
        
        // Exact string comparison, so "1234" against a stored "1243" returns 4.
        if (!enteredPin.equals(storedPin)) {
            Log.d("MobileRechargeConfirm", "PIN verification failed");
            return 4; // Wrong PIN - return special code
        }
        
        Log.d("MobileRechargeConfirm", "PIN verification successful");
        return 0; // PIN is correct
    }
    
    private void showPinError() {
        // Reset the screen and prompt for PIN again
        pinInput.setText("");
        btnConfirm.setVisibility(View.GONE);
        btnConfirm.setEnabled(false);
        pinInput.requestFocus();
    }
}
