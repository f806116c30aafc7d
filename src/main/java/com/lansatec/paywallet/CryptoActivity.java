/*
 * Shows a searchable list of crypto currencies fetched from a backend and hands each entry to a
 * details screen through CryptoAdapter. onCreate builds the views, a Volley queue and two lists,
 * then sends a GET whose JSON is parsed into CryptoData objects in cryptoList. filteredList is the
 * list the adapter actually holds: every load, failure or search clears and refills it in place
 * and then calls updateCryptoList so the RecyclerView redraws. Any network or parse failure ends
 * in loadFallbackData, which leaves both lists empty. The Add Money flag from the launching intent
 * is forwarded to the adapter and on to the details screen.
 */
package com.lansatec.paywallet;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CryptoActivity extends AppCompatActivity {
    
    private static final String TAG = "CryptoActivity";
    /**
     * The endpoint path is passed through BackendConfig.url before use; the GET sends no body.
     */
    private static final String API_URL = BackendConfig.url("https://paywallet.example/api/admin/crypo_list/get_crypto_list.php");
    private RecyclerView cryptoRecyclerView;
    private EditText searchEditText;
    private ImageView backButton, refreshButton;
    /**
     * Every CryptoData parsed from the last successful response, unfiltered; search always filters
     * from this list.
     */
    private List<CryptoData> cryptoList;
    /**
     * The subset currently shown; the same list object is handed to the adapter, so it must be
     * mutated in place rather than replaced.
     */
    private List<CryptoData> filteredList;
    private CryptoAdapter cryptoAdapter;
    private RequestQueue requestQueue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crypto);
        
        // Set status bar color to pink
        setupStatusBar();
        
        // Order matters: views must exist before listeners are attached, the lists must exist
        // before the adapter is built around filteredList, and the adapter must exist before the
        // first response arrives.
        initViews();
        initRequestQueue();
        setupCryptoData();
        setupRecyclerView();
        setupSearchFunctionality();
        setupClickListeners();
        
        // Load initial data
        loadCryptoDataFromAPI();
    }
    
    @Override
    protected void onDestroy() {
        // Cancelling every queued request keeps Volley from delivering responses into a destroyed
        // activity; stop then halts the queue's dispatcher threads.
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
        }
        super.onDestroy();
    }
    
    private void setupStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_pink));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing all system UI flags also drops any light status bar flag, so status bar
            // icons render light on the pink background.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }
    
    private void initViews() {
        cryptoRecyclerView = findViewById(R.id.crypto_recycler_view);
        searchEditText = findViewById(R.id.search_edit_text);
        backButton = findViewById(R.id.back_button);
        refreshButton = findViewById(R.id.refresh_button);
    }
    
    private void initRequestQueue() {
        requestQueue = Volley.newRequestQueue(this);
    }
    
    private void setupCryptoData() {
        cryptoList = new ArrayList<>();
        filteredList = new ArrayList<>();
    }
    
    private void setupRecyclerView() {
        Log.d(TAG, "Setting up RecyclerView with " + filteredList.size() + " items");
        // "is_add_money" defaults to false when the launching intent lacks it.
        cryptoAdapter = new CryptoAdapter(this, filteredList, getIntent().getBooleanExtra("is_add_money", false));
        cryptoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cryptoRecyclerView.setAdapter(cryptoAdapter);
    }
    
    /**
     * Asynchronous: both listeners run later on the main thread, so the list stays as it was until
     * a response or error arrives.
     */
    private void loadCryptoDataFromAPI() {
        Log.d(TAG, "Loading crypto data from API: " + API_URL);
        
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            Request.Method.GET,
            API_URL,
            null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "API Response: " + response.toString());
                    parseCryptoData(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "API Error: " + error.getMessage());
                    // Any network failure, timeout or non-2xx status lands here and empties the
                    // list.
                    loadFallbackData();
                }
            }
        );
        
        requestQueue.add(jsonObjectRequest);
    }
    
    private void parseCryptoData(JSONObject response) {
        try {
            // getBoolean throws if "success" is missing or not a boolean, which sends the response
            // to the catch and the fallback path.
            boolean success = response.getBoolean("success");
            if (success && response.has("data")) {
                JSONArray dataArray = response.getJSONArray("data");
                // Cleared before the loop, so if any item lacks a field the partly filled list is
                // thrown away by the fallback in the catch block.
                cryptoList.clear();
                
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cryptoObj = dataArray.getJSONObject(i);
                    
                    // Every item needs all six keys; one missing or mistyped value aborts the
                    // whole response, not just that item.
                    int id = cryptoObj.getInt("id");
                    String currencyName = cryptoObj.getString("currency_name");
                    String fullCurrencyName = cryptoObj.getString("full_currency_name");
                    double exchangeRate = cryptoObj.getDouble("exchange_rate");
                    String logoUrl = cryptoObj.getString("logo_url");
                    String createdAt = cryptoObj.getString("created_at");
                    
                    // Format price
                    String price = String.format("%.2f BDT", exchangeRate);
                    
                    // Determine icon based on currency name
                    int iconResource = getCryptoIcon(currencyName);
                    
                    CryptoData cryptoData = new CryptoData(
                        id,
                        currencyName,
                        fullCurrencyName,
                        price,
                        "0.00%", // Default change percent
                        true, // Default positive
                        iconResource,
                        logoUrl,
                        createdAt
                    );
                    
                    cryptoList.add(cryptoData);
                }
                
                // Update filtered list
                filteredList.clear();
                // The list is reset to all items, not re-filtered by any text still in the search
                // box.
                filteredList.addAll(cryptoList);
                
                if (cryptoAdapter != null) {
                    // The adapter already holds filteredList, so passing it again only re-sets the
                    // same reference; the call is needed for its notifyDataSetChanged.
                    cryptoAdapter.updateCryptoList(filteredList);
                }
                
                Log.d(TAG, "Loaded " + cryptoList.size() + " crypto currencies");
            } else {
                Log.e(TAG, "API returned success=false");
                loadFallbackData();
            }
            
        } catch (JSONException e) {
            Log.e(TAG, "JSON parsing error: " + e.getMessage());
            loadFallbackData();
        }
    }
    
    private int getCryptoIcon(String currencyName) {
        // Matching is case-insensitive, so "btc" and "BTC" both get ic_btc; any symbol not listed
        // gets the generic ic_crypto drawable.
        switch (currencyName.toUpperCase()) {
            case "BTC":
                return R.drawable.ic_btc;
            case "ETH":
                return R.drawable.ic_eth;
            case "USDT":
                return R.drawable.ic_usdt;
            case "BNB":
                return R.drawable.ic_bnb;
            case "BUSD":
                return R.drawable.ic_busd;
            case "ADA":
                return R.drawable.ic_ada;
            case "DOT":
                return R.drawable.ic_dot;
            case "SOL":
                return R.drawable.ic_sol;
            default:
                return R.drawable.ic_crypto;
        }
    }
    
    /**
     * Runs on every failure path; it empties both lists and tells the adapter, so the screen shows
     * no rows instead of stale data.
     */
    private void loadFallbackData() {
        Log.d(TAG, "Loading fallback crypto data");
        // No local fallback data: the list is left empty
        cryptoList.clear();
        
        filteredList.clear();
        filteredList.addAll(cryptoList);
        
        if (cryptoAdapter != null) {
            cryptoAdapter.updateCryptoList(filteredList);
        }
    }
    
    private void setupSearchFunctionality() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke, using the full current text, so deleting characters
                // widens the result again.
                filterCryptoList(s.toString());
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    private void filterCryptoList(String query) {
        // Return early if cryptoList is null
        if (cryptoList == null) {
            return;
        }
        
        // Cleared in place because the adapter holds this same list object.
        filteredList.clear();
        
        // An empty query restores every loaded item.
        if (query.isEmpty()) {
            filteredList.addAll(cryptoList);
        } else {
            // Match query against symbol or name, case-insensitive
            for (CryptoData crypto : cryptoList) {
                // Substring match on either field: for example "et" keeps an item with symbol ETH
                // and also one named "Ethereum".
                if (crypto.getSymbol().toLowerCase().contains(query.toLowerCase()) ||
                    crypto.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(crypto);
                }
            }
        }
        
        if (cryptoAdapter != null) {
            cryptoAdapter.updateCryptoList(filteredList);
        }
    }
    
    private void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new request without cancelling one already in flight; the toast appears
                // at once, before any data returns.
                loadCryptoDataFromAPI();
                Toast.makeText(CryptoActivity.this, "ডেটা রিফ্রেশ করা হচ্ছে...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    // CryptoData class
    public static class CryptoData {
        private int id;
        private String symbol;
        private String name;
        /**
         * Already formatted for display, such as "117.50 BDT", not a number.
         */
        private String price;
        private String changePercent;
        private boolean isPositive;
        private int iconResource;
        private String logoUrl;
        private String createdAt;
        
        public CryptoData(int id, String symbol, String name, String price, String changePercent, boolean isPositive, int iconResource, String logoUrl, String createdAt) {
            this.id = id;
            this.symbol = symbol;
            this.name = name;
            this.price = price;
            this.changePercent = changePercent;
            this.isPositive = isPositive;
            this.iconResource = iconResource;
            this.logoUrl = logoUrl;
            this.createdAt = createdAt;
        }
        
        // Constructor without id, logo URL and creation date
        public CryptoData(String symbol, String name, String price, String changePercent, boolean isPositive, int iconResource) {
            // Id 0 and empty logo and date strings; the empty logo makes the adapter use the local
            // icon.
            this(0, symbol, name, price, changePercent, isPositive, iconResource, "", "");
        }
        
        public int getId() {
            return id;
        }
        
        public String getSymbol() {
            return symbol;
        }
        
        public String getName() {
            return name;
        }
        
        public String getPrice() {
            return price;
        }
        
        public String getChangePercent() {
            return changePercent;
        }
        
        public boolean isPositive() {
            return isPositive;
        }
        
        public int getIconResource() {
            return iconResource;
        }
        
        public String getLogoUrl() {
            return logoUrl;
        }
        
        public String getCreatedAt() {
            return createdAt;
        }
    }
}
