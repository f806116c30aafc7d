/*
 * Logs in with phone and PIN through ApiManager.login, guarded by SecurityManager's lockout. From
 * a successful reply, the user fields, token and PIN go into UserData and the OneSignal external
 * ID is set. Failed attempts are then reset, a session is created, and MainActivity replaces the
 * whole task. A reply with success false counts as a failed attempt. A request error or an
 * unparsable reply shows a dialog without counting one.
 */
package com.lansatec.paywallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.onesignal.OneSignal;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    private EditText phoneInput, pinInput;
    private AppCompatButton btnLogin;
    private TextView signupLink, termsLink, privacyPolicyLink;
    private ImageView backButton;

    private SecurityManager securityManager;
    private SharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        securityManager = new SecurityManager(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);

        initializeViews();
        setupClickListeners();

        // Phone is kept across logout
        phoneInput.setText(userPrefs.getString("phone", ""));
    }

    private void initializeViews() {
        phoneInput = findViewById(R.id.phone_input);
        pinInput = findViewById(R.id.pin_input);
        btnLogin = findViewById(R.id.btn_login);
        signupLink = findViewById(R.id.signup_link);
        termsLink = findViewById(R.id.login_terms_link);
        privacyPolicyLink = findViewById(R.id.login_privacy_policy_link);
        backButton = findViewById(R.id.back_button);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        btnLogin.setOnClickListener(v -> {
            if (validateInputs()) {
                performLogin();
            }
        });

        signupLink.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
            startActivity(intent);
            // The login screen is finished, so moving to signup does not leave it underneath.
            finish();
        });

        termsLink.setOnClickListener(v -> SignupActivity.showTermsAndConditions(this));
        privacyPolicyLink.setOnClickListener(v -> SignupActivity.showPrivacyPolicy(this));
    }

    private boolean validateInputs() {
        String phone = phoneInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();

        if (phone.isEmpty()) {
            phoneInput.setError("মোবাইল নাম্বার লিখুন");
            phoneInput.requestFocus();
            return false;
        }
        // Checks length only, not digits; e.g. "12345" (5 characters) is rejected, "abcdef"
        // passes.
        if (phone.length() < 6 || phone.length() > 15) {
            phoneInput.setError("ফোন নাম্বার ৬-১৫ ডিজিটের হতে হবে");
            phoneInput.requestFocus();
            return false;
        }
        // PIN format rules belong to SecurityManager; this dialog text describes them as four
        // digits.
        if (!securityManager.isValidPin(pin)) {
            pinInput.setError("পিন অবশ্যই ৪ ডিজিটের হতে হবে");
            pinInput.requestFocus();
            return false;
        }
        return true;
    }

    private void performLogin() {
        // Checked before any request, so no network call is made while locked.
        if (securityManager.isAccountLocked()) {
            // Converts the remaining milliseconds to minutes with +1. For example, 90000 ms gives
            // 1 + 1 = 2, and exactly 120000 ms shows 3.
            long minutes = securityManager.getLockoutTimeRemaining() / 60000 + 1;
            showErrorDialog("অনেকবার ভুল চেষ্টা করা হয়েছে। " + minutes + " মিনিট পর আবার চেষ্টা করুন");
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();

        // Stays disabled until a reply arrives. Every path other than success calls
        // resetButtonState.
        btnLogin.setEnabled(false);
        btnLogin.setText("লগইন হচ্ছে...");

        ApiManager.getInstance(this).login(phone, pin, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(() -> {
                    boolean success = response.optBoolean("success", false);
                    // Used as the dialog text when the server sends no message.
                    String message = response.optString("message", "লগইন করা যায়নি");

                    if (!success) {
                        // The only path that records a failed attempt with SecurityManager.
                        loginFailed(message);
                        return;
                    }

                    try {
                        JSONObject data = response.getJSONObject("data");
                        // A missing "data", "user", "token" or required user field throws and is
                        // caught below. saveUserData calls apply only after all its getString
                        // calls, so nothing is written in that case.
                        saveUserData(data.getJSONObject("user"), data.getString("token"), pin);
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing login response: " + e.getMessage());
                        showErrorDialog("ডেটা পার্স করতে সমস্যা হয়েছে");
                        resetButtonState();
                        return;
                    }

                    // Runs only after the user data is saved, so a parse failure neither clears
                    // the attempt count nor creates a session.
                    securityManager.resetLoginAttempts();
                    securityManager.createSession();

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // CLEAR_TASK empties the back stack, so back from MainActivity leaves the app
                    // instead of returning to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    showErrorDialog(error);
                    resetButtonState();
                });
            }
        });
    }

    /**
     * Every field except email is required and throws if absent. email falls back to an empty
     * string.
     */
    private void saveUserData(JSONObject user, String token, String pin) throws Exception {
        String userId = user.getString("id");

        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putString("user_id", userId);
        editor.putString("name", user.getString("name"));
        editor.putString("phone", user.getString("phone"));
        editor.putString("email", user.optString("email", ""));
        editor.putString("account_type", user.getString("account_type"));
        editor.putString("balance", user.getString("balance"));
        // Stored under both keys, since CashOutConfirmActivity reads "pin" and falls back to
        // "user_pin".
        editor.putString("pin", pin);
        editor.putString("user_pin", pin);
        editor.putString("auth_token", token);
        editor.putLong("login_time", System.currentTimeMillis());
        editor.putBoolean("isLoggedIn", true);
        editor.apply();

        // Runs after apply. An exception here is only logged, so login still succeeds.
        try {
            OneSignal.login(userId);
            Log.d("OneSignal", "External user ID set on login: " + userId);
        } catch (Exception e) {
            Log.e("OneSignal", "Error setting external user ID on login: " + e.getMessage());
        }
    }

    private void loginFailed(String message) {
        securityManager.recordFailedLogin();
        showErrorDialog(message);
        resetButtonState();
    }

    private void resetButtonState() {
        btnLogin.setEnabled(true);
        btnLogin.setText("লগইন করুন");
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("লগইন সমস্যা")
                .setMessage(message)
                .setPositiveButton("ঠিক আছে", null)
                .show();
    }
}
