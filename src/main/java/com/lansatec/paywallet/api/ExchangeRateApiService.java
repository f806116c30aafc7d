/*
 * Fetches exchange rates from a backend endpoint with one GET and hands the result to an
 * ExchangeRateCallback. getExchangeRates queues a Volley StringRequest on ApiManager's queue with
 * a longer timeout. Gson parses a response body into an ExchangeRateResponse, which is accepted
 * only if its success flag is set. An HTTP or connection failure is reduced to a short message.
 * onSuccess is called outside the parsing try block, after all its catches. Requests carry this
 * service as their tag, so cancelAllRequests drops only the ones this instance queued.
 */
package com.lansatec.paywallet.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lansatec.paywallet.ApiManager;
import com.google.gson.JsonSyntaxException;
import com.lansatec.paywallet.models.ExchangeRateResponse;

public class ExchangeRateApiService {
    private static final String TAG = "ExchangeRateApiService";
    /**
     * Resolved once through BackendConfig.url when the class loads.
     */
    private static final String BASE_URL = com.lansatec.paywallet.BackendConfig.url("https://paywallet-api.example/api/admin/exchange_rate/get_exchange_rates.php");

    private Context context;
    private RequestQueue requestQueue;
    private Gson gson;

    public interface ExchangeRateCallback {
        void onSuccess(ExchangeRateResponse response);
        void onError(String error);
    }

    public ExchangeRateApiService(Context context) {
        this.context = context;
        // Obtained from ApiManager rather than created here.
        this.requestQueue = ApiManager.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }

    /**
     * The callback must be non-null, because the response listener, the error listener and the
     * catches all call it without a check.
     */
    public void getExchangeRates(ExchangeRateCallback callback) {
        Log.d(TAG, "Fetching exchange rates from: " + BASE_URL);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Raw API Response: " + response);

                        // Set only when the body parses and reports success. Every other path
                        // leaves it null and reports through onError instead.
                        ExchangeRateResponse successResponse = null;
                        try {
                            // Parse the JSON response
                            ExchangeRateResponse exchangeRateResponse = gson.fromJson(response, ExchangeRateResponse.class);

                            if (exchangeRateResponse != null) {
                                Log.d(TAG, "Parsed response successfully. Success: " + exchangeRateResponse.isSuccess());

                                if (exchangeRateResponse.isSuccess()) {
                                    // A null data list is logged as zero rates but still counts as
                                    // success.
                                    int dataCount = exchangeRateResponse.getData() != null ?
                                            exchangeRateResponse.getData().size() : 0;

                                    Log.d(TAG, "Received " + dataCount + " exchange rates");

                                    // Log each exchange rate for debugging
                                    if (exchangeRateResponse.getData() != null) {
                                        for (ExchangeRateResponse.ExchangeRate rate : exchangeRateResponse.getData()) {
                                            Log.d(TAG, "Exchange Rate: ID=" + rate.getId() +
                                                    ", Country=" + rate.getCountryName() +
                                                    ", Rate=" + rate.getExchangeRate() +
                                                    ", Image=" + rate.getImageUrl());
                                        }
                                    }

                                    // Success callback is called after the try block
                                    successResponse = exchangeRateResponse;
                                } else {
                                    // Uses the server's message when present, and a fixed fallback
                                    // otherwise.
                                    String errorMsg = exchangeRateResponse.getMessage() != null ?
                                            exchangeRateResponse.getMessage() : "API returned success=false";
                                    Log.e(TAG, "API Error: " + errorMsg);
                                    callback.onError(errorMsg);
                                }
                            } else {
                                Log.e(TAG, "Failed to parse response - null object");
                                // A null result from Gson, as happens for an empty body, is
                                // reported as an error rather than passed on.
                                callback.onError("Failed to parse server response");
                            }

                        } catch (JsonSyntaxException e) {
                            Log.e(TAG, "JSON parsing error: " + e.getMessage());
                            Log.e(TAG, "Response that failed to parse: " + response);
                            // Body text that is not valid JSON for the model ends up here. The
                            // callback gets a generic message, and the raw body goes only to the
                            // log.
                            callback.onError("Invalid response format from server");
                        } catch (Exception e) {
                            // callback.onSuccess runs after this block, so its exceptions are not
                            // caught here.
                            Log.e(TAG, "Unexpected error: " + e.getMessage());
                            callback.onError("Unexpected error occurred");
                        }
                        if (successResponse != null) {
                            callback.onSuccess(successResponse);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "Network error occurred";

                        // No networkResponse means no HTTP status was received, for example on a
                        // timeout or with no connection, so the else branch handles it.
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            Log.e(TAG, "Network error - Status code: " + statusCode);

                            switch (statusCode) {
                                // Example: 404 gives "API endpoint not found", 500 gives "Server
                                // error occurred", and 502 gives "Server error: 502".
                                case 404:
                                    errorMessage = "API endpoint not found";
                                    break;
                                case 500:
                                    errorMessage = "Server error occurred";
                                    break;
                                default:
                                    // Besides 404 and 500, every status of 500 or above becomes
                                    // "Server error: <code>" and every other status of 400 or above
                                    // becomes "Client error: <code>". A status
                                    // below 400 reaching here becomes "Network error: <code>".
                                    if (statusCode >= 500) {
                                        errorMessage = "Server error: " + statusCode;
                                    } else if (statusCode >= 400) {
                                        errorMessage = "Client error: " + statusCode;
                                    } else {
                                        errorMessage = "Network error: " + statusCode;
                                    }
                            }

                            // Try to get error response body
                            if (error.networkResponse.data != null) {
                                // Decoded with the default charset for the log only; the callback
                                // never sees it.
                                String errorBody = new String(error.networkResponse.data);
                                Log.e(TAG, "Error response body: " + errorBody);
                            }
                        } else {
                            Log.e(TAG, "Network error: " + error.getMessage());
                            if (error.getCause() != null) {
                                // The cause's message is appended when one exists. Otherwise the
                                // generic text set above is sent.
                                errorMessage = "Connection failed: " + error.getCause().getMessage();
                            }
                        }

                        callback.onError(errorMessage);
                    }
                }
        );

        // Set timeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, // 30 seconds timeout
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The tag ties the request to this instance for cancelAllRequests.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    public void cancelAllRequests() {
        if (requestQueue != null) {
            // Volley calls neither listener for a cancelled request, so no callback follows.
            requestQueue.cancelAll(this);
        }
    }
}
