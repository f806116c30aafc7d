/*
 * Confirms a send-money transfer whose recipient, amount, charge, PIN and gateway arrive as Intent
 * extras; the user must hold a button until a counter reaches 100%. Touch events call
 * startLongPress and stopLongPress, which share isLongPressing, currentProgress and
 * progressRunnable on progressHandler. Reaching 100 calls completeLongPress and then
 * processPayment. processPayment checks the local balance and the stored user data, then chains
 * three ApiManager calls, sendMoney, addTransaction and getUserInfo, each started from the
 * previous one's success. It then records the transaction locally and shows a success dialog that
 * leads back to MainActivity.
 */
package com.lansatec.paywallet;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

public class SendMoneyConfirmActivity extends AppCompatActivity {
    
    private TextView tvRecipientNumber;
    private TextView tvAmount;
    private TextView tvCharge;
    private TextView tvTotal;
    private LinearLayout confirmButton;
    private TextView buttonText;
    private ImageView buttonIcon;
    private ProgressBar buttonProgress;
    private View holdProgress;
    private TextView progressText;
    private ImageView backButton;
    private ImageView closeButton;
    
    /**
     * Filled once from extras in onCreate; amount and charge read as 0.0 when their extras are
     * absent.
     */
    private String recipientNumber;
    private String recipientName;
    private double amount;
    private double charge;
    private String pin;
    private String selectedGateway;
    
    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the UI
     * thread and can update views directly.
     */
    private Handler progressHandler = new Handler();
    /**
     * Goes from 0 to 100 in steps of 4 during a hold; each tick of progressRunnable reads it
     * together with isLongPressing.
     */
    private int currentProgress = 0;
    private boolean isLongPressing = false;
    private Runnable progressRunnable;
    
