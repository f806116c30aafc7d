/*
 * Shows the receiving bank account for a deposit. It converts an amount the user types in a chosen
 * currency into taka plus an incentive share, and submits the order with a receipt image. onCreate
 * reads the bank from the intent, then wires the views, image picker, hold gesture, header,
 * spinners and amount watcher. Exchange rates and the incentive percentage arrive asynchronously
 * and feed calculateFees and calculateTotalAmount. Holding the confirm control for HOLD_DURATION
 * runs validateAndConfirm, then submitBankAddMoneyOrder; on a success reply showSuccessDialog
 * updates the local balance and history and closes the screen. isHolding and isSubmitting keep the
 * gesture from repeating.
 */
package com.lansatec.paywallet;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.api.ExchangeRateApiService;
import com.lansatec.paywallet.models.ExchangeRateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BankTransferConfirmActivity extends AppCompatActivity {

    // Views
    private ImageView backButton, gatewayIcon, uploadIcon, previewImage;
    private TextView titleText, accountNumberText, accountNameText, bankBranchText, uploadText;
    private TextView incentiveText, buttonText;
    private Spinner bankTypeSpinner, transferTypeSpinner;
    /**
     * transferFeeDisplay receives the converted taka amount rather than a fee, and
     * incentiveAmountDisplay receives the incentive share; calculateFees writes both.
     */
    private EditText amountInput, transferFeeDisplay, incentiveAmountDisplay;
    /**
     * These hold the sender's details typed by the user and are sent as sender_name and
     * sender_account, while the account fields further down come from the bank record.
     */
    private EditText accountHolderInput, accountNumberInput;
    /**
     * The confirm control is a LinearLayout driven by a touch listener, not a click listener;
     * holdProgress is a bar whose width grows across it while the user holds.
     */
    private LinearLayout confirmButton;
    private CardView accountInfoCard, uploadCard, imagePreviewCard;
    private MaterialButton removeImageButton;
    private ProgressBar buttonProgress;
    private View holdProgress;

    // Currency data
    private List<ExchangeRateResponse.ExchangeRate> currencyList;
    /**
     * Spinner backing list: index 0 is a placeholder and each later label belongs to one
     * currencyList entry, but getExchangeRate matches by label text, not by position.
     */
    private List<String> currencyNames;
    private ExchangeRateApiService exchangeRateApiService;

    // Image picker
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Set only by the picker callback and cleared by removeSelectedImage; validateAndConfirm stops
     * while it is null.
     */
    private Uri selectedImageUri;

    // Data
    private String bankId, bankName, accountNumber, ibanNumber, bankNameBn, accountHolderName;
    private TransactionManager transactionManager;
    private BalanceManager balanceManager;
    private ApiManager apiManager;
    /**
     * The Parcelable from the intent; when it is null, the String fields above come from separate
     * extras and the header uses fixed defaults.
     */
    private Bank bankData;

    // Hold-to-pay functionality
    private android.os.Handler holdHandler;
    private Runnable holdRunnable;
    private android.animation.ValueAnimator holdProgressAnimator;
    /**
     * Drives both the bar animation and the delayed payment, so the bar is full at the moment
     * executePayment fires.
     */
    private static final int HOLD_DURATION = 3000; // 3 seconds to hold
    /**
     * True from touch-down until release or payment; startHoldToPay ignores new presses while it
     * is set.
     */
    private boolean isHolding = false;
    /**
     * True from showProgress until hideProgress, so no new hold can start while an order request
     * is in flight.
     */
    private boolean isSubmitting = false;

    // Dynamic incentive charge from API
    private double incentiveChargePercent = 2.5; // Default fallback

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add_money_confirm);

        // Pan window content when keyboard appears
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Get Bank object from intent
        bankData = getIntent().getParcelableExtra("bank_data");

        // With the Parcelable present, the Bangla name field gets the same bank_name, so the title
        // and the submitted bank_name both use that value.
        if (bankData != null) {
            // Using API BankList object
            bankId = String.valueOf(bankData.id);
            bankName = bankData.bank_name;
            bankNameBn = bankData.bank_name; // Same name used for display
            accountNumber = bankData.account_number;
            ibanNumber = bankData.iban_number;
            accountHolderName = bankData.account_holder_name;

            Log.d("BankTransferConfirm", "Using API bank data: " + bankData.bank_name);
            Log.d("BankTransferConfirm", "  - Account Holder: " + bankData.account_holder_name);
            Log.d("BankTransferConfirm", "  - Branch Name: '" + bankData.branch_name + "'");
        } else {
            // Fallback to individual intent extras
            bankId = getIntent().getStringExtra("bank_id");
            // On this path any missing extra leaves its field null; setupUI skips null-guarded
            // labels and submitBankAddMoneyOrder substitutes defaults.
            bankName = getIntent().getStringExtra("bank_name");
            bankNameBn = getIntent().getStringExtra("bank_name_bn");
            accountNumber = getIntent().getStringExtra("account_number");
            ibanNumber = getIntent().getStringExtra("iban_number");
            accountHolderName = getIntent().getStringExtra("account_holder_name");

            Log.d("BankTransferConfirm", "Using fallback intent extras");
        }

        // Initialize managers
        transactionManager = new TransactionManager(this);
        balanceManager = new BalanceManager(this);
        // apiManager must be set before setupUI runs, because setupUI ends by calling
        // fetchIncentiveCharge.
        apiManager = ApiManager.getInstance(this);

        // Initialize currency API service
        exchangeRateApiService = new ExchangeRateApiService(this);
        currencyList = new ArrayList<>();
        currencyNames = new ArrayList<>();

        // Order matters here. initViews fills the view fields that every later step reads, and
        // setupSpinners uses the spinners without null checks. setupImagePicker registers its
        // launcher during onCreate because the activity result API requires registration before
        // the activity is started.
        initViews();
        setupImagePicker();
        setupClickListeners();
        setupKeyboardHandling();
        setupUI();
        setupSpinners();
        setupAmountCalculation();
    }

    /**
     * Looks up each view once; an id missing from the layout leaves its field null, which most
     * later code checks before use.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        gatewayIcon = findViewById(R.id.gateway_icon);
        accountNumberText = findViewById(R.id.account_number_text);
        accountNameText = findViewById(R.id.account_name_text);
        bankBranchText = findViewById(R.id.bank_branch_text);
        amountInput = findViewById(R.id.amount_input);
        transferFeeDisplay = findViewById(R.id.transfer_fee_display);
        incentiveAmountDisplay = findViewById(R.id.incentive_amount_display);
        incentiveText = findViewById(R.id.incentive_text);
        accountHolderInput = findViewById(R.id.account_holder_input);
        accountNumberInput = findViewById(R.id.account_number_input);
        bankTypeSpinner = findViewById(R.id.bank_type_spinner);
        transferTypeSpinner = findViewById(R.id.transfer_type_spinner);
        confirmButton = findViewById(R.id.confirm_button);
        buttonText = findViewById(R.id.button_text);
        buttonProgress = findViewById(R.id.button_progress);
        holdProgress = findViewById(R.id.hold_progress);
        accountInfoCard = findViewById(R.id.account_info_card);

        // Image upload views
        uploadCard = findViewById(R.id.upload_card);
        uploadIcon = findViewById(R.id.upload_icon);
        uploadText = findViewById(R.id.upload_text);
        imagePreviewCard = findViewById(R.id.image_preview_card);
        previewImage = findViewById(R.id.preview_image);
        removeImageButton = findViewById(R.id.remove_image_button);
    }

    private void setupImagePicker() {
        // The callback acts only on RESULT_OK with a non-null data URI; a cancelled pick keeps any
        // earlier selection and its preview.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                selectedImageUri = data.getData();
                                showImagePreview(selectedImageUri);
                            }
                        }
                    }
                });
    }

    /**
     * Each listener is attached only when its view exists; the confirm control gets the
     * touch-driven hold gesture instead of a click handler.
     */
    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        if (uploadCard != null) {
            uploadCard.setOnClickListener(v -> openImagePicker());
        }

        if (removeImageButton != null) {
            removeImageButton.setOnClickListener(v -> removeSelectedImage());
        }

        if (confirmButton != null) {
            setupHoldToPay();
        }
    }

    /**
     * Fills the header card from bankData or defaults, picks the bank icon, then starts the
     * incentive request.
     */
    private void setupUI() {
        // Set title
        if (titleText != null && bankNameBn != null) {
            // The title is set only when bankNameBn is non-null; otherwise the layout's own text
            // stays.
            titleText.setText("কনফার্ম " + bankNameBn + " ট্রান্সফার");
        }

        // Set account number (for bank, show account number)
        if (accountNumberText != null && accountNumber != null) {
            accountNumberText.setText(accountNumber);
            Log.d("BankTransferConfirm", "Set account number: " + accountNumber);
        }

        // Set account holder name - use API data if available
        if (accountNameText != null) {
            // The shown holder name comes only from bankData, so on the extras path the label
            // keeps the default even when an account_holder_name extra was passed.
            String holderName = "PayWallet"; // Default
            if (bankData != null && bankData.account_holder_name != null) {
                holderName = bankData.account_holder_name;
            }
            accountNameText.setText(holderName);
            Log.d("BankTransferConfirm", "Set account holder name: " + holderName);
        }

        // Set branch name - use API data if available
        if (bankBranchText != null) {
            String branchName = "Saudi (Branch)"; // Default fallback
            // A blank or whitespace-only branch counts as missing, so "  " keeps the default
            // label.
            if (bankData != null && bankData.branch_name != null && !bankData.branch_name.trim().isEmpty()) {
                branchName = bankData.branch_name;
            }
            bankBranchText.setText(branchName);
            Log.d("BankTransferConfirm", "Set branch name: " + branchName);
        }

        // Set bank icon with comprehensive logo loading
        if (gatewayIcon != null) {
            // Icon sources are tried in order: a non-empty logo URL loaded by Glide, then a local
            // drawable chosen from bankId, then the generic ic_bank.
            if (bankData != null && bankData.logo_url != null && !bankData.logo_url.isEmpty()) {
                // Load logo using Glide with comprehensive error handling
                Log.d("BankTransferConfirm", "Loading bank logo from URL: " + bankData.logo_url);
                // Clears any tint from the layout so the remote logo keeps its own colors.
                gatewayIcon.setColorFilter(null); // Clear any color filter to show natural logo colors

                com.bumptech.glide.Glide.with(this)
                        .load(bankData.logo_url)
                        .placeholder(R.drawable.ic_bank)
                        .error(R.drawable.ic_bank)
                        .centerCrop()
                        .listener(new com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>() {
                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                    com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target,
                                    boolean isFirstResource) {
                                Log.e("BankTransferConfirm", "Failed to load bank logo: " + e.getMessage());
                                // Returning false lets Glide continue and show the error drawable;
                                // the listener only logs.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model,
                                    com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target,
                                    com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                Log.d("BankTransferConfirm", "Bank logo loaded successfully from: " + dataSource);
                                // Returning false lets Glide put the loaded image into gatewayIcon
                                // itself.
                                return false;
                            }
                        })
                        .into(gatewayIcon);

                Log.d("BankTransferConfirm", "Bank logo loading initiated");
            } else if (bankId != null) {
                // Fallback to local drawable if no API logo URL is available
                Log.d("BankTransferConfirm", "Using local bank icon for bankId: " + bankId);
                String iconName = getBankIcon(bankId);
                // getIdentifier returns 0 when no drawable has that name, which selects the
                // generic icon below.
                int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
                if (iconResId != 0) {
                    gatewayIcon.setImageResource(iconResId);
                } else {
                    gatewayIcon.setImageResource(R.drawable.ic_bank);
                }
            } else {
                // Default fallback
                Log.d("BankTransferConfirm", "Using default bank icon");
                gatewayIcon.setImageResource(R.drawable.ic_bank);
            }
        }

        // Fetch dynamic incentive charge from API
        fetchIncentiveCharge();
    }

    /**
     * The chosen bank type becomes the order's payment_type; the currency spinner is filled later
     * by the rate request.
     */
    private void setupSpinners() {
        // Bank type spinner
        String[] bankTypes = { "Bank Account", "Bank ATM Booth" };
        ArrayAdapter<String> bankTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, bankTypes);
        bankTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankTypeSpinner.setAdapter(bankTypeAdapter);

        // Load currencies from database via API
        loadCurrenciesFromDatabase();
    }

    /**
     * Shows a single loading label first, then rebuilds the list when the rate request answers.
     * The same currencyNames list backs both the loading adapter and the later one, and a fresh
     * adapter is set after each rebuild so the spinner shows the new contents.
     */
    private void loadCurrenciesFromDatabase() {
        Log.d("BankTransferConfirm", "Loading currencies from database...");

        // Clear existing data
        currencyNames.clear();
        // While this label is selected, currencyList is still empty, so getExchangeRate finds no
        // match and returns 1.0 and an amount typed early is treated as taka.
        currencyNames.add("কারেন্সি লোড হচ্ছে..."); // Add loading item

        // Set loading adapter
        ArrayAdapter<String> loadingAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, currencyNames);
        loadingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferTypeSpinner.setAdapter(loadingAdapter);

        // Fetch currencies from API
        exchangeRateApiService.getExchangeRates(new ExchangeRateApiService.ExchangeRateCallback() {
            @Override
            public void onSuccess(ExchangeRateResponse response) {
                // List and spinner changes are posted to the UI thread because they touch views.
                runOnUiThread(() -> {
                    try {
                        // Clear loading data
                        currencyList.clear();
                        currencyNames.clear();

                        // Add default "Select Currency" option
                        currencyNames.add("কারেন্সি সিলেক্ট করুন");

                        // Each rate adds one entry to currencyList and one label of the form
                        // "<Bangla country name> (<currency name>)". getExchangeRate rebuilds the
                        // same label to find the rate, so a rate for country X with currency USD
                        // is keyed as "X (USD)".
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            // Add currencies from database
                            for (ExchangeRateResponse.ExchangeRate rate : response.getData()) {
                                currencyList.add(rate);
                                currencyNames.add(rate.getBanglaCountryName() + " (" + rate.getDefaultCurrencyName()
                                        + ")");
                            }

                            // The count logged here is the number of currencies that can be
                            // chosen, one fewer than the spinner rows because of the placeholder.
                            Log.d("BankTransferConfirm", "Loaded " + currencyList.size() + " currencies from database");
                        } else {
                            // Fallback to default currencies if API returns empty
                            addDefaultCurrencies();
                        }

                        // Update spinner
                        updateCurrencySpinner();

                    } catch (Exception e) {
                        // Any exception while reading the response resets both lists to only the
                        // placeholder, so every conversion uses 1.0.
                        Log.e("BankTransferConfirm", "Error processing currency data: " + e.getMessage());
                        addDefaultCurrencies();
                        updateCurrencySpinner();
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e("BankTransferConfirm", "Failed to load currencies: " + error);
                runOnUiThread(() -> {
                    // Fallback to default currencies on error
                    addDefaultCurrencies();
                    updateCurrencySpinner();
                });
            }
        });
    }

    /**
     * Resets currencyList to empty and currencyNames to just the select placeholder; in that state
     * every conversion uses rate 1.0.
     */
    private void addDefaultCurrencies() {
        currencyList.clear();
        currencyNames.clear();
        currencyNames.add("কারেন্সি সিলেক্ট করুন");

        // No hardcoded currencies - let API handle it
        Log.d("BankTransferConfirm", "Added " + currencyList.size() + " default currencies");
    }

    /**
     * Builds a new adapter over currencyNames and attaches the selection listener, so picking a
     * currency recalculates the displayed amounts. Before this first runs, a selection change
     * causes no recalculation.
     */
    private void updateCurrencySpinner() {
        // Transfer type spinner (Currency Options)
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, currencyNames);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferTypeSpinner.setAdapter(currencyAdapter);

        // Set up currency selection listener
        transferTypeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // An empty amount is skipped here, while typing into an empty field still goes
                // through calculateFees via the text watcher.
                if (amountInput != null && !TextUtils.isEmpty(amountInput.getText().toString())) {
                    calculateFees(amountInput.getText().toString());
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /**
     * Recomputes after every edit, including deletions, so the displays always follow the current
     * text.
     */
    private void setupAmountCalculation() {
        if (amountInput != null) {
            amountInput.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    calculateFees(s.toString());
                }
            });
        }
    }

    /**
     * Replaces the 2.5 default with the server's percentage when the reply has success true. On an
     * error, a false flag or an unreadable reply, the previous value stays. Any amount already
     * typed is then recomputed with the new rate.
     */
    private void fetchIncentiveCharge() {
        apiManager.getIncentiveCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        // getDouble throws when incentive_charge is missing or not numeric; that
                        // lands in the catch and keeps the previous value.
                        incentiveChargePercent = response.getDouble("incentive_charge");
                        Log.d("BankTransferConfirm",
                                "API returned incentive charge: " + incentiveChargePercent + "%");

                        // Update UI text with new percentage
                        if (incentiveText != null) {
                            // With "%.1f", a percentage of 2.5 shows as 2.5 and 3 shows as 3.0.
                            incentiveText.setText("ইনটেনসিভ পাবেন " +
                                    String.format("%.1f", incentiveChargePercent) + " পার্সেন্ট");
                        }

                        // Recalculate fees with new percentage
                        if (amountInput != null && !TextUtils.isEmpty(amountInput.getText().toString())) {
                            calculateFees(amountInput.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("BankTransferConfirm", "Error parsing incentive charge: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                Log.e("BankTransferConfirm", "Failed to fetch incentive charge: " + error);
                // Keep using default value
            }
        });
    }

    /**
     * Converts the typed amount to taka, takes the incentive share of that, and writes both to the
     * displays. Example: 100 at a selected rate of 30 gives 3000.00 taka and, at 2.5 percent,
     * 75.00 incentive. Empty text, or unparsable text such as a lone ".", shows 0.00 in both
     * fields.
     */
    private void calculateFees(String amountStr) {
        try {
            if (TextUtils.isEmpty(amountStr)) {
                updateBdTakaDisplay(0);
                updateIncentiveDisplay(0);
                return;
            }

            double amount = Double.parseDouble(amountStr);

            // Get selected currency from spinner
            String selectedCurrency = "";
            // The selected spinner label is the lookup key passed to getExchangeRate.
            if (transferTypeSpinner != null && transferTypeSpinner.getSelectedItem() != null) {
                selectedCurrency = transferTypeSpinner.getSelectedItem().toString();
            }

            // Get exchange rate (1.0 when no currency matches)
            double exchangeRate = getExchangeRate(selectedCurrency);
            // A rate of 1.0 leaves the amount unchanged, as when no currency is picked.
            double bdTaka = amount * exchangeRate;

            // Calculate incentive charge based on BDT amount (not foreign currency)
            // Using dynamic incentive charge percentage from API
            double incentiveCharge = (incentiveChargePercent / 100) * bdTaka;

            Log.d("BankTransferConfirm", "Calculating incentive: Amount=" + amount +
                    ", Currency=" + selectedCurrency + ", BDT=" + bdTaka +
                    ", Percentage=" + incentiveChargePercent + "%, Incentive=" + incentiveCharge);

            // Update display fields with just numbers
            updateBdTakaDisplay(bdTaka);
            updateIncentiveDisplay(incentiveCharge);

        } catch (NumberFormatException e) {
            updateBdTakaDisplay(0);
            updateIncentiveDisplay(0);
        }
    }

    /**
     * Turns a spinner label into a rate. The placeholder or null gives 1.0. Otherwise an exact
     * match against the rebuilt label wins, then the first entry whose currency name appears
     * anywhere in the label, and finally 1.0 with a warning.
     */
    private double getExchangeRate(String selectedCurrencyDisplay) {
        // Handle default selection
        if (selectedCurrencyDisplay == null || selectedCurrencyDisplay.equals("কারেন্সি সিলেক্ট করুন")) {
            return 1.0; // Default to BDT if nothing selected
        }

        // Find the selected currency in our dynamic list
        for (ExchangeRateResponse.ExchangeRate rate : currencyList) {
            String displayName = rate.getBanglaCountryName() + " (" + rate.getDefaultCurrencyName() + ")";
            if (displayName.equals(selectedCurrencyDisplay)) {
                Log.d("BankTransferConfirm",
                        "Found exchange rate for " + selectedCurrencyDisplay + ": " + rate.getExchangeRate());
                return rate.getExchangeRate();
            }
        }

        // Fallback to currency name matching
        for (ExchangeRateResponse.ExchangeRate rate : currencyList) {
            // Returns the first rate whose currency name occurs inside the label, so the order of
            // currencyList decides ties; the "BDT" default that callers pass when nothing is
            // selected also goes through this loop.
            if (selectedCurrencyDisplay.contains(rate.getDefaultCurrencyName())) {
                Log.d("BankTransferConfirm", "Found fallback exchange rate for " + selectedCurrencyDisplay + ": "
                        + rate.getExchangeRate());
                return rate.getExchangeRate();
            }
        }

        // Default to 1.0 if not found
        Log.w("BankTransferConfirm", "No exchange rate found for: " + selectedCurrencyDisplay + ", using default rate 1.0");
        return 1.0;
    }

    private void updateBdTakaDisplay(double bdTaka) {
        if (transferFeeDisplay != null) {
            // Formats with the device's default locale, unlike the order parameters, which use
            // Locale.US.
            String bdTakaFormatted = String.format("%.2f", bdTaka);
            transferFeeDisplay.setText(bdTakaFormatted);
        }
    }

    private void updateIncentiveDisplay(double incentiveCharge) {
        if (incentiveAmountDisplay != null) {
            String incentiveFormatted = String.format("%.2f", incentiveCharge);
            incentiveAmountDisplay.setText(incentiveFormatted);
        }
    }

    /**
     * Maps a few known bank keys to drawable names and every other key to "ic_bank". bankId must
     * not be null, since a switch on a null String throws; the caller checks this before calling.
     */
    private String getBankIcon(String bankId) {
        switch (bankId) {
            case "al_rajhi":
                return "ic_al_rajhi";
            case "ab_bank":
                return "ic_ab_bank";
            case "dutch_bangla":
                return "ic_dutch_bangla";
            case "brac_bank":
                return "ic_brac_bank";
            case "city_bank":
                return "ic_city_bank";
            default:
                return "ic_bank";
        }
    }

    /**
     * Checks run in order and the first failure flags or toasts and stops: amount present and
     * above zero, sender name, sender account number, image chosen, image readable. Progress is
     * shown and the order sent only when all pass, so a failed check leaves the control free for
     * another hold.
     */
    private void validateAndConfirm() {
        String amount = amountInput.getText().toString().trim();
        String accountHolder = accountHolderInput.getText().toString().trim();
        String accountNum = accountNumberInput.getText().toString().trim();

        if (TextUtils.isEmpty(amount)) {
            amountInput.setError("পরিমাণ লিখুন");
            amountInput.requestFocus();
            return;
        }

        try {
            double amountValue = Double.parseDouble(amount);
            // Zero and negatives are rejected here; "0.00" parses to 0 and fails.
            if (amountValue <= 0) {
                amountInput.setError("সঠিক পরিমাণ লিখুন");
                amountInput.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            amountInput.setError("সঠিক পরিমাণ লিখুন");
            amountInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(accountHolder)) {
            accountHolderInput.setError("একাউন্ট হোল্ডারের নাম লিখুন");
            accountHolderInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(accountNum)) {
            accountNumberInput.setError("একাউন্ট নাম্বার লিখুন");
            accountNumberInput.requestFocus();
            return;
        }

        // Check if image is uploaded AND validate file accessibility
        if (selectedImageUri == null) {
            // The missing image is reported by a toast because it has no input field to mark with
            // an error.
            Toast.makeText(this, "রসিদের ছবি আপলোড করুন", Toast.LENGTH_SHORT).show();
            return;
        }

        // Test if the selected file is actually accessible
        try {
            android.content.ContentResolver contentResolver = getContentResolver();
            // Opening and closing a stream confirms the content resolver can still read the picked
            // URI before anything is sent; a null stream or any exception stops here without a
            // message.
            java.io.InputStream testStream = contentResolver.openInputStream(selectedImageUri);
            if (testStream == null) {
                return;
            }
            testStream.close();
            android.util.Log.d("BankAddMoney", "Image file validation successful");
        } catch (Exception e) {
            android.util.Log.e("BankAddMoney", "Image file validation failed: " + e.getMessage());
            return;
        }

        android.util.Log.d("BankAddMoney", "Selected image URI: " + selectedImageUri.toString());

        // Show loading state
        showProgress();

        // Submit order to API (including image upload)
        submitBankAddMoneyOrder(amount, accountHolder, accountNum);
    }

    /**
     * The result comes back to the launcher registered in setupImagePicker.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        imagePickerLauncher.launch(intent);
    }

    /**
     * Swaps the upload card for the preview card; if a step throws, the exception is dropped and
     * the later view changes are skipped.
     */
    private void showImagePreview(Uri imageUri) {
        try {
            if (previewImage != null) {
                previewImage.setImageURI(imageUri);
            }
            if (uploadCard != null) {
                uploadCard.setVisibility(View.GONE);
            }
            if (imagePreviewCard != null) {
                imagePreviewCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the URI as well as the preview, so validateAndConfirm will ask for a new image.
     */
    private void removeSelectedImage() {
        selectedImageUri = null;
        if (uploadCard != null) {
            uploadCard.setVisibility(View.VISIBLE);
        }
        if (imagePreviewCard != null) {
            imagePreviewCard.setVisibility(View.GONE);
        }
        if (previewImage != null) {
            previewImage.setImageDrawable(null);
        }
    }

    /**
     * isSubmitting is set only when confirmButton exists; that flag makes startHoldToPay ignore
     * new holds while the request runs.
     */
    private void showProgress() {
        if (buttonText != null) {
            buttonText.setText("প্রসেসিং...");
        }
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.VISIBLE);
        }
        if (confirmButton != null) {
            confirmButton.setClickable(false);
            isSubmitting = true;
        }
    }

    /**
     * Called on every request outcome, including the early return for a missing user_id, so the
     * hold gesture becomes usable again.
     */
    private void hideProgress() {
        if (buttonText != null) {
            buttonText.setText("কনফার্ম করুন");
        }
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.GONE);
        }
        if (confirmButton != null) {
            confirmButton.setClickable(true);
            isSubmitting = false;
        }
    }

    /**
     * Runs only after the server reports success. It restores the button, applies the balance and
     * history changes through processTransaction, then shows a non-cancelable dialog that closes
     * itself and the activity.
     */
    private void showSuccessDialog(String amount, String accountHolder, String accountNum) {
        hideProgress();

        // Process transaction after successful API response
        processTransaction(amount, accountHolder, accountNum);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payment_success_minimal);

        // Set dialog properties
        dialog.setCancelable(false);

        // Initialize dialog views
        TextView successTitle = dialog.findViewById(R.id.success_title);
        TextView amountDisplay = dialog.findViewById(R.id.amount_display);
        TextView autoCloseTimer = dialog.findViewById(R.id.auto_close_timer);
        MaterialButton doneButton = dialog.findViewById(R.id.done_button);
        ImageView successIcon = dialog.findViewById(R.id.success_icon);

        // Calculate and display the correct total amount
        try {
            // The shown total is taka plus incentive: 100 at rate 30 and 2.5 percent shows
            // 3075.00. If the amount cannot be parsed, the raw text is shown instead.
            double foreignAmount = Double.parseDouble(amount);
            String selectedCurrency = transferTypeSpinner.getSelectedItem() != null ? transferTypeSpinner.getSelectedItem().toString() : "BDT";
            double[] amounts = calculateTotalAmount(foreignAmount, selectedCurrency);
            double totalAmount = amounts[2]; // Total BDT amount

            if (amountDisplay != null) {
                amountDisplay.setText("৳ " + String.format("%.2f", totalAmount));
            }
        } catch (Exception e) {
            // Fallback to original amount if calculation fails
            if (amountDisplay != null) {
                amountDisplay.setText("৳ " + amount);
            }
        }

        // Check if this is add money flow
        boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", true);

        // Set dynamic text based on flow
        if (successTitle != null) {
            // The flag defaults to true when the intent lacks is_add_money, so this screen uses
            // the add-money texts unless told otherwise.
            if (isAddMoney) {
                successTitle.setText("\u09ac\u09cd\u09af\u09be\u0982\u0995 \u0985\u09cd\u09af\u09be\u09a1 \u09ae\u09be\u09a8\u09bf \u09b8\u09ab\u09b2 \u09b9\u09af\u09bc\u09c7\u099b\u09c7! \ud83c\udf89");
            } else {
                successTitle.setText("পেমেন্ট সফল! 🎉");
            }
        }

        // Setup done button
        if (doneButton != null) {
            if (isAddMoney) {
                doneButton.setText("ধন্যবাদ");
            } else {
                doneButton.setText("সম্পন্ন");
            }

            // The done button dismisses the dialog and finishes the activity at once instead of
            // waiting for the countdown.
            doneButton.setOnClickListener(v -> {
                dialog.dismiss();
                finish(); // Close the confirm activity
            });
        }

        // Auto-close timer (3 seconds)
        android.os.Handler autoCloseHandler = new android.os.Handler();
        // The counter lives in a one-element array so the anonymous Runnable can change it. From
        // the first post after 1 s, it shows 3, 2 and 1 at seconds one to three, then at second
        // four it sees 0, dismisses the dialog and finishes.
        final int[] countdown = { 3 };

        final TextView autoCloseTimerView = autoCloseTimer;
        Runnable updateTimer = new Runnable() {
            @Override
            public void run() {
                if (countdown[0] > 0) {
                    if (autoCloseTimerView != null) {
                        autoCloseTimerView.setText(countdown[0] + " \u09b8\u09c7\u0995\u09c7\u09a8\u09cd\u09a1 \u09aa\u09b0 \u09b8\u09cd\u09ac\u09af\u09bc\u0982\u0995\u09cd\u09b0\u09bf\u09af\u09bc\u09ad\u09be\u09ac\u09c7 \u09ac\u09a8\u09cd\u09a7 \u09b9\u09ac\u09c7...");
                    }
                    countdown[0]--;
                    // Each tick re-posts the same runnable one second later until the counter
                    // reaches zero.
                    autoCloseHandler.postDelayed(this, 1000);
                } else {
                    dialog.dismiss();
                    finish(); // Close the confirm activity
                }
            }
        };
        autoCloseHandler.postDelayed(updateTimer, 1000);

        dialog.show();

        // Set dialog size
        if (dialog.getWindow() != null) {
            // Stretches the dialog to full width with content height and gives its window a
            // transparent background.
            dialog.getWindow().setLayout(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Animate success icon
        if (successIcon != null) {
            // The icon starts at zero scale and grows to full size over 500 ms; the overshoot
            // interpolator briefly passes full size before settling.
            successIcon.setScaleX(0f);
            successIcon.setScaleY(0f);
            successIcon.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(500)
                    .setInterpolator(new android.view.animation.OvershootInterpolator())
                    .start();
        }
    }

    /**
     * Applies the order to local state. Add-money credits the converted total including incentive,
     * while a bank transfer debits the amount as typed; history stores the typed amount either
     * way. A parse failure leaves balance and history unchanged because parsing comes first.
     */
    private void processTransaction(String amount, String accountHolder, String accountNum) {
        try {
            double amountValue = Double.parseDouble(amount);

            // Transaction fee
            double fee = 0.0;

            // Determine transaction type based on flow
            boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", true);
            // The recipient is stored as "holder - account", for example "A - 123".
            String phoneNumber = String.format("%s - %s", accountHolder, accountNum);

            String transactionType;
            String description;

            if (isAddMoney) {
                transactionType = "ADD_MONEY";
                description = String.format("টাকা যোগ - %s (%s)", bankNameBn, accountHolder);

                // Add money to user's balance
                String selectedCurrency = transferTypeSpinner.getSelectedItem() != null
                        ? transferTypeSpinner.getSelectedItem().toString()
                        : "BDT";
                // Index 2 of calculateTotalAmount is the total with incentive, for example 3075.0
                // for 100 at rate 30 and 2.5 percent.
                balanceManager.addMoney(calculateTotalAmount(amountValue, selectedCurrency)[2]);
            } else {
                transactionType = "BANK_TRANSFER";
                description = String.format("ব্যাংক ট্রান্সফার - %s", bankNameBn);

                // For bank transfer, deduct from balance
                balanceManager.deductMoney(amountValue);
            }

            // Add transaction to history
            transactionManager.addTransaction(
                    transactionType,
                    amountValue,
                    phoneNumber, // recipient info (account holder - account number)
                    bankNameBn, // operator/bank name
                    fee,
                    description);

            // Simulate successful transaction after a short delay
            new android.os.Handler().postDelayed(() -> {
                // Get the latest transaction ID and mark as completed
                List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
                // After 500 ms, the entry at index 0 of getAllTransactions is taken as the latest
                // and marked COMPLETED.
                if (!transactions.isEmpty()) {
                    TransactionManager.Transaction latestTransaction = transactions.get(0);
                    transactionManager.updateTransactionStatus(latestTransaction.transactionId,
                            "COMPLETED");
                }
            }, 500);

        } catch (NumberFormatException e) {
        }
    }

    /**
     * Builds a plain-text summary of the transfer and opens the system chooser for ACTION_SEND;
     * the amount appears as passed in, without conversion.
     */
    private void shareTransactionDetails(String amount, String accountHolder, String accountNum) {
        String shareText = "🎉 ব্যাংক ট্রান্সফার সফল!\n\n" +
                "💰 পরিমাণ: ৳ " + amount + "\n" +
                "🏦 ব্যাংক: " + bankNameBn + "\n" +
                "👤 একাউন্ট হোল্ডার: " + accountHolder + "\n" +
                "🔢 একাউন্ট নাম্বার: " + accountNum + "\n\n" +
                "📱 PayWallet \u09a6\u09bf\u09af\u09bc\u09c7 সহজেই ব্যাংক ট্রান্সফার করুন!";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, "\u09b6\u09c7\u09af\u09bc\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
    }

    // Calculate total amount including incentive
    private double[] calculateTotalAmount(double foreignAmount, String currency) {
        // Returns {taka, incentive, total}: for 100 at rate 30 and 2.5 percent, {3000, 75, 3075}.
        // It reads incentiveChargePercent at call time, so a late incentive reply changes later
        // totals.
        double exchangeRate = getExchangeRate(currency);
        double bdAmount = foreignAmount * exchangeRate;
        double incentiveAmount = (incentiveChargePercent / 100) * bdAmount;
        double totalBdAmount = bdAmount + incentiveAmount;

        return new double[] { bdAmount, incentiveAmount, totalBdAmount };
    }

    // API method to submit bank add money order
    private void submitBankAddMoneyOrder(String amount, String accountHolder, String accountNum) {
        // Builds the order from stored user data, the bank record, the typed fields and the
        // converted amounts, then hands it with the image URI to ApiManager. An empty user_id
        // stops here with progress hidden and no message, and any exception while building also
        // hides progress.
        try {
            // Get user data from shared preferences
            String userId = "";
            String userName = "";
            String userNumber = "";

            // User identity comes from the private "UserData" preferences; a missing name or phone
            // is replaced by a fixed default below, but a missing user_id is not.
            android.content.SharedPreferences sharedPref = getSharedPreferences("UserData", MODE_PRIVATE);
            userId = sharedPref.getString("user_id", "");
            userName = sharedPref.getString("name", "");
            userNumber = sharedPref.getString("phone", "");

            android.util.Log.d("BankAddMoney", "User data retrieved:");
            android.util.Log.d("BankAddMoney", "  - user_id: '" + userId + "'");
            android.util.Log.d("BankAddMoney", "  - name: '" + userName + "'");
            android.util.Log.d("BankAddMoney", "  - phone: '" + userNumber + "'");

            // Validate required fields
            if (userId == null || userId.isEmpty()) {
                hideProgress();
                return;
            }

            if (userName == null || userName.isEmpty()) {
                android.util.Log.w("BankAddMoney", "User name is empty, using default");
                userName = "PayWallet User";
            }

            if (userNumber == null || userNumber.isEmpty()) {
                android.util.Log.w("BankAddMoney", "User phone is empty, using default");
                userNumber = "01XXXXXXXXX";
            }

            // When a spinner has no selection, the fallbacks are "Bank Transfer" and "BDT", and
            // "BDT" is passed to getExchangeRate like any label.
            String paymentType = bankTypeSpinner.getSelectedItem() != null ? bankTypeSpinner.getSelectedItem().toString()
                    : "Bank Transfer";
            String selectedCurrency = transferTypeSpinner.getSelectedItem() != null
                    ? transferTypeSpinner.getSelectedItem().toString()
                    : "BDT";

            // Calculate BDT amount and incentive
            double foreignAmount = Double.parseDouble(amount);
            // Parsing cannot fail here for input that passed validateAndConfirm, which already
            // parsed the same trimmed text.
            double[] amounts = calculateTotalAmount(foreignAmount, selectedCurrency);
            double bdAmount = amounts[0];
            double incentiveAmount = amounts[1];
            double totalAmount = amounts[2];

            // Log amount details for debugging
            android.util.Log.d("BankAddMoney", "Amount calculation:");
            android.util.Log.d("BankAddMoney", "  - Foreign amount: " + foreignAmount + " " + selectedCurrency);
            android.util.Log.d("BankAddMoney", "  - BDT amount: " + bdAmount);
            android.util.Log.d("BankAddMoney",
                    "  - Incentive: " + incentiveAmount + " (" + incentiveChargePercent + "%)");
            android.util.Log.d("BankAddMoney", "  - Total amount: " + totalAmount);

            // Prepare parameters
            Map<String, String> params = new HashMap<>();
            // The bank fields describe the receiving account from the intent, while sender_name
            // and sender_account are what the user typed.
            params.put("user_id", userId);
            params.put("payment_type", paymentType);
            params.put("bank_name", bankNameBn != null ? bankNameBn : bankName);
            params.put("account_number", accountNumber != null ? accountNumber : "");
            params.put("account_holder_name", accountHolderName != null ? accountHolderName : "PayWallet");
            // When bankData or its branch is null, this sends a different default from the label
            // shown on screen.
            params.put("branch_name",
                    bankData != null && bankData.branch_name != null ? bankData.branch_name : "Main Branch");
            // Locale.US keeps a dot as the decimal separator whatever the device language, so 3075
            // is sent as "3075.00"; foreign_amount is the typed text unchanged.
            params.put("amount", String.format(java.util.Locale.US, "%.2f", totalAmount)); // Total amount including incentive
            params.put("foreign_amount", amount); // Original foreign amount
            params.put("bdt_amount", String.format(java.util.Locale.US, "%.2f", bdAmount)); // BDT equivalent
            params.put("incentive_amount", String.format(java.util.Locale.US, "%.2f", incentiveAmount)); // Incentive amount
            params.put("currency_type", selectedCurrency);
            params.put("sender_name", accountHolder);
            params.put("sender_account", accountNum);
            params.put("user_name", userName);
            params.put("user_number", userNumber);

            android.util.Log.d("BankAddMoney", "Submitting order with params: " + params.toString());
            android.util.Log.d("BankAddMoney",
                    "Image URI for upload: " + (selectedImageUri != null ? selectedImageUri.toString() : "null"));

            // Test file accessibility before API call
            if (selectedImageUri != null) {
                // This second check only logs and never stops the submission. available() is the
                // byte count the stream reports as readable without blocking, not necessarily the
                // file size.
                try {
                    android.content.ContentResolver resolver = getContentResolver();
                    java.io.InputStream testStream = resolver.openInputStream(selectedImageUri);
                    if (testStream != null) {
                        int available = testStream.available();
                        testStream.close();
                        android.util.Log.d("BankAddMoney", "Image file accessible, available bytes: " + available);
                    }
                } catch (Exception e) {
                    android.util.Log.e("BankAddMoney", "Image file access error: " + e.getMessage());
                }
            }

            // Submit to API
            apiManager.submitBankAddMoneyOrder(BackendConfig.url("https://paywallet-api.example/api/admin/bank_add_money_order/add_bank_money_order.php"),
                    params, selectedImageUri, new ApiManager.ApiCallback() {
                        @Override
                        public void onSuccess(org.json.JSONObject response) {
                            // Both outcomes hide progress first on the UI thread, so isSubmitting
                            // is cleared before a dialog or toast appears.
                            runOnUiThread(() -> {
                                hideProgress();
                                try {
                                    boolean success = response.optBoolean("success", false);
                                    response.optString("message",
                                            "\u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u099c\u09ae\u09be \u09a6\u09c7\u0993\u09af\u09bc\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");

                                    // A reply without success, or with success false, shows the
                                    // server's message, or a fixed fallback text when none is
                                    // given.
                                    if (success) {
                                        showSuccessDialog(amount, accountHolder, accountNum);
                                    } else {
                                        Toast.makeText(BankTransferConfirmActivity.this,
                                                response.optString("message", "অর্ডার জমা দেওয়া যায়নি"),
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    android.util.Log.e("BankAddMoney", "Error parsing response: " + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            runOnUiThread(() -> {
                                hideProgress();
                                android.util.Log.e("BankAddMoney", "API Error: " + error);
                                // The error text from ApiManager is appended to the toast so the
                                // user sees why the order failed.
                                Toast.makeText(BankTransferConfirmActivity.this,
                                        "অর্ডার জমা দেওয়া যায়নি: " + error, Toast.LENGTH_LONG).show();
                            });
                        }
                    });

        } catch (Exception e) {
            hideProgress();
            android.util.Log.e("BankAddMoney", "Error submitting order: " + e.getMessage());
        }
    }

    // Setup hold-to-pay functionality
    private void setupHoldToPay() {
        // Created on the main thread during onCreate, so the delayed payment runnable also runs on
        // the main thread.
        holdHandler = new android.os.Handler();

        // Returning true for ACTION_DOWN claims the gesture so the later UP and CANCEL events
        // reach this listener; other actions, such as moves, return false.
        confirmButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    startHoldToPay();
                    return true;

                case android.view.MotionEvent.ACTION_UP:
                case android.view.MotionEvent.ACTION_CANCEL:
                    stopHoldToPay();
                    return true;

                default:
                    return false;
            }
        });
    }

    /**
     * Starts a hold. It ignores a press while a hold or a request is already running, shows the
     * hold text, animates the bar and schedules the payment HOLD_DURATION ms later.
     */
    private void startHoldToPay() {
        if (isHolding || isSubmitting)
            return;

        isHolding = true;

        // Change button text to indicate hold-to-pay
        if (buttonText != null) {
            buttonText.setText("ধরে রাখুন...");
        }

        // Show progress and start progress animation
        if (holdProgress != null) {
            holdProgress.setVisibility(View.VISIBLE);

            // Create progress animation
            holdProgressAnimator = android.animation.ValueAnimator.ofFloat(0f, 1f);
            holdProgressAnimator.setDuration(HOLD_DURATION);
            holdProgressAnimator.addUpdateListener(animation -> {
                float progress = (float) animation.getAnimatedValue();
                // The bar width follows the fraction of time held: on a 600 px button at progress
                // 0.5 it is 300 px wide.
                int width = (int) (confirmButton.getWidth() * progress);
                android.view.ViewGroup.LayoutParams params = holdProgress.getLayoutParams();
                params.width = width;
                holdProgress.setLayoutParams(params);
            });
            holdProgressAnimator.start();
        }

        // Schedule payment execution after hold duration
        holdRunnable = () -> {
            // The isHolding check skips the payment when the hold has already ended.
            if (isHolding) {
                executePayment();
            }
        };
        holdHandler.postDelayed(holdRunnable, HOLD_DURATION);
    }

    /**
     * Ends a hold early or after completion. It cancels the pending payment and the animation,
     * restores the button text and collapses the bar; it does nothing when no hold is active.
     */
    private void stopHoldToPay() {
        if (!isHolding)
            return;

        isHolding = false;

        // Cancel the scheduled payment
        if (holdHandler != null && holdRunnable != null) {
            holdHandler.removeCallbacks(holdRunnable);
        }

        // Cancel progress animation
        if (holdProgressAnimator != null) {
            holdProgressAnimator.cancel();
        }

        // Reset button text and hide progress
        if (buttonText != null) {
            buttonText.setText("কনফার্ম করুন");
        }

        if (holdProgress != null) {
            holdProgress.setVisibility(View.GONE);
            android.view.ViewGroup.LayoutParams params = holdProgress.getLayoutParams();
            // Resetting the width to 0 makes the next hold start with an empty bar.
            params.width = 0;
            holdProgress.setLayoutParams(params);
        }
    }

    /**
     * stopHoldToPay runs first, so isHolding is cleared and the bar reset; validateAndConfirm then
     * shows the progress label if all checks pass.
     */
    private void executePayment() {
        stopHoldToPay();
        validateAndConfirm();
    }

    // Keep confirm button visible while the keyboard is shown or hidden
    private void setupKeyboardHandling() {
        // Get the root view
        android.view.View rootView = findViewById(android.R.id.content);
        // Measures the keyboard as screen height minus the bottom of the visible frame and treats
        // anything over 15 percent as open. For example, a 2000 px screen with the bottom at 1400
        // gives 600 px, above the 300 px limit. The confirm button is set visible in both
        // branches.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    android.graphics.Rect r = new android.graphics.Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();
                    int keypadHeight = screenHeight - r.bottom;

                    if (keypadHeight > screenHeight * 0.15) {
                        // Keyboard is visible
                        if (confirmButton != null) {
                            confirmButton.setVisibility(android.view.View.VISIBLE);
                        }
                    } else {
                        // Keyboard is hidden
                        if (confirmButton != null) {
                            confirmButton.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending hold runnable so executePayment cannot run after the activity is gone,
        // and stops the bar animation.
        super.onDestroy();

        // Cleanup handler and animations
        if (holdHandler != null && holdRunnable != null) {
            holdHandler.removeCallbacks(holdRunnable);
        }

        if (holdProgressAnimator != null) {
            holdProgressAnimator.cancel();
        }
    }
}
