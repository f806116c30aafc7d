/*
 * Static loan screen with two exits: the back arrow closes it, and the home button returns to
 * MainActivity.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class LoanActivity extends AppCompatActivity {

    private ImageView backButton;
    private MaterialButton backToHomeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);

        backButton = findViewById(R.id.back_button);
        backToHomeButton = findViewById(R.id.back_to_home_button);

        backButton.setOnClickListener(v -> finish());
        backToHomeButton.setOnClickListener(v -> goToHome());
    }

    private void goToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it,
        // instead of stacking a new home screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
