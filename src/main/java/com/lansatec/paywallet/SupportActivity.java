/*
 * Support screen whose cards each hand off elsewhere: a dial intent, an email chooser, or one of
 * the chat, FAQ and help-doc activities, while the back arrow closes the screen. onCreate must set
 * the layout before initViews, whose lookups return null without it, and initViews must run before
 * setupClickListeners attaches the listeners.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class SupportActivity extends AppCompatActivity {

    private ImageView backButton;
    private CardView callSupportCard, emailSupportCard, liveChatCard, faqCard, helpDocsCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        initViews();
        setupClickListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        callSupportCard = findViewById(R.id.call_support_card);
        emailSupportCard = findViewById(R.id.email_support_card);
        liveChatCard = findViewById(R.id.live_chat_card);
        faqCard = findViewById(R.id.faq_card);
        helpDocsCard = findViewById(R.id.help_docs_card);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        callSupportCard.setOnClickListener(v -> {
            // Opens the dialer with the hotline filled in
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the number and leaves placing the call to the user, so no
            // call permission is needed.
            intent.setData(Uri.parse("tel:16247"));
            startActivity(intent);
        });

        emailSupportCard.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto URI limits the matching apps to email clients; the
            // chooser lets the user pick one of them.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
            startActivity(Intent.createChooser(intent, "ইমেইল পাঠান"));
        });

        liveChatCard.setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)));

        faqCard.setOnClickListener(v -> startActivity(new Intent(this, FAQActivity.class)));

        helpDocsCard.setOnClickListener(v -> startActivity(new Intent(this, HelpDocsActivity.class)));
    }
}
