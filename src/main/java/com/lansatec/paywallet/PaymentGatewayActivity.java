/*
 * Builds a grid of selectable payment-gateway cards for one payment category and hands the chosen
 * gateway to the next screen. The category comes from the launching Intent and decides three
 * things: the screen title, which backend list is fetched, and which activity a card opens. Each
 * load first fills gatewayContainer with a placeholder card. When the response arrives, that
 * placeholder is replaced with one card per entry, or with a message card when there is nothing to
 * show. The container is the only shared UI state, so every rebuild begins by clearing it.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host screen; all cards are built in code and added to the gateway_container grid from the
 * layout.
 */
public class PaymentGatewayActivity extends AppCompatActivity {

    /**
     * Chosen category ("mobile_banking", "bank_transfer" or "crypto"). It is read once in onCreate
     * and later read again by every card click listener to pick the target screen.
     */
    private String paymentType;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Single parent for loading, gateway and message cards; each populate step calls
     * removeAllViews on it so old cards never mix with new ones.
     */
    private GridLayout gatewayContainer;

    /**
     * Order matters here: the extra must be read before loading, and initViews must run before the
     * listeners and the load, because both use the looked-up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);

        // Missing extra falls back to mobile banking, so paymentType is never null when the switch
        // in loadPaymentGateways runs.
        paymentType = getIntent().getStringExtra("payment_type");
        if (paymentType == null) paymentType = "mobile_banking";

        initViews();
        setupClickListeners();
        loadPaymentGateways();
    }

    /**
     * Looks up the three views. Only backButton is null-checked later; titleText and
     * gatewayContainer are used directly.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        gatewayContainer = findViewById(R.id.gateway_container);
    }

    /**
     * Back simply finishes this activity; no result is set for the caller.
     */
    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
    }

    /**
     * Dispatches on the category string. A value matching none of the three cases starts no load,
     * so the grid keeps its layout contents and the title is left unset.
     */
    private void loadPaymentGateways() {
        switch (paymentType) {
            case "mobile_banking":
                loadMobileBankingOptions();
                break;
            case "bank_transfer":
                loadBankTransferOptions();
                break;
            case "crypto":
                loadCryptoOptions();
                break;
        }
    }

    /**
     * Each category loader sets its title first, then shows the placeholder card, then starts the
     * asynchronous fetch that later replaces that placeholder.
     */
    private void loadMobileBankingOptions() {
        titleText.setText("মোবাইল ব্যাংকিং");

        // Load mobile banking data from API
        showLoadingState();
        loadMobileBankingFromAPI();
    }

    private void loadBankTransferOptions() {
        titleText.setText("ব্যাংক ট্রান্সফার");

        // Load bank transfer data from API
        showLoadingState();
        loadBankTransferFromAPI();
    }

    private void loadCryptoOptions() {
        titleText.setText("ক্রিপ্টোকারেন্সি");

        // Load crypto data from API
        showLoadingState();
        loadCryptoFromAPI();
    }

    /**
     * Builds a square card from a local drawable name rather than API data. color must be a string
     * Color.parseColor accepts, because it is parsed here without a fallback for both the icon
     * circle and the accent line.
     */
    private void addGatewayCard(String gatewayId, String gatewayName, String color, String iconName) {
        CardView cardView = new CardView(this);

        // Calculate card size to fit 2 in a row
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Two cards per row: 100 px is reserved for margins and padding and the rest is split in
        // half. For example, a 1080 px wide screen gives (1080 - 100) / 2 = 490 px per side.
        int cardSize = (screenWidth - 100) / 2;

        int cardWidth = cardSize; // Square card
        int cardHeight = cardSize; // Square card

        GridLayout.LayoutParams cardParams = new GridLayout.LayoutParams();
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        cardParams.setMargins(12, 12, 12, 12);
        cardView.setLayoutParams(cardParams);
        cardView.setRadius(20);
        cardView.setCardElevation(8);
        cardView.setUseCompatPadding(true);
        cardView.setClickable(true);
        cardView.setFocusable(true);

        cardView.setCardBackgroundColor(getResources().getColor(android.R.color.white));

        // Add selector effect
        cardView.setForeground(getResources().getDrawable(android.R.drawable.list_selector_background));

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(8, 16, 8, 12);
        contentLayout.setGravity(Gravity.CENTER);

        ImageView iconView = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(320, 320);
        iconParams.setMargins(0, 0, 0, 16);
        iconView.setLayoutParams(iconParams);

        // getIdentifier returns 0 when no drawable of that name exists, which selects the plain
        // colored circle below instead of a Glide-loaded image.
        int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        if (iconResId != 0) {
            Glide.with(this)
                    .load(iconResId)
                    .override(320, 320)
                    .centerCrop()
                    .circleCrop()
                    .into(iconView);
        } else {
            iconView.setBackground(createCircularDrawable(Color.parseColor(color)));
        }

        TextView nameText = new TextView(this);
        nameText.setText(gatewayName);
        nameText.setTextSize(16);
        nameText.setTextColor(Color.parseColor("#2C3E50"));
        nameText.setTypeface(null, android.graphics.Typeface.BOLD);
        nameText.setGravity(Gravity.CENTER);
        nameText.setMaxLines(2);
        nameText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        nameText.setLineSpacing(4, 1.2f);

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameParams);

        // Add colored accent line
        View accentView = new View(this);
        LinearLayout.LayoutParams accentParams = new LinearLayout.LayoutParams(40, 4);
        accentParams.setMargins(0, 8, 0, 0);
        accentView.setLayoutParams(accentParams);
        accentView.setBackgroundColor(Color.parseColor(color));

        // The rounded background replaces the flat color set just above, giving the 40x4 accent
        // bar 2 px corners in the same color.
        GradientDrawable accentDrawable = createRoundedDrawable(Color.parseColor(color), 2);
        accentView.setBackground(accentDrawable);

        contentLayout.addView(iconView);
        contentLayout.addView(nameText);
        contentLayout.addView(accentView);
        cardView.addView(contentLayout);

        // Mobile banking goes straight to the QR screen without a payment type; every other
        // category passes payment_type so the amount screen knows the category.
        cardView.setOnClickListener(v -> {
            if ("mobile_banking".equals(paymentType)) {
                // For mobile banking, go directly to QR Activity
                Intent intent = new Intent(PaymentGatewayActivity.this, MobileBankingQRActivity.class);
                intent.putExtra("gateway_id", gatewayId);
                intent.putExtra("gateway_name", gatewayName);
                startActivity(intent);
            } else {
                // For other payment types, go to amount activity
                Intent intent = new Intent(PaymentGatewayActivity.this, PaymentAmountActivity.class);
                intent.putExtra("payment_type", paymentType);
                intent.putExtra("gateway_id", gatewayId);
                intent.putExtra("gateway_name", gatewayName);
                startActivity(intent);
            }
        });

        gatewayContainer.addView(cardView);
    }

    /**
     * Filled oval used as the icon fallback and, with reduced alpha, as the icon backdrop in API
     * cards.
     */
    private GradientDrawable createCircularDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private GradientDrawable createRoundedDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Clearing first guarantees the loading card is the only child until a response handler clears
     * the grid again.
     */
    private void showLoadingState() {
        // Clear existing views and show loading
        gatewayContainer.removeAllViews();
        addLoadingCard();
    }

    /**
     * Full-width placeholder: width is the screen minus 48 px, so 1080 px gives 1032 px at a fixed
     * 120 px height.
     */
    private void addLoadingCard() {
        CardView cardView = new CardView(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int cardWidth = screenWidth - 48;
        int cardHeight = 120;

        GridLayout.LayoutParams cardParams = new GridLayout.LayoutParams();
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        // Spanning 2 columns with weight 1 lets this single card take the whole row of the
        // two-column grid instead of one cell.
        cardParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 2, 1f);
        cardParams.setMargins(12, 12, 12, 12);
        cardView.setLayoutParams(cardParams);
        cardView.setCardElevation(8);
        cardView.setRadius(20);
        cardView.setUseCompatPadding(true);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(32, 32, 32, 32);

        ImageView loadingIcon = new ImageView(this);
        loadingIcon.setImageResource(android.R.drawable.ic_popup_sync);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(64, 64);
        iconParams.bottomMargin = 16;
        loadingIcon.setLayoutParams(iconParams);

        contentLayout.addView(loadingIcon);

        TextView loadingText = new TextView(this);
        loadingText.setText("লোড হচ্ছে...");
        loadingText.setTextSize(16);
        loadingText.setTextColor(getResources().getColor(android.R.color.black));
        loadingText.setGravity(Gravity.CENTER);
        contentLayout.addView(loadingText);

        cardView.addView(contentLayout);
        gatewayContainer.addView(cardView);
    }

    /**
     * Fetches mobile banking entries through ApiManager. Each entry becomes a card; a failure or
     * an empty list leaves the grid empty, not showing a message.
     */
    private void loadMobileBankingFromAPI() {
        // Use centralized API manager
        ApiManager apiManager = ApiManager.getInstance(this);

        apiManager.getMobileBankingList(new ApiManager.MobileBankingListCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The callback thread is not fixed by this code, so all parsing and view changes
                // are posted to the UI thread.
                runOnUiThread(() -> {
                    try {
                        // getBoolean throws JSONException if "success" is missing, which lands in
                        // the catch below and clears the grid.
                        if (response.getBoolean("success")) {
                            JSONArray dataArray = response.getJSONArray("data");
                            Log.d("PaymentGateway", "Found " + dataArray.length() + " mobile banking options");

                            // Removes the loading card before adding real cards. If a later entry
                            // fails to parse, the catch clears any cards already added.
                            gatewayContainer.removeAllViews();

                            // Add mobile banking options from API
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject bankingObj = dataArray.getJSONObject(i);
                                // id, banking_name, account_type and mobile_number are required
                                // (getInt/getString throw if absent), while logo_url defaults to
                                // an empty string, which later selects the local icon.
                                int id = bankingObj.getInt("id");
                                String bankingName = bankingObj.getString("banking_name");
                                String accountType = bankingObj.getString("account_type");
                                String mobileNumber = bankingObj.getString("mobile_number");
                                String logoUrl = bankingObj.optString("logo_url", "");

                                // For example, name "X" with account type "personal" gives "X
                                // (personal)", since getAccountTypeDisplay returns its input
                                // unchanged.
                                String displayName = bankingName + " (" + getAccountTypeDisplay(accountType) + ")";
                                String subtitle = mobileNumber;
                                String color = getBankingColor(bankingName);

                                // Banking name is passed as the gateway name and the formatted
                                // string as the title; mobile number fills both the subtitle and
                                // the extra sent to the QR screen.
                                addGatewayCardWithApiData(String.valueOf(id), bankingName, displayName, subtitle, color, logoUrl, mobileNumber, accountType);

                                Log.d("PaymentGateway", "Added: " + bankingName + " - " + mobileNumber);
                            }

                            // Checked after the loop; with zero entries the loop added nothing,
                            // and this call keeps the grid empty.
                            if (dataArray.length() == 0) {
                                Log.w("PaymentGateway", "No mobile banking data found, showing defaults");
                                showDefaultMobileBankingOptions();
                            }
                        } else {
                            Log.w("PaymentGateway", "API returned success=false");
                            showDefaultMobileBankingOptions();
                        }
                    } catch (JSONException e) {
                        Log.e("PaymentGateway", "Error parsing mobile banking response: " + e.getMessage());
                        showDefaultMobileBankingOptions();
                    }
                });
            }

            // Network or server failure also ends in an empty grid, again on the UI thread.
            @Override
            public void onError(String error) {
                Log.e("PaymentGateway", "Error loading mobile banking list: " + error);
                // Show empty grid when API fails
                runOnUiThread(() -> showDefaultMobileBankingOptions());
            }
        });
    }

    /**
     * Only clears the grid and logs; no fallback cards are added, so the user sees an empty
     * screen.
     */
    private void showDefaultMobileBankingOptions() {
        gatewayContainer.removeAllViews();
        // No default data - API should always provide data
        // If API fails, show empty grid (no fallback data)
        Log.d("PaymentGateway", "No default mobile banking options - API data required");
    }

    /**
     * Identity mapping: the API value is shown exactly as received.
     */
    private String getAccountTypeDisplay(String accountType) {
        return accountType;
    }

    /**
     * Matches lowercased names against a fixed set of known wallets to pick an accent color; any
     * other name gets the shared default teal hex.
     */
    private String getBankingColor(String bankingName) {
        switch (bankingName.toLowerCase()) {
            case "bkash":
                return "#E2136E";
            case "nagad":
                return "#F47920";
            case "rocket":
                return "#8B1538";
            case "upay":
                return "#0066CC";
            case "surecash":
                return "#00A651";
            default:
                return "#009688";
        }
    }

    /**
     * Shared card builder for all three API lists. Its mobileNumber and accountType parameters
     * carry category-specific data: the account number and "bank" for banks, and the price and
     * "crypto" for crypto. Every value is forwarded unchanged as Intent extras on click.
     */
    private void addGatewayCardWithApiData(String gatewayId, String gatewayName, String displayName, String subtitle, String colorHex, String logoUrl, String mobileNumber, String accountType) {
        CardView cardView = new CardView(this);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Same two-per-row square sizing as addGatewayCard, so cards from either builder line up
        // in the grid.
        int cardSize = (screenWidth - 100) / 2;

        GridLayout.LayoutParams cardParams = new GridLayout.LayoutParams();
        cardParams.width = cardSize;
        cardParams.height = cardSize; // Square cards for consistency
        cardParams.setMargins(12, 12, 12, 12);
        cardView.setLayoutParams(cardParams);
        cardView.setCardElevation(8);
        cardView.setRadius(20);
        cardView.setUseCompatPadding(true);
        cardView.setClickable(true);
        cardView.setFocusable(true);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(12, 12, 12, 12);

        int color;
        // An unparseable or null hex falls back to a platform blue, so a bad color never stops the
        // card from being built.
        try {
            color = Color.parseColor(colorHex);
        } catch (IllegalArgumentException e) {
            color = getResources().getColor(android.R.color.holo_blue_bright);
        }

        ImageView iconView = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(200, 200);
        iconParams.bottomMargin = 20;
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Final variable for use in lambda
        final String gatewayLabel = gatewayName;

        // Try to load icon from URL, fallback to default if URL is not available
        loadIconFromUrl(iconView, logoUrl, gatewayName, color);

        // Translucent circular background behind the icon
        GradientDrawable iconBackground = createCircularDrawable(color);
        // The backdrop reuses the card color at alpha 30 of 255, so it stays faint, and the 25 px
        // padding shrinks the 200 px image inside the circle.
        iconBackground.setAlpha(30);
        iconView.setBackground(iconBackground);
        iconView.setPadding(25, 25, 25, 25);

        contentLayout.addView(iconView);

        TextView titleView = new TextView(this);
        titleView.setText(displayName);
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(android.R.color.black));
        titleView.setTypeface(null, android.graphics.Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(2);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.bottomMargin = 8;
        titleView.setLayoutParams(titleParams);
        contentLayout.addView(titleView);

        TextView subtitleView = new TextView(this);
        subtitleView.setText(subtitle);
        subtitleView.setTextSize(12);
        subtitleView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        contentLayout.addView(subtitleView);

        cardView.addView(contentLayout);

        // Click listener
        cardView.setOnClickListener(v -> {
            // Mobile banking sends every display field plus the color to the QR screen; other
            // categories send payment_type, id, name, logo and color to the amount screen.
            if ("mobile_banking".equals(paymentType)) {
                // Navigate to Mobile Banking QR Activity
                Intent intent = new Intent(PaymentGatewayActivity.this, MobileBankingQRActivity.class);
                intent.putExtra("gateway_id", gatewayId);
                intent.putExtra("gateway_name", gatewayLabel);
                intent.putExtra("display_name", displayName);
                intent.putExtra("mobile_number", mobileNumber);
                intent.putExtra("logo_url", logoUrl);
                intent.putExtra("account_type", accountType);
                intent.putExtra("color_hex", colorHex);
                Log.d("PaymentGateway", "Passing mobile number: '" + mobileNumber + "' to QR Activity");
                startActivity(intent);
            } else {
                // Navigate to Payment Amount Activity for other payment types
                Intent intent = new Intent(PaymentGatewayActivity.this, PaymentAmountActivity.class);
                intent.putExtra("payment_type", paymentType);
                intent.putExtra("gateway_id", gatewayId);
                intent.putExtra("gateway_name", gatewayLabel);
                intent.putExtra("logo_url", logoUrl);
                intent.putExtra("color_hex", colorHex);
                startActivity(intent);
            }
        });

        gatewayContainer.addView(cardView);
    }

    /**
     * Maps a lowercased name to a drawable named after it, or to a generic wallet drawable. Any of
     * these returns 0 when that drawable does not exist.
     */
    private int getIconResource(String bankingName) {
        switch (bankingName.toLowerCase()) {
            case "bkash":
                return getResources().getIdentifier("ic_bkash", "drawable", getPackageName());
            case "nagad":
                return getResources().getIdentifier("ic_nagad", "drawable", getPackageName());
            case "rocket":
                return getResources().getIdentifier("ic_rocket", "drawable", getPackageName());
            case "upay":
                return getResources().getIdentifier("ic_upay", "drawable", getPackageName());
            case "surecash":
                return getResources().getIdentifier("ic_surecash", "drawable", getPackageName());
            default:
                return getResources().getIdentifier("ic_mobile_wallet", "drawable", getPackageName());
        }
    }

    /**
     * A usable URL is non-null, not blank and not the literal text "null". Anything else goes
     * straight to the local icon with a color tint.
     */
    private void loadIconFromUrl(ImageView iconView, String logoUrl, String bankingName, int color) {
        if (logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.equals("null")) {
            // Try to load from URL using Glide
            try {
                // While the remote logo loads, and if it fails, Glide shows the local icon for the
                // same name, so a failed download still leaves a matching image.
                Glide.with(this)
                        .load(logoUrl)
                        .placeholder(getIconResource(bankingName))
                        .error(getIconResource(bankingName))
                        .override(200, 200)
                        .centerCrop()
                        .circleCrop()
                        .timeout(10000) // 10 second timeout
                        .into(iconView);

                Log.d("PaymentGateway", "Loading icon from URL: " + logoUrl);

                // Remove color filter for URL-loaded images
                iconView.clearColorFilter();

            } catch (Exception e) {
                Log.e("PaymentGateway", "Error loading icon from URL: " + e.getMessage());
                loadDefaultIcon(iconView, bankingName, color);
            }
        } else {
            // Fallback to default icon
            loadDefaultIcon(iconView, bankingName, color);
        }
    }

    /**
     * Loads the name-matched local drawable through Glide with the same 200 px circular crop, then
     * tints it with the card color so generic icons take each gateway's accent.
     */
    private void loadDefaultIcon(ImageView iconView, String bankingName, int color) {
        int iconResource = getIconResource(bankingName);
        Glide.with(this)
                .load(iconResource)
                .override(200, 200)
                .centerCrop()
                .circleCrop()
                .into(iconView);

        // Apply color filter for default icons
        iconView.setColorFilter(color);
        Log.d("PaymentGateway", "Using default icon for: " + bankingName);
    }

    /**
     * Same flow as the mobile banking loader, but it uses the bank list endpoint and, unlike
     * mobile banking, shows a message card for an empty list or an error.
     */
    private void loadBankTransferFromAPI() {
        // Use centralized API manager
        ApiManager apiManager = ApiManager.getInstance(this);

        apiManager.getAddMoneyBankList(new ApiManager.AddMoneyBankListCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(() -> {
                    try {
                        if (response.getBoolean("success")) {
                            JSONArray dataArray = response.getJSONArray("data");
                            Log.d("PaymentGateway", "Found " + dataArray.length() + " bank transfer options");

                            gatewayContainer.removeAllViews();

                            // Add bank transfer options from API
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject bankObj = dataArray.getJSONObject(i);
                                int id = bankObj.getInt("id");
                                String bankName = bankObj.getString("bank_name");
                                // Only id and bank_name are required here; account number, account
                                // name and logo default to empty strings.
                                String accountNumber = bankObj.optString("account_number", "");
                                String accountName = bankObj.optString("account_name", "");
                                String logoUrl = bankObj.optString("logo_url", "");

                                String displayName = bankName;
                                // The account number is preferred as the subtitle; when it is
                                // empty the account name is shown instead, and when both are empty
                                // the subtitle is blank.
                                String subtitle = !accountNumber.isEmpty() ? accountNumber : accountName;
                                String color = getBankColor(bankName);

                                // The bank name is both the gateway name and the title.
                                // accountNumber travels in the mobileNumber slot, and "bank" in
                                // the accountType slot.
                                addGatewayCardWithApiData(String.valueOf(id), bankName, displayName, subtitle, color, logoUrl, accountNumber, "bank");

                                Log.d("PaymentGateway", "Added bank: " + bankName + " - " + accountNumber);
                            }

                            if (dataArray.length() == 0) {
                                Log.w("PaymentGateway", "No bank transfer data found");
                                showNoDataMessage("কোন ব্যাংক তথ্য পাওয়া যায়নি");
                            }
                        } else {
                            Log.w("PaymentGateway", "Bank transfer API returned success=false");
                            showNoDataMessage("ব্যাংক তথ্য লোড করতে সমস্যা হয়েছে");
                        }
                    } catch (JSONException e) {
                        Log.e("PaymentGateway", "Error parsing bank transfer response: " + e.getMessage());
                        showNoDataMessage("ব্যাংক তথ্য লোড করতে সমস্যা হয়েছে");
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e("PaymentGateway", "Error loading bank transfer list: " + error);
                runOnUiThread(() -> showNoDataMessage("ব্যাংক তথ্য লোড করতে সমস্যা হয়েছে"));
            }
        });
    }

    /**
     * Fetches the crypto list with Volley directly instead of through ApiManager, using a request
     * queue created for this call.
     */
    private void loadCryptoFromAPI() {
        String API_URL = BackendConfig.url("https://paywallet-api.example/api/admin/crypto_list/get_crypto_list.php");

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Volley delivers both listeners on the main thread by default, so runOnUiThread in them
        // and in parseCryptoData runs the block immediately.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                API_URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("PaymentGateway", "Crypto API Response: " + response.toString());
                        parseCryptoData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("PaymentGateway", "Crypto API Error: " + error.getMessage());
                        runOnUiThread(() -> showNoDataMessage("ক্রিপ্টো তথ্য লোড করতে সমস্যা হয়েছে"));
                    }
                }
        );

        requestQueue.add(request);
    }

    /**
     * Parses the crypto list and adds one card per active entry. An empty or all-inactive list
     * shows a message card, and parse errors and success=false show an error card.
     */
    private void parseCryptoData(JSONObject response) {
        runOnUiThread(() -> {
            try {
                if (response.getBoolean("success")) {
                    JSONArray dataArray = response.getJSONArray("data");
                    Log.d("PaymentGateway", "Found " + dataArray.length() + " crypto options");

                    // Clearing before the loop means getChildCount below counts only cards added
                    // from this response.
                    gatewayContainer.removeAllViews();

                    // Add crypto options from API
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject cryptoObj = dataArray.getJSONObject(i);
                        int id = cryptoObj.getInt("id");
                        String symbol = cryptoObj.getString("symbol");
                        String name = cryptoObj.getString("name");
                        String price = cryptoObj.optString("price_bdt", "0.00");
                        String logoUrl = cryptoObj.optString("logo_url", "");
                        // Entries without is_active count as active; only an explicit false hides
                        // an entry.
                        boolean isActive = cryptoObj.optBoolean("is_active", true);

                        // Only show active cryptocurrencies
                        if (isActive) {
                            // For example, name "Coin" with symbol "C" and no price gives the
                            // title "Coin (C)" and the subtitle "0.00 BDT".
                            String displayName = name + " (" + symbol + ")";
                            String subtitle = price + " BDT";
                            String color = getCryptoColor(symbol);

                            // The symbol, not the full name, becomes the gateway name passed on
                            // click, and the price string fills the mobileNumber slot.
                            addGatewayCardWithApiData(String.valueOf(id), symbol, displayName, subtitle, color, logoUrl, price, "crypto");

                            Log.d("PaymentGateway", "Added crypto: " + symbol + " - " + price + " BDT");
                        }
                    }

                    // Uses the child count instead of the array length so a list where every entry
                    // is inactive also shows the message.
                    if (gatewayContainer.getChildCount() == 0) {
                        Log.w("PaymentGateway", "No active crypto data found");
                        showNoDataMessage("কোন সক্রিয় ক্রিপ্টো তথ্য পাওয়া যায়নি");
                    }
                } else {
                    Log.w("PaymentGateway", "Crypto API returned success=false");
                    showNoDataMessage("ক্রিপ্টো তথ্য লোড করতে সমস্যা হয়েছে");
                }
            } catch (JSONException e) {
                Log.e("PaymentGateway", "Error parsing crypto response: " + e.getMessage());
                showNoDataMessage("ক্রিপ্টো তথ্য লোড করতে সমস্যা হয়েছে");
            }
        });
    }

    /**
     * Matches lowercased bank names, with several spellings for one bank, against fixed accent
     * colors; unknown banks get the default teal hex.
     */
    private String getBankColor(String bankName) {
        switch (bankName.toLowerCase()) {
            case "dutch bangla bank":
            case "dutch-bangla bank":
            case "dbbl":
                return "#00A651";
            case "brac bank":
                return "#E31837";
            case "city bank":
                return "#0066CC";
            case "eastern bank":
                return "#FF6600";
            case "islami bank":
                return "#00A651";
            case "standard chartered":
                return "#0066CC";
            case "hsbc":
                return "#DB0011";
            default:
                return "#009688";
        }
    }

    /**
     * Matches the uppercased symbol or full name against fixed accent colors; unknown symbols
     * share the default teal hex.
     */
    private String getCryptoColor(String symbol) {
        switch (symbol.toUpperCase()) {
            case "BTC":
            case "BITCOIN":
                return "#F7931A";
            case "USDT":
            case "TETHER":
                return "#26A17B";
            case "ETH":
            case "ETHEREUM":
                return "#627EEA";
            case "BNB":
            case "BINANCE":
                return "#F3BA2F";
            case "BUSD":
                return "#F0B90B";
            case "ADA":
            case "CARDANO":
                return "#0033AD";
            case "DOT":
            case "POLKADOT":
                return "#E6007A";
            default:
                return "#009688";
        }
    }

    /**
     * Replaces whatever the grid holds (the loading card or partially added cards) with one
     * full-width info card showing the given text.
     */
    private void showNoDataMessage(String message) {
        gatewayContainer.removeAllViews();

        CardView cardView = new CardView(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Same full-width, two-column-span geometry as the loading card, so the message appears
        // where the placeholder was.
        int cardWidth = screenWidth - 48;
        int cardHeight = 120;

        GridLayout.LayoutParams cardParams = new GridLayout.LayoutParams();
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        cardParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 2, 1f);
        cardParams.setMargins(12, 12, 12, 12);
        cardView.setLayoutParams(cardParams);
        cardView.setCardElevation(8);
        cardView.setRadius(20);
        cardView.setUseCompatPadding(true);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(32, 32, 32, 32);

        ImageView infoIcon = new ImageView(this);
        infoIcon.setImageResource(android.R.drawable.ic_dialog_info);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(64, 64);
        iconParams.bottomMargin = 16;
        infoIcon.setLayoutParams(iconParams);

        contentLayout.addView(infoIcon);

        TextView messageText = new TextView(this);
        messageText.setText(message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(android.R.color.black));
        messageText.setGravity(Gravity.CENTER);
        contentLayout.addView(messageText);

        cardView.addView(contentLayout);
        gatewayContainer.addView(cardView);
    }
}
