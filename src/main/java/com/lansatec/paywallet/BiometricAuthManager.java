/*
 * Wraps the AndroidX biometric API: checks whether weak-class biometrics can be used, keeps a user
 * opt-in flag in private shared preferences, and shows either a system prompt or an opt-in dialog.
 * authenticateUser and showBiometricSetupDialog both check availability first and report
 * unavailability through onAuthenticationError without showing anything. Results reach the caller
 * only through BiometricAuthCallback, and the setup dialog reuses its succeeded and failed methods
 * for accept and decline.
 */
package com.lansatec.paywallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public class BiometricAuthManager {
    
    private static final String PREFS_NAME = "biometric_prefs";
    private static final String KEY_BIOMETRIC_ENABLED = "biometric_enabled";
    
    private Context context;
    /**
     * Holds the single enabled flag, which reads as false until setBiometricEnabled writes it.
     */
    private SharedPreferences prefs;
    
    public BiometricAuthManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    public boolean isBiometricAvailable() {
        BiometricManager biometricManager = BiometricManager.from(context);
        // BIOMETRIC_WEAK accepts weaker sensor classes as well as strong ones; every status other
        // than success, including no hardware or nothing enrolled, counts as unavailable.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            default:
                return false;
        }
    }
    
    public boolean isBiometricEnabled() {
        return prefs.getBoolean(KEY_BIOMETRIC_ENABLED, false);
    }
    
    public void setBiometricEnabled(boolean enabled) {
        // apply() writes to disk asynchronously, but the in-memory value is visible to
        // isBiometricEnabled at once.
        prefs.edit().putBoolean(KEY_BIOMETRIC_ENABLED, enabled).apply();
    }
    
    public interface BiometricAuthCallback {
        void onAuthenticationSucceeded();
        void onAuthenticationError(String error);
        void onAuthenticationFailed();
    }
    
    public void authenticateUser(FragmentActivity activity, BiometricAuthCallback callback) {
        if (!isBiometricAvailable()) {
            callback.onAuthenticationError("বায়োমেট্রিক সুবিধা উপলব্ধ নেই");
            return;
        }
        
        // The main-thread executor makes every callback method run on the UI thread.
        Executor executor = ContextCompat.getMainExecutor(context);
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Errors end the prompt and include cancelling with the negative button;
                        // onAuthenticationFailed is one unrecognised attempt while the prompt
                        // stays open.
                        callback.onAuthenticationError(errString.toString());
                    }
                    
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onAuthenticationSucceeded();
                    }
                    
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        callback.onAuthenticationFailed();
                    }
                });
        
        // A negative button text is required when device credentials are not allowed; build()
        // throws without it.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("PayWallet নিরাপত্তা যাচাই")
                .setSubtitle("আপনার পরিচয় যাচাই করতে ফিঙ্গারপ্রিন্ট বা ফেস আনলক ব্যবহার করুন")
                .setNegativeButtonText("বাতিল")
                .build();

        biometricPrompt.authenticate(promptInfo);
    }
    
    public void showBiometricSetupDialog(FragmentActivity activity, BiometricAuthCallback callback) {
        if (!isBiometricAvailable()) {
            callback.onAuthenticationError("বায়োমেট্রিক সুবিধা উপলব্ধ নেই");
            return;
        }
        
        new AlertDialog.Builder(activity)
                .setTitle("বায়োমেট্রিক নিরাপত্তা")
                .setMessage("আপনি কি ফিঙ্গারপ্রিন্ট বা ফেস আনলক দিয়ে PayWallet আনলক করতে চান?")
                .setPositiveButton("সক্রিয় করুন", (dialog, which) -> {
                    // The flag is stored before notifying, so the callback already sees
                    // isBiometricEnabled() return true.
                    setBiometricEnabled(true);
                    callback.onAuthenticationSucceeded();
                })
                .setNegativeButton("পরে করব", (dialog, which) -> {
                    // Declining leaves the stored flag unchanged.
                    callback.onAuthenticationFailed();
                })
                .show();
    }
}
