/*
 * Shows where and how to pay: it takes the amount, fee, total and gateway details from the intent,
 * creates a payment number and reference for the payment type, renders them with step-by-step
 * text, and passes everything on to the proof screen. onCreate reads the extras, restores any
 * saved payment number and reference, binds views, attaches listeners, then fills labels.
 * setupPaymentInstructions generates new values only when one of the two is still null, and
 * onSaveInstanceState stores both so a recreated activity shows the same values instead of new
 * random ones. paymentType must be non-null whenever generation or the instructions text runs,
 * because both switch on it.
 */
package com.lansatec.paywallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import java.util.Random;

public class PaymentInstructionsActivity extends AppCompatActivity {

    private String paymentType;
    private String gatewayId;
    private String gatewayName;
    /**
     * Each defaults to 0 when its extra is missing; only total is shown on screen, while amount
     * and fee are just forwarded.
     */
    private double amount, fee, total;

    private ImageView backButton;
    private TextView paymentNumberText, amountText, referenceText, instructionsText;
    private MaterialButton copyNumberButton, copyReferenceButton, continueButton;
    private CardView paymentInfoCard;

    /**
     * Both start null and are set either from the saved bundle or by generatePaymentDetails; the
     * copy buttons and proceedToProofSubmission read whatever they hold at click time.
     */
    private String paymentNumber;
    private String referenceNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_instructions);

        getIntentData();
        // Restoring before setupPaymentInstructions is what prevents regeneration after
        // recreation; a key missing from the bundle leaves its value null, so both values are
        // generated again.
        if (savedInstanceState != null) {
            paymentNumber = savedInstanceState.getString("payment_number");
            referenceNumber = savedInstanceState.getString("reference_number");
        }
        initViews();
        setupClickListeners();
        setupPaymentInstructions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("payment_number", paymentNumber);
        outState.putString("reference_number", referenceNumber);
    }

    private void getIntentData() {
        paymentType = getIntent().getStringExtra("payment_type");
        gatewayId = getIntent().getStringExtra("gateway_id");
        gatewayName = getIntent().getStringExtra("gateway_name");
        amount = getIntent().getDoubleExtra("amount", 0);
        fee = getIntent().getDoubleExtra("fee", 0);
        total = getIntent().getDoubleExtra("total", 0);
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        paymentNumberText = findViewById(R.id.payment_number_text);
        amountText = findViewById(R.id.amount_text);
        referenceText = findViewById(R.id.reference_text);
        instructionsText = findViewById(R.id.instructions_text);
        copyNumberButton = findViewById(R.id.copy_number_button);
        copyReferenceButton = findViewById(R.id.copy_reference_button);
        continueButton = findViewById(R.id.continue_button);
        paymentInfoCard = findViewById(R.id.payment_info_card);
    }

    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        if (copyNumberButton != null) {
            copyNumberButton.setOnClickListener(v -> copyToClipboard("Payment Number", paymentNumber));
        }

        if (copyReferenceButton != null) {
            copyReferenceButton.setOnClickListener(v -> copyToClipboard("Reference Number", referenceNumber));
        }

        if (continueButton != null) {
            continueButton.setOnClickListener(v -> proceedToProofSubmission());
        }
    }

    private void setupPaymentInstructions() {
        // Generates the values before any label shows them, unless they were restored after the
        // activity was recreated.
        if (paymentNumber == null || referenceNumber == null) {
            generatePaymentDetails();
        }

        if (paymentNumberText != null) {
            paymentNumberText.setText(paymentNumber);
        }

        if (amountText != null) {
            amountText.setText(String.format("৳%.2f", total));
        }

        if (referenceText != null) {
            referenceText.setText(referenceNumber);
        }

        if (instructionsText != null) {
            instructionsText.setText(getInstructionsText());
        }
    }

    private void generatePaymentDetails() {
        // The reference is the epoch milliseconds modulo one million, with no zero padding, so a
        // clock reading of 1700000123456 gives PW123456 and one ending in 004213 gives PW4213.
        referenceNumber = "PW" + (System.currentTimeMillis() % 1000000);

        // A type other than the three listed gets a fixed placeholder number, while a null type
        // throws before reaching the default branch.
        switch (paymentType) {
            case "mobile_banking":
                paymentNumber = generateMobileNumber();
                break;
            case "bank_transfer":
                paymentNumber = generateBankAccount();
                break;
            case "crypto":
                paymentNumber = generateCryptoAddress();
                break;
            default:
                paymentNumber = "01XXXXXXXXX";
        }
    }

    /**
     * Returns 11 characters, a three-digit prefix plus eight zero-padded digits; with prefix 019
     * and nextInt returning 4521 the result is 01900004521.
     */
    private String generateMobileNumber() {
        String[] prefixes = {"017", "018", "019", "015", "016", "013"};
        Random random = new Random();
        String prefix = prefixes[random.nextInt(prefixes.length)];
        return prefix + String.format("%08d", random.nextInt(100000000));
    }

    /**
     * Produces blocks of 4, 4 and 8 digits; nextInt(9999) yields 0 to 9998, so a draw of 37 is
     * padded to 0037, and the last block runs from 00000000 to 99999999.
     */
    private String generateBankAccount() {
        Random random = new Random();
        return String.format("%04d-%04d-%08d",
                random.nextInt(9999),
                random.nextInt(9999),
                random.nextInt(100000000));
    }

    /**
     * Builds a 34-character string by drawing each character independently and uniformly from the
     * alphabet in chars, using a fresh Random per call.
     */
    private String generateCryptoAddress() {
        String chars = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder address = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 34; i++) {
            address.append(chars.charAt(random.nextInt(chars.length())));
        }
        return address.toString();
    }

    /**
     * Switches on the same keys as generatePaymentDetails, so a new type needs a case in both; the
     * mobile text inserts gatewayName and total, the bank text only total, and the crypto text
     * neither.
     */
    private String getInstructionsText() {
        switch (paymentType) {
            case "mobile_banking":
                return String.format("১. %s অ্যাপ খুলুন\n২. 'Send Money' বা 'টাকা পাঠান' সিলেক্ট করুন\n৩. উপরের নাম্বারে ৳%.2f টাকা পাঠান\n৪. রেফারেন্স নাম্বার অবশ্যই লিখুন\n৫. পেমেন্ট সম্পন্ন হলে পরবর্তী ধাপে যান",
                        gatewayName, total);
            case "bank_transfer":
                return String.format("১. আপনার ব্যাংক অ্যাপ বা ATM ব্যবহার করুন\n২. উপরের অ্যাকাউন্ট নাম্বারে ৳%.2f টাকা ট্রান্সফার করুন\n৩. রেফারেন্স নাম্বার অবশ্যই লিখুন\n৪. ট্রান্সফার সম্পন্ন হলে পরবর্তী ধাপে যান",
                        total);
            case "crypto":
                return String.format("১. আপনার ক্রিপ্টো ওয়ালেট খুলুন\n২. উপরের অ্যাড্রেসে সঠিক পরিমাণ পাঠান\n৩. নেটওয়ার্ক ফি আলাদাভাবে যোগ হবে\n৪. ট্রান্সফার সম্পন্ন হলে পরবর্তী ধাপে যান");
            default:
                return "পেমেন্ট নির্দেশনা লোড করা যায়নি।";
        }
    }

    /**
     * Replaces the primary clip on the system clipboard with a plain-text clip carrying the given
     * label; nothing is shown to confirm it.
     */
    private void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        // No toast, just copy silently
    }

    /**
     * Forwards every value this screen holds under the keys it received, plus the generated
     * payment_number and reference_number, so the proof screen receives exactly the values
     * displayed here.
     */
    private void proceedToProofSubmission() {
        Intent intent = new Intent(PaymentInstructionsActivity.this, PaymentProofActivity.class);
        intent.putExtra("payment_type", paymentType);
        intent.putExtra("gateway_id", gatewayId);
        intent.putExtra("gateway_name", gatewayName);
        intent.putExtra("amount", amount);
        intent.putExtra("fee", fee);
        intent.putExtra("total", total);
        intent.putExtra("payment_number", paymentNumber);
        intent.putExtra("reference_number", referenceNumber);
        startActivity(intent);
    }
}
