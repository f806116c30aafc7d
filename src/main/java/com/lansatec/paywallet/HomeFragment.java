/*
 * Builds the wallet's home screen. It inflates fragment_home, wires the tiles and buttons to start
 * other activities, and fills two sections from the network. The image slider starts with one
 * placeholder slide, then swaps in slides parsed from an ApiManager JSON response, or a two-slide
 * default set if that fails. The currency section shows a loading panel, asks
 * ExchangeRateApiService for rates, then shows either the list or an empty panel. With rates
 * shown, a main-thread Handler loop moves the adapter's single shown item every three seconds
 * until the view or fragment is destroyed.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.smarteist.autoimageslider.SliderView;
import com.lansatec.paywallet.api.ExchangeRateApiService;
import com.lansatec.paywallet.models.ExchangeRateResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    
    /**
     * Log tag for the currency section; the slider code logs under the same text written as a
     * literal.
     */
    private static final String TAG = "HomeFragment";
    
    private SliderView sliderView;
    private SliderAdapter sliderAdapter;
    /**
     * Holds only the one-slide placeholder list given to the adapter at setup; later slide lists
     * go straight to updateSliderItems and are not kept here.
     */
    private ArrayList<SliderItem> sliderItems;
    private NestedScrollView nestedScrollView;
    
    // Currency rate section
    private RecyclerView homeCurrencyRecyclerView;
    /**
     * Lives on the fragment, not the view, so it can outlast a destroyed view; showCurrencyData
     * reuses it only while it is still the adapter of the current RecyclerView.
     */
    private HomeCurrencyRateAdapter homeCurrencyAdapter;
    /**
     * Replaced by a fresh list on each successful load; the slide runnable reads it on every tick,
     * and a null or empty list ends the loop.
     */
    private List<CurrencyRate> currencyRates;
    /**
     * Both the handler and the runnable are recreated on each start, so stopCurrencyAutoSlide only
     * cancels posts of the most recent pair.
     */
    private Handler currencySlideHandler;
    private Runnable currencySlideRunnable;
    /**
     * Not reset when rates reload, so cycling resumes from the last position; the modulo in the
     * runnable brings it back into range if the new list is shorter.
     */
    private int currentCurrencyIndex = 0;
    
    // Currency rate states
    private LinearLayout currencyEmptyState;
    /**
     * Visible only between the request being sent and its success or error callback.
     */
    private LinearLayout currencyLoadingState;
    
    // Exchange rate API service
    private ExchangeRateApiService exchangeRateApiService;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        
        // Initialize NestedScrollView
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Falls back to the root view when fragment_home's root is itself the NestedScrollView and
        // has no nested_scroll_view id to find.
        if (nestedScrollView == null && view instanceof NestedScrollView) {
            nestedScrollView = (NestedScrollView) view;
        }
        // Must run after nestedScrollView is resolved; with it still null the listener is skipped
        // and pull-to-refresh stays in whatever state it had.
        setupScrollListener();
        
        // Setup image slider
        setupImageSlider(view);
        
        // Setup Send Money click
        view.findViewById(R.id.send_money_item).setOnClickListener(new View.OnClickListener() {
            // Send Money and Mobile Recharge are wired without a null check, so fragment_home must
            // contain both ids or setOnClickListener throws a NullPointerException.
            @Override
            public void onClick(View v) {
                // Navigate to Send Money Activity
                startActivity(new Intent(requireContext(), SendMoneyActivity.class));
            }
        });
        
        // Setup Mobile Recharge click
        view.findViewById(R.id.mobile_recharge_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to Mobile Recharge Activity
                startActivity(new Intent(requireContext(), MobileRechargeActivity.class));
            }
        });
        
        // Setup Pay Bill click
        View payBillItem = view.findViewById(R.id.pay_bill_item);
        // This tile and the ones after it are optional: if the id is missing from the layout, only
        // that tile is left unwired.
        if (payBillItem != null) {
            payBillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Pay Bill Activity
                    startActivity(new Intent(requireContext(), PayBillActivity.class));
                }
            });
        }
        
        // Setup Bank Transfer click
        View bankTransferItem = view.findViewById(R.id.bank_transfer_item);
        if (bankTransferItem != null) {
            bankTransferItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Bank Transfer List Activity
                    startActivity(new Intent(requireContext(), BankTransferListActivity.class));
                }
            });
        }
        
        // Setup Support button click
        View supportButton = view.findViewById(R.id.support_button);
        if (supportButton != null) {
            supportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Support Activity
                    startActivity(new Intent(requireContext(), SupportActivity.class));
                }
            });
        }
        
        // Setup Add Money button click
        View addMoneyButton = view.findViewById(R.id.add_money_button);
        if (addMoneyButton != null) {
            addMoneyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Add Money Activity
                    startActivity(new Intent(requireContext(), AddMoneyActivity.class));
                }
            });
        }
        
        // Setup Crypto click
        View cryptoItem = view.findViewById(R.id.crypto_item);
        if (cryptoItem != null) {
            cryptoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Crypto Activity
                    startActivity(new Intent(requireContext(), CryptoActivity.class));
                }
            });
        }
        
        // Setup Currency Rate section click
        View currencyRateSection = view.findViewById(R.id.currency_rate_section);
        if (currencyRateSection != null) {
            currencyRateSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Currency Rate Activity
                    startActivity(new Intent(requireContext(), CurrencyRateActivity.class));
                }
            });
        }
        
        // Setup Loan Item click
        View loanItem = view.findViewById(R.id.loan_item);
        if (loanItem != null) {
            loanItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Loan Activity
                    startActivity(new Intent(requireContext(), LoanActivity.class));
                }
            });
        }
        
        // Initialize API service
        exchangeRateApiService = new ExchangeRateApiService(requireContext());
        
        // Setup withdrawal dialogs
        setupWithdrawalDialogs(view);
        
        // Setup Currency Rate Section
        setupCurrencyRateSection(view);
        
        return view;
    }
    
    /**
     * Each of the four tiles opens the same withdrawal sheet, passing a Bangla label that only the
     * send-money branch forwards. The fourth label is written as Unicode escapes but is handled
     * the same way as the others.
     */
    private void setupWithdrawalDialogs(View view) {
        // Setup click listeners for bKash withdrawal
        View bkashItem = view.findViewById(R.id.bkash_withdrawal_item);
        if (bkashItem != null) {
            bkashItem.setOnClickListener(v -> showWithdrawalDialog("বিকাশ"));
        }
        
        // Setup click listeners for Nagad withdrawal
        View nagadItem = view.findViewById(R.id.nagad_withdrawal_item);
        if (nagadItem != null) {
            nagadItem.setOnClickListener(v -> showWithdrawalDialog("নগদ"));
        }
        
        // Setup click listeners for Rocket withdrawal
        View rocketItem = view.findViewById(R.id.rocket_withdrawal_item);
        if (rocketItem != null) {
            rocketItem.setOnClickListener(v -> showWithdrawalDialog("রকেট"));
        }
        
        // Setup click listeners for Upay withdrawal
        View upayItem = view.findViewById(R.id.upay_withdrawal_item);
        if (upayItem != null) {
            upayItem.setOnClickListener(v -> showWithdrawalDialog("\u0989\u09aa\u09be\u09af\u09bc"));
        }
    }
    
    private void showWithdrawalDialog(String serviceName) {
        // A new dialog is built on every click, so no listener or state carries over from an
        // earlier sheet.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        bottomSheetDialog.setContentView(R.layout.dialog_withdrawal_info);
        
        // Configure bottom sheet behavior
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // With collapsing skipped, dragging the expanded sheet down hides it directly instead of
        // stopping at a half-height state.
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);
        
        // Initialize dialog components
        View cashOutOption = bottomSheetDialog.findViewById(R.id.cash_out_option);
        View sendMoneyOption = bottomSheetDialog.findViewById(R.id.send_money_option);
        
        // The cash-out path starts its activity without the service label, so every tile leads to
        // the same cash-out screen.
        if (cashOutOption != null) {
            cashOutOption.setOnClickListener(v -> {
                // The sheet is dismissed before the new activity starts so it is not still open
                // when the user returns.
                bottomSheetDialog.dismiss();
                // Intent to CashOutInstructionsActivity
                startActivity(new Intent(requireContext(), CashOutInstructionsActivity.class));
            });
        }
        
        if (sendMoneyOption != null) {
            sendMoneyOption.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                // Intent to SendMoneyMobileActivity
                Intent intent = new Intent(requireContext(), SendMoneyMobileActivity.class);
                // The label chosen in setupWithdrawalDialogs travels under the extra key
                // service_name.
                intent.putExtra("service_name", serviceName);
                startActivity(intent);
            });
        }
        
        bottomSheetDialog.show();
    }
    
    /**
     * None of the three views is null-checked, so fragment_home must define all of them. Setting
     * this section up also starts the first network load.
     */
    private void setupCurrencyRateSection(View view) {
        Log.d(TAG, "Setting up currency rate section with API");
        
        // Initialize UI components
        homeCurrencyRecyclerView = view.findViewById(R.id.home_currency_recycler_view);
        currencyEmptyState = view.findViewById(R.id.currency_empty_state);
        currencyLoadingState = view.findViewById(R.id.currency_loading_state);
        
        // Setup RecyclerView
        homeCurrencyRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the whole page and
        // the list does not scroll on its own.
        homeCurrencyRecyclerView.setNestedScrollingEnabled(false);
        
        // Load currency rates from API
        loadHomeCurrencyRates();
    }
    
    /**
     * Moves the section through loading, then data or empty. Every outcome, whether an exception,
     * an empty response or an error, ends in the empty panel rather than leaving the spinner up.
     */
    private void loadHomeCurrencyRates() {
        Log.d(TAG, "Loading currency rates for home section");
        
        // Show loading state
        showCurrencyLoadingState();
        
        // Depends on exchangeRateApiService having been created in onCreateView before
        // setupCurrencyRateSection runs.
        exchangeRateApiService.getExchangeRates(new ExchangeRateApiService.ExchangeRateCallback() {
            @Override
            public void onSuccess(ExchangeRateResponse response) {
                Log.d(TAG, "Currency rates loaded successfully for home");
                
                // If the fragment is no longer attached, the result is dropped and the panels are
                // left as they were.
                if (getActivity() != null) {
                    // Views may only be changed on the main thread, so the update is posted there
                    // whatever thread the callback runs on.
                    getActivity().runOnUiThread(() -> {
                        try {
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                // Convert API response to CurrencyRate objects
                                currencyRates = convertApiDataToUIModel(response.getData());
                                
                                // The conversion makes one entry per API rate, so a non-empty
                                // response gives a non-empty list here.
                                if (!currencyRates.isEmpty()) {
                                    showCurrencyData();
                                } else {
                                    showCurrencyEmptyState();
                                }
                                
                                Log.d(TAG, "Updated home currency section with " + currencyRates.size() + " rates");
                            } else {
                                Log.d(TAG, "No currency rates received from API for home");
                                showCurrencyEmptyState();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Error processing currency rates for home: " + e.getMessage());
                            showCurrencyEmptyState();
                        }
                    });
                }
            }
            
            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to load currency rates for home: " + error);
                // On error, the only change is the switch from loading to the empty panel; nothing
                // retries.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        showCurrencyEmptyState();
                    });
                }
            }
        });
    }
    
    private void showCurrencyLoadingState() {
        currencyLoadingState.setVisibility(View.VISIBLE);
        homeCurrencyRecyclerView.setVisibility(View.GONE);
        currencyEmptyState.setVisibility(View.GONE);
    }
    
    /**
     * Shows the list, binds the current currencyRates and restarts the slide loop, so each
     * successful load also resets the three-second timer.
     */
    private void showCurrencyData() {
        currencyLoadingState.setVisibility(View.GONE);
        currencyEmptyState.setVisibility(View.GONE);
        homeCurrencyRecyclerView.setVisibility(View.VISIBLE);
        
        // Update or create adapter
        if (homeCurrencyAdapter != null && homeCurrencyRecyclerView.getAdapter() == homeCurrencyAdapter) {
            homeCurrencyAdapter.updateData(currencyRates);
        } else {
            homeCurrencyAdapter = new HomeCurrencyRateAdapter(currencyRates);
            homeCurrencyRecyclerView.setAdapter(homeCurrencyAdapter);
        }
        
        // Start auto-slide
        startCurrencyAutoSlide();
    }
    
    /**
     * The inverse of showCurrencyData, except that it does not stop a slide loop already running
     * on earlier rates.
     */
    private void showCurrencyEmptyState() {
        currencyLoadingState.setVisibility(View.GONE);
        homeCurrencyRecyclerView.setVisibility(View.GONE);
        currencyEmptyState.setVisibility(View.VISIBLE);
    }
    
    /**
     * Convert API response data to UI CurrencyRate model
     * This consistently shows only Bangla country names
     */
    private List<CurrencyRate> convertApiDataToUIModel(List<ExchangeRateResponse.ExchangeRate> apiData) {
        // Builds one CurrencyRate per API entry, in API order. Only the Bangla name, formatted
        // rate, default flag resource and image URL come from the API; the three other text fields
        // are empty and the boolean is fixed to true.
        List<CurrencyRate> uiData = new ArrayList<>();
        
        for (ExchangeRateResponse.ExchangeRate apiRate : apiData) {
            CurrencyRate uiRate = new CurrencyRate(
                apiRate.getBanglaCountryName(), // Show only Bangla country names
                "",
                "",
                apiRate.getFormattedRate(),
                "",
                true,
                apiRate.getDefaultFlagResource(),
                apiRate.getImageUrl()  // Include the image URL from API
            );
            uiData.add(uiRate);
        }
        
        return uiData;
    }
    
    /**
     * Returns without scheduling anything when there are no rates, so the empty panel never has a
     * loop behind it.
     */
    private void startCurrencyAutoSlide() {
        if (currencyRates == null || currencyRates.isEmpty()) {
            return;
        }
        
        // Stop any existing animation
        stopCurrencyAutoSlide();
        
        // Create new handler and runnable
        currencySlideHandler = new Handler(Looper.getMainLooper());
        // Each run moves to the next rate and posts itself again three seconds later, which forms
        // a loop that lasts until its posts are removed.
        currencySlideRunnable = new Runnable() {
            @Override
            public void run() {
                // If the list has become null or empty, the runnable does not reschedule itself,
                // and the loop ends on its own.
                if (currencyRates != null && !currencyRates.isEmpty()) {
                    // Example with 4 rates: the index goes 0→1→2→3→0. The first tick after a fresh
                    // start shows index 1, not 0.
                    currentCurrencyIndex = (currentCurrencyIndex + 1) % currencyRates.size();
                    
                    if (homeCurrencyAdapter != null) {
                        homeCurrencyAdapter.showSingleItem(currentCurrencyIndex);
                    }
                    
                    // Schedule next animation
                    currencySlideHandler.postDelayed(this, 3000);
                }
            }
        };
        
        // Start the auto-slide
        currencySlideHandler.postDelayed(currencySlideRunnable, 3000);
    }
    
    /**
     * removeCallbacks only drops runs that are still waiting; it does not affect a run already
     * executing.
     */
    private void stopCurrencyAutoSlide() {
        if (currencySlideHandler != null && currencySlideRunnable != null) {
            currencySlideHandler.removeCallbacks(currencySlideRunnable);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cycle updates this view's list; a new view restarts it after its rates load.
        stopCurrencyAutoSlide();
    }
    
    @Override
    public void onDestroy() {
        // Stops the loop again in case it was restarted since onDestroyView, then cancels requests
        // so no rate callback arrives for a fragment that is gone.
        super.onDestroy();
        stopCurrencyAutoSlide();
        
        // Cancel any pending API requests
        if (exchangeRateApiService != null) {
            exchangeRateApiService.cancelAllRequests();
        }
    }
    
    /**
     * The adapter is attached with a placeholder before the request starts, so the slider has
     * content while the network call is pending.
     */
    private void setupImageSlider(View view) {
        sliderView = view.findViewById(R.id.imageSlider);
        
        // Initialize slider items with a placeholder first
        sliderItems = new ArrayList<>();
        // The same drawable also opens the default set, so a fallback begins with the image
        // already shown.
        sliderItems.add(new SliderItem(R.drawable.image, "Loading..."));
        
        // Setup adapter with initial items
        sliderAdapter = new SliderAdapter(requireContext(), sliderItems);
        sliderView.setSliderAdapter(sliderAdapter);
        
        // Load slider images from API
        loadSliderImages();
    }
    
    /**
     * Load slider images from API
     */
    private void loadSliderImages() {
        // Uses the shared ApiManager instance obtained through getInstance. The JSON is parsed in
        // the callback itself; only the adapter update is moved to the main thread.
        ApiManager apiManager = ApiManager.getInstance(requireContext());
        apiManager.getSliderImages(new ApiManager.SliderImagesCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // getBoolean and getJSONArray throw JSONException when the key is missing,
                    // which sends the response to the default slides.
                    if (response.getBoolean("success")) {
                        JSONArray slidersArray = response.getJSONArray("sliders");
                        Log.d("HomeFragment", "Found " + slidersArray.length() + " slider images");
                        
                        ArrayList<SliderItem> apiSliderItems = new ArrayList<>();
                        
                        // Add slides from API
                        for (int i = 0; i < slidersArray.length(); i++) {
                            JSONObject sliderObj = slidersArray.getJSONObject(i);
                            // Every entry needs both id and image_url. One entry missing either
                            // key throws, all entries parsed so far are discarded, and the default
                            // slides are used instead.
                            int id = sliderObj.getInt("id");
                            String imageUrl = sliderObj.getString("image_url");
                            
                            // Create slider item with URL and appropriate caption
                            String title = "Slider " + id;
                            // The caption comes from the id alone, for example id 7 gives "Slider
                            // 7".
                            apiSliderItems.add(new SliderItem(id, imageUrl, title));
                            Log.d("HomeFragment", "Added slider image: " + imageUrl);
                        }
                        
                        // An empty sliders array also lands in the else branch and shows the
                        // defaults; a detached fragment lands there too, where setupDefaultSlider
                        // does nothing.
                        if (getActivity() != null && !apiSliderItems.isEmpty()) {
                            // Update the slider on the main thread
                            getActivity().runOnUiThread(() -> {
                                // Replaces the placeholder with the parsed slides and only then
                                // turns on auto-cycling, so the single placeholder is never
                                // cycled.
                                sliderAdapter.updateSliderItems(apiSliderItems);
                                sliderView.setAutoCycle(true);
                                sliderView.startAutoCycle();
                                Log.d("HomeFragment", "Slider updated with " + apiSliderItems.size() + " images");
                            });
                        } else {
                            Log.w("HomeFragment", "No slider images found or activity is null");
                            // Use default images if no slides from API
                            setupDefaultSlider();
                        }
                    } else {
                        Log.w("HomeFragment", "Slider API returned success=false");
                        // Use default images if API didn't return success
                        setupDefaultSlider();
                    }
                } catch (JSONException e) {
                    Log.e("HomeFragment", "Error parsing slider response: " + e.getMessage());
                    // Use default images on error
                    setupDefaultSlider();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("HomeFragment", "Error loading slider images: " + error);
                // Use default images on error
                setupDefaultSlider();
            }
        });
    }
    
    /**
     * Setup default slider items when API fails or returns no data
     */
    private void setupDefaultSlider() {
        // Without an attached activity nothing is posted, so the placeholder slide is left in
        // place.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                ArrayList<SliderItem> defaultItems = new ArrayList<>();
                // The fallback is always these two drawable slides, whatever caused the failure.
                defaultItems.add(new SliderItem(R.drawable.image, "Send Money Instantly"));
                defaultItems.add(new SliderItem(R.drawable.image2, "Recharge Mobile Easily"));
                
                sliderAdapter.updateSliderItems(defaultItems);
                sliderView.setAutoCycle(true);
                sliderView.startAutoCycle();
                Log.d("HomeFragment", "Using default slider images");
            });
        }
    }
    
    /**
     * The listener is attached only if there is a scroll view and the host activity is
     * MainActivity; otherwise scrolling leaves the refresh layout untouched.
     */
    private void setupScrollListener() {
        if (nestedScrollView != null && getActivity() instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The refresh layout belongs to the activity, not this fragment, so it is
                    // looked up through mainActivity on every scroll event.
                    SwipeRefreshLayout swipeRefreshLayout = mainActivity.findViewById(R.id.swipe_refresh_layout);
                    if (swipeRefreshLayout != null) {
                        // Pull-to-refresh is on only at the very top. At scrollY 0 it is enabled;
                        // at 1 or more it is disabled, so a downward drag scrolls the content back
                        // up instead of starting a refresh.
                        swipeRefreshLayout.setEnabled(scrollY == 0);
                    }
                }
            });
        }
    }
}
