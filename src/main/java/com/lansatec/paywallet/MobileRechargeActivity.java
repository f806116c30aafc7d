/*
 * Collects an 11-digit recipient number, labels it with an operator guessed from its first three
 * digits, and passes the number and a chosen operator on to the amount screen. A text watcher
 * re-checks the input on every edit and toggles the Next button, the info message and the operator
 * widgets. Next opens a bottom sheet of operators, and a tap there starts
 * MobileRechargeAmountActivity with the number and the operator's Bengali name as extras. The
 * inline operator rows and the sheet both write selectedOperator, and resetAllOperators clears the
 * row highlights whenever the number changes. initializeViews must run before the watcher and
 * listeners are attached, because both read the view fields.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MobileRechargeActivity extends AppCompatActivity {
    
    private EditText recipientInput;
    private TextView charCount, infoMessage;
    private Button btnNext;
    private LinearLayout btnNextContainer;
    private Button btnContinueOperator;
    private ImageView backButton;
    private CardView operatorSelectionCard;
    private LinearLayout operatorGP, operatorRobi, operatorAirtel, operatorBanglalink, operatorTeletalk;
    /**
     * English name of the operator picked last, written by both the inline rows and the bottom
     * sheet; it stays empty until a pick is made.
     */
    private String selectedOperator = "";
    /**
     * Inline row last highlighted; resetAllOperators only repaints the rows and never sets this
     * back to null.
     */
    private LinearLayout currentSelectedOperator = null;
    /**
     * Replaced by a new dialog on each Next click; selectOperatorFromBottomSheet dismisses
     * whichever dialog is stored here.
     */
    private BottomSheetDialog bottomSheetDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews, or findViewById would find no views.
        setContentView(R.layout.activity_mobile_recharge);
        
        initializeViews();
        setupTextWatcher();
        setupClickListeners();
    }
    
    private void initializeViews() {
        recipientInput = findViewById(R.id.recipient_input);
        charCount = findViewById(R.id.char_count);
        infoMessage = findViewById(R.id.info_message);
        btnNext = findViewById(R.id.btn_next);
        btnNextContainer = findViewById(R.id.btn_next_container);
        btnContinueOperator = findViewById(R.id.btn_continue_operator);
        backButton = findViewById(R.id.back_button);
        operatorSelectionCard = findViewById(R.id.operator_selection_card);
        
        // Operator views
        operatorGP = findViewById(R.id.operator_gp);
        operatorRobi = findViewById(R.id.operator_robi);
        operatorAirtel = findViewById(R.id.operator_airtel);
        operatorBanglalink = findViewById(R.id.operator_banglalink);
        operatorTeletalk = findViewById(R.id.operator_teletalk);
        
        // Next starts disabled and the watcher enables it only for a valid number.
        btnNext.setEnabled(false);
        infoMessage.setText("");
    }
    
    private void setupTextWatcher() {
        recipientInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // The counter shows the current length against the 11 digits expected, so 5 typed
                // characters give "5/11".
                charCount.setText(length + "/11");
                
                // A number passes only with exactly 11 characters: "01" followed by nine digits.
                // "01712345678" passes, while "02712345678" or "0171234567a" go to the else
                // branch.
                if (length == 11 && s.toString().matches("01[0-9]{9}")) {
                    // Detect operator name from number prefix
                    String detectedOperator = getOperatorName(s.toString());
                    // getOperatorName returns an empty string for a prefix it does not map, such
                    // as "012", and the message then falls back to the generic mobile-number text.
                    if (!detectedOperator.isEmpty()) {
                        infoMessage.setText("✓ " + s + " - " + detectedOperator + " নাম্বারে রিচার্জ করুন");
                    } else {
                        infoMessage.setText("✓ " + s + " - মোবাইল নাম্বারে রিচার্জ করুন");
                    }
                    infoMessage.setVisibility(View.VISIBLE);
                    btnNextContainer.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(true);
                    // Every edit hides the operator card and the continue button and clears the
                    // highlights, so a pick made for an earlier number never carries over to a new
                    // one.
                    operatorSelectionCard.setVisibility(View.GONE);
                    resetAllOperators();
                    btnContinueOperator.setVisibility(View.GONE);
                } else {
                    // Any invalid or partial input hides the message and the Next container and
                    // disables Next again.
                    infoMessage.setText("");
                    infoMessage.setVisibility(View.GONE);
                    btnNextContainer.setVisibility(View.GONE);
                    btnNext.setEnabled(false);
                    operatorSelectionCard.setVisibility(View.GONE);
                    resetAllOperators();
                    btnContinueOperator.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    
    private void setupClickListeners() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = recipientInput.getText().toString();
                // Applies the same rule as the watcher at click time; an invalid number makes the
                // click do nothing.
                if (phoneNumber.length() == 11 && phoneNumber.matches("01[0-9]{9}")) {
                    Log.d("MobileRecharge", "Button clicked with valid number: " + phoneNumber);
                    // Any exception while building the sheet, such as a view id missing from the
                    // sheet layout, is logged and the click ends there, leaving the screen
                    // unchanged.
                    try {
                        showOperatorSelectionBottomSheet();
                    } catch (Exception e) {
                        Log.e("MobileRecharge", "Error: " + e.getMessage());
                    }
                }
            }
        });
        
        btnContinueOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = recipientInput.getText().toString();
                // Shows selectedOperator's English name as stored, which is empty if no operator
                // was picked.
                infoMessage.setText("✓ " + phoneNumber + " - " + selectedOperator + " নির্বাচিত হয়েছে");
                
                // Close this activity after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000); // 1 second delay to show the success message
            }
        });
        
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Ensure back button is clickable
        backButton.setClickable(true);
        backButton.setFocusable(true);
        
        // Ensure button is clickable
        btnNext.setClickable(true);
        btnNext.setFocusable(true);
        
        // Operator selection listeners
        operatorGP.setOnClickListener(v -> selectOperator(operatorGP, "Grameenphone"));
        operatorRobi.setOnClickListener(v -> selectOperator(operatorRobi, "Robi"));
        operatorAirtel.setOnClickListener(v -> selectOperator(operatorAirtel, "Airtel"));
        operatorBanglalink.setOnClickListener(v -> selectOperator(operatorBanglalink, "Banglalink"));
        operatorTeletalk.setOnClickListener(v -> selectOperator(operatorTeletalk, "Teletalk"));
    }
    
    private String getOperatorName(String phoneNumber) {
        // Only called after the 11-digit match, so the substring always has three characters;
        // "01812345678" gives prefix "018".
        String prefix = phoneNumber.substring(0, 3);
        switch (prefix) {
            // Returns the Bengali operator name, and an unmapped prefix returns "", which
            // onTextChanged checks for.
            case "017": case "013": return "গ্রামীণফোন";
            case "018": case "019": return "রবি";
            case "014": return "বাংলালিংক";
            case "015": return "টেলিটক";
            case "016": return "এয়ারটেল";
            default: return "";
        }
    }
    
    private void autoDetectOperator(String phoneNumber) {
        String prefix = phoneNumber.substring(0, 3);
        LinearLayout detectedOperator = null;
        String operatorName = "";
        
        switch (prefix) {
            case "017": case "013":
                detectedOperator = operatorGP;
                operatorName = "Grameenphone";
                break;
            case "018": case "019":
                detectedOperator = operatorRobi;
                operatorName = "Robi";
                break;
            case "014":
                detectedOperator = operatorBanglalink;
                operatorName = "Banglalink";
                break;
            case "015":
                detectedOperator = operatorTeletalk;
                operatorName = "Teletalk";
                break;
            case "016":
                detectedOperator = operatorAirtel;
                operatorName = "Airtel";
                break;
        }
        
        if (detectedOperator != null) {
            selectOperator(detectedOperator, operatorName);
        }
    }
    
    private void selectOperator(LinearLayout operatorView, String operatorName) {
        // Reset previous selection
        resetAllOperators();
        
        // Highlight selected operator
        operatorView.setBackgroundResource(R.drawable.operator_item_selected);
        
        // Update selected operator
        currentSelectedOperator = operatorView;
        selectedOperator = operatorName;
        
        // Update info message
        String phoneNumber = recipientInput.getText().toString();
        infoMessage.setText(phoneNumber + " - " + getOperatorBanglaName(operatorName) + " নির্বাচিত");
        
        // Show continue button
        btnContinueOperator.setVisibility(View.VISIBLE);
    }
    
    /**
     * Any name not listed is returned as is, so the message still shows something.
     */
    private String getOperatorBanglaName(String englishName) {
        switch (englishName) {
            case "Grameenphone": return "গ্রামীণফোন";
            case "Robi": return "রবি";
            case "Airtel": return "এয়ারটেল";
            case "Banglalink": return "বাংলালিংক";
            case "Teletalk": return "টেলিটক";
            default: return englishName;
        }
    }
    
    /**
     * Repaints all five inline rows with the default background; selectedOperator and
     * currentSelectedOperator keep the last pick.
     */
    private void resetAllOperators() {
        operatorGP.setBackgroundResource(R.drawable.operator_item_background);
        operatorRobi.setBackgroundResource(R.drawable.operator_item_background);
        operatorAirtel.setBackgroundResource(R.drawable.operator_item_background);
        operatorBanglalink.setBackgroundResource(R.drawable.operator_item_background);
        operatorTeletalk.setBackgroundResource(R.drawable.operator_item_background);
    }
    
    private void showOperatorSelectionBottomSheet() {
        // Create bottom sheet dialog
        bottomSheetDialog = new BottomSheetDialog(this);
        
        // Inflate the bottom sheet layout
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_operator_selection, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        
        // Get operator views from bottom sheet
        LinearLayout operatorGPBottom = bottomSheetView.findViewById(R.id.operator_gp_bottom);
        LinearLayout operatorRobiBottom = bottomSheetView.findViewById(R.id.operator_robi_bottom);
        LinearLayout operatorAirtelBottom = bottomSheetView.findViewById(R.id.operator_airtel_bottom);
        LinearLayout operatorBanglalinkBottom = bottomSheetView.findViewById(R.id.operator_banglalink_bottom);
        LinearLayout operatorTeletalkBottom = bottomSheetView.findViewById(R.id.operator_teletalk_bottom);
        
        // Set click listeners for bottom sheet operators
        operatorGPBottom.setOnClickListener(v -> selectOperatorFromBottomSheet("Grameenphone", "গ্রামীণফোন"));
        operatorRobiBottom.setOnClickListener(v -> selectOperatorFromBottomSheet("Robi", "রবি"));
        operatorAirtelBottom.setOnClickListener(v -> selectOperatorFromBottomSheet("Airtel", "এয়ারটেল"));
        operatorBanglalinkBottom.setOnClickListener(v -> selectOperatorFromBottomSheet("Banglalink", "বাংলালিংক"));
        operatorTeletalkBottom.setOnClickListener(v -> selectOperatorFromBottomSheet("Teletalk", "টেলিটক"));
        
        // Show the bottom sheet
        bottomSheetDialog.show();
    }
    
    private void selectOperatorFromBottomSheet(String operatorEnglish, String operatorBangla) {
        // Stores the English name, while the intent below carries the Bengali one.
        selectedOperator = operatorEnglish;
        
        // Update info message
        String phoneNumber = recipientInput.getText().toString();
        infoMessage.setText(phoneNumber + " - " + operatorBangla + " নির্বাচিত হয়েছে");
        
        // Close bottom sheet
        bottomSheetDialog.dismiss();
        
        // Navigate to next activity (MobileRechargeAmountActivity)
        Intent intent = new Intent(this, MobileRechargeAmountActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        // Later screens receive the Bengali name under "operator"; the confirm screen displays
        // that value unchanged.
        intent.putExtra("operator", operatorBangla); // Pass Bengali name
        startActivity(intent);
    }
}
