/*
 * Runs the wallet sign-up screen: it collects name, phone, email, a four-digit PIN, account type,
 * country and terms consent, checks them, and submits them through ApiManager.signup. A background
 * location lookup runs at the same time. Its result is kept in the volatile fields detectedAddress
 * and isLocationDetected, which performSignup reads to choose the address it sends, falling back
 * to the selected country's name. The selected country drives the phone hint, the input length
 * filter, the live phone checks and the checks at submit time. When the server reports success,
 * the user record is written to the "UserData" preferences with isLoggedIn false, and the screen
 * moves to LoginActivity after two seconds.
 */
package com.lansatec.paywallet;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds all form, country and location state for one sign-up attempt. Most fields are view
 * references that initializeViews fills, so they stay null until onCreate has run it.
 */
public class SignupActivity extends AppCompatActivity {
    private EditText nameInput, phoneInput, emailInput, pinInput;
    private Button btnSignup;
    private TextView loginLink;
    private ImageView backButton;

    // Account type selection
    private RadioButton personalRadio, agentRadio;
    private CardView personalAccountCard, agentAccountCard;
    /**
     * Sent as the account type in the signup request and used to restore the button label after a
     * failure. It changes only through selectAccountType, so it stays "personal" until the user
     * taps the agent card or radio.
     */
    private String selectedAccountType = "personal";

    // Terms and Privacy
    private CheckBox termsCheckbox;
    private TextView termsLink, privacyPolicyLink;

    // Country selection
    private LinearLayout countrySelector;
    private TextView selectedCountryName, selectedCountryCode;
    /**
     * Country names and dialling codes in the order the picker shows them. The picker maps a
     * tapped row straight back to an index in this list, so the list and the dialog array must
     * stay in the same order.
     */
    private List<Country> countries;
    private Country selectedCountry;

