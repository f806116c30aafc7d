/*
 * Settings screen with a biometric-login switch, about and credits dialogs, and logout. The switch
 * reflects BiometricAuthManager's stored flag. Turning it off clears the flag directly. Turning it
 * on goes through the manager's setup dialog, and the switch shows as on only after that succeeds.
 * Logout is handed to MainActivity.showLogoutDialog.
 */
package com.lansatec.paywallet;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    private ImageView backButton;
    private LinearLayout biometricLayout, aboutLayout, creditsLayout, logoutLayout;
    private Switch biometricSwitch;

    private BiometricAuthManager biometricAuthManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        biometricAuthManager = new BiometricAuthManager(this);

        initViews();
        setupBiometric();
        setupClickListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        biometricLayout = findViewById(R.id.biometric_layout);
        biometricSwitch = findViewById(R.id.biometric_switch);
        aboutLayout = findViewById(R.id.about_layout);
        creditsLayout = findViewById(R.id.credits_layout);
        logoutLayout = findViewById(R.id.logout_layout);
    }

    private void setupBiometric() {
        // Set before any listener is attached, so showing the saved state does not trigger
        // enabling or disabling.
        biometricSwitch.setChecked(biometricAuthManager.isBiometricEnabled());

        if (!biometricAuthManager.isBiometricAvailable()) {
            // No hardware or nothing enrolled: the row stays visible but can't be changed
            biometricSwitch.setEnabled(false);
            biometricLayout.setAlpha(0.5f);
            return;
        }

        // Tapping the row toggles the switch, which runs the same listener as tapping the switch
        // itself.
        biometricLayout.setOnClickListener(v -> biometricSwitch.toggle());

        biometricSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                biometricAuthManager.setBiometricEnabled(false);
                return;
            }
            // Re-entry guard: the setChecked(true) in the success callback fires this listener
            // again. If the flag is already on, it returns here instead of reopening the setup
            // dialog.
            if (biometricAuthManager.isBiometricEnabled()) {
                return;
            }
            // The switch stays off until the setup dialog is accepted (it turns the flag on)
            biometricSwitch.setChecked(false);
            biometricAuthManager.showBiometricSetupDialog(this, new BiometricAuthManager.BiometricAuthCallback() {
                @Override
                public void onAuthenticationSucceeded() {
                    biometricSwitch.setChecked(true);
                    Toast.makeText(SettingsActivity.this, "বায়োমেট্রিক সক্রিয় হয়েছে", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAuthenticationError(String error) {
                    // The switch stays off, as set before the dialog opened.
                    Toast.makeText(SettingsActivity.this, error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAuthenticationFailed() {
                }
            });
        });
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());
        aboutLayout.setOnClickListener(v -> showAboutDialog());
        creditsLayout.setOnClickListener(v -> showCreditsDialog());
        // A new SecurityManager is created for each tap.
        logoutLayout.setOnClickListener(v -> MainActivity.showLogoutDialog(this, new SecurityManager(this)));
    }

    private void showAboutDialog() {
        // Stays empty if the package lookup fails, so the dialog then shows a blank version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        new AlertDialog.Builder(this)
            .setTitle("অ্যাপ সম্পর্কে")
            .setMessage(getString(R.string.app_name) + "\nসংস্করণ: " + version + "\n\n" +
                       "টাকা পাঠানো, ক্যাশ আউট, মোবাইল রিচার্জ ও বিল পরিশোধের ডিজিটাল ওয়ালেট।")
            .setPositiveButton("ঠিক আছে", null)
            .show();
    }

    private void showCreditsDialog() {
        new AlertDialog.Builder(this)
            .setTitle("ক্রেডিট")
            .setMessage("এই অ্যাপ তৈরিতে ব্যবহৃত ওপেন সোর্স লাইব্রেরি:\n\n" +
                       "AndroidX, Material Components, Volley, Glide, Room ও OneSignal SDK\n\n" +
                       "এদের নির্মাতাদের ধন্যবাদ।")
            .setPositiveButton("বন্ধ করুন", null)
            .show();
    }
}
