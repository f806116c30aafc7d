/*
 * Collects a send-money amount for a recipient phone number and mobile-banking service that arrive
 * as Intent extras, then forwards all three to SendMoneyAmountActivity. onCreate reads the extras
 * and fills in defaults, binds the views, shows the recipient and a service label, and then wires
 * the listeners. The text watcher keeps a character counter and the next arrow's dimming in step
 * with the input. The arrow's click listener checks the amount before it navigates.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SendMoneyAmountInputActivity extends AppCompatActivity {
    private EditText amountInput;
    private TextView charCount;
    private TextView recipientNumber;
    private TextView serviceLabel;
    private ImageView backButton;
    private ImageView nextArrow;
    
    /**
     * Set once in onCreate and read later both by setupData and by the next-arrow listener, which
     * passes them on unchanged.
     */
    private String phoneNumber;
    private String serviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_amount_input);
        
        setupStatusBar();
        
        // Get data from intent
        phoneNumber = getIntent().getStringExtra("phone_number");
        serviceName = getIntent().getStringExtra("service_name");

        // The defaults keep both fields non-null, which getServiceLabel needs because a switch on
        // a null String throws NullPointerException.
        if (phoneNumber == null) phoneNumber = "01700000000";
        if (serviceName == null) serviceName = "রকেট";

        // Order matters: the later setup steps read the view fields that initViews assigns, so it
        // must run first.
        initViews();
        setupData();
        setupClickListeners();
        setupTextWatcher();
    }

    private void setupStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.primary_pink));
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing 0 clears every system UI flag, including any light-status-bar flag, so the
            // status bar icons keep their default appearance over the pink bar.
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    private void initViews() {
        amountInput = findViewById(R.id.amount_input);
        charCount = findViewById(R.id.char_count);
        recipientNumber = findViewById(R.id.recipient_number);
        serviceLabel = findViewById(R.id.service_label);
        backButton = findViewById(R.id.back_button);
        nextArrow = findViewById(R.id.next_arrow);
    }

    private void setupData() {
        if (recipientNumber != null) {
            recipientNumber.setText(phoneNumber);
        }
        
        if (serviceLabel != null) {
            String serviceLabelText = getServiceLabel(serviceName);
            serviceLabel.setText(serviceLabelText);
        }
    }

    /**
     * A switch on a String matches with equals, so only an exact spelling selects a specific
     * label; any other name, including an unknown service, gets the generic default label.
     */
    private String getServiceLabel(String serviceName) {
        switch (serviceName) {
            case "বিকাশ":
                return "বিকাশ পার্সোনাল নাম্বার";
            case "নগদ":
                return "নগদ পার্সোনাল নাম্বার";
            case "রকেট":
                return "রকেট পার্সোনাল নাম্বার";
            case "\u0989\u09aa\u09be\u09af\u09bc":
                return "\u0989\u09aa\u09be\u09af\u09bc পার্সোনাল নাম্বার";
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
     * For example, "12.5" gives true, while "0" and "-3" give false; "abc" makes parseDouble throw
     * NumberFormatException, which is caught and turned into false.
     */
    private static boolean isPositiveAmount(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
        
        if (nextArrow != null) {
            nextArrow.setOnClickListener(v -> {
                // The amount is passed on as the trimmed text, not as a number: an input of " 250
                // " becomes the extra "250". When the check fails the click does nothing and shows
                // no message.
                String amount = amountInput.getText().toString().trim();
                if (!amount.isEmpty() && isPositiveAmount(amount)) {
                    // Navigate to next screen (SendMoneyAmountActivity)
                    Intent intent = new Intent(this, SendMoneyAmountActivity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("service_name", serviceName);
                    startActivity(intent);
                }
            });
        }
    }

    private void setupTextWatcher() {
        if (amountInput != null && charCount != null) {
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Not used
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter shows the current length over a fixed 10, so typing "1500" shows
                    // "4/10"; this watcher only reports the length and does not cap it.
                    charCount.setText(s.length() + "/10");
                    
                    // Dim the next arrow while the input is empty
                    if (nextArrow != null) {
                        // The alpha only shows whether any text exists, not whether it is valid:
                        // "0" leaves the arrow fully opaque, but the click listener will still
                        // reject it.
                        if (s.length() > 0) {
                            nextArrow.setAlpha(1.0f);
                        } else {
                            nextArrow.setAlpha(0.5f);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Not used
                }
            });
        }
    }
}
