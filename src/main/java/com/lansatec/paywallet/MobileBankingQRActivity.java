/*
 * Shows a gateway account number as a QR code, as text and as a value that can be copied, then
 * hands the same data on to a confirmation screen. onCreate reads the launching intent's extras
 * into fields and settles accountNumber and accountName from them. It then calls initViews,
 * setupClickListeners, setupUI and generateQRCode in that order, since the last three read the
 * view fields that initViews fills. The icon comes from a remote logo through Glide, or else from
 * a local drawable picked by gateway id. Copying and tapping continue both use the settled
 * accountNumber.
 */
package com.lansatec.paywallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class MobileBankingQRActivity extends AppCompatActivity {

    /**
     * View references from the layout; findViewById returns null for an id the layout lacks, which
     * is why each use below checks for null first.
     */
    private ImageView backButton;
    private TextView titleText;
    private ImageView qrCodeImage;
    private ImageView gatewayIcon;
    private TextView accountNumberText;
    private TextView accountNameText;
    private MaterialButton copyButton;
    private MaterialButton continueButton;
    private TextView copyInstructionText;
    private CardView accountInfoCard;

    // QR account number
    private TextView qrAccountNumberText;

    /**
     * Raw extras from the launching intent; any may be null when the sender did not put that key,
     * and proceedToConfirmation forwards them unchanged.
     */
    private String gatewayId;
    private String gatewayName;
    private String displayName;
    private String mobileNumber;
    private String logoUrl;
    private String accountType;
    private String colorHex;
    /**
     * These start as empty strings rather than null, so the QR encoder, text views and clipboard
     * always receive a string; onCreate replaces them only with usable extras.
     */
    private String accountNumber = "";
    private String accountName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or findViewById would find nothing.
        setContentView(R.layout.activity_mobile_banking_qr);

        // Get data from intent
        gatewayId = getIntent().getStringExtra("gateway_id");
        gatewayName = getIntent().getStringExtra("gateway_name");
        displayName = getIntent().getStringExtra("display_name");
        mobileNumber = getIntent().getStringExtra("mobile_number");
        logoUrl = getIntent().getStringExtra("logo_url");
        accountType = getIntent().getStringExtra("account_type");
        colorHex = getIntent().getStringExtra("color_hex");

        Log.d("MobileBankingQR", "Received mobile number: '" + mobileNumber + "'");
        Log.d("MobileBankingQR", "Received display name: '" + displayName + "'");
        Log.d("MobileBankingQR", "Default account number: '" + accountNumber + "'");

        // Try mobile number from API
        if (mobileNumber != null && !mobileNumber.trim().isEmpty() && !mobileNumber.equals("null")) {
            // A mobile number is used only when it is non-blank and not the literal text "null";
            // it is trimmed, so "  12345 " becomes "12345".
            accountNumber = mobileNumber.trim();
            Log.d("MobileBankingQR", "Updated account number to API mobile: '" + accountNumber + "'");
        } else {
            Log.d("MobileBankingQR", "Using default account number: '" + accountNumber + "'");
        }

        // Final fallback
        if (accountNumber == null || accountNumber.trim().isEmpty()) {
            // Reached when no usable mobile number arrived; the value stays an empty string, which
            // the QR encoder rejects, so no QR image is shown.
            accountNumber = "";
            Log.w("MobileBankingQR", "Account number was empty, no fallback available");
        }

        // Handle account name from API
        if (displayName != null && !displayName.trim().isEmpty() && !displayName.equals("null")) {
            // Unlike the account number, the display name is kept untrimmed.
            accountName = displayName;
            Log.d("MobileBankingQR", "Updated account name to API display: '" + accountName + "'");
        } else {
            Log.d("MobileBankingQR", "Using default account name: '" + accountName + "'");
        }

        // initViews must run first, because the three calls after it read the view fields it
        // assigns.
        initViews();
        setupClickListeners();
        setupUI();
        generateQRCode();

        // Log the final state for debugging
        Log.d("MobileBankingQR", "=== FINAL STATE ===");
        Log.d("MobileBankingQR", "Account Number: '" + accountNumber + "'");
        Log.d("MobileBankingQR", "Account Name: '" + accountName + "'");
        Log.d("MobileBankingQR", "Gateway Name: '" + gatewayName + "'");
        Log.d("MobileBankingQR", "Mobile Number from API: '" + mobileNumber + "'");
        Log.d("MobileBankingQR", "Display Name from API: '" + displayName + "'");

        // Force update QR account number text
        runOnUiThread(() -> {
            // onCreate runs on the main thread, so runOnUiThread executes this at once; it writes
            // the same value setupUI already set.
            if (qrAccountNumberText != null) {
                qrAccountNumberText.setText(accountNumber);
                Log.d("MobileBankingQR", "Final QR number update: " + qrAccountNumberText.getText());
            }
        });
    }

    /**
     * Looks up each view by id and stores it in a field; nothing is shown or changed yet.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        qrCodeImage = findViewById(R.id.qr_code_image);
        gatewayIcon = findViewById(R.id.gateway_icon);
        accountNumberText = findViewById(R.id.account_number_text);
        accountNameText = findViewById(R.id.account_name_text);

        // QR account number
        qrAccountNumberText = findViewById(R.id.qr_account_number_text);

        copyButton = findViewById(R.id.copy_button);
        continueButton = findViewById(R.id.continue_button);
        copyInstructionText = findViewById(R.id.copy_instruction_text);
        accountInfoCard = findViewById(R.id.account_info_card);
    }

    /**
     * Attaches handlers only to views that were found; the copy button and a tap on the QR number
     * both copy the same value.
     */
    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        if (copyButton != null) {
            copyButton.setOnClickListener(v -> copyAccountNumber());
        }

        if (continueButton != null) {
            continueButton.setOnClickListener(v -> proceedToConfirmation());
        }

        // Also allow copying by tapping on the number directly
        if (qrAccountNumberText != null) {
            qrAccountNumberText.setOnClickListener(v -> copyAccountNumber());
        }
    }

    /**
     * Fills the title, account fields, icon and instruction text from the extras; a null gateway
     * name falls back to fixed text in both the title and the instruction.
     */
    private void setupUI() {
        // Set title from API data
        if (titleText != null) {
            String title;
            if (gatewayName != null) {
                // The gateway name is followed by a fixed suffix; with no name, a generic fixed
                // title is used instead.
                title = gatewayName + " অ্যাড ব্যালেন্স";
            } else {
                title = "মোবাইল ব্যাংকিং অ্যাড ব্যালেন্স";
            }
            titleText.setText(title);
        }

        // Set account information from API data
        Log.d("MobileBankingQR", "Setting account number in UI: '" + accountNumber + "'");
        if (accountNumberText != null) {
            // Called from onCreate on the main thread, so runOnUiThread runs the block immediately
            // rather than posting it.
            runOnUiThread(() -> {
                accountNumberText.setText(accountNumber);
                accountNumberText.invalidate();
                Log.d("MobileBankingQR", "Account number text view updated successfully: " + accountNumberText.getText());
            });
        } else {
            Log.e("MobileBankingQR", "Account number text view is null!");
        }

        if (accountNameText != null) {
            runOnUiThread(() -> {
                accountNameText.setText(accountName);
                accountNameText.invalidate();
                Log.d("MobileBankingQR", "Account name text view updated: " + accountNameText.getText());
            });
        }

        // Set QR account number from API data
        if (qrAccountNumberText != null) {
            runOnUiThread(() -> {
                qrAccountNumberText.setText(accountNumber);
                qrAccountNumberText.invalidate();
                Log.d("MobileBankingQR", "QR account number text view updated: " + qrAccountNumberText.getText());
            });
        } else {
            Log.e("MobileBankingQR", "QR account number text view is null!");
        }

        // Load gateway icon from API logo URL
        if (gatewayIcon != null) {
            // Guarded because Glide's into() targets gatewayIcon directly.
            loadGatewayIcon();
        }

        // Set copy instruction with gateway name from API
        if (copyInstructionText != null) {
            // The gateway name, or a fixed generic label when it is null, is placed inside a fixed
            // instruction sentence.
            String instruction = "উপরের " + (gatewayName != null ? gatewayName : "মোবাইল ব্যাংকিং") + " নাম্বার কপি করে উক্ত নাম্বারে সেন্ড মানি করে রিকুয়েস্ট নিয়ে আসুন";
            copyInstructionText.setText(instruction);
        }

        Log.d("MobileBankingQR", "Displaying API data - Gateway: " + gatewayName +
                ", Mobile: " + mobileNumber + ", Account Type: " + accountType);
    }

    /**
     * Get icon name based on gateway ID (fallback method)
     */
    private String getGatewayIcon(String gatewayId) {
        // Callers check gatewayId for null first, because a switch on a null String throws
        // NullPointerException. Ids match exactly and case-sensitively; any other id maps to the
        // generic wallet icon name.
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

    /**
     * Load gateway icon from API logo URL or fallback to local icon
     */
    private void loadGatewayIcon() {
        // First try to load from API logo URL
        if (logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.equals("null")) {
            // The catch only sees exceptions thrown while the request is built; a download that
            // fails later shows the error drawable instead of reaching loadDefaultGatewayIcon.
            try {
                // Placeholder and error both use the local icon for this gateway, so a slow or
                // failed load still shows an icon matching the id.
                Glide.with(this)
                        .load(logoUrl)
                        .placeholder(getDefaultIconResource())
                        .error(getDefaultIconResource())
                        .centerCrop()
                        .circleCrop()
                        .into(gatewayIcon);
                Log.d("MobileBankingQR", "Loading gateway icon from URL: " + logoUrl);
            } catch (Exception e) {
                Log.e("MobileBankingQR", "Error loading icon from URL: " + e.getMessage());
                loadDefaultGatewayIcon();
            }
        } else {
            // Fallback to default icon based on gateway ID
            loadDefaultGatewayIcon();
        }
    }

    /**
     * Load default gateway icon based on gateway ID
     */
    private void loadDefaultGatewayIcon() {
        // With no gateway id nothing is loaded and the view keeps whatever it had; the log below
        // runs either way.
        if (gatewayIcon != null && gatewayId != null) {
            String iconName = getGatewayIcon(gatewayId);
            // getIdentifier looks the drawable up by name at runtime and returns 0 when no such
            // resource exists, in which case both the icon and the tint are skipped.
            int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
            if (iconResId != 0) {
                Glide.with(this)
                        .load(iconResId)
                        .centerCrop()
                        .circleCrop()
                        .into(gatewayIcon);

                // Optionally apply color filter from API
                if (colorHex != null && !colorHex.trim().isEmpty()) {
                    // A tint is applied only on this local-icon path, never when the remote logo
                    // is used.
                    try {
                        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#1E88E5"
                        // gives 0xFF1E88E5; unknown text throws IllegalArgumentException and the
                        // icon stays untinted.
                        int color = android.graphics.Color.parseColor(colorHex);
                        gatewayIcon.setColorFilter(color);
                    } catch (IllegalArgumentException e) {
                        Log.w("MobileBankingQR", "Invalid color hex: " + colorHex);
                    }
                }
            }
        }
        Log.d("MobileBankingQR", "Using default gateway icon for: " + gatewayName);
    }

    /**
     * Get default icon resource for placeholder/error
     */
    private int getDefaultIconResource() {
        // Uses the same name-to-drawable lookup as loadDefaultGatewayIcon but always returns a
        // usable resource id.
        if (gatewayId != null) {
            String iconName = getGatewayIcon(gatewayId);
            int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
            // Falls back to the generic wallet drawable when the gateway-specific name has no
            // resource.
            return iconResId != 0 ? iconResId : R.drawable.ic_mobile_wallet;
        }
        return R.drawable.ic_mobile_wallet;
    }

    /**
     * Encodes accountNumber into a QR bit matrix and paints it pixel by pixel into a bitmap for
     * qrCodeImage.
     */
    private void generateQRCode() {
        try {
            // Use API account number for QR code
            QRCodeWriter writer = new QRCodeWriter();
            // The writer scales the code to fill the requested 512 by 512, so the matrix is at
            // least that size; an empty accountNumber makes encode throw IllegalArgumentException,
            // caught below.
            BitMatrix bitMatrix = writer.encode(accountNumber, BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for pure black and white modules at
            // half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set modules become opaque black and others opaque white; at 512 by 512 this
                    // is 262,144 setPixel calls on the main thread.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            if (qrCodeImage != null) {
                qrCodeImage.setImageBitmap(bitmap);
            }
        } catch (WriterException | IllegalArgumentException e) {
            // On failure the image view is left without a bitmap, while the text fields still show
            // the number.
            e.printStackTrace();
        }
    }

    /**
     * Puts accountNumber on the system clipboard as plain text labelled "Account Number"; an empty
     * number copies an empty string.
     */
    private void copyAccountNumber() {
        // Use API account number for copying
        Log.d("MobileBankingQR", "Copying account number: '" + accountNumber + "'");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Account Number", accountNumber);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Starts the confirmation screen with the same extra keys this screen read, plus
     * account_number carrying the settled value.
     */
    private void proceedToConfirmation() {
        // Pass complete API data to next screen
        Intent intent = new Intent(this, MobileBankingConfirmActivity.class);
        intent.putExtra("gateway_id", gatewayId);
        intent.putExtra("gateway_name", gatewayName);
        intent.putExtra("display_name", displayName);
        intent.putExtra("mobile_number", mobileNumber);
        // account_number can differ from mobile_number: it is trimmed, and it is empty when
        // mobile_number was blank or the text "null".
        intent.putExtra("account_number", accountNumber);
        intent.putExtra("logo_url", logoUrl);
        intent.putExtra("account_type", accountType);
        intent.putExtra("color_hex", colorHex);
        startActivity(intent);
    }


}
