/*
 * Collects a top-up amount and sender details for a mobile wallet gateway passed in through the
 * intent, shows the incentive earned on that amount, and submits an order once the user holds the
 * confirm button for three seconds. onCreate reads the extras, builds the managers, then wires
 * views, listeners and display in a fixed order, so the fields exist before setupUI fills them. A
 * press starts a width animation. Finishing it shows a busy state and, half a second later,
 * validates the inputs and sends the amount plus incentive through ApiManager. On success the
 * order is recorded through TransactionManager and a dialog closes the screen, while failure paths
 * call hideProgress to re-enable the button.
 */
package com.lansatec.paywallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MobileBankingConfirmActivity extends AppCompatActivity {

    // UI Components
    private ImageView backButton;
    private TextView titleText;
    private ImageView gatewayIcon;
    private TextView accountNumberText;
    private TextView accountNameText;
    private EditText amountInput;
    private TextView incentiveText;
    private EditText incentiveAmountDisplay;
    private EditText senderNameInput;
    private EditText senderNumberInput;
    private LinearLayout confirmButton;
    private ImageView buttonIcon;
    private ProgressBar buttonProgress;
    private TextView buttonText;

    // Hold to confirm components
    private View holdProgress;
    private TextView progressText;

    // Data from intent
    private String gatewayId;
    private String gatewayName;
    private String accountNumber;
    private String displayName;
    private String mobileNumber;
    private String logoUrl;
    private String accountType;
    private String colorHex;
    /**
     * Used until fetchIncentiveCharge succeeds, and kept if the fetch fails or reports no success;
     * at 2.5, an amount of 100 yields an incentive of 2.50.
     */
    private double incentiveChargePercent = 2.5;
    private CardView accountInfoCard;

    // Hold to confirm system
    private static final int HOLD_DURATION = 3000;
    private ValueAnimator holdAnimator;
    /**
     * True from ACTION_DOWN until release or completion; onAnimationEnd checks it to tell a
     * finished hold from a cancelled one.
     */
    private boolean isHolding = false;
    /**
     * True from showProgress until hideProgress; while set, the touch listener ignores new
     * presses.
     */
    private boolean isProcessing = false;

    // Services
    private TransactionManager transactionManager;
    private BalanceManager balanceManager;
    private ApiManager apiManager;
    /**
     * Created in onCreate on the main thread; carries the delayed validation and the dialog
     * auto-dismiss, and onDestroy removes every callback on it.
     */
    private Handler holdHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_banking_confirm);

        // Get data from intent
        gatewayId = getIntent().getStringExtra("gateway_id");
        gatewayName = getIntent().getStringExtra("gateway_name");
        accountNumber = getIntent().getStringExtra("account_number");
        displayName = getIntent().getStringExtra("display_name");
        mobileNumber = getIntent().getStringExtra("mobile_number");
        logoUrl = getIntent().getStringExtra("logo_url");
        accountType = getIntent().getStringExtra("account_type");
        colorHex = getIntent().getStringExtra("color_hex");

        Log.d("MobileBankingConfirm", "Received API data - Gateway: " + gatewayName +
                ", Mobile: " + mobileNumber + ", Account Type: " + accountType);

        // Initialize services
        transactionManager = new TransactionManager(this);
        balanceManager = new BalanceManager(this);
        // Obtained through getInstance rather than constructed, unlike the two managers above.
        apiManager = ApiManager.getInstance(this);
        holdHandler = new Handler();

        // initViews must run first, because the listener and display setup read the view fields it
        // assigns.
        initViews();
        setupClickListeners();
        setupUI();
        setupKeyboardHandling();
    }

    /**
     * findViewById returns null for an id the layout lacks, which is why most later code tests
     * each view before use.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        gatewayIcon = findViewById(R.id.gateway_icon);
        accountNumberText = findViewById(R.id.account_number_text);
        accountNameText = findViewById(R.id.account_name_text);
        amountInput = findViewById(R.id.amount_input);
        incentiveText = findViewById(R.id.incentive_text);
        incentiveAmountDisplay = findViewById(R.id.incentive_amount_display);
        senderNameInput = findViewById(R.id.sender_name_input);
        senderNumberInput = findViewById(R.id.sender_number_input);
        confirmButton = findViewById(R.id.confirm_button);
        buttonIcon = findViewById(R.id.button_icon);
        buttonProgress = findViewById(R.id.button_progress);
        buttonText = findViewById(R.id.button_text);

        // Hold progress views
        holdProgress = findViewById(R.id.hold_progress);
        progressText = findViewById(R.id.progress_text);
        accountInfoCard = findViewById(R.id.account_info_card);
    }

    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        if (confirmButton != null) {
            // A touch listener rather than a click so the press length can be measured. Returning
            // true on ACTION_DOWN keeps the later UP and CANCEL events coming here; while an order
            // is processing, the press is consumed without starting a hold.
            confirmButton.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isProcessing) return true;
                        startHoldProgress();
                        return true;

                    // Releasing or losing the touch before three seconds cancels the hold; after
                    // completion isHolding is already false, so this call returns at once.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopHoldProgress();
                        return true;
                }
                return false;
            });
        }
    }

    private void setupUI() {
        // Set title based on gateway
        if (titleText != null) {
            // Falls back to the fixed title when no gateway name was passed.
            String title = gatewayName != null ? gatewayName + " কনফার্ম অ্যাড ব্যালেন্স" : "কনফার্ম অ্যাড ব্যালেন্স";
            titleText.setText(title);
        }

        // Set account number from API
        if (accountNumberText != null && accountNumber != null) {
            accountNumberText.setText(accountNumber);
        }

        // Set account name/display name from API
        if (accountNameText != null) {
            String name = displayName != null ? displayName : "পেওয়ালেট নাম্বার";
            accountNameText.setText(name);
        }

        // Set gateway icon
        if (gatewayIcon != null) {
            loadGatewayIcon();
        }

        // The text watcher is attached before the fetch starts, so amounts typed before the
        // response are computed with the default percentage and then recomputed when it arrives.
        setupAmountCalculation();
        fetchIncentiveCharge();

        Log.d("MobileBankingConfirm", "UI setup with API data - Gateway: " + gatewayName +
                ", Account: " + accountNumber + ", Display Name: " + displayName);
    }

    private void setupKeyboardHandling() {
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            rootView.getWindowVisibleDisplayFrame(r);
                            int screenHeight = rootView.getRootView().getHeight();
                            int keypadHeight = screenHeight - r.bottom;

                            // Estimates the keyboard height from the visible frame: a 2000 px root
                            // with r.bottom at 1400 gives 600 px, above the 300 px (15 percent)
                            // threshold.
                            if (keypadHeight > screenHeight * 0.15) {
                                if (confirmButton != null) {
                                    confirmButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (confirmButton != null) {
                                    confirmButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }
    }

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
                public void afterTextChanged(Editable s) {
                    // Runs on every edit, deletions included, so the incentive always follows the
                    // current text.
                    calculateIncentive(s.toString());
                }
            });
        }
    }

    // Fetch incentive charge from API
    private void fetchIncentiveCharge() {
        // The response may arrive after the user has typed, so on success it rewrites the label
        // and recalculates from the current amount; on an error or a false success flag the
        // previous percentage stays.
        apiManager.getIncentiveCharge(new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        // Get incentive charge percentage from API
                        incentiveChargePercent = response.getDouble("incentive_charge");
                        Log.d("MobileBankingConfirm", "API returned incentive charge: " + incentiveChargePercent + "%");

                        if (incentiveText != null) {
                            incentiveText.setText("ইনটেনসিভ পাবেন (" + String.format("%.1f", incentiveChargePercent) + ") পার্সেন্ট");
                        }

                        // Recalculates only when an amount is present; otherwise the label set
                        // just above stays without an amount.
                        if (amountInput != null && !TextUtils.isEmpty(amountInput.getText().toString())) {
                            calculateIncentive(amountInput.getText().toString());
                        }

                    }
                } catch (Exception e) {
                    Log.e("MobileBankingConfirm", "Error parsing incentive charge: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                Log.e("MobileBankingConfirm", "Failed to fetch incentive charge: " + error);
            }
        });
    }

    /**
     * Converts the typed text to the incentive: 250 at 2.5 percent gives 0.025 × 250 = 6.25. Empty
     * text or text that is not a number, such as a lone decimal point, shows 0.00 instead of
     * throwing.
     */
    private void calculateIncentive(String amountStr) {
        try {
            if (TextUtils.isEmpty(amountStr)) {
                updateIncentiveDisplay(0.0);
                return;
            }

            double amount = Double.parseDouble(amountStr);
            double incentive = (incentiveChargePercent / 100.0) * amount;

            Log.d("MobileBankingConfirm", "Calculating incentive: Amount=" + amount +
                    ", Percentage=" + incentiveChargePercent + "%, Incentive=" + incentive);

            updateIncentiveDisplay(incentive);

        } catch (NumberFormatException e) {
            updateIncentiveDisplay(0.0);
        }
    }

    /**
     * Writes the same value, to two decimals, both to the label with its percentage and to the
     * separate amount field.
     */
    private void updateIncentiveDisplay(double incentive) {
        // Update incentive text with percentage from API
        if (incentiveText != null) {
            String incentiveFormatted = String.format("%.2f", incentive);
            String percentageFormatted = String.format("%.1f", incentiveChargePercent);
            incentiveText.setText("ইনটেনসিভ পাবেন (" + percentageFormatted + ") পার্সেন্ট = ৳" + incentiveFormatted);
        }

        // Update incentive amount display
        if (incentiveAmountDisplay != null) {
            String incentiveFormatted = String.format("%.2f", incentive);
            incentiveAmountDisplay.setText(incentiveFormatted);
        }
    }

    // Start hold progress animation
    private void startHoldProgress() {
        // Stops a second ACTION_DOWN from starting another animator while one hold is running.
        if (isHolding) return;

        isHolding = true;

        // Initialize progress bar
        if (holdProgress != null) {
            // Starts the bar at zero width so a new hold never begins from a leftover width.
            ViewGroup.LayoutParams params = holdProgress.getLayoutParams();
            params.width = 0;
            holdProgress.setLayoutParams(params);
        }

        // Animates in dp and converts to pixels on each frame: at density 2.0 the bar ends at 400
        // px, and halfway through it is at 100 dp, or 200 px.
        holdAnimator = ValueAnimator.ofInt(0, 200); // 0 to 200dp
        holdAnimator.setDuration(HOLD_DURATION);
        holdAnimator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            if (holdProgress != null) {
                ViewGroup.LayoutParams params = holdProgress.getLayoutParams();
                params.width = (int) (progress * getResources().getDisplayMetrics().density);
                holdProgress.setLayoutParams(params);
            }

            // Update progress text
            int remainingSeconds = (int) Math.ceil((HOLD_DURATION - animation.getCurrentPlayTime()) / 1000.0);
            if (progressText != null) {
                progressText.setText(remainingSeconds + " সেকেন্ড ধরে রাখুন");
            }
        });

        // onAnimationEnd also fires after cancel(), so the isHolding check is what separates a
        // full hold from a released one.
        holdAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isHolding) {
                    onHoldCompleted();
                }
            }
        });

        holdAnimator.start();
    }

    // Stop hold progress
    private void stopHoldProgress() {
        if (!isHolding) return;

        // Cleared before cancel() so the end callback that cancel triggers sees false and does not
        // complete the order.
        isHolding = false;

        if (holdAnimator != null) {
            holdAnimator.cancel();
        }

        resetHoldProgress();
    }

    // Reset progress
    private void resetHoldProgress() {
        if (holdProgress != null) {
            ViewGroup.LayoutParams params = holdProgress.getLayoutParams();
            params.width = 0;
            holdProgress.setLayoutParams(params);
        }

        if (progressText != null) {
            progressText.setText("৩ সেকেন্ড ধরে রাখুন");
        }
    }

    // Called when hold is completed
    private void onHoldCompleted() {
        // With the flag cleared, a finger lifted afterwards reaches stopHoldProgress, which
        // returns early and leaves the bar full while processing runs.
        isHolding = false;
        showProgress();
        // Waits half a second with the busy state shown before reading the fields; onDestroy drops
        // this callback if the screen closes first.
        holdHandler.postDelayed(() -> {
            validateAndConfirm();
        }, 500);
    }

    /**
     * Maps exact, case-sensitive gateway ids to drawable names, and any other id to the generic
     * wallet name. Callers check gatewayId for null first, because a switch on a null string
     * throws NullPointerException.
     */
    private String getGatewayIcon(String gatewayId) {
        switch (gatewayId) {
            case "bKash":
                return "ic_bkash";
            case "Nagad":
                return "ic_nagad";
            case "Rocket":
                return "ic_rocket";
            case "Upay":
                return "ic_upay";
            case "SureCash":
                return "ic_surecash";
            default:
                return "ic_mobile_wallet";
        }
    }

    // Load gateway icon using Glide or local resource
    private void loadGatewayIcon() {
        // Treats null, blank and the literal text "null" as no URL and uses the bundled icon
        // instead.
        if (logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.equals("null")) {
            try {
                // Glide loads asynchronously, so a failed download shows the error drawable rather
                // than reaching the catch below, which only sees exceptions thrown while the
                // request is built.
                Glide.with(this)
                        .load(logoUrl)
                        .placeholder(getDefaultIconResource())
                        .error(getDefaultIconResource())
                        .centerCrop()
                        .into(gatewayIcon);

                Log.d("MobileBankingConfirm", "Loading gateway icon from URL: " + logoUrl);
            } catch (Exception e) {
                Log.e("MobileBankingConfirm", "Error loading icon from URL: " + e.getMessage());
                loadDefaultGatewayIcon();
            }
        } else {
            // Load from local resources
            loadDefaultGatewayIcon();
        }
    }

    // Load default icon (fallback) from local drawable resources
    private void loadDefaultGatewayIcon() {
        if (gatewayIcon != null && gatewayId != null) {
            String iconName = getGatewayIcon(gatewayId);
            // getIdentifier returns 0 when no drawable has that name, and in that case the icon is
            // left unchanged.
            int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
            if (iconResId != 0) {
                gatewayIcon.setImageResource(iconResId);

                // Apply color from API if available
                if (colorHex != null && !colorHex.trim().isEmpty()) {
                    try {
                        int color = Color.parseColor(colorHex);
                        gatewayIcon.setColorFilter(color);
                    } catch (IllegalArgumentException e) {
                        Log.w("MobileBankingConfirm", "Invalid color hex: " + colorHex);
                    }
                }
            }
        }
        Log.d("MobileBankingConfirm", "Using default gateway icon for: " + gatewayName);
    }

    // Get default icon resource based on gateway
    private int getDefaultIconResource() {
        if (gatewayId != null) {
            String iconName = getGatewayIcon(gatewayId);
            int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
            return iconResId != 0 ? iconResId : R.drawable.ic_mobile_wallet;
        }
        return R.drawable.ic_mobile_wallet;
    }

    /**
     * isProcessing is set here rather than at press time, so presses are blocked from hold
     * completion until hideProgress runs.
     */
    private void showProgress() {
        if (buttonIcon != null) buttonIcon.setVisibility(View.GONE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.VISIBLE);
        if (buttonText != null) buttonText.setText("প্রসেসিং...");
        if (confirmButton != null) confirmButton.setClickable(false);
        isProcessing = true;
    }

    /**
     * Each failure path ends here, which restores the button, clears isProcessing and empties the
     * hold bar so a new hold can start.
     */
    private void hideProgress() {
        if (buttonIcon != null) buttonIcon.setVisibility(View.VISIBLE);
        if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);
        if (buttonText != null) buttonText.setText("কনফার্ম করতে ট্যাপ করে ধরে রাখুন");
        if (confirmButton != null) confirmButton.setClickable(true);
        isProcessing = false;
        resetHoldProgress();
    }

    private void validateAndConfirm() {
        // Reads the three inputs without null checks, so it relies on all of them being present in
        // the layout.
        String amount = amountInput.getText().toString().trim();
        String senderName = senderNameInput.getText().toString().trim();
        String senderNumber = senderNumberInput.getText().toString().trim();

        // Validation
        if (TextUtils.isEmpty(amount)) {
            hideProgress();
            amountInput.setError("পরিমাণ লিখুন");
            amountInput.requestFocus();
            return;
        }

        try {
            double amt = Double.parseDouble(amount);
            // Zero and negative amounts are rejected in the same way as unparsable text.
            if (amt <= 0) {
                hideProgress();
                amountInput.setError("সঠিক পরিমাণ লিখুন");
                amountInput.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            hideProgress();
            amountInput.setError("সঠিক পরিমাণ লিখুন");
            amountInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(senderName)) {
            hideProgress();
            senderNameInput.setError("পাঠানোর নাম লিখুন");
            senderNameInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(senderNumber)) {
            hideProgress();
            senderNumberInput.setError("পাঠানোর নাম্বার লিখুন");
            senderNumberInput.requestFocus();
            return;
        }

        // Call addMobileBankingOrder API
        callMobileBankingAPI(amount, senderName, senderNumber);
    }

    // Call mobile banking order API
    private void callMobileBankingAPI(String amount, String senderName, String senderNumber) {
        try {
            // Get user data from SharedPreferences
            SharedPreferences userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
            String userName = userPrefs.getString("name", "");
            String userNumber = userPrefs.getString("phone", "");
            String userId = userPrefs.getString("user_id", "");

            if (userName.isEmpty() || userNumber.isEmpty() || userId.isEmpty()) {
                hideProgress();
                return;
            }

            // Parse user input amount
            double userInputAmount = Double.parseDouble(amount);

            // Calculate incentive charge
            double incentiveAmount = userInputAmount * (incentiveChargePercent / 100.0);

            // Total amount to send to API = User Input + Incentive Charge
            double totalAmount = userInputAmount + incentiveAmount;

            Log.d("MobileBankingConfirm", "Amount calculation: User Input=" + userInputAmount +
                    ", Incentive=" + incentiveAmount + ", Total=" + totalAmount);

            // Call API with total amount
            apiManager.addMobileBankingOrder(
                    gatewayName,           // Gateway name
                    totalAmount,          // User Input + Incentive Charge
                    senderNumber,         // Customer number
                    userName,             // User name
                    userNumber,           // User phone
                    userId,               // User ID
                    new ApiManager.ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Log.d("MobileBankingConfirm", "API Success: " + response.toString());

                            // Show success message with total amount
                            proceedToSuccess(String.format(Locale.US, "%.2f", totalAmount), senderName, senderNumber);
                        }

                        @Override
                        public void onError(String error) {
                            // The error is only logged, and hideProgress then returns the button
                            // to its idle state with no message to the user.
                            Log.e("MobileBankingConfirm", "API Error: " + error);

                            // Hide progress
                            hideProgress();
                        }
                    }
            );

        } catch (NumberFormatException e) {
            // Reached only if the amount fails to parse, which validation has already ruled out
            // before this call.
            hideProgress();
        }
    }

    private void proceedToSuccess(String amount, String senderName, String senderNumber) {
        try {
            // Records the total, input plus incentive, rather than the typed amount, with a zero
            // fee.
            double amountValue = Double.parseDouble(amount);
            double fee = 0.0;

            // Add transaction
            String recipient = String.format("%s - %s", senderName, senderNumber);
            String description = String.format("টাকা যোগ - %s (%s)", gatewayName, senderName);

            transactionManager.addTransaction("ADD_MONEY", amountValue, recipient, gatewayName, fee, description);

            // Generate display transaction ID
            String displayTransactionId = "MB" + (System.currentTimeMillis() % 1000000);

            // After 500 ms, marks the first entry returned by getAllTransactions as COMPLETED;
            // this Handler is separate from holdHandler, so onDestroy does not remove it.
            new Handler().postDelayed(() -> {
                List<TransactionManager.Transaction> transactions = transactionManager.getAllTransactions();
                if (!transactions.isEmpty()) {
                    TransactionManager.Transaction latestTransaction = transactions.get(0);
                    transactionManager.updateTransactionStatus(latestTransaction.transactionId, "COMPLETED");
                }
            }, 500);

            // Show success dialog
            showSuccessDialog(amount, senderName, senderNumber, displayTransactionId);

        } catch (NumberFormatException e) {
            hideProgress();
        }
    }

    private void showSuccessDialog(String amount, String senderName, String senderNumber, String transactionId) {
        // Not cancelable, so it closes only through OK or the five-second timer, and both of these
        // also finish the activity.
        Dialog dialog = new Dialog(this, R.style.SuccessDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_money_success);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Initialize dialog views and set data
        TextView amountDialog = dialog.findViewById(R.id.amount_dialog);
        TextView senderNameDialog = dialog.findViewById(R.id.sender_name_dialog);
        TextView senderNumberDialog = dialog.findViewById(R.id.sender_number_dialog);
        TextView transactionIdDialog = dialog.findViewById(R.id.transaction_id_dialog);
        TextView gatewayNameDialog = dialog.findViewById(R.id.gateway_name_dialog);
        MaterialButton okButton = dialog.findViewById(R.id.ok_button);

        // Set dialog data
        if (amountDialog != null) amountDialog.setText("৳" + amount);
        if (senderNameDialog != null) senderNameDialog.setText(senderName);
        if (senderNumberDialog != null) senderNumberDialog.setText(senderNumber);
        // The shown id is "MB" plus the current millisecond time modulo 1000000, so leading zeros
        // drop: a time ending in 004321 gives MB4321. It is not the id that TransactionManager
        // stored.
        if (transactionIdDialog != null) transactionIdDialog.setText(transactionId);
        if (gatewayNameDialog != null) gatewayNameDialog.setText(gatewayName);

        // OK button action
        if (okButton != null) {
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
        }

        dialog.show();

        // Auto dismiss after 5 seconds
        holdHandler.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling while a hold is still active reaches onAnimationEnd, which may post
        // validation to holdHandler, so clearing the handler afterwards drops that callback along
        // with the dialog timer.
        if (holdAnimator != null) {
            holdAnimator.cancel();
        }
        if (holdHandler != null) {
            holdHandler.removeCallbacksAndMessages(null);
        }
    }
}