    private ApiManager apiManager;
    private BalanceManager balanceManager;
    private SharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_confirm);
        
        // processPayment reads the user_id, name and phone entries from these preferences.
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        apiManager = ApiManager.getInstance(this);
        balanceManager = new BalanceManager(this);
        
        // Get data from intent
        Intent intent = getIntent();
        recipientNumber = intent.getStringExtra("recipient_number");
        recipientName = intent.getStringExtra("recipient_name");
        amount = intent.getDoubleExtra("amount", 0.0);
        charge = intent.getDoubleExtra("charge", 0.0);
        pin = intent.getStringExtra("pin");
        selectedGateway = intent.getStringExtra("gateway");
        
        // The gateway name ends up in every description string built in processPayment, so a
        // missing extra must not leave it null.
        if (selectedGateway == null) {
            selectedGateway = "Paywallet";
        }
        
        // A missing amount extra reads as 0.0, so it exits here as well; the activity finishes
        // before any view is bound or listener is set.
        if (recipientNumber == null || amount <= 0) {
            finish();
            return;
        }
        
        initViews();
        setupData();
        setupLongPressListener();
    }
    
    private void initViews() {
        tvRecipientNumber = findViewById(R.id.tvRecipientNumber);
        tvAmount = findViewById(R.id.tvAmount);
        tvCharge = findViewById(R.id.tvCharge);
        tvTotal = findViewById(R.id.tvTotal);
        confirmButton = findViewById(R.id.confirm_button);
        buttonText = findViewById(R.id.button_text);
        buttonIcon = findViewById(R.id.button_icon);
        buttonProgress = findViewById(R.id.button_progress);
        holdProgress = findViewById(R.id.hold_progress);
        progressText = findViewById(R.id.progress_text);
        backButton = findViewById(R.id.back_button);
        closeButton = findViewById(R.id.close_button);
    }
    
    private void setupData() {
        if (tvRecipientNumber != null) {
            // With a name present the line reads as the name followed by the number in
            // parentheses; a null or empty name shows the number alone.
            if (recipientName != null && !recipientName.isEmpty()) {
                tvRecipientNumber.setText(recipientName + " (" + recipientNumber + ")");
            } else {
                tvRecipientNumber.setText(recipientNumber);
            }
        }
        
        if (tvAmount != null) {
            // "%.0f" rounds to whole units: an amount of 250.6 and a charge of 4.5 show as "৳ 251"
            // and "৳ 5", and the total 255.1 shows as "৳ 255".
            tvAmount.setText("৳ " + String.format("%.0f", amount));
        }
        
        if (tvCharge != null) {
            tvCharge.setText("৳ " + String.format("%.0f", charge));
        }
        
        if (tvTotal != null) {
            tvTotal.setText("৳ " + String.format("%.0f", amount + charge));
        }
        
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
        
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // including this one, are removed from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });
        }
    }
    
    private void setupLongPressListener() {
        if (confirmButton != null) {
            confirmButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true on ACTION_DOWN claims the gesture, so the view keeps
                    // receiving ACTION_UP or ACTION_CANCEL and stopLongPress can run; other
                    // actions such as ACTION_MOVE return false.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startLongPress();
                            return true;
                            
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            stopLongPress();
                            return true;
                    }
                    return false;
                }
            });
        }
    }
    
    private void startLongPress() {
        // A repeated DOWN during a hold would otherwise post a second runnable and double the tick
        // rate.
        if (isLongPressing) return;
        
        isLongPressing = true;
        currentProgress = 0;
        
        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.GONE);
        }
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            buttonText.setText("ধরে রাখুন " + currentProgress + "%");
        }
        
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable stops itself once the hold ends or 100 is reached, in addition to
                // removeCallbacks in stopLongPress.
                if (!isLongPressing || currentProgress >= 100) {
                    return;
                }
                
                // One tick every 100 ms adding 4 means 25 ticks, so about 2.5 seconds of holding
                // from press to completion.
                currentProgress += 4;
                
                if (holdProgress != null) {
                    // Widen the hold progress overlay with the progress
                    int maxWidth = (int) (getResources().getDisplayMetrics().density * 200);
                    int progressWidth = (currentProgress * maxWidth) / 100;
                    holdProgress.getLayoutParams().width = progressWidth;
                    holdProgress.requestLayout();
                }
                
                if (buttonText != null) {
                    buttonText.setText("ধরে রাখুন " + currentProgress + "%");
                }
                
                // At 100 the runnable is not posted again, and completeLongPress runs inside this
                // final tick.
                if (currentProgress >= 100) {
                    completeLongPress();
                } else {
                    progressHandler.postDelayed(this, 100);
                }
            }
        };
        
        progressHandler.postDelayed(progressRunnable, 100);
    }
    
    /**
     * A release before 100 resets the button, so the next press starts again at 0%. The release
     * that follows completion returns at the guard, because completeLongPress has already cleared
     * isLongPressing.
     */
    private void stopLongPress() {
        if (!isLongPressing) return;
        
        isLongPressing = false;
        
        if (progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        
        showIdleButton();
        
        currentProgress = 0;
    }
    
    /**
     * Shared by stopLongPress and resetConfirmButton: it shrinks the overlay back to width 0 and
     * restores the prompt text.
     */
    private void showIdleButton() {
        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.VISIBLE);
        }
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.GONE);
        }
        if (holdProgress != null) {
            holdProgress.getLayoutParams().width = 0;
            holdProgress.requestLayout();
        }
        if (buttonText != null) {
            buttonText.setText("কনফার্ম করতে ট্যাপ করে ধরে রাখুন");
        }
    }
    
    private void completeLongPress() {
        // Clearing the flag first makes the ACTION_UP that follows completion return early in
        // stopLongPress, so the processing state is not replaced by the idle button.
        isLongPressing = false;
        
        if (buttonIcon != null) {
            buttonIcon.setVisibility(View.GONE);
        }
        if (buttonProgress != null) {
            buttonProgress.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            buttonText.setText("প্রসেসিং...");
        }
        if (confirmButton != null) {
            // A disabled view does not pass touches to its OnTouchListener, so no new hold can
            // start while the payment is in flight.
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.7f);
        }
        
        // Process the payment
        processPayment();
    }
    
    private void processPayment() {
        // Check balance before processing
        double totalAmount = amount; // For send money, total is just the amount
        // When the balance is too low, the button is reset and a toast is shown before any network
        // call is made.
        if (!balanceManager.hasSufficientBalance(totalAmount)) {
            resetConfirmButton("অপর্যাপ্ত ব্যালেন্স");
            return;
        }
        
        final String userId = userPrefs.getString("user_id", "");
        final String userName = userPrefs.getString("name", "");
        final String userNumber = userPrefs.getString("phone", "");
        
        // When any stored user field is empty, the button is re-enabled and no API call is made.
        if (userId.isEmpty() || userName.isEmpty() || userNumber.isEmpty()) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0f);
            return;
        }
        
        // First call the SendMoney API
        apiManager.sendMoney(userNumber, recipientNumber, amount, pin, "টাকা পাঠানো - " + selectedGateway, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(() -> {
                    // After successful SendMoney API call, add to transaction history
                    apiManager.addTransaction(userId, userName, userNumber, "send money", amount, 0.0, 
                        "টাকা পাঠানো - " + recipientNumber + " (" + selectedGateway + ")", new ApiManager.ApiCallback() {
                            @Override
                            public void onSuccess(JSONObject transactionResponse) {
                                runOnUiThread(() -> {
                                    // Transaction success - now fetch user info to get updated balance
                                    String userNumber = userPrefs.getString("phone", "");
                                    
                                    apiManager.getUserInfo(userNumber, new ApiManager.ApiCallback() {
                                        @Override
                                        public void onSuccess(JSONObject userResponse) {
                                            // Update local balance from user info response
                                            try {
                                                // The local balance changes only when the response
                                                // has a "balance" key; a parse failure is logged and
                                                // the flow continues.
                                                if (userResponse.has("balance")) {
                                                    double newBalance = userResponse.getDouble("balance");
                                                    balanceManager.setBalance(newBalance);
                                                }
                                            } catch (Exception e) {
                                                Log.e("SendMoneyConfirm", "Error parsing balance: " + e.getMessage());
                                            }
                                            
                                            // Add transaction to local manager
                                            TransactionManager transactionManager = new TransactionManager(SendMoneyConfirmActivity.this);
                                            // The returned row id is kept so the delayed block can
                                            // find exactly this row among all SEND_MONEY rows.
                                            long rowId = transactionManager.addTransaction("SEND_MONEY", amount, recipientNumber, selectedGateway, 0.0, "টাকা পাঠানো - " + selectedGateway);
                                            
                                            // Complete the transaction after a delay
                                            new Handler().postDelayed(() -> {
                                                // The row written above is found by its row id and
                                                // completed under the transaction id stored with it.
                                                for (TransactionManager.Transaction written : transactionManager.getTransactionsByType("SEND_MONEY")) {
                                                    // When no row matches, no status changes, but the
                                                    // notification and dialog below still show.
                                                    if (written.id == rowId) {
                                                        transactionManager.updateTransactionStatus(written.transactionId, "COMPLETED");
                                                    }
                                                }
                                                
                                                // Show notification
                                                NotificationManager notificationManager = new NotificationManager(SendMoneyConfirmActivity.this);
                                                // The amount is formatted to two decimals for the
                                                // notification, so 250 becomes "250.00".
                                                notificationManager.showTransactionSuccessNotification("SEND_MONEY", String.format("%.2f", amount), recipientNumber);
                                                
                                                // Show success dialog
                                                showPaymentSuccessDialog();
                                            }, 1500);
                                        }
                                        
                                        @Override
                                        public void onError(String error) {
                                            Log.e("SendMoneyConfirm", "Balance fetch error: " + error);
                                            
                                            // Even if balance fetch fails, transaction was successful
                                            TransactionManager transactionManager = new TransactionManager(SendMoneyConfirmActivity.this);
                                            // On this path the local row is added without the
                                            // delayed COMPLETED update or a notification, and the
                                            // dialog shows right away.
                                            transactionManager.addTransaction("SEND_MONEY", amount, recipientNumber, selectedGateway, 0.0, "টাকা পাঠানো - " + selectedGateway);
                                            
                                            showPaymentSuccessDialog();
                                        }
                                    });
                                });
                            }
                            
                            @Override
                            public void onError(String error) {
                                runOnUiThread(() -> {
                                    // Failed to update transaction history
                                    confirmButton.setEnabled(true);
                                    confirmButton.setAlpha(1.0f);
                                });
                            }
                        });
                });
            }
            
            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    // Failed to process payment
                    resetConfirmButton(error);
                });
            }
        });
    }
    
    /**
     * confirmButton is used without a null check, because this method is only reached through the
     * touch listener, which is set only when confirmButton exists.
     */
    private void resetConfirmButton(String message) {
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1.0f);
        showIdleButton();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    private void showPaymentSuccessDialog() {
        Dialog successDialog = new Dialog(this, R.style.SuccessDialogTheme);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches can't dismiss the dialog, so it closes through the home
        // button or the auto-close below.
        successDialog.setCancelable(false);
        successDialog.setContentView(R.layout.dialog_payment_success);
        
        // Set dialog window attributes
        Window window = successDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        // Initialize dialog views
        TextView providerNameDialog = successDialog.findViewById(R.id.provider_name_dialog);
        TextView amountDialog = successDialog.findViewById(R.id.amount_dialog);
        TextView transactionId = successDialog.findViewById(R.id.transaction_id);
        
        // Set dialog data
        if (providerNameDialog != null) {
            providerNameDialog.setText(recipientNumber);
        }
        if (amountDialog != null) {
            amountDialog.setText("৳" + String.format("%.2f", amount));
        }
        if (transactionId != null) {
            // No transaction id is available in this flow, so its row is hidden.
            transactionId.setVisibility(View.GONE);
        }
        
        // Initialize buttons
        MaterialButton shareButton = successDialog.findViewById(R.id.share_button);
        MaterialButton homeButton = successDialog.findViewById(R.id.home_button);
        
        // Share Button Click
        if (shareButton != null) {
            shareButton.setOnClickListener(v -> {
                // The share text formats the amount to two decimals, so 250 reads as "৳250.00".
                String shareText = String.format("পেমেন্ট সফল!\n\nপ্রাপক: %s\nপরিমাণ: ৳%.2f\n\nPaywallet দিয়ে পাঠানো", 
                    recipientNumber, amount);
                
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "শেয়ার করুন"));
            });
        }
        
        // Home Button Click
        if (homeButton != null) {
            homeButton.setOnClickListener(v -> {
                successDialog.dismiss();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });
        }
        
        // Auto close after 5 seconds
        new Handler().postDelayed(() -> {
            // Checking isShowing stops a second MainActivity launch and finish if the home button
            // has already dismissed the dialog.
            if (successDialog.isShowing()) {
                successDialog.dismiss();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 5000);
        
        successDialog.show();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressHandler != null) {
            // Removes any pending hold ticks so progressRunnable cannot touch views after the
            // activity is destroyed.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }
}
