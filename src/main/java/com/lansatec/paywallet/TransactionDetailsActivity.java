/*
 * Shows one transaction's ID, amount, status and date, chosen by the transaction_id string extra
 * of the launching intent, and closes itself when that extra is missing or no matching transaction
 * is found.
 */
package com.lansatec.paywallet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TransactionDetailsActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView transactionIdText;
    private TextView amountText;
    private TextView statusText;
    private TextView dateText;
    private String transactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);

        transactionId = getIntent().getStringExtra("transaction_id");

        // Views must be looked up before loadTransactionDetails writes into them.
        initViews();
        setupClickListeners();
        loadTransactionDetails();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        transactionIdText = findViewById(R.id.transaction_id_text);
        amountText = findViewById(R.id.amount_text);
        statusText = findViewById(R.id.status_text);
        dateText = findViewById(R.id.date_text);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());
    }

    private void loadTransactionDetails() {
        if (transactionId == null) {
            // finish does not stop onCreate from running on, so the return keeps the lookup from
            // running with a null ID.
            finish();
            return;
        }

        TransactionManager transactionManager = new TransactionManager(this);
        // A new TransactionManager is created for each load, and a null result means no
        // transaction matched this ID.
        TransactionManager.Transaction transaction = transactionManager.getTransactionById(transactionId);
        
        if (transaction != null) {
            transactionIdText.setText(transaction.transactionId);
            amountText.setText(transaction.getFormattedAmount());
            statusText.setText(transaction.status);
            dateText.setText(transaction.getFormattedDate());
        } else {
            finish();
        }
    }
}
