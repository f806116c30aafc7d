/*
 * Lets the user type a recipient phone number, with live feedback while typing. On Next it checks
 * the number locally, then with the server, before opening EnterAmountActivity. The TextWatcher
 * only drives the message, the character counter and Next's visibility. The click handler repeats
 * the digit check and blocks the user's own number, using the phone stored in "UserData". It then
 * hands the trimmed input to verifyUserAndProceed. That method disables Next while
 * ApiManager.verifyUser runs and re-enables it on every callback path, moving all UI updates onto
 * the main thread.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import org.json.JSONObject;

public class SendMoneyActivity extends AppCompatActivity {
    private EditText recipientInput;
    private TextView infoMessage, charCount;
    private LinearLayout btnNextContainer;
    private AppCompatButton btnNext;
    private ImageView backButton, contactPicker;
    private SharedPreferences userPrefs;
    private String currentUserPhone;
    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);

        // Get user data
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Defaults to an empty string, which has fewer than 10 digits and so makes the self-send
        // check below skip.
        currentUserPhone = userPrefs.getString("phone", "");

        // Initialize API Manager
        apiManager = ApiManager.getInstance(this);

        // Initialize views
        recipientInput = findViewById(R.id.recipient_input);
        infoMessage = findViewById(R.id.info_message);
        charCount = findViewById(R.id.char_count);
        btnNextContainer = findViewById(R.id.btn_next_container);
        btnNext = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.back_button);
        contactPicker = findViewById(R.id.contact_picker);

        // Phone number input feedback
        recipientInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // len counts every character typed, including spaces, dashes or a plus sign, while
                // the checks below count digits only.
                int len = s.length();
                charCount.setText(len + "/20");

                // "0171234567" (10 characters, 10 digits) shows the green message. "+880 17-123"
                // (11 characters, 8 digits) shows the orange one. Both enable Next.
                if (len >= 10) {
                    // Real-time validation feedback
                    String phoneNumber = s.toString().replaceAll("[^0-9]", "");
                    if (phoneNumber.length() >= 10) {
                        // Basic format validation passed
                        infoMessage.setText("✓ " + s + " - বৈধ মোবাইল নাম্বার");
                        infoMessage.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    } else {
                        infoMessage.setText("⚠ নাম্বার চেক করা হচ্ছে...");
                        infoMessage.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                    }

                    infoMessage.setVisibility(View.VISIBLE);
                    btnNextContainer.setVisibility(View.VISIBLE);
                    // Next is enabled in both branches above, so the click handler has to check
                    // the digit count again.
                    btnNext.setEnabled(true);
                } else if (len > 0) {
                    // Still typing
                    infoMessage.setText("📱 নাম্বার টাইপ করুন (" + len + "/20)");
                    infoMessage.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    infoMessage.setVisibility(View.VISIBLE);
                    btnNextContainer.setVisibility(View.GONE);
                    btnNext.setEnabled(false);
                } else {
                    // Empty
                    infoMessage.setText("");
                    infoMessage.setVisibility(View.GONE);
                    btnNextContainer.setVisibility(View.GONE);
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Back button
        backButton.setOnClickListener(v -> finish());

        // Contact picker
        contactPicker.setOnClickListener(v -> {});

        // Next button verifies the recipient before moving on
        btnNext.setOnClickListener(v -> {
            String recipient = recipientInput.getText().toString().trim();

            if (recipient.isEmpty()) {
                return;
            }

            // Basic phone number validation
            String phoneNumber = recipient.replaceAll("[^0-9]", "");
            // Inputs that reach here with fewer than 10 digits, such as the orange case above, end
            // without any change to the screen.
            if (phoneNumber.length() < 10) {
                return;
            }

            // Don't allow sending to self
            String selfDigits = currentUserPhone.replaceAll("[^0-9]", "");
            // Compares the last ten digits, so a country-code prefix cannot slip past. Stored
            // "01712345678" gives "1712345678", and input "+8801712345678" ends with it and is
            // stopped.
            if (selfDigits.length() >= 10
                    && phoneNumber.endsWith(selfDigits.substring(selfDigits.length() - 10))) {
                return;
            }

            // Verify the recipient through the API
            verifyUserAndProceed(recipient);
        });
    }

    // Checks that the recipient has an account, then opens the amount screen
    private void verifyUserAndProceed(String phoneNumber) {
        // Show loading
        btnNext.setEnabled(false);
        btnNext.setText("যাচাই করা হচ্ছে...");
        infoMessage.setText("⏳ ব্যবহারকারী যাচাই করা হচ্ছে...");
        infoMessage.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));

        Log.d("SendMoneyActivity", "Verifying user: " + phoneNumber);

        // The callbacks may arrive off the main thread, so each wraps its work in runOnUiThread
        // before touching views.
        apiManager.verifyUser(phoneNumber, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(() -> {
                    try {
                        // getBoolean throws when "success" is missing or not a boolean, which
                        // lands in the catch below. user_exists defaults to false, so a missing
                        // flag is treated as no account.
                        boolean success = response.getBoolean("success");
                        boolean userExists = response.optBoolean("user_exists", false);

                        if (success && userExists) {
                            String userName = response.optString("user_name", "");
                            String userNumber = response.optString("user_number", "");

                            // User exists - show confirmation and proceed
                            infoMessage.setText("✓ " + userName + " (" + userNumber + ") - ব্যবহারকারী পাওয়া গেছে");
                            infoMessage.setTextColor(getResources().getColor(android.R.color.holo_green_dark));

                            // Navigate to EnterAmountActivity
                            Intent intent = new Intent(SendMoneyActivity.this, EnterAmountActivity.class);
                            intent.putExtra("recipient_number", phoneNumber);
                            intent.putExtra("recipient_name", userName);
                            startActivity(intent);

                        } else {
                            // User doesn't exist
                            String message = response.optString("message", "এই নাম্বারে কোন একাউন্ট পাওয়া যায়নি");
                            infoMessage.setText("❌ " + message);
                            infoMessage.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        }
                    } catch (Exception e) {
                        infoMessage.setText("❌ ডেটা প্রসেসিং সমস্যা");
                        infoMessage.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    }

                    // Reset button
                    btnNext.setEnabled(true);
                    btnNext.setText("পরবর্তী");
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    // The error string from ApiManager is shown unchanged after the cross mark.
                    infoMessage.setText("❌ " + error);
                    infoMessage.setTextColor(getResources().getColor(android.R.color.holo_red_dark));

                    // Reset button
                    btnNext.setEnabled(true);
                    btnNext.setText("পরবর্তী");
                });
            }
        });
    }
}
