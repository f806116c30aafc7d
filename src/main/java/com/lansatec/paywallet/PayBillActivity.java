/*
 * Menu of four bill categories. Each row opens PayBillProviderActivity with a category code and a
 * Bengali display name. This screen is not finished, so back from the provider list returns here.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class PayBillActivity extends AppCompatActivity {

    private ImageView backButton;
    private LinearLayout electricityBill, gasBill, waterBill, internetBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);

        initViews();
        setupClickListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        electricityBill = findViewById(R.id.electricity_bill);
        gasBill = findViewById(R.id.gas_bill);
        waterBill = findViewById(R.id.water_bill);
        internetBill = findViewById(R.id.internet_bill);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        // The code and the label travel as separate extras. bill_type carries the fixed English
        // code and bill_name the Bengali text, so the label can change without affecting the code.
        electricityBill.setOnClickListener(v -> openProviders("ELECTRICITY", "বিদ্যুৎ বিল"));
        gasBill.setOnClickListener(v -> openProviders("GAS", "গ্যাস বিল"));
        waterBill.setOnClickListener(v -> openProviders("WATER", "পানি বিল"));
        internetBill.setOnClickListener(v -> openProviders("INTERNET", "ইন্টারনেট বিল"));
    }

    private void openProviders(String billType, String billName) {
        // PayBillProviderActivity picks its provider list by bill_type
        Intent intent = new Intent(this, PayBillProviderActivity.class);
        intent.putExtra("bill_type", billType);
        intent.putExtra("bill_name", billName);
        startActivity(intent);
    }
}