    // Location services
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Written by the geocoding worker thread and by setDefaultAddress, and read on the UI thread
     * in performSignup. The volatile modifier makes each write visible to the other thread without
     * locking.
     */
    private volatile String detectedAddress = "";
    /**
     * True only after a geocoder lookup returned at least one address. setDefaultAddress resets it
     * to false, which tells performSignup to skip detectedAddress even though that field then
     * holds a value.
     */
    private volatile boolean isLocationDetected = false;
    /**
     * Lets onRequestPermissionsResult tell the location permission reply apart from any other
     * permission request sent to this activity.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        checkExistingLogin();

        initializeViews();
        // Selects and shows the first list entry but does not call updatePhoneInputHint. The phone
        // hint and length filter set in code therefore apply only after the user picks a country
        // in the dialog.
        setupCountries();
        setupClickListeners();
        setupTextWatchers();
        initializeLocationServices();
    }

    private void checkExistingLogin() {
    }

    private void clearAllDataForTesting() {
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        prefs.edit().clear().apply();

        SharedPreferences securityPrefs = getSharedPreferences("security_prefs", MODE_PRIVATE);
        securityPrefs.edit().clear().apply();

        Log.d("SignupActivity", "All user data cleared for testing");
    }

    private void initializeViews() {
        nameInput = findViewById(R.id.name_input);
        phoneInput = findViewById(R.id.phone_input);
        emailInput = findViewById(R.id.email_input);
        pinInput = findViewById(R.id.pin_input);
        btnSignup = findViewById(R.id.btn_signup);
        loginLink = findViewById(R.id.login_link);
        backButton = findViewById(R.id.back_button);

        // Account type views
        personalRadio = findViewById(R.id.personal_radio);
        agentRadio = findViewById(R.id.agent_radio);
        personalAccountCard = findViewById(R.id.personal_account_card);
        agentAccountCard = findViewById(R.id.agent_account_card);

        // Terms and Privacy
        termsCheckbox = findViewById(R.id.terms_checkbox);
        termsLink = findViewById(R.id.terms_link);
        privacyPolicyLink = findViewById(R.id.privacy_policy_link);

        // Country selection
        countrySelector = findViewById(R.id.country_selector);
        selectedCountryName = findViewById(R.id.selected_country_name);
        selectedCountryCode = findViewById(R.id.selected_country_code);
    }

    /**
     * Rebuilds the country list on each call and resets the selection to index 0. The same code
     * can appear on more than one entry: "+1" and "+7" each appear twice, and some name-and-code
     * pairs are added twice. Because selection works by index, each row stays selectable on its
     * own, and the phone rules key on the code alone.
     */
    private void setupCountries() {
        countries = new ArrayList<>();

        // Bangladesh first (default)
        countries.add(new Country("বাংলাদেশ", "+880"));

        // South Asia
        countries.add(new Country("ভারত", "+91"));

        // Gulf Countries
        countries.add(new Country("সৌদি আরব", "+966"));
        countries.add(new Country("সংযুক্ত আরব আমিরাত", "+971"));
        countries.add(new Country("কাতার", "+974"));
        countries.add(new Country("কুয়েত", "+965"));
        countries.add(new Country("ওমান", "+968"));
        countries.add(new Country("বাহরাইন", "+973"));

        countries.add(new Country("মালয়েশিয়া", "+60"));
        countries.add(new Country("সিঙ্গাপুর", "+65"));
        countries.add(new Country("থাইল্যান্ড", "+66"));
        countries.add(new Country("জর্দান", "+962"));
        countries.add(new Country("লেবানন", "+961"));
        countries.add(new Country("লিবিয়া", "+218"));
        countries.add(new Country("মরক্কো", "+212"));

        countries.add(new Country("কানাডা", "+1"));
        countries.add(new Country("অস্ট্রেলিয়া", "+61"));
        countries.add(new Country("নিউজিল্যান্ড", "+64"));

        countries.add(new Country("ফ্রান্স", "+33"));
        countries.add(new Country("জার্মানি", "+49"));
        countries.add(new Country("ইতালি", "+39"));
        countries.add(new Country("স্পেন", "+34"));
        countries.add(new Country("পর্তুগাল", "+351"));
        countries.add(new Country("মাল্টা", "+356"));
        countries.add(new Country("সুইজারল্যান্ড", "+41"));
        countries.add(new Country("নরওয়ে", "+47"));
        countries.add(new Country("সুইডেন", "+46"));
        countries.add(new Country("ফিনল্যান্ড", "+358"));
        countries.add(new Country("ডেনমার্ক", "+45"));
        countries.add(new Country("আইসল্যান্ড", "+354"));
        countries.add(new Country("বেলজিয়াম", "+32"));
        countries.add(new Country("নেদারল্যান্ডস", "+31"));
        countries.add(new Country("যুক্তরাজ্য", "+44"));
        countries.add(new Country("যুক্তরাষ্ট্র", "+1"));
        countries.add(new Country("আয়ারল্যান্ড", "+353"));
        countries.add(new Country("অস্ট্রিয়া", "+43"));
        countries.add(new Country("পোল্যান্ড", "+48"));
        countries.add(new Country("চেক প্রজাতন্ত্র", "+420"));
        countries.add(new Country("হাঙ্গেরি", "+36"));
        countries.add(new Country("রোমানিয়া", "+40"));
        countries.add(new Country("বুলগেরিয়া", "+359"));
        countries.add(new Country("গ্রিস", "+30"));
        countries.add(new Country("তুরস্ক", "+90"));
        countries.add(new Country("রাশিয়া", "+7"));
        countries.add(new Country("ইউক্রেন", "+380"));
        countries.add(new Country("বেলারুশ", "+375"));
        countries.add(new Country("লিথুয়ানিয়া", "+370"));
        countries.add(new Country("লাটভিয়া", "+371"));
        countries.add(new Country("এস্তোনিয়া", "+372"));
        countries.add(new Country("ক্রোয়েশিয়া", "+385"));
        countries.add(new Country("সার্বিয়া", "+381"));
        countries.add(new Country("বসনিয়া", "+387"));
        countries.add(new Country("মন্টিনিগ্রো", "+382"));
        countries.add(new Country("আলবেনিয়া", "+355"));
        countries.add(new Country("মেসিডোনিয়া", "+389"));
        countries.add(new Country("স্লোভেনিয়া", "+386"));
        countries.add(new Country("স্লোভাকিয়া", "+421"));

        countries.add(new Country("চীন", "+86"));
        countries.add(new Country("জাপান", "+81"));
        countries.add(new Country("দক্ষিণ কোরিয়া", "+82"));
        countries.add(new Country("উত্তর কোরিয়া", "+850"));
        countries.add(new Country("ফিলিপাইন", "+63"));
        countries.add(new Country("ইন্দোনেশিয়া", "+62"));
        countries.add(new Country("ভিয়েতনাম", "+84"));
        countries.add(new Country("কম্বোডিয়া", "+855"));
        countries.add(new Country("লাওস", "+856"));
        countries.add(new Country("মিয়ানমার", "+95"));
        countries.add(new Country("শ্রীলঙ্কা", "+94"));
        countries.add(new Country("নেপাল", "+977"));
        countries.add(new Country("ভুটান", "+975"));
        countries.add(new Country("মালদ্বীপ", "+960"));

        countries.add(new Country("আফগানিস্তান", "+93"));
        countries.add(new Country("পাকিস্তান", "+92"));
        countries.add(new Country("ইরান", "+98"));
        countries.add(new Country("ইরাক", "+964"));
        countries.add(new Country("সিরিয়া", "+963"));
        countries.add(new Country("ইসরাইল", "+972"));
        countries.add(new Country("প্যালেস্টাইন", "+970"));
        countries.add(new Country("সাইপ্রাস", "+357"));
        countries.add(new Country("জর্জিয়া", "+995"));
        countries.add(new Country("আর্মেনিয়া", "+374"));
        countries.add(new Country("আজারবাইজান", "+994"));
        countries.add(new Country("কাজাখস্তান", "+7"));
        countries.add(new Country("উজবেকিস্তান", "+998"));
        countries.add(new Country("তুর্কমেনিস্তান", "+993"));
        countries.add(new Country("তাজিকিস্তান", "+992"));
        countries.add(new Country("কিরগিজস্তান", "+996"));
        countries.add(new Country("মঙ্গোলিয়া", "+976"));

        // Africa
        countries.add(new Country("মিশর", "+20"));
        countries.add(new Country("লিবিয়া", "+218"));
        countries.add(new Country("আলজেরিয়া", "+213"));
        countries.add(new Country("মরক্কো", "+212"));
        countries.add(new Country("তিউনিসিয়া", "+216"));
        countries.add(new Country("সুদান", "+249"));
        countries.add(new Country("দক্ষিণ আফ্রিকা", "+27"));
        countries.add(new Country("নাইজেরিয়া", "+234"));
        countries.add(new Country("ঘানা", "+233"));
        countries.add(new Country("কেনিয়া", "+254"));
        countries.add(new Country("ইথিওপিয়া", "+251"));
        countries.add(new Country("তানজানিয়া", "+255"));
        countries.add(new Country("উগান্ডা", "+256"));
        countries.add(new Country("রুয়ান্ডা", "+250"));
        countries.add(new Country("জিম্বাবুয়ে", "+263"));
        countries.add(new Country("বতসোয়ানা", "+267"));
        countries.add(new Country("নামিবিয়া", "+264"));
        countries.add(new Country("জাম্বিয়া", "+260"));
        countries.add(new Country("মালাউই", "+265"));
        countries.add(new Country("মোজাম্বিক", "+258"));
        countries.add(new Country("মাদাগাস্কার", "+261"));
        countries.add(new Country("মরিশাস", "+230"));
        countries.add(new Country("সেশেলস", "+248"));

        // Americas
        countries.add(new Country("মেক্সিকো", "+52"));
        countries.add(new Country("ব্রাজিল", "+55"));
        countries.add(new Country("আর্জেন্টিনা", "+54"));
        countries.add(new Country("চিলি", "+56"));
        countries.add(new Country("পেরু", "+51"));
        countries.add(new Country("কলম্বিয়া", "+57"));
        countries.add(new Country("ভেনেজুয়েলা", "+58"));
        countries.add(new Country("ইকুয়েডর", "+593"));
        countries.add(new Country("বলিভিয়া", "+591"));
        countries.add(new Country("প্যারাগুয়ে", "+595"));
        countries.add(new Country("উরুগুয়ে", "+598"));
        countries.add(new Country("গায়ানা", "+592"));
        countries.add(new Country("সুরিনাম", "+597"));
        countries.add(new Country("ফ্রেঞ্চ গায়ানা", "+594"));
        countries.add(new Country("কোস্টা রিকা", "+506"));
        countries.add(new Country("পানামা", "+507"));
        countries.add(new Country("নিকারাগুয়া", "+505"));
        countries.add(new Country("হন্ডুরাস", "+504"));
        countries.add(new Country("এল সালভাদর", "+503"));
        countries.add(new Country("গুয়াতেমালা", "+502"));
        countries.add(new Country("বেলিজ", "+501"));
        // Caribbean codes such as "+1876" are stored as one string. The exact string comparisons
        // in updatePhoneInputHint, validatePhoneNumber and isValidPhoneForCountry treat them as
        // distinct from "+1", so they fall into the generic 6–15 digit rule.
        countries.add(new Country("জ্যামাইকা", "+1876"));
        countries.add(new Country("কিউবা", "+53"));
        countries.add(new Country("হাইতি", "+509"));
        countries.add(new Country("ডোমিনিকান প্রজাতন্ত্র", "+1809"));
        countries.add(new Country("পুয়ের্তো রিকো", "+1787"));
        countries.add(new Country("ত্রিনিদাদ ও টোবাগো", "+1868"));
        countries.add(new Country("বার্বাডোস", "+1246"));
        countries.add(new Country("বাহামা", "+1242"));

        // Default to Bangladesh
        selectedCountry = countries.get(0);
        updateCountryDisplay();
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> {
            showExitConfirmationDialog();
        });

