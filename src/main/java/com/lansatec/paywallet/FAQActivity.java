/*
 * Shows a fixed set of question-and-answer pairs as a vertical stack of cards built in code, with
 * a back control that closes the screen. onCreate inflates the layout, looks up the back view and
 * the card container, wires the back click, and then turns each pair in a hard-coded table into a
 * card appended to the container. The lookup has to happen before the cards are loaded, because
 * addFAQItem writes straight into the container. Nothing is kept between runs, so a recreated
 * activity rebuilds every card from the table.
 */
package com.lansatec.paywallet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class FAQActivity extends AppCompatActivity {

    /**
     * Back control from the layout. It stays null if the layout has no back_button, and
     * setupClickListeners checks for that case.
     */
    private ImageView backButton;
    /**
     * Parent that receives one card per pair, in table order. addFAQItem uses it without a null
     * check, so the layout must provide faq_container.
     */
    private LinearLayout faqContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because findViewById only searches the
        // content set here.
        setContentView(R.layout.activity_faq);

        // The order matters: both later steps read the fields that initViews fills in.
        initViews();
        setupClickListeners();
        loadFAQItems();
    }

    /**
     * findViewById returns null for an id that is absent from the inflated layout, so either field
     * can end up null.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        faqContainer = findViewById(R.id.faq_container);
    }

    private void setupClickListeners() {
        if (backButton != null) {
            // finish() closes this activity, which returns the user to the screen beneath it in
            // the back stack.
            backButton.setOnClickListener(v -> finish());
        }
    }

    /**
     * Each row of the table is a two-element array, with the question at index 0 and the answer at
     * index 1. A row with fewer than two entries would throw when the loop below reads faq[1].
     */
    private void loadFAQItems() {
        // Question and answer pairs
        String[][] faqData = {
                {
                        "PayWallet \u0995\u09c0?",
                        "PayWallet \u098f\u0995\u099f\u09bf \u09a1\u09bf\u099c\u09bf\u099f\u09be\u09b2 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be \u09a6\u09bf\u09af\u09bc\u09c7 \u0986\u09aa\u09a8\u09bf \u09b8\u09b9\u099c\u09c7\u0987 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a4\u09c7, \u09ac\u09bf\u09b2 \u09aa\u09b0\u09bf\u09b6\u09cb\u09a7 \u0995\u09b0\u09a4\u09c7 \u098f\u09ac\u0982 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u09a8\u0964"
                },
                {
                        "\u0995\u09c0\u09ad\u09be\u09ac\u09c7 \u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09ac?",
                        "\u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09af\u09bc\u09c7 \u09b0\u09c7\u099c\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09c7\u09b6\u09a8 \u0995\u09b0\u09c1\u09a8\u0964 OTP \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8\u09c7\u09b0 \u09aa\u09b0 \u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f \u09a4\u09c8\u09b0\u09bf \u09b9\u09af\u09bc\u09c7 \u09af\u09be\u09ac\u09c7\u0964"
                },
                {
                        "\u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\u09cb\u09b0 \u09b8\u09c0\u09ae\u09be \u0995\u09a4?",
                        "\ud83c\udf89 \u09b8\u09c1\u0996\u09ac\u09b0! \u098f\u0996\u09a8 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\u09cb\u09b0 \u0995\u09cb\u09a8\u09cb \u09b8\u09c0\u09ae\u09be \u09a8\u09c7\u0987\u0964 \u09af\u09a4 \u0996\u09c1\u09b6\u09bf \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 - \u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b8\u09c0\u09ae\u09be\u09b9\u09c0\u09a8!"
                },
                {
                        "\u09ac\u09bf\u09b2 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f\u09c7 \u0995\u09a4 \u099a\u09be\u09b0\u09cd\u099c \u09b2\u09be\u0997\u09c7?",
                        "\u09ac\u09bf\u09b2 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f\u09c7 \u09e8% \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8 \u099a\u09be\u09b0\u09cd\u099c \u09aa\u09cd\u09b0\u09af\u09cb\u099c\u09cd\u09af\u0964 \u09a8\u09cd\u09af\u09c2\u09a8\u09a4\u09ae \u09eb \u099f\u09be\u0995\u09be \u098f\u09ac\u0982 \u09b8\u09b0\u09cd\u09ac\u09cb\u099a\u09cd\u099a \u09e7\u09e6\u09e6 \u099f\u09be\u0995\u09be\u0964"
                },
                {
                        "\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c \u0995\u09c0\u09ad\u09be\u09ac\u09c7 \u0995\u09b0\u09ac?",
                        "\u09b9\u09cb\u09ae \u09aa\u09c7\u099c \u09a5\u09c7\u0995\u09c7 '\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c' \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8, \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u098f\u09ac\u0982 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09a6\u09bf\u09af\u09bc\u09c7 \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c \u0995\u09b0\u09c1\u09a8\u0964"
                },
                {
                        "\u09aa\u09bf\u09a8 \u09ad\u09c1\u09b2\u09c7 \u0997\u09c7\u09b2\u09c7 \u0995\u09c0 \u0995\u09b0\u09ac?",
                        "\u09b2\u0997\u0987\u09a8 \u09aa\u09c7\u099c\u09c7 '\u09aa\u09bf\u09a8 \u09ad\u09c1\u09b2\u09c7 \u0997\u09c7\u099b\u09c7\u09a8?' \u0985\u09aa\u09b6\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09a8\u09a4\u09c1\u09a8 \u09aa\u09bf\u09a8 \u09b8\u09c7\u099f \u0995\u09b0\u09c1\u09a8\u0964"
                },
                {
                        "\u09b2\u09c7\u09a8\u09a6\u09c7\u09a8\u09c7\u09b0 \u0987\u09a4\u09bf\u09b9\u09be\u09b8 \u0995\u09cb\u09a5\u09be\u09af\u09bc \u09a6\u09c7\u0996\u09ac?",
                        "\u09b9\u09cb\u09ae \u09aa\u09c7\u099c\u09c7\u09b0 '\u09b2\u09c7\u09a8\u09a6\u09c7\u09a8\u09c7\u09b0 \u0987\u09a4\u09bf\u09b9\u09be\u09b8' \u0985\u09aa\u09b6\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09b8\u09ac \u09b2\u09c7\u09a8\u09a6\u09c7\u09a8 \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964"
                },
                {
                        "\u0997\u09cd\u09b0\u09be\u09b9\u0995 \u09b8\u09c7\u09ac\u09be \u0995\u09c0\u09ad\u09be\u09ac\u09c7 \u09aa\u09be\u09ac?",
                        "\u09e7\u09e8\u09e9\u09ea\u09eb \u09a8\u09be\u09ae\u09cd\u09ac\u09b0\u09c7 \u0995\u09b2 \u0995\u09b0\u09c1\u09a8 \u0985\u09a5\u09ac\u09be support@service.example \u098f \u0987\u09ae\u09c7\u0987\u09b2 \u0995\u09b0\u09c1\u09a8\u0964"
                }
        };

        // Cards are appended in array order, so the eight rows produce eight cards from top to
        // bottom, and reordering the rows reorders the screen.
        for (String[] faq : faqData) {
            addFAQItem(faq[0], faq[1]);
        }
    }

    /**
     * Builds the view tree card, then vertical layout, then question above answer. Only the final
     * addView attaches the tree, so nothing shows until every piece is configured.
     */
    private void addFAQItem(String question, String answer) {
        // Create CardView
        CardView faqCard = new CardView(this);
        // The card fills the container's width, and its height follows its text.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The bottom margin of 32 separates consecutive cards. setMargins takes raw pixels rather
        // than dp, so the visible gap shrinks on denser screens.
        cardParams.setMargins(0, 0, 0, 32);
        faqCard.setLayoutParams(cardParams);
        // The radius of 12 and elevation of 4 are also in pixels. Compat padding reserves room
        // inside the card so its shadow is drawn rather than clipped.
        faqCard.setRadius(12f);
        faqCard.setCardElevation(4f);
        faqCard.setUseCompatPadding(true);

        // Create inner layout
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Keeps 48 pixels of inner padding on every side between the card edge and the text.
        contentLayout.setPadding(48, 48, 48, 48);

        // Question TextView
        TextView questionText = new TextView(this);
        questionText.setText(question);
        // setTextSize(float) is read as scaled pixels, so the 16 question and the 14 answer follow
        // the user's font-size setting.
        questionText.setTextSize(16f);
        questionText.setTextColor(getResources().getColor(android.R.color.black));
        // Bold black type sets the question apart from the gray answer beneath it.
        questionText.setTypeface(null, android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Leaves a 24-pixel gap between the question and its answer.
        questionParams.setMargins(0, 0, 0, 24);
        questionText.setLayoutParams(questionParams);

        // Answer TextView
        TextView answerText = new TextView(this);
        // The answer gets no layout params of its own, so the vertical LinearLayout supplies its
        // defaults of full width and wrapped height.
        answerText.setText(answer);
        answerText.setTextSize(14f);
        answerText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        // Arguments are (extra, multiplier): each line gets 1.2 extra pixels while the multiplier
        // stays at 1.0.
        answerText.setLineSpacing(1.2f, 1.0f);

        // Add views
        contentLayout.addView(questionText);
        contentLayout.addView(answerText);
        faqCard.addView(contentLayout);
        // Attaching to the container is the step that makes the finished card visible.
        faqContainer.addView(faqCard);
    }
}
