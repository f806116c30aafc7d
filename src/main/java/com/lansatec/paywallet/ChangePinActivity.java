/*
 * Lets a signed-in user set a new four-digit PIN: two fields are checked locally, then the new PIN
 * is sent through ApiManager for the user ID stored in the "UserData" preferences. Text watchers
 * keep the submit button enabled only while both fields hold four characters, and the click
 * handler runs the fuller length-and-match check before any request is made. While the request is
 * pending the button is dimmed and relabelled. The callback hops to the UI thread; on success it
 * stores the PIN locally and closes the screen, otherwise it shows a toast and restores the
 * button.
 */
package com.lansatec.paywallet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public class ChangePinActivity extends AppCompatActivity {
    private static final String TAG = "ChangePinActivity";

    private ImageView backButton;
    private EditText newPinInput, confirmPinInput;
    private Button changePinButton;
    private TextView newPinError, confirmPinError;
    private ApiManager apiManager;
    /**
     * The "UserData" preferences: read for "user_id" before the request, and written with the new
     * PIN after a successful response.
     */
    private SharedPreferences userPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        apiManager = ApiManager.getInstance(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);

        // initViews must run first, because both setup methods dereference the view fields it
        // assigns and would throw on null otherwise.
        initViews();
        setupClickListeners();
        setupTextWatchers();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        newPinInput = findViewById(R.id.new_pin_input);
        confirmPinInput = findViewById(R.id.confirm_pin_input);
        changePinButton = findViewById(R.id.change_pin_button);
        newPinError = findViewById(R.id.new_pin_error);
        confirmPinError = findViewById(R.id.confirm_pin_error);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        changePinButton.setOnClickListener(v -> {
            if (validateInputs()) {
                changePin();
            }
        });
    }

    /**
     * Editing either field hides that field's error at once; the error reappears only on the next
     * button click, when validateInputs runs again.
     */
    private void setupTextWatchers() {
        newPinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPinError.setVisibility(View.GONE);
                validateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        confirmPinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPinError.setVisibility(View.GONE);
                validateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Enables the button only when both trimmed inputs are exactly four characters long; it
     * neither compares them nor checks for digits. For example, "1234" and "5678" enable the
     * button, and the mismatch is caught later by validateInputs.
     */
    private void validateButton() {
        String newPin = newPinInput.getText().toString().trim();
        String confirmPin = confirmPinInput.getText().toString().trim();

        boolean isValid = newPin.length() == 4 && confirmPin.length() == 4;
        changePinButton.setEnabled(isValid);
        changePinButton.setAlpha(isValid ? 1.0f : 0.5f);
    }

    /**
     * Checks every rule rather than stopping at the first failure, so both error labels can show
     * together. The match test runs only when the confirm field has length four. For example, new
     * "123" with confirm "1234" shows the length error on the first field and the mismatch error
     * on the second.
     */
    private boolean validateInputs() {
        String newPin = newPinInput.getText().toString().trim();
        String confirmPin = confirmPinInput.getText().toString().trim();

        boolean isValid = true;

        // Validate new PIN
        if (newPin.length() != 4) {
            newPinError.setText("পিন অবশ্যই ৪ সংখ্যার হতে হবে");
            newPinError.setVisibility(View.VISIBLE);
            isValid = false;
        }

        // Validate confirm PIN
        if (confirmPin.length() != 4) {
            confirmPinError.setText("পিন অবশ্যই ৪ সংখ্যার হতে হবে");
            confirmPinError.setVisibility(View.VISIBLE);
            isValid = false;
        } else if (!confirmPin.equals(newPin)) {
            confirmPinError.setText("পিন নিশ্চিতকরণ মিলছে না");
            confirmPinError.setVisibility(View.VISIBLE);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Re-reads the field instead of taking the validated value. With no stored user ID it returns
     * before the button changes, so nothing visible happens.
     */
    private void changePin() {
        String newPin = newPinInput.getText().toString().trim();
        String userId = userPrefs.getString("user_id", "");

        if (userId.isEmpty()) {
            return;
        }

        // Show loading state
        changePinButton.setEnabled(false);
        // Disabling the button blocks a second request while this one is pending; resetButtonState
        // undoes all three changes on every callback path.
        changePinButton.setText("পরিবর্তন করা হচ্ছে...");
        changePinButton.setAlpha(0.7f);

        Log.d(TAG, "Changing PIN for user ID: " + userId);

        apiManager.changeUserPin(userId, newPin, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The callback may arrive off the main thread, and views may only be touched on
                // the UI thread.
                runOnUiThread(() -> {
                    try {
                        // optBoolean defaults to false, so a response without a "success" field is
                        // handled as a failure.
                        boolean success = response.optBoolean("success", false);
                        String message = response.optString("message", "");

                        Log.d(TAG, "API Response - Success: " + success + ", Message: " + message);

                        if (success) {
                            Log.d(TAG, "PIN change successful: " + message);

                            // Update PIN in local storage
                            SharedPreferences.Editor editor = userPrefs.edit();
                            // The same PIN is written under both "pin" and "user_pin". apply()
                            // saves asynchronously, before finish() runs.
                            editor.putString("pin", newPin);
                            editor.putString("user_pin", newPin);
                            editor.apply();

                            // Clear input fields
                            newPinInput.setText("");
                            confirmPinInput.setText("");

                            // Go back immediately
                            finish();
                        } else {
                            Log.e(TAG, "PIN change failed: " + message);
                            // An empty or missing server message falls back to the generic failure
                            // text.
                            Toast.makeText(ChangePinActivity.this, message.isEmpty() ? "PIN change failed" : message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the response lands here and shows
                        // the same generic toast.
                        Log.e(TAG, "Error parsing response: " + e.getMessage());
                        Toast.makeText(ChangePinActivity.this, "PIN change failed", Toast.LENGTH_LONG).show();
                    }

                    // Reset button state
                    resetButtonState();
                });
            }

            @Override
            public void onError(String error) {
                // Transport-level failures carry only an error string. They are logged here and
                // answered with a generic toast.
                Log.e(TAG, "PIN change error: " + error);

                runOnUiThread(() -> {
                    Toast.makeText(ChangePinActivity.this, "PIN change failed", Toast.LENGTH_LONG).show();
                    // Reset button state
                    resetButtonState();
                });
            }
        });
    }

    /**
     * Re-enables the button, then calls validateButton, which can disable it again. After a
     * success the fields were just cleared, so the button ends disabled at 0.5 alpha even though
     * the screen is finishing.
     */
    private void resetButtonState() {
        changePinButton.setEnabled(true);
        changePinButton.setText("Change PIN");
        changePinButton.setAlpha(1.0f);
        validateButton();
    }
}