        // Submission is gated on validateInputs. It stops at the first failing field, marks it and
        // returns false, so performSignup runs only when every check passes.
        btnSignup.setOnClickListener(v -> {
            if (validateInputs()) {
                performSignup();
            }
        });

        // Finishes this activity after starting login, so Back from the login screen does not
        // return to a half-filled form.
        loginLink.setOnClickListener(v -> {
            Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        });

        // Account type selection
        personalAccountCard.setOnClickListener(v -> selectAccountType("personal"));
        agentAccountCard.setOnClickListener(v -> selectAccountType("agent"));

        personalRadio.setOnClickListener(v -> selectAccountType("personal"));
        agentRadio.setOnClickListener(v -> selectAccountType("agent"));

        // Country selection
        countrySelector.setOnClickListener(v -> showCountrySelectionDialog());

        // Terms and Privacy
        termsLink.setOnClickListener(v -> showTermsAndConditions(this));
        privacyPolicyLink.setOnClickListener(v -> showPrivacyPolicy(this));
    }

    /**
     * Does nothing while selectedCountry is null. setDefaultAddress also calls this method from
     * runOnUiThread, so it must only touch the two TextViews.
     */
    private void updateCountryDisplay() {
        if (selectedCountry != null) {
            selectedCountryName.setText(selectedCountry.name);
            selectedCountryCode.setText(selectedCountry.code);
        }
    }

    /**
     * Builds a label of the form name + " (" + code + ")" for each list entry. A tap sets
     * selectedCountry to countries.get(which), then refreshes both the displayed country and the
     * phone hint and length limit.
     */
    private void showCountrySelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("দেশ নির্বাচন করুন");

        String[] countryNames = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            countryNames[i] = countries.get(i).name + " (" + countries.get(i).code + ")";
        }

        // The which argument is the tapped row index. It lines up with countries only because
        // countryNames was filled from the same list in the same order.
        builder.setItems(countryNames, (dialog, which) -> {
            selectedCountry = countries.get(which);
            updateCountryDisplay();
            updatePhoneInputHint();
        });

        builder.show();
    }

    /**
     * Exit confirmation dialog (not logout)
     */
    private void showExitConfirmationDialog() {
        // Shown both from the back arrow and from the system Back key through onBackPressed. The
        // positive button only finishes this activity; it clears no stored data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("অ্যাপ থেকে বের হবেন?");
        builder.setMessage("আপনি কি সত্যিই অ্যাপ থেকে বের হতে চান? আপনার সব তথ্য হারিয়ে যাবে।");
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setPositiveButton("হ্যাঁ, বের হব", (dialog, which) -> {
            finish(); // Just close the activity
        });

        builder.setNegativeButton("না, থাকব", (dialog, which) -> {
            dialog.dismiss();
        });

        // Not cancelable, so tapping outside or pressing Back while the dialog is open cannot
        // dismiss it; the user must choose a button.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Customize buttons
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(android.R.color.holo_red_dark));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.primary_teal));
    }

    /**
     * Sets the hint and maximum length for a few dialling codes; every other code gets a
     * 15-character limit. The limits match the upper bounds in isValidPhoneForCountry. For
     * example, "+880" allows 11 characters, which is exactly the required length of a number
     * starting with "01".
     */
    private void updatePhoneInputHint() {
        if (selectedCountry != null) {
            String countryCode = selectedCountry.code;
            if (countryCode.equals("+880")) {
                phoneInput.setHint("01XXXXXXXXX (১১ ডিজিট)");
                setPhoneInputMaxLength(11);
            } else if (countryCode.equals("+91")) {
                phoneInput.setHint("9XXXXXXXXX (৬-১০ ডিজিট)");
                setPhoneInputMaxLength(10);
            } else if (countryCode.equals("+1")) {
                phoneInput.setHint("XXXXXXXXXX (১০ ডিজিট)");
                setPhoneInputMaxLength(10);
            } else if (countryCode.equals("+44")) {
                phoneInput.setHint("7XXXXXXXXX (৭-১১ ডিজিট)");
                setPhoneInputMaxLength(11);
            } else if (countryCode.equals("+966")) {
                phoneInput.setHint("5XXXXXXXX (৯ ডিজিট)");
                setPhoneInputMaxLength(9);
            } else if (countryCode.equals("+971")) {
                phoneInput.setHint("5XXXXXXXX (৯ ডিজিট)");
                setPhoneInputMaxLength(9);
            } else if (countryCode.equals("+33")) {
                phoneInput.setHint("6XXXXXXXX (৯ ডিজিট)");
                setPhoneInputMaxLength(9);
            } else if (countryCode.equals("+49")) {
                phoneInput.setHint("15XXXXXXXX (১০-১১ ডিজিট)");
                setPhoneInputMaxLength(11);
            } else if (countryCode.equals("+39")) {
                phoneInput.setHint("3XXXXXXXX (৯-১০ ডিজিট)");
                setPhoneInputMaxLength(10);
            } else if (countryCode.equals("+86")) {
                phoneInput.setHint("13XXXXXXXXX (১১ ডিজিট)");
                setPhoneInputMaxLength(11);
            } else if (countryCode.equals("+81")) {
                phoneInput.setHint("90XXXXXXXX (১০-১১ ডিজিট)");
                setPhoneInputMaxLength(11);
            } else if (countryCode.equals("+82")) {
                phoneInput.setHint("10XXXXXXXX (১০-১১ ডিজিট)");
                setPhoneInputMaxLength(11);
            } else {
                phoneInput.setHint("Phone Number (৬-১৫ ডিজিট)");
                setPhoneInputMaxLength(15);
            }
        }
    }

    /**
     * setFilters replaces the whole filter array. Any input filter set elsewhere on phoneInput,
     * for example in the layout, is dropped when a country is picked.
     */
    private void setPhoneInputMaxLength(int maxLength) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        phoneInput.setFilters(filters);
    }

    /**
     * The phone watcher re-checks the number on every edit. The PIN watcher only clears a PIN
     * error once the text reaches four characters, so an error raised by validateInputs disappears
     * as soon as the PIN has the required length.
     */
    private void setupTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validatePhoneNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clears the error; it never sets one. Shorter or longer PIN values are
                // reported only by validateInputs when the user submits.
                if (s.length() == 4) {
                    pinInput.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Gives live feedback while typing and returns nothing. Input that is too short but not yet
     * wrong leaves the current error as it is. For "+880", typing "0" sets the "must start with
     * 01" error, typing "01" matches no branch so the error stays, and reaching eleven characters
     * starting with "01" clears it.
     */
    private void validatePhoneNumber(String phone) {
        // An empty field returns before any branch, so deleting all text leaves whatever error was
        // last set.
        if (selectedCountry == null || phone.isEmpty()) return;

        String countryCode = selectedCountry.code;
        if (countryCode.equals("+880")) {
            if (phone.length() > 0 && !phone.startsWith("01")) {
                phoneInput.setError("বাংলাদেশি নাম্বার ০১ দিয়ে শুরু হতে হবে");
            } else if (phone.length() == 11 && phone.startsWith("01")) {
                phoneInput.setError(null);
            } else if (phone.length() > 11) {
                phoneInput.setError("বাংলাদেশি নাম্বার ১১ ডিজিটের হতে হবে");
            }
        } else if (countryCode.equals("+91")) {
            // For "+91", lengths 1 to 5 and any number starting with "0" show the same range
            // message. For example, "98765" shows it and "987654" clears it.
            if (phone.length() > 0 && (phone.startsWith("0") || phone.length() < 6)) {
                phoneInput.setError("ভারতীয় নাম্বার ৬-১০ ডিজিটের হতে হবে");
            } else if (phone.length() >= 6 && phone.length() <= 10) {
                phoneInput.setError(null);
            } else if (phone.length() > 10) {
                phoneInput.setError("ভারতীয় নাম্বার সর্বোচ্চ ১০ ডিজিটের হতে হবে");
            }
        } else if (countryCode.equals("+1")) {
            if (phone.length() == 10) {
                phoneInput.setError(null);
            } else if (phone.length() > 10) {
                phoneInput.setError("আমেরিকান/কানাডিয়ান নাম্বার ১০ ডিজিটের হতে হবে");
            }
        } else if (countryCode.equals("+44")) {
            if (phone.length() >= 7 && phone.length() <= 11) {
                phoneInput.setError(null);
            } else if (phone.length() > 11) {
                phoneInput.setError("ব্রিটিশ নাম্বার ৭-১১ ডিজিটের হতে হবে");
            }
        } else if (countryCode.equals("+966")) {
            // The "+966" and "+971" branches differ only in their messages. A nine-character
            // number starting with "5" clears the error, and any other first character sets the
            // prefix error at once.
            if (phone.length() == 9 && phone.startsWith("5")) {
                phoneInput.setError(null);
            } else if (phone.length() > 0 && !phone.startsWith("5")) {
                phoneInput.setError("সৌদি নাম্বার ৫ দিয়ে শুরু হতে হবে");
            } else if (phone.length() > 9) {
                phoneInput.setError("সৌদি নাম্বার ৯ ডিজিটের হতে হবে");
            }
        } else if (countryCode.equals("+971")) {
            if (phone.length() == 9 && phone.startsWith("5")) {
                phoneInput.setError(null);
            } else if (phone.length() > 0 && !phone.startsWith("5")) {
                phoneInput.setError("UAE নাম্বার ৫ দিয়ে শুরু হতে হবে");
            } else if (phone.length() > 9) {
                phoneInput.setError("UAE নাম্বার ৯ ডিজিটের হতে হবে");
            }
        } else {
            if (phone.length() >= 6 && phone.length() <= 15) {
                phoneInput.setError(null);
            } else if (phone.length() > 15) {
                phoneInput.setError("ফোন নাম্বার সর্বোচ্চ ১৫ ডিজিটের হতে হবে");
            }
        }
    }

    /**
     * Validates the trimmed fields in a fixed order: name, phone, email, PIN, terms. It stops at
     * the first failure and focuses that field. The live phone watcher works on the untrimmed
     * text, so a number with leading or trailing spaces can show differently while typing than at
     * submit.
     */
    private boolean validateInputs() {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();

        if (name.isEmpty()) {
            nameInput.setError("নাম লিখুন");
            nameInput.requestFocus();
            return false;
        }
        if (name.length() < 2) {
            nameInput.setError("নাম কমপক্ষে ২ অক্ষরের হতে হবে");
            nameInput.requestFocus();
            return false;
        }
        if (phone.isEmpty()) {
            phoneInput.setError("মোবাইল নাম্বার লিখুন");
            phoneInput.requestFocus();
            return false;
        }
        // isValidPhoneForCountry sets the field error itself, so only focus is handled here. A
        // null selectedCountry fails this check without setting any error.
        if (!isValidPhoneForCountry(phone, selectedCountry)) {
            phoneInput.requestFocus();
            return false;
        }
        if (email.isEmpty()) {
            emailInput.setError("ইমেইল লিখুন");
            emailInput.requestFocus();
            return false;
        }
        // Uses Android's built-in email pattern, so the address only has to match that pattern and
        // is not checked further.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError("সঠিক ইমেইল লিখুন");
            emailInput.requestFocus();
            return false;
        }
        if (pin.isEmpty()) {
            pinInput.setError("৪ ডিজিটের পিন লিখুন");
            pinInput.requestFocus();
            return false;
        }
        // Only the length is checked here. Whether the PIN holds digits depends on the input type
        // declared in the layout.
        if (pin.length() != 4) {
            pinInput.setError("পিন অবশ্যই ৪ ডিজিটের হতে হবে");
            pinInput.requestFocus();
            return false;
        }
        // A Toast is used instead of a field error because a CheckBox error is not shown next to
        // the field the way an EditText error is.
        if (!termsCheckbox.isChecked()) {
            Toast.makeText(this, "শর্তাবলী ও গোপনীয়তা নীতিতে সম্মতি দিন", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Decides at submit time whether a phone number fits the country's rules, and sets the
     * matching error on phoneInput before returning false. For "+880", "0171234567" starts with
     * "01" but has ten characters, so it fails with the eleven-digit message. Prefix checks run
     * before length checks, so a number that breaks both rules shows the prefix message.
     */
    private boolean isValidPhoneForCountry(String phone, Country country) {
        if (country == null) return false;
        String countryCode = country.code;
        if (countryCode.equals("+880")) {
            if (!phone.startsWith("01")) {
                phoneInput.setError("বাংলাদেশি নাম্বার ০১ দিয়ে শুরু হতে হবে");
                return false;
            }
            if (phone.length() != 11) {
                phoneInput.setError("বাংলাদেশি নাম্বার ১১ ডিজিটের হতে হবে");
                return false;
            }
            return true;
        } else if (countryCode.equals("+91")) {
            // For "+91", the zero check runs first, so "0123456" fails with the "cannot start with
            // 0" message even though its length is inside 6–10.
            if (phone.startsWith("0")) {
                phoneInput.setError("ভারতীয় নাম্বার ০ দিয়ে শুরু হতে পারে না");
                return false;
            }
            if (phone.length() >= 6 && phone.length() <= 10) {
                return true;
            }
            phoneInput.setError("ভারতীয় নাম্বার ৬-১০ ডিজিটের হতে হবে");
            return false;
        } else if (countryCode.equals("+1")) {
            if (phone.length() != 10) {
                phoneInput.setError("আমেরিকান/কানাডিয়ান নাম্বার ১০ ডিজিটের হতে হবে");
                return false;
            }
            return true;
        } else if (countryCode.equals("+44")) {
            if (phone.length() >= 7 && phone.length() <= 11) {
                return true;
            }
            phoneInput.setError("ব্রিটিশ নাম্বার ৭-১১ ডিজিটের হতে হবে");
            return false;
        } else if (countryCode.equals("+966")) {
            if (!phone.startsWith("5")) {
                phoneInput.setError("সৌদি নাম্বার ৫ দিয়ে শুরু হতে হবে");
                return false;
            }
            if (phone.length() != 9) {
                phoneInput.setError("সৌদি নাম্বার ৯ ডিজিটের হতে হবে");
                return false;
            }
            return true;
        } else if (countryCode.equals("+971")) {
            if (!phone.startsWith("5")) {
                phoneInput.setError("UAE নাম্বার ৫ দিয়ে শুরু হতে হবে");
                return false;
            }
            if (phone.length() != 9) {
                phoneInput.setError("UAE নাম্বার ৯ ডিজিটের হতে হবে");
                return false;
            }
            return true;
        } else {
            if (phone.length() >= 6 && phone.length() <= 15) {
                return true;
            }
            phoneInput.setError("ফোন নাম্বার ৬-১৫ ডিজিটের হতে হবে");
            return false;
        }
    }

    /**
     * Only "personal" and "agent" update the radios, card colours and button label. Any other
     * string would still be stored in selectedAccountType and sent to the server without changing
     * the UI.
     */
    private void selectAccountType(String accountType) {
        selectedAccountType = accountType;

        if (accountType.equals("personal")) {
            personalRadio.setChecked(true);
            agentRadio.setChecked(false);
            personalAccountCard.setCardBackgroundColor(getColor(R.color.light_teal));
            agentAccountCard.setCardBackgroundColor(getColor(R.color.light_gray));
            btnSignup.setText("ব্যক্তিগত অ্যাকাউন্ট তৈরি করুন");
        } else if (accountType.equals("agent")) {
            personalRadio.setChecked(false);
            agentRadio.setChecked(true);
            personalAccountCard.setCardBackgroundColor(getColor(R.color.light_gray));
            agentAccountCard.setCardBackgroundColor(getColor(R.color.light_orange));
            btnSignup.setText("এজেন্ট অ্যাকাউন্ট তৈরি করুন");
        }
    }

    /**
     * Reads the trimmed fields again instead of reusing the values from validateInputs, so both
     * methods see the same trimmed text. The button is disabled before the request so repeated
     * taps cannot send a second signup. Every failure path turns it back on and restores the label
     * for the current account type.
     */
    private void performSignup() {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();

        btnSignup.setEnabled(false);
        btnSignup.setText("অ্যাকাউন্ট তৈরি হচ্ছে...");

        // Address selection: GPS address, then selected country, then default
        String addressToSend;

        // All three conditions are needed. After setDefaultAddress runs, detectedAddress is not
        // empty but isLocationDetected is false. When the geocoder returns an address with no
        // parts, isLocationDetected is true but the string is empty. Both cases fall through to
        // the selected country's name.
        if (detectedAddress != null && !detectedAddress.isEmpty() && isLocationDetected) {
            // GPS location detected successfully
            addressToSend = detectedAddress;
            Log.d("SignupActivity", "Using GPS detected address: " + addressToSend);
        } else if (selectedCountry != null) {
            // GPS failed but user has selected/has default country
            addressToSend = selectedCountry.name;
            Log.d("SignupActivity", "GPS failed, using user selected country: " + addressToSend);
        } else {
            // Both GPS and country selection failed - use default
            addressToSend = "বাংলাদেশ";
            Log.d("SignupActivity", "Both GPS and user selection failed, using default: " + addressToSend);
        }

        // Always send address (never null or empty)
        Log.d("SignupActivity", "Sending address to API: " + addressToSend);
        Log.d("SignupActivity", "Location detected: " + isLocationDetected);

        ApiManager apiManager = ApiManager.getInstance(this);


        // The callback methods wrap all UI work in runOnUiThread, so the callback need not run on
        // the main thread. The preference writes in onSuccess run on whatever thread delivers the
        // callback.
        apiManager.signup(name, phone, email, pin, selectedAccountType, addressToSend, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.optBoolean("success", false);
                    String message = response.optString("message", "অ্যাকাউন্ট তৈরি হয়েছে");

                    if (success) {
                        // API সফল - server data ব্যবহার করুন
                        if (response.has("data")) {
                            JSONObject data = response.getJSONObject("data");
                            JSONObject user = data.getJSONObject("user");
                            String token = data.getString("token");
                            JSONObject settings = data.optJSONObject("settings");

                            saveUserDataFromAPI(user, token, settings, selectedCountry);
                        } else {
                            // The address argument is the same addressToSend chosen above. The
                            // stored "country_name" can therefore be a full geocoded address
                            // rather than a country name.
                            saveLocalUserData(name, phone, email, pin, selectedAccountType, addressToSend);
                        }

                        runOnUiThread(() -> {
                            showSuccessDialog(message);
                            // The Handler is created inside runOnUiThread, so it binds to the main
                            // looper. After 2000 ms it opens LoginActivity with NEW_TASK and
                            // CLEAR_TASK, which removes this activity and any screens under it
                            // from the back stack.
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }, 2000);
                        });

                    } else {
                        // API response failed
                        runOnUiThread(() -> {
                            showErrorDialog(message);
                            btnSignup.setEnabled(true);
                            // Rebuilds the label from selectedAccountType, matching the texts that
                            // selectAccountType sets. Any new account type would need its label
                            // added in these three failure paths as well.
                            btnSignup.setText(selectedAccountType.equals("personal") ?
                                    "ব্যক্তিগত অ্যাকাউন্ট তৈরি করুন" : "এজেন্ট অ্যাকাউন্ট তৈরি করুন");
                        });
                    }

                } catch (Exception e) {
                    runOnUiThread(() -> {
                        showErrorDialog("ডেটা পার্স করতে সমস্যা হয়েছে");
                        btnSignup.setEnabled(true);
                        btnSignup.setText(selectedAccountType.equals("personal") ?
                                "ব্যক্তিগত অ্যাকাউন্ট তৈরি করুন" : "এজেন্ট অ্যাকাউন্ট তৈরি করুন");
                    });
                }
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    showErrorDialog(error);
                    btnSignup.setEnabled(true);
                    btnSignup.setText(selectedAccountType.equals("personal") ?
                            "ব্যক্তিগত অ্যাকাউন্ট তৈরি করুন" : "এজেন্ট অ্যাকাউন্ট তৈরি করুন");
                });
            }
        });
    }

    /**
     * Stages every value in one editor and calls apply once at the end. If a required field ("id",
     * "name", "phone", "account_type", "balance") is missing, getString throws before apply and
     * the catch discards the whole batch. For example, without "balance" nothing is written and
     * OneSignal.login is never reached.
     */
    private void saveUserDataFromAPI(JSONObject user, String token, JSONObject settings, Country country) {
        try {
            SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Get user ID from server response
            String userId = user.getString("id");

            // Save basic user info
            editor.putString("user_id", userId);
            editor.putString("name", user.getString("name"));
            editor.putString("phone", user.getString("phone"));
            editor.putString("email", user.optString("email", ""));
            editor.putString("account_type", user.getString("account_type"));
            editor.putString("balance", user.getString("balance"));
            editor.putBoolean("phone_verified", user.optBoolean("phone_verified", false));
            editor.putBoolean("email_verified", user.optBoolean("email_verified", false));

            // Set OneSignal external user ID for signup
            if (!userId.isEmpty()) {
                try {
                    OneSignal.login(userId);
                    Log.d("OneSignal", "External user ID set for new user: " + userId);
                } catch (Exception e) {
                    Log.e("OneSignal", "Error setting external user ID for new user: " + e.getMessage());
                }
            }

            // Save user's entered PIN
            String enteredPin = pinInput.getText().toString().trim();
            editor.putString("pin", enteredPin);
            editor.putString("user_pin", enteredPin);
            editor.putString("auth_token", token);

            // Save settings
            if (settings != null) {
                editor.putString("language", settings.optString("language", "bn"));
                editor.putString("theme", settings.optString("theme", "system"));
                editor.putBoolean("notifications_enabled", settings.optBoolean("notifications_enabled", true));
                editor.putBoolean("biometric_enabled", settings.optBoolean("biometric_enabled", false));
            } else {
                editor.putString("language", "bn");
                editor.putString("theme", "system");
                editor.putBoolean("notifications_enabled", true);
                editor.putBoolean("biometric_enabled", false);
            }

            editor.putString("country_name", country != null ? country.name : "বাংলাদেশ");
            editor.putString("country_code", country != null ? country.code : "+880");
            // Signup never marks the user as logged in. The success path sends the user to
            // LoginActivity to sign in with the new account.
            editor.putBoolean("isLoggedIn", false);
            editor.putLong("signup_time", System.currentTimeMillis());

            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the entered values with generated ids: user_id and auth_token get a "local_" prefix
     * plus the current time in milliseconds, and the balance is set to "1000.00". The country code
     * falls back to "+880" only when selectedCountry is null.
     */
    private void saveLocalUserData(String name, String phone, String email, String pin, String accountType, String countryName) {
        try {
            SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("user_id", "local_" + System.currentTimeMillis());
            editor.putString("name", name);
            editor.putString("phone", phone);
            editor.putString("email", email);
            editor.putString("pin", pin);
            editor.putString("account_type", accountType);
            editor.putString("balance", "1000.00");
            editor.putBoolean("phone_verified", true);
            editor.putBoolean("email_verified", false);
            editor.putString("auth_token", "local_token_" + System.currentTimeMillis());
            editor.putString("language", "bn");
            editor.putString("theme", "system");
            editor.putBoolean("notifications_enabled", true);
            editor.putBoolean("biometric_enabled", false);
            editor.putString("country_name", countryName);
            editor.putString("country_code", selectedCountry != null ? selectedCountry.code : "+880");
            editor.putBoolean("isLoggedIn", false);
            editor.putLong("signup_time", System.currentTimeMillis());

            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String message) {
        // The OK button has a null listener, so the dialog only dismisses and the form stays as
        // filled for another attempt.
        new AlertDialog.Builder(this)
                .setTitle("রেজিস্ট্রেশন সমস্যা")
                .setMessage(message)
                .setPositiveButton("ঠিক আছে", null)
                .show();
    }

    private void showSuccessDialog(String message) {
        // Not cancelable, so it stays on screen until the delayed move to LoginActivity finishes
        // this activity two seconds later.
        new AlertDialog.Builder(this)
                .setTitle("সফল!")
                .setMessage(message)
                .setPositiveButton("ঠিক আছে", null)
                .setCancelable(false)
                .show();
    }

    // Shared with LoginActivity's terms link.
    static void showTermsAndConditions(Activity activity) {
        // Static and takes the caller Activity, so another screen can open the same WebView page
        // without a SignupActivity instance. The page address goes through BackendConfig.url
        // before being put into the "url" extra.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", BackendConfig.url("https://paywallet.example/terms.html"));
        intent.putExtra("title", "শর্তাবলী");
        activity.startActivity(intent);
    }

    // Shared with LoginActivity's privacy policy link.
    static void showPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", BackendConfig.url("https://paywallet.example/privacy_policy.html"));
        intent.putExtra("title", "গোপনীয়তা নীতি");
        activity.startActivity(intent);
    }

    /**
     * A simple name and dialling-code pair. Both fields are package-private and can be changed
     * after construction.
     */
    private static class Country {
        String name;
        String code;

        Country(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    // ============================================
    // LOCATION SERVICES
    // ============================================
    private void initializeLocationServices() {
        // The location manager is fetched before any permission check, because
        // checkGPSAndStartDetection, onResume and onDestroy all use it without a null check,
        // except the listener removal in onDestroy.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Check location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

            // Show permission dialog
            showLocationPermissionDialog();
        } else {
            // Permission already granted, check GPS status
            checkGPSAndStartDetection();
        }
    }

    /**
     * Shows an explanation first and requests the permissions only if the user agrees. Refusing
     * here calls setDefaultAddress without ever showing the system prompt. Because the dialog is
     * not cancelable, one of these two paths always runs.
     */
    private void showLocationPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("অবস্থান অনুমতি প্রয়োজন")
                .setMessage("আপনার ঠিকানা স্বয়ংক্রিয়ভাবে সনাক্ত করতে অবস্থান অনুমতি প্রয়োজন। এটি আপনার রেজিস্ট্রেশন প্রক্রিয়া সহজ করবে।")
                .setPositiveButton("অনুমতি দিন", (dialog, which) -> {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            LOCATION_PERMISSION_REQUEST_CODE);
                })
                .setNegativeButton("বাতিল", (dialog, which) -> {
                    setDefaultAddress();
                    Toast.makeText(this, "ডিফল্ট দেশ ব্যবহার করা হবে", Toast.LENGTH_LONG).show();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Detection needs at least one of the GPS or network providers. When both are off, the user is
     * offered the system settings screen, and onResume restarts detection on return if a provider
     * is on by then.
     */
    private void checkGPSAndStartDetection() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showEnableGPSDialog();
        } else {
            startLocationDetection();
        }
    }

    private void showEnableGPSDialog() {
        new AlertDialog.Builder(this)
                .setTitle("GPS চালু করুন")
                .setMessage("আপনার ঠিকানা সনাক্ত করতে GPS চালু করা প্রয়োজন। GPS সেটিংস এ যেতে চান?")
                .setPositiveButton("সেটিংস এ যান", (dialog, which) -> {
                    // Nothing waits for a result from the settings screen. onResume runs when the
                    // user comes back and checks the providers again.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                })
                .setNegativeButton("বাতিল", (dialog, which) -> {
                    setDefaultAddress();
                    Toast.makeText(this, "ডিফল্ট দেশ ব্যবহার করা হবে", Toast.LENGTH_LONG).show();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * First tries a cached fix from GPS, then from the network provider. A cached fix is geocoded
     * at once on a new thread. Without one, a single listener is registered on every enabled
     * provider with zero time and distance limits. The try/catch turns a SecurityException or
     * provider error into a log entry.
     */
    private void startLocationDetection() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                Log.d("SignupActivity", "Starting location detection...");

                Location lastKnownLocation = null;

                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }

                if (lastKnownLocation == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (lastKnownLocation != null) {
                    Location fix = lastKnownLocation;
                    // The fix is copied into a final local because a lambda can only capture
                    // effectively final variables. getFromLocation blocks, so it must run off the
                    // UI thread.
                    new Thread(() -> getAddressFromLocation(fix)).start();
                } else {
                    // onResume can call this method again while a listener is still registered.
                    // Removing the old one first keeps at most one listener attached.
                    if (locationListener != null) {
                        locationManager.removeUpdates(locationListener);
                    }
                    locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // Registered from the UI thread without an explicit looper, so
                            // callbacks arrive on the main looper. removeUpdates(this) unregisters
                            // the listener from every provider, so the first fix from either GPS
                            // or network ends detection.
                            Log.d("SignupActivity", "Location received: " + location.getLatitude() + ", " + location.getLongitude());
                            new Thread(() -> getAddressFromLocation(location)).start();
                            locationManager.removeUpdates(this);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {}

                        @Override
                        public void onProviderEnabled(String provider) {}

                        @Override
                        public void onProviderDisabled(String provider) {}
                    };

                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    }

                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                    }
                }

            }
        } catch (Exception e) {
            Log.e("SignupActivity", "Error starting location detection: " + e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Runs on a worker thread. It joins the address line, locality, admin area and country name
     * with ", ", skipping null parts. For example, a line "A", locality "B", no admin area and
     * country "C" give "A, B, C". Any failure or an empty result calls setDefaultAddress instead.
     */
    private void getAddressFromLocation(Location location) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder fullAddress = new StringBuilder();

                if (address.getAddressLine(0) != null) {
                    fullAddress.append(address.getAddressLine(0));
                }

                if (address.getLocality() != null) {
                    if (fullAddress.length() > 0) fullAddress.append(", ");
                    fullAddress.append(address.getLocality());
                }

                if (address.getAdminArea() != null) {
                    if (fullAddress.length() > 0) fullAddress.append(", ");
                    fullAddress.append(address.getAdminArea());
                }

                if (address.getCountryName() != null) {
                    if (fullAddress.length() > 0) fullAddress.append(", ");
                    fullAddress.append(address.getCountryName());
                }

                // Written before the flag, so once performSignup reads isLocationDetected as true,
                // it also sees the finished address string.
                detectedAddress = fullAddress.toString();
                isLocationDetected = true;

                Log.d("SignupActivity", "Detected address silently: " + detectedAddress);

            } else {
                Log.w("SignupActivity", "No address found for location");
                setDefaultAddress();
            }
        } catch (IOException e) {
            Log.e("SignupActivity", "Geocoder error: " + e.getMessage());
            setDefaultAddress();
        } catch (Exception e) {
            Log.e("SignupActivity", "Error getting address: " + e.getMessage());
            setDefaultAddress();
        }
    }

    /**
     * Can run on the UI thread (dialog buttons, permission result) or on the geocoding worker. The
     * display refresh is posted with runOnUiThread, which runs it at once when already on the UI
     * thread. isLocationDetected is set false so performSignup uses the selected country rather
     * than this string.
     */
    private void setDefaultAddress() {
        detectedAddress = "বাংলাদেশ";
        isLocationDetected = false;
        Log.d("SignupActivity", "Using default address: " + detectedAddress);

        // Update UI to show selected country
        runOnUiThread(() -> {
            updateCountryDisplay();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkGPSAndStartDetection();
            } else {
                Log.w("SignupActivity", "Location permission denied");
                setDefaultAddress();
                Toast.makeText(this, "অবস্থান অনুমতি প্রত্যাখ্যান করা হয়েছে। ডিফল্ট দেশ ব্যবহার করা হবে।", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // GPS চালু করার পর automatically check করবে
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && !isLocationDetected) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Log.d("SignupActivity", "GPS enabled, starting location detection");
                startLocationDetection();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        showExitConfirmationDialog();
    }
}
