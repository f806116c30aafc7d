/*
 * Builds a static help screen. onCreate inflates the layout, looks up the back button and the
 * container, makes the back button close the activity, and then turns a hard-coded table of
 * title/body pairs into one card per pair. Cards are added to the container in table order. The
 * cards are built in code rather than from a layout, so all of their styling lives in
 * addHelpDocItem.
 */
package com.lansatec.paywallet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class HelpDocsActivity extends AppCompatActivity {

    private ImageView backButton;
    private LinearLayout docsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_docs);

        // initViews must run first, because setupClickListeners and addHelpDocItem read the fields
        // it fills.
        initViews();
        setupClickListeners();
        loadHelpDocs();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        docsContainer = findViewById(R.id.docs_container);
    }

    private void setupClickListeners() {
        // The null check means a layout without back_button does not stop the screen from loading.
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
    }

    private void loadHelpDocs() {
        // Each row is {title, body}, and the row order here is the display order. The \n in each
        // body puts every numbered step on its own line in the TextView.
        String[][] helpData = {
            {"অ্যাকাউন্ট তৈরি করা", "১. অ্যাপ ডাউনলোড করুন\n২. মোবাইল নাম্বার দিয়ে সাইন আপ করুন\n৩. OTP কোড দিয়ে ভেরিফাই করুন\n৪. পিন সেট করুন\n৫. প্রোফাইল তথ্য পূরণ করুন"},
            {"টাকা পাঠানো", "১. হোম পেজে 'টাকা পাঠান' সিলেক্ট করুন\n২. প্রাপকের নাম্বার দিন\n৩. পরিমাণ লিখুন\n৪. পিন দিয়ে কনফার্ম করুন\n৫. সফল হলে রিসিট পাবেন"},
            {"বিল পেমেন্ট", "১. 'বিল পেমেন্ট' অপশন সিলেক্ট করুন\n২. বিলের ধরন বেছে নিন\n৩. প্রদানকারী কোম্পানি সিলেক্ট করুন\n৪. অ্যাকাউন্ট তথ্য দিন\n৫. পরিমাণ লিখে পেমেন্ট করুন"},
            {"মোবাইল রিচার্জ", "১. 'মোবাইল রিচার্জ' সিলেক্ট করুন\n২. অপারেটর বেছে নিন\n৩. নাম্বার এবং পরিমাণ দিন\n৪. পিন দিয়ে কনফার্ম করুন\n৫. তাৎক্ষণিক রিচার্জ হবে"},
            {"নিরাপত্তা টিপস", "১. পিন কাউকে বলবেন না\n২. পাবলিক WiFi এ লেনদেন করবেন না\n৩. নিয়মিত অ্যাপ আপডেট করুন\n৪. সন্দেহজনক লেনদেন রিপোর্ট করুন\n৫. লগআউট করতে ভুলবেন না"},
            {"লেনদেনের সীমা", "🎉 সুখবর! এখন সব ধরনের লেনদেন সম্পূর্ণ সীমাহীন!\n\n• টাকা পাঠানো: ♾️ সীমাহীন\n• বিল পেমেন্ট: ♾️ সীমাহীন\n• মোবাইল রিচার্জ: ♾️ সীমাহীন\n\n✨ যত খুশি লেনদেন করুন, কোনো সীমাবদ্ধতা নেই!"}
        };

        for (String[] help : helpData) {
            // Every row must have at least two entries, or help[1] throws
            // ArrayIndexOutOfBoundsException.
            addHelpDocItem(help[0], help[1]);
        }
    }

    private void addHelpDocItem(String title, String content) {
        CardView helpCard = new CardView(this);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins, padding, radius and elevation are plain pixel values, so the spacing looks
        // different on screens of different density. setTextSize, by contrast, is in sp.
        cardParams.setMargins(0, 0, 0, 32);
        helpCard.setLayoutParams(cardParams);
        helpCard.setRadius(12);
        helpCard.setCardElevation(4);
        // Compat padding reserves room inside the card for its shadow, so the shadow is not
        // clipped by the container.
        helpCard.setUseCompatPadding(true);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(48, 48, 48, 48);

        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(18);
        titleText.setTextColor(getResources().getColor(android.R.color.black));
        titleText.setTypeface(null, android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.setMargins(0, 0, 0, 32);
        titleText.setLayoutParams(titleParams);

        TextView contentText = new TextView(this);
        contentText.setText(content);
        contentText.setTextSize(14);
        contentText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        // The arguments are (extra, multiplier), so each line gets 1.4 px added at 1.0× height.
        // This is barely more than the default spacing.
        contentText.setLineSpacing(1.4f, 1.0f);

        contentLayout.addView(titleText);
        contentLayout.addView(contentText);
        helpCard.addView(contentLayout);

        // Each card goes after the ones added before it, so the cards appear in the same order as
        // helpData.
        docsContainer.addView(helpCard);
    }
}
