/*
 * Shows a searchable list of banks fetched from the server and opens the transfer amount screen
 * for the bank tapped. onCreate binds views, wires the back and search listeners, then asks
 * ApiManager for the bank list. The callback parses each JSON entry into a BankData on the UI
 * thread, preloads logos and builds one card per bank. bankList, bankCards and bankNames are
 * shared state: createBankCards rebuilds the last two together from the first so they stay
 * index-aligned, which filterBanks relies on. On any load or parse failure the list is cleared, so
 * no cards appear.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankTransferListActivity extends AppCompatActivity {
    private static final String TAG = "BankTransferList";
    
    private ImageView backButton;
    private EditText searchInput;
    private LinearLayout bankContainer;
    private ProgressBar progressBar;
    /**
     * Cards in the same order as bankNames; filterBanks pairs them by index, so both must be
     * filled and cleared together.
     */
    private List<LinearLayout> bankCards;
    /**
     * Lowercased display names, one per card, matched against the lowercased search text.
     */
    private List<String> bankNames;
    /**
     * Parsed banks; the source that both createBankCards and preloadBankImages iterate.
     */
    private List<BankData> bankList;
    private ApiManager apiManager;
    
    /**
     * One bank entry from the API; every field is a string, and a missing JSON key arrives as an
     * empty string.
     */
    private static class BankData {
        String id;
        String nameBn;
        String nameEn;
        String logoUrl;
        String createdAt;
        
        BankData(String id, String nameBn, String nameEn, String logoUrl, String createdAt) {
            this.id = id;
            this.nameBn = nameBn;
            this.nameEn = nameEn;
            this.logoUrl = logoUrl;
            this.createdAt = createdAt;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_list);
        
        // Views and lists must exist before the load starts, because the load callback writes into
        // bankList and bankContainer.
        apiManager = ApiManager.getInstance(this);
        initViews();
        setupClickListeners();
        setupSearch();
        loadBankDataFromAPI();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        searchInput = findViewById(R.id.search_input);
        bankContainer = findViewById(R.id.bank_container);
        progressBar = findViewById(R.id.progress_bar);
        
        bankCards = new ArrayList<>();
        bankNames = new ArrayList<>();
        bankList = new ArrayList<>();
    }
    
    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                finish();
            });
        }
    }
    
    private void loadBankDataFromAPI() {
        Log.d(TAG, "Loading bank data from API...");
        
        // Show loading indicator
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        
        apiManager.getWithdrawBankList(new ApiManager.WithdrawBankListCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "Bank data loaded successfully: " + response.toString());
                
                // Parsing and card building are posted to the UI thread, since views may only be
                // changed there; this also keeps every bankList write on that one thread.
                runOnUiThread(() -> {
                    // Hide loading indicator
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    
                    try {
                        // getBoolean throws JSONException if "success" is absent or not a boolean,
                        // which lands in the catch below and empties the list.
                        boolean success = response.getBoolean("success");
                        Log.d(TAG, "API success status: " + success);
                        
                        if (success && response.has("banks")) {
                            JSONArray banksArray = response.getJSONArray("banks");
                            Log.d(TAG, "Number of banks received: " + banksArray.length());
                            
                            // Clear existing list
                            bankList.clear();
                            
                            // Parse banks from API response
                            for (int i = 0; i < banksArray.length(); i++) {
                                JSONObject bankObj = banksArray.getJSONObject(i);
                                
                                // optString returns the given default for a missing key, so a bank
                                // without logo_url gets an empty string and later falls back to
                                // the default icon.
                                String id = bankObj.optString("id", "");
                                String bankName = bankObj.optString("bank_name", "");
                                String logoUrl = bankObj.optString("logo_url", "");
                                String createdAt = bankObj.optString("created_at", "");
                                
                                // The same bank_name fills both nameBn and nameEn, so the English
                                // extra passed on tap equals the displayed name.
                                BankData bank = new BankData(id, bankName, bankName, logoUrl, createdAt);
                                bankList.add(bank);
                                
                                Log.d(TAG, "Added bank: " + bankName + " (ID: " + id + ")");
                            }
                            
                            // Preload all images for better performance
                            preloadBankImages();
                            
                            // Create bank cards with API data
                            createBankCards();
                        } else {
                            // A false flag or a missing "banks" key leads to an empty list;
                            // createBankCards then removes every card.
                            Log.w(TAG, "API returned success=false or no banks data");
                            // Use fallback data
                            initializeFallbackBankData();
                            createBankCards();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Error parsing bank data: " + e.getMessage());
                        // Use fallback data on error
                        initializeFallbackBankData();
                        createBankCards();
                    }
                });
            }
            
            @Override
            public void onError(String error) {
                Log.e(TAG, "Error loading bank data: " + error);
                
                runOnUiThread(() -> {
                    // Hide loading indicator
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    
                    // Use fallback data on error
                    initializeFallbackBankData();
                    createBankCards();
                });
            }
        });
    }
    
    private void initializeFallbackBankData() {
        Log.d(TAG, "Using fallback hardcoded bank data");
        // Only clears bankList and adds nothing, so after any load failure the screen shows an
        // empty list.
        bankList.clear();
    }

    private void createBankCards() {
        // Clear existing views
        bankContainer.removeAllViews();
        // Both lists are cleared along with the container so indices restart at zero and stay
        // aligned with the new cards.
        bankCards.clear();
        bankNames.clear();
        
        for (BankData bank : bankList) {
            LinearLayout bankCard = createBankCard(bank);
            bankContainer.addView(bankCard);
            bankCards.add(bankCard);
            // The search key is the displayed name lowercased with the default locale, matching
            // how the query is lowercased.
            bankNames.add(bank.nameBn.toLowerCase());
        }
    }
    
    private LinearLayout createBankCard(BankData bank) {
        // Builds a 72dp-high row holding the logo, a name that takes the remaining width, and a
        // forward arrow.
        LinearLayout bankItem = new LinearLayout(this);
        
        // Set layout parameters
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(72)
        );
        itemParams.setMargins(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4));
        bankItem.setLayoutParams(itemParams);
        bankItem.setOrientation(LinearLayout.HORIZONTAL);
        bankItem.setGravity(android.view.Gravity.CENTER_VERTICAL);
        bankItem.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12));
        bankItem.setBackgroundResource(R.drawable.bank_item_background);
        bankItem.setClickable(true);
        bankItem.setFocusable(true);
        
        // Create bank icon
        ImageView bankIcon = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
            dpToPx(40),
            dpToPx(40)
        );
        iconParams.setMarginEnd(dpToPx(20));
        bankIcon.setLayoutParams(iconParams);
        bankIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        // Load bank logo image
        loadBankImage(bankIcon, bank);
        
        // Create bank name text
        TextView bankName = new TextView(this);
        // Width 0 with weight 1 lets the name take all width left after the 40dp icon, its 20dp
        // margin and the 20dp arrow, pushing the arrow to the right edge.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        );
        bankName.setLayoutParams(textParams);
        bankName.setText(bank.nameBn);
        bankName.setTextColor(0xFF333333);
        bankName.setTextSize(16);
        bankName.setTypeface(null, android.graphics.Typeface.BOLD);
        
        // Create arrow icon
        ImageView arrowIcon = new ImageView(this);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
            dpToPx(20),
            dpToPx(20)
        );
        arrowIcon.setLayoutParams(arrowParams);
        arrowIcon.setImageResource(R.drawable.ic_arrow_forward);
        arrowIcon.setColorFilter(0xFF999999);
        
        // Add views to layout
        bankItem.addView(bankIcon);
        bankItem.addView(bankName);
        bankItem.addView(arrowIcon);
        
        // Set click listener
        bankItem.setOnClickListener(v -> {
            // The lambda captures this card's BankData, so each row opens its own bank.
            openBankTransfer(bank);
        });
        
        return bankItem;
    }


    
    private void setupSearch() {
        if (searchInput != null) {
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters on every keystroke; lowercasing here matches the lowercased names
                    // stored in bankNames.
                    filterBanks(s.toString().toLowerCase());
                }
                
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
    }
    
    /**
     * Substring match: query "city" keeps a card named "City Bank" (stored as "city bank") and
     * hides the others, and an empty query shows all. GONE removes a card from layout so the list
     * closes up.
     */
    private void filterBanks(String query) {
        for (int i = 0; i < bankCards.size(); i++) {
            LinearLayout card = bankCards.get(i);
            String bankName = bankNames.get(i);
            
            if (query.isEmpty() || bankName.contains(query)) {
                card.setVisibility(View.VISIBLE);
            } else {
                card.setVisibility(View.GONE);
            }
        }
    }
    


    /**
     * Passes the bank's fields as string extras; gateway_name carries the displayed name and
     * gateway_id the API id.
     */
    private void openBankTransfer(BankData bank) {
        Intent intent = new Intent(this, BankTransferAmountActivity.class);
        intent.putExtra("bank_name_en", bank.nameEn);
        intent.putExtra("gateway_name", bank.nameBn);
        intent.putExtra("gateway_id", bank.id);
        intent.putExtra("bank_logo_url", bank.logoUrl);
        intent.putExtra("bank_created_at", bank.createdAt);
        startActivity(intent);
    }
    
    private int dpToPx(int dp) {
        // Multiplies by screen density and truncates: at density 2.75, 72dp gives 198px and 4dp
        // gives 11px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
    
    /**
     * Load bank logo image from URL with fallback
     */
    private void loadBankImage(ImageView imageView, BankData bank) {
        // Check if URL is present and valid
        if (bank.logoUrl != null && !bank.logoUrl.trim().isEmpty() && !bank.logoUrl.equals("null")) {
            // Reached only for a non-blank URL that is not the literal text "null"; other values
            // skip the network and use the default icon.
            try {
                Log.d(TAG, "Loading bank image from URL for " + bank.nameBn + ": " + bank.logoUrl);
                // Requests a 160x160 circle-cropped logo with the bank icon shown while loading
                // and on failure; the same disk cache strategy as preloadBankImages lets fetched
                // source data be reused.
                Glide.with(this)
                    .load(bank.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_bank_transfer)
                    .error(R.drawable.ic_bank_transfer)
                    .override(160, 160) // Fixed size for consistency
                    .centerCrop()
                    .circleCrop() // Make it circular
                    .timeout(10000) // 10 seconds timeout
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, 
                                                  Target<Drawable> target, boolean isFirstResource) {
                            Log.e(TAG, "Failed to load bank image for " + bank.nameBn + 
                                  ": " + (e != null ? e.getMessage() : "Unknown error"));
                            return false; // Let Glide show error drawable
                        }
                        
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, 
                                                     Target<Drawable> target, DataSource dataSource, 
                                                     boolean isFirstResource) {
                            Log.d(TAG, "Successfully loaded bank image for " + bank.nameBn + 
                                  " from " + dataSource);
                            return false; // Let Glide set the resource
                        }
                    })
                    .into(imageView);
                
                // Remove the tint since we're loading actual images
                imageView.setColorFilter(null);
                Log.d(TAG, "Successfully initiated image loading for: " + bank.nameBn);
            } catch (Exception e) {
                Log.e(TAG, "Error loading bank image from URL for " + bank.nameBn + ": " + e.getMessage());
                // Any exception thrown while building the request falls back to the tinted default
                // icon.
                loadDefaultBankIcon(imageView);
            }
        } else {
            Log.d(TAG, "No logo URL provided for " + bank.nameBn + ", using default icon");
            loadDefaultBankIcon(imageView);
        }
    }
    
    /**
     * Load default bank icon with theme color
     */
    private void loadDefaultBankIcon(ImageView imageView) {
        try {
            // Draws the bundled icon through Glide with the same size and circle crop as the
            // logos, then tints it.
            Glide.with(this)
                .load(R.drawable.ic_bank_transfer)
                .override(160, 160) // Fixed size for consistency
                .centerCrop()
                .circleCrop()
                .into(imageView);
            
            // Apply theme color to default icon
            imageView.setColorFilter(0xFF009688);
            Log.d(TAG, "Using default bank icon with color filter");
        } catch (Exception e) {
            // Ultimate fallback
            Log.e(TAG, "Error loading default bank icon: " + e.getMessage());
            // If Glide throws, the icon is set directly without the circle crop but still tinted.
            imageView.setImageResource(R.drawable.ic_bank_transfer);
            imageView.setColorFilter(0xFF009688);
        }
    }
    
    /**
     * Preload all bank images for smooth scrolling
     */
    private void preloadBankImages() {
        // Starts background fetches into Glide's cache for each valid logo before cards are built;
        // a failing URL is logged and the loop continues with the next bank.
        Log.d(TAG, "Preloading bank images for better performance...");
        
        for (BankData bank : bankList) {
            if (bank.logoUrl != null && !bank.logoUrl.trim().isEmpty() && !bank.logoUrl.equals("null")) {
                try {
                    Glide.with(this)
                        .load(bank.logoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(160, 160)
                        .preload(); // Preload in background
                    
                    Log.d(TAG, "Preloading image for: " + bank.nameBn);
                } catch (Exception e) {
                    Log.e(TAG, "Error preloading image for " + bank.nameBn + ": " + e.getMessage());
                }
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear Glide requests
        if (!isFinishing()) {
            try {
                // Runs only when the activity is destroyed without finishing, such as on a
                // configuration change.
                Glide.with(this).clear(bankContainer);
            } catch (Exception e) {
                Log.e(TAG, "Error clearing Glide requests: " + e.getMessage());
            }
        }
    }
}
