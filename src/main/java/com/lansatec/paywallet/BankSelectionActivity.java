/*
 * Loads a list of banks through ApiManager, shows it as a two-column grid and opens BankQRActivity
 * for the bank the user taps. The API callback moves to the main thread, rebuilds the shared
 * bankList from the JSON data array and hands it to the adapter. A failed call, an unsuccessful
 * response or a parse error each counts as one attempt and schedules a retry on retryHandler.
 * Typing in the search box filters bankList into a new list for the adapter without changing
 * bankList itself. onDestroy drops pending retries so none fire after the screen is gone.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankSelectionActivity extends AppCompatActivity {
    private static final String TAG = "BankSelectionActivity";
    /**
     * This counts total attempts, including the first: with 3, the third failure gives up instead
     * of retrying.
     */
    private static final int MAX_RETRY_COUNT = 3;
    
    private EditText searchInput;
    private ImageView clearSearch;
    private RecyclerView banksRecyclerView;
    private ApiManager apiManager;
    private BankAdapter bankAdapter;
    /**
     * Holds the full, unfiltered result of the latest successful load. It is shared by the adapter
     * setup, filterBanks and setupBankCardsFromAPI.
     */
    private List<Bank> bankList;
    private ProgressBar progressBar;
    /**
     * Counts failures since the last success. It is reset to 0 after a successful parse and is
     * used to lengthen the retry delay.
     */
    private int retryCount = 0;
    /**
     * Created during construction on the main thread, so retries run there; the no-argument
     * constructor binds to the current thread's looper.
     */
    private final Handler retryHandler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_selection);
        
        // Initialize API Manager
        apiManager = ApiManager.getInstance(this);
        
        // Initialize lists
        bankList = new ArrayList<>();
        
        initViews();
        setupRecyclerView();
        setupSearchFunctionality();
        
        // Load bank data from API
        loadBankDataFromAPI();
    }
    
    @Override
    protected void onDestroy() {
        // Drops any pending retry so loadBankDataFromAPI is not called on a destroyed activity.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    private void initViews() {
        searchInput = findViewById(R.id.search_input);
        clearSearch = findViewById(R.id.clear_search);
        banksRecyclerView = findViewById(R.id.banks_recycler_view);
        
        // Back button
        ImageView backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
    }
    
    private void setupRecyclerView() {
        // Initialize RecyclerView with GridLayoutManager for 2 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        banksRecyclerView.setLayoutManager(gridLayoutManager);
        
        // Initialize adapter
        bankAdapter = new BankAdapter(this, bankList, new BankAdapter.OnBankClickListener() {
            @Override
            public void onBankClick(Bank bank) {
                // Handle bank click - navigate to bank details
                openBankDetailsFromAPI(bank);
            }
        });
        
        // bankList is still empty here, so the grid stays blank until a load succeeds and calls
        // updateBankList.
        banksRecyclerView.setAdapter(bankAdapter);
        
        Log.d(TAG, "RecyclerView setup completed with GridLayoutManager (2 columns)");
    }
    
    private void setupSearchFunctionality() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercasing here matches filterBanks, which lowercases the bank names. Trimming
                // makes a query of only spaces show every bank and keeps the clear button hidden.
                String query = s.toString().toLowerCase().trim();
                filterBanks(query);
                
                // Show/hide clear button
                if (query.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        // Clear search button
        clearSearch.setOnClickListener(v -> {
            // setText("") fires onTextChanged with an empty query, which shows every bank and
            // hides this button.
            searchInput.setText("");
            searchInput.clearFocus();
        });
    }
    
    private void loadBankDataFromAPI() {
        // retryCount + 1 is the number of this attempt, from 1 to 3.
        Log.d(TAG, "Loading bank data from API... (Attempt: " + (retryCount + 1) + ")");
        
        // Show loading indicator
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        
        // Call API to get bank data
        apiManager.getAddMoneyBankList(new ApiManager.AddMoneyBankListCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "Bank data loaded successfully: " + response.toString());
                
                // Parsing and list updates run on the main thread, whichever thread the callback
                // arrives on, because the search listener also reads bankList and the adapter
                // there.
                runOnUiThread(() -> {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    
                    try {
                        // Parse API response
                        boolean success = response.getBoolean("success");
                        Log.d(TAG, "API success status: " + success);
                        
                        // A response without a "success" key throws JSONException, which counts as
                        // a failed attempt just as success false does.
                        if (success && response.has("data")) {
                            JSONArray dataArray = response.getJSONArray("data");
                            Log.d(TAG, "Bank data array length: " + dataArray.length());
                            
                            // The list is cleared before parsing so a reload replaces the old
                            // banks instead of adding to them.
                            bankList.clear();
                            
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject bankJson = dataArray.getJSONObject(i);
                                
                                Bank bank = new Bank();
                                // Parse ID - can be either Number or String
                                try {
                                    bank.id = bankJson.getInt("id");
                                } catch (JSONException e) {
                                    // If it's a string, parse it
                                    bank.id = Integer.parseInt(bankJson.getString("id"));
                                }
                                // The keys from bank_name to branch_name are required: a missing
                                // one throws JSONException, and the whole response counts as one
                                // failed attempt. logo_url and created_at default to empty
                                // strings, and an empty logo_url makes BankQRActivity use a local
                                // icon.
                                bank.bank_name = bankJson.getString("bank_name");
                                bank.account_holder_name = bankJson.getString("account_holder_name");
                                bank.account_number = bankJson.getString("account_number");
                                bank.iban_number = bankJson.getString("iban_number");
                                bank.branch_name = bankJson.getString("branch_name");
                                bank.logo_url = bankJson.optString("logo_url", "");
                                bank.created_at = bankJson.optString("created_at", "");
                                
                                bankList.add(bank);
                                Log.d(TAG, "Added bank: " + bank.bank_name + " (ID: " + bank.id + ")");
                                Log.d(TAG, "  - Account Holder: " + bank.account_holder_name);
                                Log.d(TAG, "  - Account Number: " + bank.account_number);
                                Log.d(TAG, "  - IBAN: " + bank.iban_number);
                                Log.d(TAG, "  - Branch Name: '" + bank.branch_name + "'");
                                Log.d(TAG, "  - Logo URL: " + bank.logo_url);
                            }
                            
                            Log.d(TAG, "Total banks loaded: " + bankList.size());
                            
                            // Reset retry count on success
                            retryCount = 0;
                            
                            // Setup dynamic bank cards
                            setupBankCardsFromAPI();
                            
                        } else {
                            // When success is false or the data array is missing, the server's
                            // message is used, or "Unknown error" when there is none.
                            String message = response.optString("message", "Unknown error");
                            Log.e(TAG, "API response indicates failure: " + message);
                            
                            // Handle API failure - retry or show empty state
                            handleAPIFailure("API Error: " + message);
                        }
                        
                    } catch (JSONException e) {
                        Log.e(TAG, "Error parsing bank data: " + e.getMessage());
                        e.printStackTrace();
                        
                        // Handle JSON parsing error
                        handleAPIFailure("JSON Parse Error");
                    }
                });
            }
            
            @Override
            public void onError(String error) {
                Log.e(TAG, "Error loading bank data: " + error);
                
                runOnUiThread(() -> {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    
                    // Handle network or other errors
                    handleAPIFailure(error);
                });
            }
        });
    }
    
    /**
     * Handle API failure with retry mechanism
     */
    private void handleAPIFailure(String error) {
        // The count is raised before the check. So the first failure waits 2000 ms, the second
        // 4000 ms, and the third reaches MAX_RETRY_COUNT and stops.
        retryCount++;
        Log.d(TAG, "API failure. Retry count: " + retryCount + "/" + MAX_RETRY_COUNT);
        
        if (retryCount < MAX_RETRY_COUNT) {
            // Retry after a delay that grows with each attempt
            retryHandler.postDelayed(() -> {
                loadBankDataFromAPI();
            }, 2000 * retryCount);
        } else {
            // Max retries reached - show empty state
            Log.e(TAG, "Max retry attempts reached. Giving up.");
            showEmptyState();
        }
    }
    
    /**
     * Show empty state when API fails
     */
    private void showEmptyState() {
        // Passes null to the adapter to empty the grid. bankList keeps any banks from an earlier
        // success, so typing a query afterwards can show them again.
        if (bankAdapter != null) {
            bankAdapter.updateBankList(null);
        }
    }
    
    /**
     * The grid is driven by bankList through the adapter; a new load shows every bank.
     */
    private void setupBankCardsFromAPI() {
        Log.d(TAG, "Setting up dynamic bank cards from API data. Bank count: " + bankList.size());
        
        // Update RecyclerView with new data
        if (bankAdapter != null) {
            // Hands the adapter bankList itself, the same list filterBanks reads, and it stays
            // shown until the next query.
            bankAdapter.updateBankList(bankList);
            Log.d(TAG, "RecyclerView updated with " + bankList.size() + " banks");
        }
        
        Log.d(TAG, "Dynamic bank cards setup completed. Total banks: " + bankList.size());
    }
    
    private void filterBanks(String query) {
        // A fresh list is built on every text change, so bankList never shrinks and deleting
        // characters brings banks back.
        List<Bank> shownBanks = new ArrayList<>();
        for (Bank bank : bankList) {
            // Substring match on lowercase names, e.g. the query "raj" keeps "Al Rajhi". An empty
            // query shows every bank.
            if (query.isEmpty() || bank.bank_name.toLowerCase().contains(query)) {
                shownBanks.add(bank);
            }
        }
        bankAdapter.updateBankList(shownBanks);
    }
    
    private void openBankDetails(String bankNameEn, String bankNameBn) {
        Intent intent = new Intent(this, BankQRActivity.class);
        intent.putExtra("bank_id", bankNameEn.toLowerCase().replace(" ", "_"));
        intent.putExtra("bank_name", bankNameEn);
        intent.putExtra("bank_name_bn", bankNameBn);
        
        // Pass is_add_money flag if it exists
        boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", false);
        intent.putExtra("is_add_money", isAddMoney);
        
        startActivity(intent);
    }
    
    private void openBankDetailsFromAPI(Bank bank) {
        Log.d(TAG, "Opening bank details for: " + bank.bank_name);
        Log.d(TAG, "Bank details being passed:");
        Log.d(TAG, "  - ID: " + bank.id);
        Log.d(TAG, "  - Bank Name: " + bank.bank_name);
        Log.d(TAG, "  - Account Holder: " + bank.account_holder_name);
        Log.d(TAG, "  - Account Number: " + bank.account_number);
        Log.d(TAG, "  - IBAN: " + bank.iban_number);
        Log.d(TAG, "  - Branch Name: '" + bank.branch_name + "'");
        Log.d(TAG, "  - Logo URL: " + bank.logo_url);
        
        // Open BankQRActivity with bank details from API
        Intent intent = new Intent(this, BankQRActivity.class);
        
        // Pass bank data as Parcelable
        intent.putExtra("bank_data", bank);
        
        // Also pass individual fields
        intent.putExtra("bank_id", String.valueOf(bank.id));
        // BankQRActivity takes its values from the Parcelable Bank when one is present, so these
        // separate extras repeat the same values alongside it.
        intent.putExtra("bank_name", bank.bank_name);
        intent.putExtra("bank_name_bn", bank.bank_name); // Use same name for now
        intent.putExtra("account_number", bank.account_number);
        intent.putExtra("iban_number", bank.iban_number);
        intent.putExtra("account_holder_name", bank.account_holder_name);
        intent.putExtra("branch_name", bank.branch_name);
        intent.putExtra("logo_url", bank.logo_url);
        
        // Pass is_add_money flag if it exists
        boolean isAddMoney = getIntent().getBooleanExtra("is_add_money", false);
        // The flag comes from whatever started this screen and is false when absent.
        // BankQRActivity relays it on to the confirm screen.
        intent.putExtra("is_add_money", isAddMoney);
        
        startActivity(intent);
    }
}
