/*
 * Shows the networks a chosen cryptocurrency can be received on, and the deposit address of the
 * network the user picks. The currency arrives through intent extras. A GET request fetches every
 * network entry, and parseNetworkData keeps only those whose currency name matches the symbol. The
 * spinner lists their names behind a placeholder at index 0. Picking a real entry sets
 * currentCryptoAddress, which drives the address text, the QR image, the clipboard copy and the
 * continue button that forwards everything to CryptoPaymentConfirmationActivity. onCreate must
 * read the extras and find the views before it builds the UI or loads data.
 */
package com.lansatec.paywallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CryptoDetailsActivity extends AppCompatActivity {
    
    private static final String TAG = "CryptoDetailsActivity";
    /**
     * Built once at class load by passing the path to BackendConfig.url; the request sends no
     * query parameters, so the filtering by currency happens on the device.
     */
    private static final String API_URL = BackendConfig.url("https://wallet-server.example/api/admin/crypto_network_list/get_crypto_networks.php");
    
    private ImageView backButton;
    private TextView titleText;
    private TextView cryptoNameText;
    private Spinner networkSpinner;
    private MaterialButton continueButton;
    private ImageView qrCodeImage;
    private TextView cryptoAddressText;
    private ImageView copyAddressButton;
    
    // Network data
    private RequestQueue requestQueue;
    /**
     * Matching networks in the order they appear in the reply; entry i is shown at spinner
     * position i + 1.
     */
    private List<NetworkData> networkList;
    /**
     * Spinner labels: always the placeholder at index 0, then one network name per networkList
     * entry in the same order, so its size is networkList.size() + 1.
     */
    private List<String> networkNames;
    /**
     * Recreated on every spinner refresh rather than updated in place.
     */
    private ArrayAdapter<String> networkAdapter;
    /**
     * Address of the selected network, or null while the placeholder or nothing is selected; copy,
     * QR generation and the continue button all do nothing while it is null or empty.
     */
    private String currentCryptoAddress;
    
    // Crypto data from intent
    private int cryptoId;
    /**
     * Compared case-insensitively with each entry's currency_name to pick networks, and shown in
     * the heading; if the extra is absent it is null and no entry matches.
     */
    private String cryptoSymbol;
    /**
     * This and the fields below it are only forwarded unchanged to the confirmation screen.
     */
    private String cryptoName;
    private String cryptoPrice;
    private String cryptoChange;
    private boolean isPositive;
    private int cryptoIcon;
    private String cryptoLogoUrl;
    private String cryptoCreatedAt;
    
    /**
     * Order matters: extras come first because setupUI prints cryptoSymbol, the views must be
     * found before setupUI and the listeners touch them, and initNetworkData must create the queue
     * and lists before loadNetworkDataFromAPI uses them. The spinner gets no adapter until the
     * reply or error arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crypto_details);
        
        // Status bar color setup
        setupStatusBar();
        
        // Get data from intent
        getCryptoDataFromIntent();
        
        // Initialize views
        initViews();
        
        // Initialize network data
        initNetworkData();
        
        // Setup UI
        setupUI();
        
        // Setup click listeners
        setupClickListeners();
        
        // Load network data from API
        loadNetworkDataFromAPI();
    }
    
    /**
     * Stops the Volley queue together with the activity; the null check covers a queue that was
     * never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
    
    private void setupStatusBar() {
        // Set status bar background color
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_teal));
        
        // For Android 6.0+ (API 23+), make status bar icons white
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing every system UI flag leaves the light-status-bar flag off, so the icons are
            // drawn light on the teal bar.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }
    
    /**
     * Missing extras fall back to id 0, positive true and the generic crypto icon, and every
     * string extra becomes null.
     */
    private void getCryptoDataFromIntent() {
        Intent intent = getIntent();
        cryptoId = intent.getIntExtra("crypto_id", 0);
        cryptoSymbol = intent.getStringExtra("crypto_symbol");
        cryptoName = intent.getStringExtra("crypto_name");
        cryptoPrice = intent.getStringExtra("crypto_price");
        cryptoChange = intent.getStringExtra("crypto_change");
        isPositive = intent.getBooleanExtra("crypto_positive", true);
        cryptoIcon = intent.getIntExtra("crypto_icon", R.drawable.ic_crypto);
        cryptoLogoUrl = intent.getStringExtra("crypto_logo_url");
        cryptoCreatedAt = intent.getStringExtra("crypto_created_at");
    }
    
    /**
     * Seeds the placeholder so the index-0 rule for networkNames holds before any reply arrives.
     */
    private void initNetworkData() {
        requestQueue = Volley.newRequestQueue(this);
        networkList = new ArrayList<>();
        networkNames = new ArrayList<>();
        // Add default option - don't show address initially
        networkNames.add("নেটওয়ার্ক নির্বাচন করুন");
    }
    
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        cryptoNameText = findViewById(R.id.crypto_name_text);
        networkSpinner = findViewById(R.id.network_spinner);
        continueButton = findViewById(R.id.continue_button);
        qrCodeImage = findViewById(R.id.qr_code_image);
        cryptoAddressText = findViewById(R.id.crypto_address_text);
        copyAddressButton = findViewById(R.id.copy_address_button);
    }
    
    /**
     * The heading embeds cryptoSymbol, so the extras must already be read; the address area starts
     * in its empty state.
     */
    private void setupUI() {
        // Set title and crypto name
        titleText.setText("ক্রিপ্টো ওয়ালেট");
        cryptoNameText.setText("আপনি " + cryptoSymbol + " কারেন্সি সিলেক্ট করেছেন");
        
        // Apply green color to cryptoNameText
        cryptoNameText.setTextColor(getResources().getColor(R.color.crypto_green));
        
        // Hide address container initially - will show when network is selected
        hideAddressContainer();
    }
    
    private void setupClickListeners() {
        // Back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        // Continue button
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a reply arrives the spinner has no adapter, so nothing is selected and
                // the tap is ignored.
                if (networkSpinner.getSelectedItem() == null) {
                    return;
                }
                String selectedNetwork = networkSpinner.getSelectedItem().toString();
                
                // Check if network is selected (not default option)
                if (selectedNetwork.equals("নেটওয়ার্ক নির্বাচন করুন") || 
                    selectedNetwork.contains("সিলেক্ট করুন")) {
                    // Do nothing - stay on current page
                    return;
                }
                
                // Without an address the tap does nothing and shows no message.
                if (currentCryptoAddress != null && !currentCryptoAddress.isEmpty()) {
                    // Navigate to crypto payment confirmation activity
                    Intent intent = new Intent(CryptoDetailsActivity.this, CryptoPaymentConfirmationActivity.class);
                    intent.putExtra("crypto_id", cryptoId);
                    intent.putExtra("crypto_symbol", cryptoSymbol);
                    intent.putExtra("crypto_name", cryptoName);
                    intent.putExtra("crypto_price", cryptoPrice);
                    intent.putExtra("crypto_change", cryptoChange);
                    intent.putExtra("crypto_positive", isPositive);
                    intent.putExtra("crypto_icon", cryptoIcon);
                    intent.putExtra("crypto_logo_url", cryptoLogoUrl);
                    intent.putExtra("crypto_created_at", cryptoCreatedAt);
                    intent.putExtra("selected_network", selectedNetwork);
                    intent.putExtra("crypto_address", currentCryptoAddress);
                    
                    // Add flag for Add Money flow
                    boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", false);
                    intent.putExtra("is_add_money", isAddMoney);
                    
                    startActivity(intent);
                }
            }
        });
        
        // Copy address button
        copyAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAddressToClipboard();
            }
        });
    }
    
    /**
     * Encodes the address into a 512 by 512 matrix and copies it pixel by pixel into an RGB_565
     * bitmap, black for set modules and white otherwise; at 512 by 512 that is 262,144 setPixel
     * calls on the thread running the spinner listener. If encoding fails, the previous image
     * stays.
     */
    private void generateQRCode() {
        if (currentCryptoAddress == null || currentCryptoAddress.isEmpty()) {
            Log.d(TAG, "No address available for QR code generation");
            return;
        }
        
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(currentCryptoAddress, BarcodeFormat.QR_CODE, 512, 512);
            // The loops use the matrix's own dimensions, not the requested 512, so the bitmap
            // always matches what the writer returned.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            
            qrCodeImage.setImageBitmap(bmp);
        } catch (WriterException e) {
            e.printStackTrace();
            Log.e(TAG, "QR code generation failed");
        }
    }
    
     /**
      * Resets the address area to the gray prompt, clears the QR image and nulls
      * currentCryptoAddress, which turns off copy and continue. The null checks guard views that
      * were not found.
      */
     private void hideAddressContainer() {
         // Set default message when no network is selected
         if (cryptoAddressText != null) {
             cryptoAddressText.setText("নেটওয়ার্ক সিলেক্ট করুন");
             cryptoAddressText.setTextColor(getResources().getColor(R.color.gray));
         }
         // Clear QR code image
         if (qrCodeImage != null) {
             qrCodeImage.setImageDrawable(null);
         }
         currentCryptoAddress = null;
         Log.d(TAG, "Address container hidden - waiting for network selection");
     }
     
     /**
      * Changes only the text; the caller sets currentCryptoAddress, and generateQRCode draws the
      * image.
      */
     private void showAddressContainer(String address) {
         // Update the address text
         if (cryptoAddressText != null) {
             cryptoAddressText.setText(address);
             cryptoAddressText.setTextColor(getResources().getColor(R.color.dark_gray));
         }
         Log.d(TAG, "Address container shown with address: " + address);
     }
     
     /**
      * Copies the plain address under the label "Crypto Address"; nothing happens while no network
      * is selected.
      */
     private void copyAddressToClipboard() {
         if (currentCryptoAddress == null || currentCryptoAddress.isEmpty()) {
             return;
         }
         
         ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
         ClipData clip = ClipData.newPlainText("Crypto Address", currentCryptoAddress);
         clipboard.setPrimaryClip(clip);
     }
    
    /**
     * Fetches the full network list without parameters and filters it on the device by
     * cryptoSymbol. Any request error, including a non-JSON reply, leads to a list holding only
     * the placeholder.
     */
    private void loadNetworkDataFromAPI() {
        Log.d(TAG, "Loading network data from API for currency: " + cryptoSymbol);
        
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                API_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Network API Response: " + response.toString());
                parseNetworkData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Network API Error: " + error.getMessage());
                clearNetworkData();
            }
        });
        
        // Volley delivers both listeners on the main thread, so they can change the lists and the
        // spinner directly.
        requestQueue.add(jsonObjectRequest);
    }
    
    /**
     * A missing "success" key, or a missing field in any entry, throws JSONException and leaves
     * only the placeholder. The lists are cleared again, so entries parsed before the
     * failure are dropped. A successful reply with no matching currency leaves only the
     * placeholder.
     */
    private void parseNetworkData(JSONObject response) {
        try {
            // getBoolean throws when the key is missing; a true success with no data key takes the
            // else branch and is logged as success=false.
            boolean success = response.getBoolean("success");
            if (success && response.has("data")) {
                JSONArray dataArray = response.getJSONArray("data");
                networkList.clear();
                networkNames.clear();
                // Add default option first
                networkNames.add("নেটওয়ার্ক নির্বাচন করুন");
                
                // Example: with symbol usdt and entries USDT/A, BTC/B and USDT/C, networkList
                // keeps the two USDT entries and networkNames becomes placeholder, A, C.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject networkObj = dataArray.getJSONObject(i);
                    int networkId = networkObj.getInt("id");
                    String currencyName = networkObj.getString("currency_name");
                    String networkName = networkObj.getString("network_name");
                    String walletAddress = networkObj.getString("wallet_address");
                    String createdAt = networkObj.getString("created_at");
                    
                    // Only add networks for the selected currency
                    if (currencyName.equalsIgnoreCase(cryptoSymbol)) {
                        NetworkData networkData = new NetworkData(networkId, currencyName, networkName, walletAddress, createdAt);
                        networkList.add(networkData);
                        networkNames.add(networkName);
                        
                        Log.d(TAG, "Added network: " + networkName + " for " + currencyName);
                    }
                }
                
                // Update spinner with network names
                updateNetworkSpinner();
                
                Log.d(TAG, "Loaded " + networkList.size() + " networks for " + cryptoSymbol);
            } else {
                Log.e(TAG, "API returned success=false");
                clearNetworkData();
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON parsing error: " + e.getMessage());
            clearNetworkData();
        }
    }
    
    /**
     * Leaves only the placeholder in both lists, so no address is offered.
     */
    private void clearNetworkData() {
        // Keeps the placeholder at index 0 so the position mapping in the spinner listener still
        // holds.
        networkList.clear();
        networkNames.clear();
        networkNames.add("নেটওয়ার্ক নির্বাচন করুন");
        updateNetworkSpinner();
    }
    
    /**
     * Builds a fresh adapter over networkNames and replaces the selection listener each time it is
     * called after the lists change; without a spinner nothing is shown.
     */
    private void updateNetworkSpinner() {
        if (networkSpinner != null) {
            networkAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, networkNames);
            networkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            networkSpinner.setAdapter(networkAdapter);
            
            // Add item selection listener
            networkSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // Check if a real network is selected (not default option)
                    if (position > 0 && position <= networkList.size()) {
                        // Real network selected
                        NetworkData selectedNetwork = networkList.get(position - 1);
                        updateAddressDisplay(selectedNetwork);
                        Log.d(TAG, "Selected network: " + selectedNetwork.getNetworkName() + 
                            " with address: " + selectedNetwork.getWalletAddress());
                    } else {
                        // Default option selected - hide address container
                        hideAddressContainer();
                        Log.d(TAG, "Default option selected - address hidden");
                    }
                }
                
                @Override
                public void onNothingSelected(android.widget.AdapterView<?> parent) {
                    // Hide address container when nothing is selected
                    hideAddressContainer();
                }
            });
        }
    }
    
    /**
     * Order matters: the field must be set before generateQRCode, which reads currentCryptoAddress
     * instead of taking a parameter.
     */
    private void updateAddressDisplay(NetworkData networkData) {
        // Update current address
        currentCryptoAddress = networkData.getWalletAddress();
        
        // Show address container and update address text
        showAddressContainer(currentCryptoAddress);
        
        // Generate QR code for the address
        generateQRCode();
        
        Log.d(TAG, "Address updated for network: " + networkData.getNetworkName() + 
            " with address: " + currentCryptoAddress);
    }
    
    // Inner class for network data
    public static class NetworkData {
        /**
         * Immutable after construction.
         */
        private int id;
        private String currencyName;
        private String networkName;
        private String walletAddress;
        private String createdAt;
        
        /**
         * Holds one parsed entry; this activity reads only its network name and wallet address.
         */
        public NetworkData(int id, String currencyName, String networkName, String walletAddress, String createdAt) {
            this.id = id;
            this.currencyName = currencyName;
            this.networkName = networkName;
            this.walletAddress = walletAddress;
            this.createdAt = createdAt;
        }
        
        public int getId() { return id; }
        public String getCurrencyName() { return currencyName; }
        public String getNetworkName() { return networkName; }
        public String getWalletAddress() { return walletAddress; }
        public String getCreatedAt() { return createdAt; }
    }
}
