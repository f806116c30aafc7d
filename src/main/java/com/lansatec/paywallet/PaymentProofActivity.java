/*
 * Collects a transaction ID and a proof upload for a payment whose details arrive as intent
 * extras. It then walks the user through a confirmation dialog and a success dialog that leads
 * back to MainActivity. onCreate reads the extras, binds views, wires listeners and fills the
 * summary, in that order, because the summary needs both the fields and the bound TextView. Upload
 * and submission are timed Handler callbacks. The proofUploaded flag set by the upload callback
 * gates validateAndSubmit, which leads to the confirmation, the delayed submit and the final
 * dialog.
 */
package com.lansatec.paywallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

public class PaymentProofActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView paymentSummaryText;
    private EditText transactionIdInput;
    private EditText notesInput;
    private MaterialButton uploadProofButton;
    private MaterialButton submitButton;
    private CardView paymentSummaryCard;
    private CardView proofUploadCard;

    // Data from intent
    private String paymentType;
    private String gatewayId;
    private String gatewayName;
    private String paymentNumber;
    private String referenceNumber;
    private double amount;
    private double fee;
    private double total;

    /**
     * Becomes true only inside the delayed upload callback, and validateAndSubmit stops while it
     * is false. Tapping submit during the two-second wait therefore still shows the upload prompt.
     */
    private boolean proofUploaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_proof);

        // Extras must be read before setupUI runs, because the summary formats these fields;
        // reversing the calls would show null text and zero amounts.
        getIntentData();
        initViews();
        setupClickListeners();
        setupUI();
    }

    /**
     * A missing string extra leaves its field null, which String.format later prints as "null";
     * missing numbers default to 0.0. total is taken as sent and is not recomputed from amount and
     * fee.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        paymentType = intent.getStringExtra("payment_type");
        gatewayId = intent.getStringExtra("gateway_id");
        gatewayName = intent.getStringExtra("gateway_name");
        paymentNumber = intent.getStringExtra("payment_number");
        referenceNumber = intent.getStringExtra("reference_number");
        amount = intent.getDoubleExtra("amount", 0.0);
        fee = intent.getDoubleExtra("fee", 0.0);
        total = intent.getDoubleExtra("total", 0.0);
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        paymentSummaryText = findViewById(R.id.payment_summary_text);
        transactionIdInput = findViewById(R.id.transaction_id_input);
        notesInput = findViewById(R.id.notes_input);
        uploadProofButton = findViewById(R.id.upload_proof_button);
        submitButton = findViewById(R.id.submit_button);
        paymentSummaryCard = findViewById(R.id.payment_summary_card);
        proofUploadCard = findViewById(R.id.proof_upload_card);
    }

    /**
     * Each listener is attached only when its view was found in the layout, so a layout without
     * one of these views does not crash here.
     */
    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(view -> finish());
        }

        if (uploadProofButton != null) {
            uploadProofButton.setOnClickListener(view -> simulateProofUpload());
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(view -> validateAndSubmit());
        }
    }

    private void setupUI() {
        if (paymentSummaryText != null) {
            // Amounts use two decimals after the taka sign: amount 500, fee 9.25 and total 509.25
            // render as 500.00, 9.25 and 509.25.
            String summary = String.format(
                    "পেমেন্ট গেটওয়ে: %s\n" +
                            "পেমেন্ট নাম্বার: %s\n" +
                            "রেফারেন্স: %s\n" +
                            "পরিমাণ: ৳%.2f\n" +
                            "ফি: ৳%.2f\n" +
                            "মোট: ৳%.2f",
                    gatewayName,
                    paymentNumber,
                    referenceNumber,
                    amount,
                    fee,
                    total
            );
            paymentSummaryText.setText(summary);
        }
    }

    private void simulateProofUpload() {
        // Disabling at once stops repeated taps from queuing several delayed callbacks.
        uploadProofButton.setEnabled(false);
        uploadProofButton.setText("আপলোড হচ্ছে...");

        // Simulate upload process
        new Handler().postDelayed(() -> {
            proofUploaded = true;
            uploadProofButton.setText("✓ প্রমাণ আপলোড সম্পন্ন");
            uploadProofButton.setBackgroundTintList(getResources().getColorStateList(android.R.color.holo_green_dark));
            // Stays disabled after success, so the upload can be marked done only once per screen.
            uploadProofButton.setEnabled(false);
        }, 2000);
    }

    private void validateAndSubmit() {
        // Trimming makes an input of only spaces count as empty.
        String transactionId = transactionIdInput.getText().toString().trim();

        // The ID is checked before the upload flag, so a user missing both sees only the
        // transaction ID message first.
        if (TextUtils.isEmpty(transactionId)) {
            Toast.makeText(this, "দয়া করে ট্রান্সেকশন আইডি লিখুন", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!proofUploaded) {
            Toast.makeText(this, "দয়া করে পেমেন্ট প্রমাণ আপলোড করুন", Toast.LENGTH_SHORT).show();
            return;
        }

        showSubmissionConfirmation();
    }

    private void showSubmissionConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("পেমেন্ট জমা দিন");
        builder.setMessage("আপনি কি নিশ্চিত যে পেমেন্ট প্রমাণ জমা দিতে চান? জমা দেওয়ার পর এটি পরিবর্তন করা যাবে না।");

        // Only the positive button starts submission; cancelling just closes the dialog and leaves
        // the form as it was.
        builder.setPositiveButton("জমা দিন", (dialog, which) -> {
            submitPaymentProof();
        });

        builder.setNegativeButton("বাতিল", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    private void submitPaymentProof() {
        // Disabling submit before the 3000 ms delay keeps a second confirmation from starting
        // another submission. Nothing here re-enables it, since the flow ends in the success
        // dialog.
        submitButton.setEnabled(false);
        submitButton.setText("জমা দেওয়া হচ্ছে...");

        // Simulate submission process
        new Handler().postDelayed(() -> {
            showSuccessDialog();
        }, 3000);
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("✅ সফল!");
        // Only the reference number and the amount are shown, not the fee or the total.
        builder.setMessage(String.format(
                "আপনার পেমেন্ট প্রমাণ সফলভাবে জমা দেওয়া হয়েছে।\n\n" +
                        "রেফারেন্স নাম্বার: %s\n" +
                        "পরিমাণ: ৳%.2f\n\n" +
                        "আপনার অ্যাকাউন্টে টাকা যোগ হতে ১ মিনিট সময় লাগতে পারে।",
                referenceNumber,
                amount
        ));

        builder.setPositiveButton("হোমে ফিরুন", (dialog, which) -> {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities stacked above an existing MainActivity in the task, so
            // the payment screens are not left behind it; finish then closes this one too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Not cancelable, so back or an outside tap cannot dismiss it; the positive button is the
        // only way out.
        builder.setCancelable(false);
        builder.show();
    }
}
