/*
 * Presents a back button and three cards for adding funds, each opening a different follow-up
 * screen. onCreate sets the layout, then initViews looks up the four views, and only after that
 * does setupClickListeners attach handlers. The lookups must run first, or every null check would
 * skip its listener. Each card starts a new activity carrying one extra, while back just finishes
 * this one.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class AddMoneyActivity extends AppCompatActivity {

    private ImageView backButton;
    private CardView mobileWalletCard, bankTransferCard, cryptoCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        // Initialize views
        initViews();

        // Set click listeners
        setupClickListeners();
    }

    private void initViews() {
        // findViewById returns null when an id is missing from activity_add_money, which is why
        // every listener below is attached behind a null check.
        backButton = findViewById(R.id.back_button);
        mobileWalletCard = findViewById(R.id.mobile_wallet_card);
        bankTransferCard = findViewById(R.id.bank_transfer_card);
        cryptoCard = findViewById(R.id.crypto_card);
    }

    private void setupClickListeners() {
        // Back button
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        // Mobile wallet card - ক্লিক করলে Gateway এ যাবে
        if (mobileWalletCard != null) {
            mobileWalletCard.setOnClickListener(v -> openMobileWallet());
        }

        // Bank transfer card
        if (bankTransferCard != null) {
            bankTransferCard.setOnClickListener(v -> openBankTransfer());
        }

        // Crypto card
        if (cryptoCard != null) {
            cryptoCard.setOnClickListener(v -> openCrypto());
        }
    }

    private void openMobileWallet() {
        // PaymentGatewayActivity তে redirect করুন
        Intent intent = new Intent(this, PaymentGatewayActivity.class);
        // Mobile wallet passes a string type under payment_type, unlike the bank transfer and
        // crypto cards, which both pass the boolean is_add_money instead.
        intent.putExtra("payment_type", "mobile_banking");
        startActivity(intent);
    }

    private void openBankTransfer() {
        // BankSelectionActivity তে redirect করুন (Add Money mode)
        Intent intent = new Intent(this, BankSelectionActivity.class);
        intent.putExtra("is_add_money", true);
        startActivity(intent);
    }

    private void openCrypto() {
        // CryptoActivity তে redirect করুন (Add Money mode)
        Intent intent = new Intent(this, CryptoActivity.class);
        intent.putExtra("is_add_money", true);
        startActivity(intent);
    }
}
