/*
 * First cash-out step: collects an agent phone number and enables Next only while the trimmed text
 * is exactly 11 digits. Next checks the number again and opens CashOutActivity with it as
 * "agent_number". This screen is not finished, so back returns here.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class CashOutInstructionsActivity extends AppCompatActivity {

    private EditText agentNumberEditText;
    private ImageView backButton;
    private MaterialButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_instructions);

        initViews();
        setupClickListeners();
        setupTextWatcher();
        // Called with an empty string so the button starts disabled; the watcher only fires once
        // the text changes.
        updateNextButton("");
    }

    private void initViews() {
        agentNumberEditText = findViewById(R.id.agent_number_edit_text);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        nextButton.setOnClickListener(v -> {
            String agentNumber = agentNumberEditText.getText().toString().trim();
            // Checked again on click, so a press that reaches this point with an invalid number
            // does nothing.
            if (isValidPhoneNumber(agentNumber)) {
                // Navigate to next screen (amount input)
                Intent intent = new Intent(CashOutInstructionsActivity.this, CashOutActivity.class);
                intent.putExtra("agent_number", agentNumber);
                startActivity(intent);
            }
        });
    }

    private void setupTextWatcher() {
        agentNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateNextButton(String agentNumber) {
        boolean isValid = isValidPhoneNumber(agentNumber);
        nextButton.setEnabled(isValid);
        nextButton.setAlpha(isValid ? 1.0f : 0.5f);
    }

    private boolean isValidPhoneNumber(String phoneNumber) {
        // Both conditions are needed: "0171234567" (10 digits) fails on length, and "0171234567a"
        // (11 characters) fails on the regex.
        return phoneNumber.length() == 11 && phoneNumber.matches("\\d+");
    }
}
