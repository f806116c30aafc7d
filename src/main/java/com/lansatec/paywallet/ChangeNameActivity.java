/*
 * Lets the user change their display name. The current-name field is prefilled from the stored
 * "name". A loose check enables the button while typing, and a stricter check on press must pass
 * before ApiManager.changeUserName is called with the stored "user_id". When the reply reports
 * success, the new name is written to UserData and the screen closes. On a failure reply or an
 * error, a toast shows the message and the button is restored. Both callbacks switch to the UI
 * thread because they touch views.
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

public class ChangeNameActivity extends AppCompatActivity {
    private static final String TAG = "ChangeNameActivity";

    private ImageView backButton;
    private EditText currentNameInput, newNameInput;
    private Button changeNameButton;
    private TextView currentNameError, newNameError;
    private ApiManager apiManager;
    private SharedPreferences userPrefs;
    private String savedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);

        apiManager = ApiManager.getInstance(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Read once. validateInputs compares the typed current name against this copy, not against
        // the preferences at press time.
        savedName = userPrefs.getString("name", "");

        initViews();
        setupClickListeners();
        setupTextWatchers();

        // Set after the watchers are attached, so the prefill goes through them like typing. The
        // explicit validateButton afterwards fixes the initial button state either way.
        currentNameInput.setText(savedName);
        validateButton();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        currentNameInput = findViewById(R.id.current_name_input);
        newNameInput = findViewById(R.id.new_name_input);
        changeNameButton = findViewById(R.id.change_name_button);
        currentNameError = findViewById(R.id.current_name_error);
        newNameError = findViewById(R.id.new_name_error);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        changeNameButton.setOnClickListener(v -> {
            if (validateInputs()) {
                changeName();
            }
        });
    }

    private void setupTextWatchers() {
        currentNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error from the last press, so a stale message does not stay
                // next to changed text.
                currentNameError.setVisibility(View.GONE);
                validateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        newNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newNameError.setVisibility(View.GONE);
                validateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void validateButton() {
        String currentName = currentNameInput.getText().toString().trim();
        String newName = newNameInput.getText().toString().trim();

        // Loose check only: the current name must be non-empty, and the new one at least two
        // characters after trim. Matching savedName and differing from the current name are
        // checked on press in validateInputs.
        boolean isValid = !currentName.isEmpty() && newName.length() >= 2;
        changeNameButton.setEnabled(isValid);
        changeNameButton.setAlpha(isValid ? 1.0f : 0.5f);
    }

    /**
     * Runs every check without returning early, so both fields can show errors at once; e.g. a
     * wrong current name plus a one-letter new name flags both.
     */
    private boolean validateInputs() {
        String currentName = currentNameInput.getText().toString().trim();
        String newName = newNameInput.getText().toString().trim();

        boolean isValid = true;

        // Validate current name
        if (!currentName.equals(savedName)) {
            currentNameError.setText("বর্তমান নাম মিলছে না");
            currentNameError.setVisibility(View.VISIBLE);
            isValid = false;
        }

        // Validate new name
        if (newName.length() < 2) {
            newNameError.setText("নাম কমপক্ষে ২ অক্ষরের হতে হবে");
            newNameError.setVisibility(View.VISIBLE);
            isValid = false;
        } else if (newName.equals(currentName)) {
            newNameError.setText("নতুন নাম বর্তমান নামের মতো হতে পারবে না");
            newNameError.setVisibility(View.VISIBLE);
            isValid = false;
        }

        return isValid;
    }

    private void changeName() {
        String newName = newNameInput.getText().toString().trim();
        String userId = userPrefs.getString("user_id", "");

        // Without a stored user ID the press ends here, with no request and no message.
        if (userId.isEmpty()) {
            return;
        }

        // Show loading state
        changeNameButton.setEnabled(false);
        changeNameButton.setText("পরিবর্তন করা হচ্ছে...");
        changeNameButton.setAlpha(0.7f);

        Log.d(TAG, "Changing name for user ID: " + userId);

        apiManager.changeUserName(userId, newName, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(() -> {
                    // A reply without "success" counts as a failure. message defaults to empty, so
                    // that toast can be blank.
                    boolean success = response.optBoolean("success", false);
                    String message = response.optString("message", "");

                    if (success) {
                        // Update name in local storage; MainActivity shows it on resume
                        userPrefs.edit().putString("name", newName).apply();
                        finish();
                    } else {
                        Log.e(TAG, "Name change failed: " + message);
                        Toast.makeText(ChangeNameActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    // Reset button state
                    resetButtonState();
                });
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Name change error: " + error);

                runOnUiThread(() -> {
                    Toast.makeText(ChangeNameActivity.this, error, Toast.LENGTH_SHORT).show();
                    resetButtonState();
                });
            }
        });
    }

    private void resetButtonState() {
        changeNameButton.setText("নাম পরিবর্তন করুন");
        // Re-enables through validateButton rather than setEnabled(true), so the button comes back
        // only if the current inputs still pass the loose check.
        validateButton();
    }
}
