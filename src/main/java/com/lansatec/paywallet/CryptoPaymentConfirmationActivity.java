/*
 * Drives a confirmation screen for a crypto order. It reads the coin, price and network from the
 * launching intent, keeps a crypto amount and a BDT amount in step through an exchange rate, and
 * asks for a transaction ID and a proof image. The confirm button is enabled only once
 * checkFormValidity sees every field filled and a proof picked, and it must then be held for the
 * full hold duration. After that, processPayment switches the button into a busy state and
 * submitCryptoOrder posts the form and image through ApiManager. A successful response opens a
 * dialog that first records the transaction and adjusts the local balance, then returns to
 * MainActivity after a countdown or when Done is tapped.
 */
package com.lansatec.paywallet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CryptoPaymentConfirmationActivity extends AppCompatActivity {

    private static final String TAG = "CryptoPaymentConfirm";
    /**
     * Length of the press needed to confirm, in milliseconds; it sets both the animator duration
     * and the seconds shown in the countdown text.
     */
    private static final int HOLD_DURATION = 3000;
    
    // Views
    private ImageView backButton;
    private TextView titleText;
    private TextView selectedNetworkText;
    private ImageView cryptoIcon;
    private TextView cryptoSymbolText;
    private EditText cryptoAmountInput;
    private EditText bdtAmountInput;
    private EditText transactionIdInput;
    private CardView uploadProofButton;
    private TextView uploadStatusText;
    private LinearLayout confirmPaymentButton;
    private ProgressBar paymentProgressBar;
    private View holdProgressBar;
    private ImageView airplaneIcon;
    private TextView confirmText;
    private TextView progressText;
    
    // Data from intent
    private String cryptoSymbol;
    private String cryptoName;
    private String cryptoPrice;
    private String cryptoChange;
    private boolean isPositive;
    private String cryptoLogoUrl;
    private String cryptoCreatedAt;
    private String selectedNetwork;
    private int cryptoIconRes;
    private int cryptoId;
    /**
     * Set to true only by the image picker result and never cleared in this class; it is one of
     * the conditions checkFormValidity needs before enabling the confirm button.
     */
    private boolean isProofUploaded = false;
    private TransactionManager transactionManager;
    private BalanceManager balanceManager;
    private ApiManager apiManager;
    /**
     * Content URI of the picked proof image; submitCryptoOrder refuses to send while it is null
     * and hands it to ApiManager together with the form fields.
     */
    private Uri selectedDocumentUri;
    
    // Image picker
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    
    // Hold functionality variables
    private ValueAnimator holdAnimator;
    /**
     * True from the moment a press starts the hold animation until stopHoldProgress runs;
     * onAnimationEnd reads it to tell a completed hold from a cancelled one.
     */
    private boolean isHolding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The steps depend on their order: intent data must be read before setupUI shows the
        // symbol and network, and views must be found before listeners are attached to them. Any
        // exception here ends the activity rather than leaving a half-built screen.
        try {
            setContentView(R.layout.activity_crypto_payment_confirmation);

            // Set status bar color
            setupStatusBar();

            // Get data from intent
            getCryptoDataFromIntent();

            transactionManager = new TransactionManager(this);
            balanceManager = new BalanceManager(this);
            apiManager = ApiManager.getInstance(this);
            
            initViews();
            setupUI();
            // registerForActivityResult has to be called while the activity is being created,
            // before it is started, so the picker launcher is registered here rather than on the
            // first tap.
            setupImagePicker();
            setupClickListeners();
            setupTextWatchers();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error creating activity: " + e.getMessage());
            finish();
        }
    }

    private void setupStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_teal));
        // On API 23 and above, clearing all system UI visibility flags drops any light-status-bar
        // flag, so the status bar icons keep their default light style over the teal colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void getCryptoDataFromIntent() {
        Intent intent = getIntent();
        // Missing extras keep their defaults: id 0, a positive change, and the generic crypto
        // drawable for the icon; missing string extras come back null.
        cryptoId = intent.getIntExtra("crypto_id", 0);
        cryptoSymbol = intent.getStringExtra("crypto_symbol");
        cryptoName = intent.getStringExtra("crypto_name");
        cryptoPrice = intent.getStringExtra("crypto_price");
        cryptoChange = intent.getStringExtra("crypto_change");
        isPositive = intent.getBooleanExtra("crypto_positive", true);
        cryptoLogoUrl = intent.getStringExtra("crypto_logo_url");
        cryptoCreatedAt = intent.getStringExtra("crypto_created_at");
        selectedNetwork = intent.getStringExtra("selected_network");
        cryptoIconRes = intent.getIntExtra("crypto_icon", R.drawable.ic_crypto);
        
        // Logged before the defaults below are applied. After them, symbol, name and network are
        // never null, which matters because getExchangeRate and getFallbackIconResource switch on
        // cryptoSymbol, and a switch on a null String throws NullPointerException. cryptoPrice can
        // stay null, which sends getExchangeRate to its fixed table.
        Log.d(TAG, "Received crypto data - ID: " + cryptoId + ", Symbol: " + cryptoSymbol + ", Name: " + cryptoName + ", Price: " + cryptoPrice + ", Network: " + selectedNetwork);
        
        // Validate required data
        if (cryptoSymbol == null) {
            cryptoSymbol = "USDT"; // fallback
        }
        if (cryptoName == null) {
            cryptoName = "Tether"; // fallback
        }
        if (selectedNetwork == null) {
            selectedNetwork = "Ethereum (ERC20)"; // fallback
        }
    }

    private void initViews() {
        // findViewById returns null for an ID that is absent from the layout, so later methods
        // null-check each view before using it.
        try {
            backButton = findViewById(R.id.back_button);
            titleText = findViewById(R.id.title_text);
            selectedNetworkText = findViewById(R.id.selected_network_text);
            cryptoIcon = findViewById(R.id.crypto_icon);
            cryptoSymbolText = findViewById(R.id.crypto_symbol_text);
            cryptoAmountInput = findViewById(R.id.crypto_amount_input);
            bdtAmountInput = findViewById(R.id.bdt_amount_input);
            transactionIdInput = findViewById(R.id.transaction_id_input);
            uploadProofButton = findViewById(R.id.upload_proof_button);
            uploadStatusText = findViewById(R.id.upload_status_text);
            confirmPaymentButton = findViewById(R.id.confirm_button);
            paymentProgressBar = findViewById(R.id.button_progress);
            holdProgressBar = findViewById(R.id.hold_progress);
            airplaneIcon = findViewById(R.id.button_icon);
            confirmText = findViewById(R.id.button_text);
            progressText = findViewById(R.id.progress_text);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error initializing views: " + e.getMessage());
        }
    }

    private void setupUI() {
        try {
            if (titleText != null) titleText.setText("ক্রিপ্টো ওয়ালেট");
            if (selectedNetworkText != null) selectedNetworkText.setText(selectedNetwork);
            if (cryptoSymbolText != null) cryptoSymbolText.setText(cryptoSymbol);
            
            // Load crypto icon from URL or use fallback
            setCryptoIcon();
            
            // Disable confirm payment button initially
            if (confirmPaymentButton != null) {
                // The button starts disabled and half transparent; only checkFormValidity turns it
                // back on from this state.
                confirmPaymentButton.setEnabled(false);
                confirmPaymentButton.setAlpha(0.5f);
            }
            
            // Log the exchange rate in use
            displayExchangeRateInfo();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error setting up UI: " + e.getMessage());
        }
    }

    private void setCryptoIcon() {
        if (cryptoIcon == null || cryptoSymbol == null) return;
        
        try {
            // The URL is used only when it is non-blank and is not the literal text "null", which
            // is treated the same as a missing URL.
            if (cryptoLogoUrl != null && !cryptoLogoUrl.trim().isEmpty() && !cryptoLogoUrl.equals("null")) {
                Log.d(TAG, "Loading crypto icon from URL for " + cryptoSymbol + ": " + cryptoLogoUrl);
                
                // Glide shows the symbol's local drawable while loading and again if the request
                // fails or takes longer than 10 seconds. The image is scaled to 256 by 256 pixels
                // and cropped to a circle.
                Glide.with(this)
                        .load(cryptoLogoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(getFallbackIconResource(cryptoSymbol))
                        .error(getFallbackIconResource(cryptoSymbol))
                        .override(256, 256)
                        .centerCrop()
                        .circleCrop()
                        .timeout(10000)
                        .into(cryptoIcon);
                        
                // Remove any tint filter to show original logo colors
                cryptoIcon.setColorFilter(null);
                        
            } else {
                // No URL provided, use fallback immediately
                loadFallbackCryptoIcon();
            }
            
        } catch (Exception e) {
            Log.e(TAG, "Error loading crypto icon: " + e.getMessage());
            e.printStackTrace();
            loadFallbackCryptoIcon();
        }
    }

    /**
     * Maps the four known symbols to bundled drawables; any other symbol, for example "SOL", gets
     * the generic crypto drawable. The symbol must not be null, since switching on a null String
     * throws.
     */
    private int getFallbackIconResource(String symbol) {
        switch (symbol) {
            case "BTC":
                return R.drawable.ic_btc;
            case "ETH":
                return R.drawable.ic_eth;
            case "BNB":
                return R.drawable.ic_bnb;
            case "USDT":
                return R.drawable.ic_usdt;
            default:
                return R.drawable.ic_crypto;
        }
    }

    /**
     * Loads the local drawable through Glide so it gets the same size and circle crop as a remote
     * logo; if Glide throws, the generic drawable is set directly without cropping.
     */
    private void loadFallbackCryptoIcon() {
        try {
            int fallbackRes = getFallbackIconResource(cryptoSymbol);
            Glide.with(this)
                    .load(fallbackRes)
                    .override(256, 256)
                    .centerCrop()
                    .circleCrop()
                    .into(cryptoIcon);
            Log.d(TAG, "Using fallback icon for " + cryptoSymbol);
        } catch (Exception e) {
            Log.e(TAG, "Error loading fallback icon: " + e.getMessage());
            cryptoIcon.setImageResource(R.drawable.ic_crypto);
        }
    }

    /**
     * Only writes the current rate to the log, and nothing on screen shows it. With a price of
     * "128.00 BDT" and symbol USDT, the line ends with "1 USDT = 128.00 BDT" after the Bengali
     * label.
     */
    private void displayExchangeRateInfo() {
        try {
            // Get current exchange rate for display purposes
            double exchangeRate = getExchangeRate();
            String rateInfo = String.format("বর্তমান রেট: ১ %s = %.2f BDT", cryptoSymbol, exchangeRate);
            
            Log.d(TAG, rateInfo);
            Log.d(TAG, "Exchange rate info: " + rateInfo);
            
        } catch (Exception e) {
            Log.e(TAG, "Error displaying exchange rate info: " + e.getMessage());
        }
    }

    private void setupImagePicker() {
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick, or a result without a URI, leaves the previous proof state
                    // untouched, so an earlier selection stays in place.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri imageUri = result.getData().getData();
                        if (imageUri != null) {
                            selectedDocumentUri = imageUri;
                            isProofUploaded = true;
                            uploadStatusText.setText("প্রুফ আপলোড সম্পন্ন ✓");
                            uploadStatusText.setTextColor(getResources().getColor(R.color.crypto_green));
                            // Revalidates at once because the proof flag is part of the enable
                            // condition; otherwise the button would stay disabled until another
                            // field changed.
                            checkFormValidity();
                            Toast.makeText(this, "প্রুফ সফলভাবে আপলোড হয়েছে", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "Document selected: " + imageUri.toString());
                        }
                    }
                }
        );
    }

    private void setupClickListeners() {
        try {
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }

            if (uploadProofButton != null) {
                uploadProofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePicker();
                    }
                });
            }

            // Setup hold-to-confirm payment button
            if (confirmPaymentButton != null) {
                setupHoldToConfirm();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error setting up click listeners: " + e.getMessage());
        }
    }

    private void openImagePicker() {
        // Opens the system picker for images in shared external storage; the result arrives in the
        // launcher callback registered in setupImagePicker.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        imagePickerLauncher.launch(intent);
    }

    /**
     * A touch listener rather than a click listener is used, because the hold needs both the press
     * and the release.
     */
    private void setupHoldToConfirm() {
        confirmPaymentButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the button is disabled, a new press returns false, so the view receives no
                // further events for that gesture and no hold starts. Moves and other actions also
                // fall through to false.
                if (!confirmPaymentButton.isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) return false;

                switch (event.getAction()) {
                    // Consuming ACTION_DOWN with true is what lets the later ACTION_UP or
                    // ACTION_CANCEL reach this listener and stop the hold.
                    case MotionEvent.ACTION_DOWN:
                        startHoldProgress();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopHoldProgress();
                        return true;
                }
                return false;
            }
        });
    }

    private void startHoldProgress() {
        // Ignores a second ACTION_DOWN while a hold is already running, so two animators never run
        // at once.
        if (isHolding) return;
        
        isHolding = true;
        
        // Reset progress bar width
        if (holdProgressBar != null) {
            ViewGroup.LayoutParams params = holdProgressBar.getLayoutParams();
            params.width = 0;
            holdProgressBar.setLayoutParams(params);
        }
        
        // Show countdown text
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
        }

        // Animates from 0 to 200 dp, and the update listener converts each value to pixels with
        // the screen density; for example, a value of 100 at a density of 2.0 gives a 200-pixel
        // bar. The animator's default easing is not linear, so the width grows slowly at first and
        // at the end.
        holdAnimator = ValueAnimator.ofInt(0, 200); // progress bar width in dp
        holdAnimator.setDuration(HOLD_DURATION);
        holdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                
                // Update progress bar width
                if (holdProgressBar != null) {
                    ViewGroup.LayoutParams params = holdProgressBar.getLayoutParams();
                    params.width = (int) (progress * getResources().getDisplayMetrics().density);
                    holdProgressBar.setLayoutParams(params);
                }
                
                // Update countdown text
                if (progressText != null) {
                    // Seconds left are rounded up from the elapsed play time. After 1200 ms, (3000
                    // - 1200) / 1000 = 1.8, which is shown as 2, and the text reaches 0 only at
                    // the very end.
                    int remainingSeconds = (int) Math.ceil((HOLD_DURATION - animation.getCurrentPlayTime()) / 1000.0);
                    progressText.setText(String.valueOf(remainingSeconds));
                }
            }
        });
        
        holdAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after cancel(). Because stopHoldProgress clears
                // isHolding before cancelling, only a hold that ran its full duration reaches
                // processPayment. After a completed hold, isHolding stays true until the finger
                // lifts and stopHoldProgress resets the bar.
                if (isHolding) {
                    // Hold completed, process payment
                    processPayment();
                }
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {}
            
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        
        holdAnimator.start();
    }

    /**
     * Runs on every ACTION_UP or ACTION_CANCEL. It returns early when no hold is running, and
     * otherwise zeroes the bar and hides the countdown.
     */
    private void stopHoldProgress() {
        if (!isHolding) return;
        
        isHolding = false;
        
        // Stop animation and reset progress
        if (holdAnimator != null) {
            holdAnimator.cancel();
        }
        
        // Reset progress bar
        if (holdProgressBar != null) {
            ViewGroup.LayoutParams params = holdProgressBar.getLayoutParams();
            params.width = 0;
            holdProgressBar.setLayoutParams(params);
        }
        
        // Hide countdown text
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }
    }

    private void setupTextWatchers() {
        try {
            if (cryptoAmountInput != null) {
                cryptoAmountInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Skips the update while the crypto field is being written by
                        // updateCryptoAmount, so a BDT edit does not echo back and rewrite the BDT
                        // field.
                        if (!isUpdatingCrypto) {
                            try {
                                updateBdtAmount(s.toString());
                                checkFormValidity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
            }

            if (bdtAmountInput != null) {
                bdtAmountInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The same guard works in the other direction: while updateBdtAmount
                        // writes this field, isUpdatingBdt is set and the change is not converted
                        // back into crypto.
                        if (!isUpdatingBdt) {
                            try {
                                updateCryptoAmount(s.toString());
                                checkFormValidity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
            }

            if (transactionIdInput != null) {
                transactionIdInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The transaction ID only takes part in validation and converts nothing.
                        checkFormValidity();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error setting up text watchers: " + e.getMessage());
        }
    }

    /**
     * Each flag is raised by the method that writes into the matching field and lowered in a
     * finally block, so an exception while formatting cannot leave a watcher permanently muted.
     */
    private boolean isUpdatingCrypto = false;
    private boolean isUpdatingBdt = false;

    /**
     * Converts crypto into BDT by multiplying by getExchangeRate and writes the result with two
     * decimals in US locale; for example, 2.5 USDT at 128.00 gives "320.00". Text that does not
     * parse as a number, such as "1.2.3", clears the BDT field instead.
     */
    private void updateBdtAmount(String cryptoAmount) {
        if (bdtAmountInput == null || isUpdatingBdt) return;
        
        isUpdatingBdt = true;
        
        try {
            if (!cryptoAmount.isEmpty()) {
                try {
                    double crypto = Double.parseDouble(cryptoAmount);
                    
                    // Get current exchange rate from the price passed from previous activity
                    double exchangeRate = getExchangeRate();
                    double bdt = crypto * exchangeRate;
                    
                    Log.d(TAG, "Updating BDT: " + crypto + " " + cryptoSymbol + " * " + exchangeRate + " = " + bdt + " BDT");
                    
                    bdtAmountInput.setText(String.format(Locale.US, "%.2f", bdt));
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Error parsing crypto amount: " + cryptoAmount);
                    bdtAmountInput.setText("");
                }
            } else {
                bdtAmountInput.setText("");
            }
        } finally {
            isUpdatingBdt = false;
        }
    }

    /**
     * Converts BDT into crypto by dividing by the exchange rate and writes six decimals; for
     * example, 320 BDT at 128.00 gives 2.500000. An empty or unparsable entry clears the crypto
     * field.
     */
    private void updateCryptoAmount(String bdtAmount) {
        if (cryptoAmountInput == null || isUpdatingCrypto) return;
        
        isUpdatingCrypto = true;
        
        try {
            if (!bdtAmount.isEmpty()) {
                try {
                    double bdt = Double.parseDouble(bdtAmount);
                    
                    // Get current exchange rate from the price passed from previous activity
                    double exchangeRate = getExchangeRate();
                    double crypto = bdt / exchangeRate;
                    
                    Log.d(TAG, "Updating Crypto: " + bdt + " BDT / " + exchangeRate + " = " + crypto + " " + cryptoSymbol);
                    
                    cryptoAmountInput.setText(String.format("%.6f", crypto));
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Error parsing BDT amount: " + bdtAmount);
                    cryptoAmountInput.setText("");
                }
            } else {
                cryptoAmountInput.setText("");
            }
        } finally {
            isUpdatingCrypto = false;
        }
    }

    /**
     * Prefers the price from the intent, stripping " BDT" and thousands commas before parsing, so
     * "6,903,673.57 BDT" becomes 6903673.57. A missing, empty or unparsable price falls back to a
     * fixed per-symbol table, where unknown symbols use the same 128.00 as USDT.
     */
    private double getExchangeRate() {
        // First try to use the price passed from the previous activity
        if (cryptoPrice != null && !cryptoPrice.isEmpty()) {
            try {
                // Parse the price - it should be in format like "128.00 BDT" or just "128.00"
                String priceValue = cryptoPrice.replace(" BDT", "").replace(",", "").trim();
                double rate = Double.parseDouble(priceValue);
                Log.d(TAG, "Using API exchange rate for " + cryptoSymbol + ": " + rate);
                return rate;
            } catch (NumberFormatException e) {
                Log.e(TAG, "Error parsing API exchange rate: " + cryptoPrice + ", using fallback");
            }
        }
        
        // Fallback to hardcoded rates if API rate is not available
        Log.d(TAG, "Using fallback exchange rate for " + cryptoSymbol);
        double rate;
        switch (cryptoSymbol) {
            case "BTC":
                rate = 6903673.57; // 1 BTC = 6903673.57 BDT (fallback)
                break;
            case "ETH":
                rate = 280095.29; // 1 ETH = 280095.29 BDT (fallback)
                break;
            case "BNB":
                rate = 5000.00; // 1 BNB = 5000 BDT (fallback)
                break;
            case "USDT":
                rate = 128.00; // 1 USDT = 128 BDT (fallback)
                break;
            default:
                rate = 128.00; // Default for USDT
                break;
        }
        return rate;
    }

    /**
     * Enables the confirm button only when both amounts are non-blank, the trimmed transaction ID
     * has at least 10 characters, and a proof image has been picked. A 9-character ID, for
     * example, keeps the button disabled at half opacity.
     */
    private void checkFormValidity() {
        try {
            String cryptoAmount = cryptoAmountInput != null ? cryptoAmountInput.getText().toString().trim() : "";
            String bdtAmount = bdtAmountInput != null ? bdtAmountInput.getText().toString().trim() : "";
            String transactionId = transactionIdInput != null ? transactionIdInput.getText().toString().trim() : "";

            boolean isValid = !cryptoAmount.isEmpty() && 
                            !bdtAmount.isEmpty() && 
                            !transactionId.isEmpty() && 
                            transactionId.length() >= 10 && 
                            isProofUploaded;

            if (confirmPaymentButton != null) {
                confirmPaymentButton.setEnabled(isValid);
                confirmPaymentButton.setAlpha(isValid ? 1.0f : 0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processPayment() {
        try {
            // Show loading state
            if (confirmPaymentButton != null) {
                // Disabling the button and swapping its icon for a spinner marks the request as in
                // flight; hideProgress reverses each of these changes when the request ends.
                confirmPaymentButton.setEnabled(false);
                confirmPaymentButton.setAlpha(0.7f);
            }
            if (paymentProgressBar != null) {
                paymentProgressBar.setVisibility(View.VISIBLE);
            }
            if (airplaneIcon != null) {
                airplaneIcon.setVisibility(View.GONE);
            }
            if (confirmText != null) {
                confirmText.setText("প্রসেসিং...");
            }

            // Make actual API call
            submitCryptoOrder();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error processing payment: " + e.getMessage());
            hideProgress();
            Toast.makeText(this, "পেমেন্ট প্রসেসিং এ সমস্যা হয়েছে", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitCryptoOrder() {
        try {
            // Get user data from SharedPreferences
            SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
            // With no stored user ID the order is not sent, and hideProgress restores the button
            // so the user can try again.
            String userId = userPrefs.getString("user_id", "");
            
            Log.d(TAG, "User data retrieved:");
            Log.d(TAG, "  - user_id: '" + userId + "'");
            
            if (userId.isEmpty()) {
                hideProgress();
                Toast.makeText(this, "ইউজার আইডি পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                return;
            }

            // Get form data
            String cryptoAmount = cryptoAmountInput != null ? cryptoAmountInput.getText().toString().trim() : "";
            String bdtAmount = bdtAmountInput != null ? bdtAmountInput.getText().toString().trim() : "";
            String transactionId = transactionIdInput != null ? transactionIdInput.getText().toString().trim() : "";

            // Rechecks the fields and the proof URI right before sending, independent of the
            // button state; the ten-character transaction ID rule is not repeated here.
            if (cryptoAmount.isEmpty() || bdtAmount.isEmpty() || transactionId.isEmpty() || selectedDocumentUri == null) {
                hideProgress();
                Toast.makeText(this, "সব ফিল্ড পূরণ করুন এবং ডকুমেন্ট আপলোড করুন", Toast.LENGTH_SHORT).show();
                return;
            }

            // Prepare API parameters
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            // Symbol and network already received defaults when the intent was read, so the
            // alternatives here are not reached in this class's flow.
            params.put("payment_network", selectedNetwork != null ? selectedNetwork : "TRC20");
            params.put("payment_currency", cryptoSymbol != null ? cryptoSymbol : "USDT");
            params.put("crypto_amount", cryptoAmount);
            params.put("exchange_amount", bdtAmount);
            params.put("transaction_id", transactionId);

            Log.d(TAG, "Submitting crypto order with params: " + params.toString());
            Log.d(TAG, "Document URI: " + (selectedDocumentUri != null ? selectedDocumentUri.toString() : "null"));

            // Make API call
            String apiUrl = BackendConfig.url("https://backend.example/api/admin/crypto_order_list/add_crypto_order.php");
            apiManager.submitCryptoOrder(apiUrl, params, selectedDocumentUri, new ApiManager.ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Both callbacks move to the main thread with runOnUiThread before touching
                    // views. A response counts as success only when its success field is true;
                    // otherwise its message, or a default text, is shown as a toast.
                    runOnUiThread(() -> {
                        hideProgress();
                        try {
                            boolean success = response.optBoolean("success", false);
                            String message = response.optString("message", "ক্রিপ্টো অর্ডার সফলভাবে জমা দেওয়া হয়েছে");
                            
                            if (success) {
                                showPaymentSuccessDialog();
                            } else {
                                Toast.makeText(CryptoPaymentConfirmationActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing response: " + e.getMessage());
                            Toast.makeText(CryptoPaymentConfirmationActivity.this, 
                                "অর্ডার জমা দেওয়া হয়েছে কিন্তু response parse করতে সমস্যা", 
                                Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> {
                        hideProgress();
                        Log.e(TAG, "API Error: " + error);
                        Toast.makeText(CryptoPaymentConfirmationActivity.this, 
                            "অর্ডার জমা দিতে সমস্যা হয়েছে: " + error, 
                            Toast.LENGTH_LONG).show();
                    });
                }
            });

        } catch (Exception e) {
            hideProgress();
            Log.e(TAG, "Error submitting crypto order: " + e.getMessage());
            Toast.makeText(this, "অর্ডার জমা দিতে সমস্যা হয়েছে", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the idle look and re-enables the button without rechecking the form; it runs on
     * every failure path and before the success dialog.
     */
    private void hideProgress() {
        if (paymentProgressBar != null) {
            paymentProgressBar.setVisibility(View.GONE);
        }
        if (airplaneIcon != null) {
            airplaneIcon.setVisibility(View.VISIBLE);
        }
        if (confirmText != null) {
            confirmText.setText("কনফার্ম করতে ট্যাপ করে ধরে রাখুন");
        }
        if (confirmPaymentButton != null) {
            confirmPaymentButton.setEnabled(true);
            confirmPaymentButton.setAlpha(1.0f);
        }
    }

    /**
     * The local transaction and balance change are recorded before the dialog is built, so they
     * take effect even if the dialog fails, in which case the catch goes straight to MainActivity.
     */
    private void showPaymentSuccessDialog() {
        try {
            // Process the crypto transaction
            processCryptoTransaction();
            
            // Create minimal success dialog
            Dialog successDialog = new Dialog(this);
            successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            successDialog.setContentView(R.layout.dialog_payment_success_minimal);
            successDialog.setCancelable(false);
            
            // Set dialog window properties
            if (successDialog.getWindow() != null) {
                successDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                successDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Get dialog views
            TextView successTitle = successDialog.findViewById(R.id.success_title);
            TextView amountDisplay = successDialog.findViewById(R.id.amount_display);
            TextView autoCloseTimer = successDialog.findViewById(R.id.auto_close_timer);
            MaterialButton doneButton = successDialog.findViewById(R.id.done_button);
            ImageView successIcon = successDialog.findViewById(R.id.success_icon);

            // Set content
            if (successTitle != null) {
                successTitle.setText("ক্রিপ্টো অর্ডার সফল হয়েছে! 🎉");
            }

            // Set transaction amount display
            if (amountDisplay != null && cryptoAmountInput != null && bdtAmountInput != null) {
                String cryptoAmount = cryptoAmountInput.getText().toString();
                String bdtAmount = bdtAmountInput.getText().toString();
                amountDisplay.setText(cryptoAmount + " " + cryptoSymbol + " (৳ " + bdtAmount + ")");
            }

            // Setup Done button
            if (doneButton != null) {
                doneButton.setText("ধন্যবাদ");
                doneButton.setOnClickListener(v -> {
                    successDialog.dismiss();
                    navigateToHome();
                });
            }

            // Start auto-close countdown animation
            Handler closeHandler = new Handler();
            // The countdown runs four ticks one second apart. At 1, 2 and 3 seconds it shows 3, 2
            // and 1, and at about 4 seconds it dismisses the dialog and navigates home. The
            // one-element array lets the anonymous Runnable change the count.
            int[] countdown = {3}; // Countdown from 3 seconds
            
            Runnable countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdown[0] > 0) {
                        if (autoCloseTimer != null) {
                            autoCloseTimer.setText(countdown[0] + " সেকেন্ড পর স্বয়ংক্রিয়ভাবে বন্ধ হবে...");
                        }
                        countdown[0]--;
                        closeHandler.postDelayed(this, 1000);
                    } else {
                        successDialog.dismiss();
                        navigateToHome();
                    }
                }
            };
            
            closeHandler.postDelayed(countdownRunnable, 1000);
            // Any dismissal, through Done or the countdown, removes the pending tick, so tapping
            // Done is not followed by a second navigation from the timer.
            successDialog.setOnDismissListener(d -> closeHandler.removeCallbacks(countdownRunnable));

            // Start success icon animation
            if (successIcon != null) {
                // The icon starts at zero scale and grows to full size over 500 ms, overshooting
                // slightly before it settles.
                successIcon.setScaleX(0f);
                successIcon.setScaleY(0f);
                successIcon.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }

            successDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            navigateToHome();
        }
    }

    /**
     * Applies the BDT amount locally. With the is_add_money extra the balance grows; otherwise it
     * shrinks. In both cases a transaction with zero fee is recorded, with the symbol and
     * transaction ID as recipient. An empty BDT field does nothing, and unparsable text skips all
     * of this without a message.
     */
    private void processCryptoTransaction() {
        try {
            // Get BDT amount for money deduction/addition
            String bdtAmountStr = bdtAmountInput != null ? 
                bdtAmountInput.getText().toString().trim() : "";
            String cryptoAmountStr = cryptoAmountInput != null ? 
                cryptoAmountInput.getText().toString().trim() : "";
            String transactionIdStr = transactionIdInput != null ? 
                transactionIdInput.getText().toString().trim() : "";
            
            if (!bdtAmountStr.isEmpty()) {
                double amount = Double.parseDouble(bdtAmountStr);
                double fee = 0.0; // No additional fee for crypto
                
                // Check if this is add money or payment
                boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", false);
                
                String recipient = String.format("%s - %s", cryptoSymbol, transactionIdStr);
                String type;
                String description;
                
                if (isAddMoney) {
                    type = "ADD_MONEY";
                    description = String.format("টাকা যোগ - %s (%s)", cryptoName, selectedNetwork);
                    
                    // Add money to balance
                    balanceManager.addMoney(amount);
                } else {
                    type = "CRYPTO_PAYMENT";
                    description = String.format("ক্রিপ্টো পেমেন্ট - %s (%s)", cryptoName, selectedNetwork);
                    
                    // Deduct money from balance
                    balanceManager.deductMoney(amount);
                }
                
                // Save transaction
                transactionManager.addTransaction(type, amount, recipient, cryptoName, fee, description);
                
                // Mark as completed after a short delay
                new Handler().postDelayed(() -> {
                    // Get the latest transaction and mark as completed
                    List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
                    // Runs 500 ms after the record is saved, on a Handler created on the main
                    // thread. The entry at index 0 of getAllTransactions is taken as the one just
                    // added and marked COMPLETED.
                    if (!transactions.isEmpty()) {
                        TransactionManager.Transaction latestTransaction = transactions.get(0);
                        transactionManager.updateTransactionStatus(latestTransaction.transactionId, "COMPLETED");
                    }
                }, 500);
            }
            
        } catch (NumberFormatException e) {
            // Invalid amount format
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Transaction save error");
        }
    }

    /**
     * Builds a plain-text summary of the amounts, transaction ID and network, and offers it
     * through the system share chooser.
     */
    private void sharePaymentDetails() {
        try {
            String cryptoAmount = cryptoAmountInput != null ? cryptoAmountInput.getText().toString() : "";
            String bdtAmount = bdtAmountInput != null ? bdtAmountInput.getText().toString() : "";
            String transactionId = transactionIdInput != null ? transactionIdInput.getText().toString() : "";
            
            String shareText = "🎉 ক্রিপ্টো পেমেন্ট সফল!\n\n" +
                    "💰 পরিমাণ: " + cryptoAmount + " " + cryptoSymbol + "\n" +
                    "💵 BDT: ৳ " + bdtAmount + "\n" +
                    "🔗 ট্রানজেকশন ID: " + transactionId + "\n" +
                    "🌐 নেটওয়ার্ক: " + selectedNetwork + "\n\n" +
                    "PayWallet দিয়ে সহজেই ক্রিপ্টো পেমেন্ট করুন!";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "পেমেন্ট ডিটেইলস শেয়ার করুন"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Share error");
        }
    }

    private void navigateToHome() {
        try {
            Intent intent = new Intent(CryptoPaymentConfirmationActivity.this, MainActivity.class);
            // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and removes
            // activities above it in its task. finish() closes this screen either way, and the
            // catch still finishes it if the launch throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish(); // At least finish current activity
        }
    }


}
