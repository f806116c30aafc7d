/*
 * Shows a list of currency exchange rates fetched from an API service, with a back button and a
 * refresh button. onCreate builds the service, binds the views, attaches an adapter over an empty
 * list and then starts the first load. Each load disables refresh while the request runs. The
 * success or error callback then switches to the UI thread, turns the API items into CurrencyRate
 * rows, hands them to the adapter and re-enables refresh. The fields currencyRates and adapter are
 * shared between setup and the callbacks, and the service's cancelAllRequests is called in
 * onDestroy.
 */
package com.lansatec.paywallet;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansatec.paywallet.api.ExchangeRateApiService;
import com.lansatec.paywallet.models.ExchangeRateResponse;

import java.util.ArrayList;
import java.util.List;

public class CurrencyRateActivity extends AppCompatActivity {
    private static final String TAG = "CurrencyRateActivity";

    private RecyclerView currencyRecyclerView;
    private CurrencyRateAdapter adapter;
    private TextView titleText;
    private ImageView refreshButton;
    private List<CurrencyRate> currencyRates;
    private ExchangeRateApiService exchangeRateApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_rate);

        Log.d(TAG, "CurrencyRateActivity onCreate started");

        // Initialize API service
        exchangeRateApiService = new ExchangeRateApiService(this);

        // Order matters: setupRecyclerView needs the RecyclerView found by initViews, and the
        // first load expects the adapter to be in place so it can update it rather than create a
        // new one.
        initViews();
        setupRecyclerView();
        loadExchangeRatesFromApi();
    }

    private void initViews() {
        Log.d(TAG, "Initializing views");

        // Back button
        ImageView backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                Log.d(TAG, "Back button clicked");
                finish();
            });
        }

        // Title text
        titleText = findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText("মুদ্রার হার");
            Log.d(TAG, "Title text set: " + titleText.getText());
        } else {
            Log.e(TAG, "Title text view not found!");
        }

        // Refresh button
        refreshButton = findViewById(R.id.refresh_button);
        if (refreshButton != null) {
            refreshButton.setOnClickListener(v -> {
                Log.d(TAG, "Refresh button clicked");
                loadExchangeRatesFromApi();
            });
        }

        // RecyclerView
        currencyRecyclerView = findViewById(R.id.currency_recycler_view);
        // When the view is missing, setupRecyclerView skips all setup, and a later successful load
        // builds an adapter that has nowhere to be attached.
        if (currencyRecyclerView == null) {
            Log.e(TAG, "Currency RecyclerView not found!");
        }
    }

    private void setupRecyclerView() {
        if (currencyRecyclerView != null) {
            Log.d(TAG, "Setting up RecyclerView");
            currencyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Tells RecyclerView that its own size does not depend on the adapter contents, so
            // data changes do not force the list itself to be measured again.
            currencyRecyclerView.setHasFixedSize(true);

            // Initialize with empty list first
            currencyRates = new ArrayList<>();
            adapter = new CurrencyRateAdapter(currencyRates);
            currencyRecyclerView.setAdapter(adapter);
        }
    }

    private void loadExchangeRatesFromApi() {
        Log.d(TAG, "Loading exchange rates from API");

        // Show loading state
        if (refreshButton != null) {
            // Keeping refresh disabled until a callback arrives stops a second tap from starting
            // an overlapping request; both onSuccess and onError turn it back on.
            refreshButton.setEnabled(false);
        }

        // Call API
        exchangeRateApiService.getExchangeRates(new ExchangeRateApiService.ExchangeRateCallback() {
            @Override
            public void onSuccess(ExchangeRateResponse response) {
                Log.d(TAG, "Exchange rates loaded successfully");

                // Run on UI thread
                runOnUiThread(() -> {
                    try {
                        // A null or empty list keeps the rows already shown; a null response
                        // throws here and is caught and logged below.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            // Convert API data to UI model
                            currencyRates = convertApiDataToUIModel(response.getData());

                            // adapter is normally created by setupRecyclerView; the else branch
                            // covers the case where the RecyclerView was missing at setup.
                            if (adapter != null) {
                                adapter.updateData(currencyRates);
                            } else {
                                adapter = new CurrencyRateAdapter(currencyRates);
                                if (currencyRecyclerView != null) {
                                    currencyRecyclerView.setAdapter(adapter);
                                }
                            }


                            Log.d(TAG, "Updated RecyclerView with " + currencyRates.size() + " currency rates");
                        } else {
                            Log.d(TAG, "No currency rates received from API");

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error processing currency rates: " + e.getMessage());

                    }

                    // Re-enable refresh button
                    if (refreshButton != null) {
                        // This sits outside the try, so the button comes back even when processing
                        // the response throws.
                        refreshButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to load exchange rates: " + error);

                runOnUiThread(() -> {
                    // Re-enable refresh button
                    if (refreshButton != null) {
                        refreshButton.setEnabled(true);
                    }
                });
            }
        });
    }

    // Convert API data to UI model
    private List<CurrencyRate> convertApiDataToUIModel(List<ExchangeRateResponse.ExchangeRate> apiData) {
        // Builds a new list in the same order as apiData, with one row per API item. Only the
        // Bangla country name, formatted rate, default flag resource and image URL come from the
        // item; the other constructor arguments are fixed values.
        List<CurrencyRate> uiData = new ArrayList<>();

        for (ExchangeRateResponse.ExchangeRate apiRate : apiData) {
            CurrencyRate uiRate = new CurrencyRate(
                    apiRate.getBanglaCountryName(),
                    "",
                    "",
                    apiRate.getFormattedRate(),
                    "",
                    true,
                    apiRate.getDefaultFlagResource(),
                    apiRate.getImageUrl()
            );
            uiData.add(uiRate);
        }

        return uiData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "CurrencyRateActivity onDestroy");
        if (exchangeRateApiService != null) {
            // The null check only matters if onCreate stopped before the service was built.
            exchangeRateApiService.cancelAllRequests();
        }
    }
}
