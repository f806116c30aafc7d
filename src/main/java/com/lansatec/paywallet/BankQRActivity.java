/*
 * Shows one bank's account details, lets the user copy them, and passes them on to
 * BankTransferConfirmActivity. onCreate first fills the shared fields bankId, bankName,
 * bankNameBn, accountNumber, ibanNumber and accountHolderName, either from a Parcelable Bank extra
 * or from separate string extras. Only then does it bind views, wire clicks and call setupUI,
 * because every later step reads those fields. setupUI writes the fields into the views and loads
 * a logo from a URL or from local drawables. As its last step it encodes the same details into a
 * QR bitmap. The copy buttons and the continue button read the same fields when tapped.
 */
package com.lansatec.paywallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class BankQRActivity extends AppCompatActivity {
    
    // UI Components
    private ImageView backButton;
    private TextView titleText;
    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView bankBranchText;
    private TextView accountNumberText;
    private TextView ibanNumberText;
    private TextView accountHolderText;
    private TextView instructionText;
    private ImageView copyAccountButton;
    private ImageView copyIbanButton;
    private ImageView copyHolderButton;
    private MaterialButton continueButton;
    private CardView bankInfoCard;
    private ImageView qrCodeImage;
    
    // Bank Data from API
    private Bank bankData;
    
    // Data from bank data or Intent extras
    private String bankName;
    /**
     * bankNameBn feeds the title and the instruction text, while bankName goes to the name view
     * and the QR text.
     */
    private String bankNameBn;
    private String bankId;
    private String accountNumber;
    private String ibanNumber;
    private String accountHolderName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_qr);
        
        // Get bank data from Intent
        bankData = (Bank) getIntent().getParcelableExtra("bank_data");
        
        // A non-null Bank takes priority over any separate extras in the same intent.
        // BankSelectionActivity sends both, so it is the Bank that is read when this screen is
        // opened from there.
        if (bankData != null) {
            // Use bank data from API
            bankId = String.valueOf(bankData.id);
            bankName = bankData.bank_name;
            bankNameBn = bankData.bank_name; // Use same name for now
            accountNumber = bankData.account_number;
            ibanNumber = bankData.iban_number;
            // Values copied from the Bank can still be null. The null checks in setupUI,
            // createQRData and the continue handler cover that case; for example, a null holder is
            // shown and encoded as "PayWallet".
            accountHolderName = bankData.account_holder_name;
        } else {
            // Fallback to individual Intent parameters
            bankId = getIntent().getStringExtra("bank_id");
            bankName = getIntent().getStringExtra("bank_name");
            bankNameBn = getIntent().getStringExtra("bank_name_bn");
            accountNumber = getIntent().getStringExtra("account_number");
            ibanNumber = getIntent().getStringExtra("iban_number");
            accountHolderName = getIntent().getStringExtra("account_holder_name");
            
            // If any account detail is missing, reset them
            if (accountNumber == null || ibanNumber == null || accountHolderName == null) {
                // getBankDetails overwrites all three values with empty strings, so an account
                // number that was present is dropped when only the IBAN is missing. None of the
                // three is null afterwards, so the holder shows as empty rather than "PayWallet",
                // because that default applies only to null.
                getBankDetails();
            }
        }
        
        // Views must be looked up before the listeners and setupUI use them. Each later use checks
        // for null, so a layout without a given id just skips that view.
        initViews();
        setupClickListeners();
        setupUI();
    }
    
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        bankIcon = findViewById(R.id.bank_icon);
        bankNameText = findViewById(R.id.bank_name_text);
        bankBranchText = findViewById(R.id.bank_branch_text);
        accountNumberText = findViewById(R.id.account_number_text);
        ibanNumberText = findViewById(R.id.iban_number_text);
        accountHolderText = findViewById(R.id.account_holder_text);
        instructionText = findViewById(R.id.instruction_text);
        copyAccountButton = findViewById(R.id.copy_account_button);
        copyIbanButton = findViewById(R.id.copy_iban_button);
        copyHolderButton = findViewById(R.id.copy_holder_button);
        continueButton = findViewById(R.id.continue_button);
        bankInfoCard = findViewById(R.id.bank_info_card);
        qrCodeImage = findViewById(R.id.qr_code_image);
    }
    
    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
        
        if (copyAccountButton != null) {
            // The lambdas read the fields when tapped, not when wired, so they copy whatever
            // values remain after setupUI has run.
            copyAccountButton.setOnClickListener(v -> copyToClipboard("Account Number", accountNumber));
        }
        
        if (copyIbanButton != null) {
            copyIbanButton.setOnClickListener(v -> copyToClipboard("IBAN Number", ibanNumber));
        }
        
        if (copyHolderButton != null) {
            copyHolderButton.setOnClickListener(v -> copyToClipboard("Account Holder", accountHolderName));
        }
        
        if (continueButton != null) {
            // Both the Parcelable and the separate extras are forwarded, so the next screen gets
            // matching values whichever form it reads. The separate values are the ones left after
            // any reset done here.
            continueButton.setOnClickListener(v -> {
                // Navigate to Bank Transfer Confirm Activity with all bank data
                Intent intent = new Intent(this, BankTransferConfirmActivity.class);
                
                if (bankData != null) {
                    intent.putExtra("bank_data", bankData);
                }
                
                intent.putExtra("bank_id", bankId);
                intent.putExtra("bank_name", bankName);
                intent.putExtra("bank_name_bn", bankNameBn);
                intent.putExtra("account_number", accountNumber);
                intent.putExtra("iban_number", ibanNumber);
                intent.putExtra("account_holder_name", accountHolderName);
                
                // Pass branch name if available from bank_data
                if (bankData != null && bankData.branch_name != null) {
                    // A blank branch name passes this null check and is forwarded as it is, even
                    // though this screen and the QR show the default text for it.
                    intent.putExtra("branch_name", bankData.branch_name);
                    Log.d("BankQRActivity", "Passing branch name to confirm activity: " + bankData.branch_name);
                }
                
                // Pass is_add_money flag if it exists
                boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", false);
                // The flag is relayed from the incoming intent and defaults to false when absent.
                intent.putExtra("is_add_money", isAddMoney);
                
                startActivity(intent);
            });
        }
    }
    
    private void setupUI() {
        // Set title
        if (titleText != null && bankNameBn != null) {
            // The title is set only when bankNameBn is non-null; otherwise the layout's own title
            // text stays.
            titleText.setText(bankNameBn + " অ্যাড ব্যালেন্স");
        }
        
        // Reset account details if no bank data was provided
        if (bankData == null && (accountNumber == null || ibanNumber == null || accountHolderName == null)) {
            // As in onCreate, the details are reset only when one of them is missing, so values
            // from separate extras are kept for showing, copying, encoding and forwarding.
            getBankDetails();
        }
        
        // Set bank information first
        if (bankNameText != null) {
            // A null name shows the placeholder "Bank Name" here, while the QR text uses "Unknown
            // Bank" for the same case.
            bankNameText.setText(bankName != null ? bankName : "Bank Name");
        }
        
        // Set branch information
        if (bankBranchText != null) {
            String branchName = "Saudi (Branch)"; // Default value
            
            if (bankData != null) {
                // Log API data for debugging
                Log.d("BankQRActivity", "Bank data available - ID: " + bankData.id + ", Name: " + bankData.bank_name);
                Log.d("BankQRActivity", "Branch name from API: '" + bankData.branch_name + "'");
                
                // A blank or whitespace-only branch name falls back to the default here.
                // createQRData applies the same check, so the QR and the screen show the same
                // branch.
                if (bankData.branch_name != null && !bankData.branch_name.trim().isEmpty()) {
                    branchName = bankData.branch_name;
                    Log.d("BankQRActivity", "Using API branch name: " + branchName);
                } else {
                    Log.d("BankQRActivity", "API branch name is null/empty, using default");
                }
            } else {
                Log.d("BankQRActivity", "No bank data available, using default branch name");
            }
            
            bankBranchText.setText(branchName);
            Log.d("BankQRActivity", "Final branch name displayed: " + branchName);
        }
        
        // Set account details
        if (accountNumberText != null) {
            // A null value shows as empty text here and as an empty value in the QR text.
            accountNumberText.setText(accountNumber != null ? accountNumber : "");
        }
        
        if (ibanNumberText != null) {
            ibanNumberText.setText(ibanNumber != null ? ibanNumber : "");
        }
        
        if (accountHolderText != null) {
            // The holder shown comes from accountHolderName, the same value the copy button
            // copies.
            String holderName = "PayWallet"; // Default value
            
            if (accountHolderName != null) {
                holderName = accountHolderName;
            }
            
            accountHolderText.setText(holderName);
        }
        
        // Set bank logo from API
        if (bankIcon != null) {
            // An empty logo_url takes the local-icon branch below. BankSelectionActivity stores an
            // empty string when the API omits the key.
            if (bankData != null && bankData.logo_url != null && !bankData.logo_url.isEmpty()) {
                Log.d("BankQRActivity", "Loading bank logo from URL: " + bankData.logo_url);
                
                // Clear any previous color filter first
                bankIcon.setColorFilter(null);
                
                // Glide loads the image asynchronously. The placeholder shows until the image
                // arrives, the error drawable replaces it on failure, and centerCrop fills the
                // view.
                Glide.with(this)
                    .load(bankData.logo_url)
                    .placeholder(R.drawable.ic_bank) // Show default bank icon while loading
                    .error(R.drawable.ic_bank) // Show default bank icon if loading fails
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("BankQRActivity", "Failed to load bank logo: " + e.getMessage());
                            // Returning false lets Glide go on and show the error drawable itself.
                            return false;
                        }
                        
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("BankQRActivity", "Bank logo loaded successfully from: " + dataSource);
                            // Returning false lets Glide put the loaded drawable into bankIcon
                            // itself.
                            return false;
                        }
                    })
                    .into(bankIcon);
                
                // This is logged as soon as the request is queued, before the image has loaded.
                Log.d("BankQRActivity", "Bank logo loading initiated");
            } else {
                if (bankId != null) {
                    Log.d("BankQRActivity", "Using local bank icon for bankId: " + bankId);
                    // For example, bankId "ab_bank" gives "ic_ab_bank", while an API id such as
                    // "12" gives "ic_bank".
                    String iconName = getBankIcon(bankId);
                    // getIdentifier looks the name up at run time and returns 0 when the package
                    // has no drawable of that name. A mapped icon missing from the resources
                    // therefore falls back to ic_bank below.
                    int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
                    if (iconResId != 0) {
                        bankIcon.setImageResource(iconResId);
                    } else {
                        bankIcon.setImageResource(R.drawable.ic_bank);
                    }
                } else {
                    Log.d("BankQRActivity", "Using default bank icon");
                    bankIcon.setImageResource(R.drawable.ic_bank);
                }
            }
        }
        
        // Set instruction text
        if (instructionText != null && bankNameBn != null) {
            // Like the title, this keeps the layout's text when bankNameBn is null. Otherwise the
            // name is placed inside the fixed text.
            instructionText.setText("\u0989\u09aa\u09b0\u09c7\u09b0 " + bankNameBn + " \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f\u09c7 \u09ac\u09cd\u09af\u09be\u09b2\u09c7\u09a8\u09cd\u09b8 \u09aa\u09be\u09a0\u09bf\u09af\u09bc\u09c7 \u0989\u0995\u09cd\u09a4 \u09ac\u09cd\u09af\u09be\u0982\u0995 \u09b0\u09bf\u09b8\u09bf\u09aa\u09cd\u099f \u099b\u09ac\u09bf \u09a8\u09bf\u09af\u09bc\u09c7 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09a8\u09ab\u09be\u09b0\u09cd\u09ae \u09aa\u09c7\u099c\u09c7 \u09b8\u09be\u09ac\u09ae\u09bf\u099f \u0995\u09b0\u09c7 \u09a6\u09bf\u09ac\u09c7\u09a8");
        }
        
        // Generate QR code last
        generateQRCode();
    }
    
    /**
     * Sets all three account fields to empty strings, not null. Later null checks then pass, and
     * the views, clipboard, QR and forwarded extras all carry blanks.
     */
    private void getBankDetails() {
        // Resets account details to empty values
        accountNumber = "";
        ibanNumber = "";
        accountHolderName = "";
    }
    
    /**
     * Maps a string bank id to a drawable name. Any id not listed, including numeric API ids,
     * gives "ic_bank". The switch needs a non-null id, which the caller checks before calling.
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
    
    private void copyToClipboard(String label, String text) {
        // The label is the clip's description; only the text itself is copied. No confirmation is
        // shown to the user.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }
    
    private void generateQRCode() {
        try {
            // Create QR data with bank details
            String qrData = createQRData();
            
            // Create QR code
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // Encodes at a requested size of 400 by 400, and the matrix size is read back below
            // rather than assumed. Text too long for a QR code makes encode throw WriterException,
            // which leaves the image view without a QR.
            BitMatrix bitMatrix = qrCodeWriter.encode(qrData, BarcodeFormat.QR_CODE, 400, 400);
            
            // Convert to bitmap
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 is enough because only pure black and white are written. Each module is set
            // one pixel at a time, which is 160,000 setPixel calls for a 400 by 400 matrix.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            
            // Set QR code to ImageView
            if (qrCodeImage != null) {
                qrCodeImage.setImageBitmap(bitmap);
            }
            
        } catch (WriterException e) {
            // On failure only the stack trace is printed; the rest of the screen has already been
            // filled.
            e.printStackTrace();
        }
    }
    
    private String createQRData() {
        // Builds newline-separated "Key: value" lines. For example, with holder null and no branch
        // known, it gives Bank: X, Account: 123, IBAN: (empty), Holder: PayWallet, Branch: Saudi
        // (Branch), App: PayWallet.
        StringBuilder qrData = new StringBuilder();
        qrData.append("Bank: ").append(bankName != null ? bankName : "Unknown Bank").append("\n");
        qrData.append("Account: ").append(accountNumber != null ? accountNumber : "").append("\n");
        qrData.append("IBAN: ").append(ibanNumber != null ? ibanNumber : "").append("\n");
        String holderName = "PayWallet"; // Default value
        
        if (accountHolderName != null) {
            holderName = accountHolderName;
        }
        
        qrData.append("Holder: ").append(holderName).append("\n");
        
        // Add branch information
        String branchName = "Saudi (Branch)"; // Default value
        if (bankData != null && bankData.branch_name != null && !bankData.branch_name.trim().isEmpty()) {
            branchName = bankData.branch_name;
        }
        qrData.append("Branch: ").append(branchName);
        
        // The fixed App line ends the text, with no trailing newline.
        qrData.append("\nApp: PayWallet");
        
        return qrData.toString();
    }
}
