/*
 * Collects the recipient's mobile number for a send-money flow and hands it, with the chosen
 * service name, to SendMoneyAmountActivity. onCreate reads the service name from the launching
 * intent and falls back to a fixed default. It then looks up the views, sets a hint that depends
 * on the service, and attaches the listeners. Each keystroke updates an "n/11" counter and dims
 * the next arrow until the input is exactly 11 ASCII digits. Tapping the arrow repeats that check
 * before starting the next screen, so the dimming is only visual.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SendMoneyMobileActivity extends AppCompatActivity {
    
    private EditText phoneInput;
    private TextView charCount;
    private ImageView nextArrow;
    private ImageView backButton;
    /**
     * Name of the selected service, taken from the "service_name" extra; it selects the hint text
     * and is forwarded unchanged to the amount screen.
     */
    private String serviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_mobile);

        // Set status bar color
        setupStatusBar();
        
        // Get service name from intent
        serviceName = getIntent().getStringExtra("service_name");
        // A missing extra falls back to a fixed default, so getPlaceholderText's switch always
        // receives a string; a switch on a null String would throw a NullPointerException.
        if (serviceName == null) {
            serviceName = "রকেট"; // Default service
        }

        // Order matters: views must be looked up before the hint, listeners and watcher are
        // attached, since those steps read the fields filled here.
        initViews();
        setupPlaceholderText();
        setupClickListeners();
        setupTextWatcher();
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_pink));
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Setting the flags to 0 clears every system UI flag, including the light-status-bar
            // flag, so status bar icons are drawn light against the pink bar.
            decor.setSystemUiVisibility(0);
        }
    }

    private void initViews() {
        phoneInput = findViewById(R.id.phone_input);
        charCount = findViewById(R.id.char_count);
        nextArrow = findViewById(R.id.next_arrow);
        backButton = findViewById(R.id.back_button);
    }

    private void setupPlaceholderText() {
        if (phoneInput != null) {
            String placeholder = getPlaceholderText(serviceName);
            phoneInput.setHint(placeholder);
        }
    }

    private String getPlaceholderText(String service) {
        // Each known service name gets its own hint text; any other value falls through to the
        // generic mobile-number hint.
        switch (service) {
            case "বিকাশ":
                return "বিকাশ পার্সোনাল নাম্বার দিন";
            case "নগদ":
                return "নগদ পার্সোনাল নাম্বার দিন";
            case "রকেট":
                return "রকেট পার্সোনাল নাম্বার দিন";
            case "উপায়":
                return "উপায় পার্সোনাল নাম্বার দিন";
            case "ইউক্যাশ":
                return "ইউক্যাশ পার্সোনাল নাম্বার দিন";
            case "সিউরক্যাশ":
                return "সিউরক্যাশ পার্সোনাল নাম্বার দিন";
            case "মাইবিএল":
                return "মাইবিএল পার্সোনাল নাম্বার দিন";
            default:
                return "মোবাইল নাম্বার দিন";
        }
    }

    private void setupClickListeners() {
        // Back button
        if (backButton != null) {
            backButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
        }

        // Next arrow
        if (nextArrow != null) {
            nextArrow.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The click path trims the text, but the watcher checks the untrimmed text. An
                    // entry with surrounding spaces can therefore show a dimmed arrow yet still
                    // pass here once trimmed.
                    String phoneNumber = phoneInput.getText().toString().trim();
                    if (isValidPhoneNumber(phoneNumber)) {
                        // Navigate to next screen (amount input)
                        Intent intent = new Intent(SendMoneyMobileActivity.this, SendMoneyAmountActivity.class);
                        intent.putExtra("phone_number", phoneNumber);
                        intent.putExtra("service_name", serviceName);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void setupTextWatcher() {
        if (phoneInput != null) {
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Update character count
                    if (charCount != null) {
                        // Shows the current length against the 11-digit target, for example
                        // "7/11". Nothing in this line caps the length, so a longer entry shows a
                        // count such as "12/11".
                        charCount.setText(s.length() + "/11");
                    }
                    
                    // Enable/disable next arrow based on input
                    if (nextArrow != null) {
                        if (isValidPhoneNumber(s.toString())) {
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
     * True only for exactly 11 characters that are all ASCII digits: "12345678901" passes, while
     * "1234567890" (10 characters) and "1234567890a" fail. Length is tested first, so matches runs
     * only on 11-character strings.
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber.length() == 11 && phoneNumber.matches("\\d+");
    }
}
