/*
 * Fetches the list of bundle packages from a backend endpoint with one GET and reports the outcome
 * through a two-method callback. getBundlePackages builds a Volley StringRequest, tags it with
 * this service and adds it to the queue obtained from ApiManager. When the server responds, Gson
 * parses the body into a BundlePackageResponse and its success flag is checked. A network or HTTP
 * error is turned into a short message instead. cancelAllRequests drops the pending requests this
 * instance queued.
 */
package com.lansatec.paywallet.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lansatec.paywallet.ApiManager;
import com.google.gson.JsonSyntaxException;
import com.lansatec.paywallet.models.BundlePackageResponse;

public class BundlePackageApiService {
    private static final String TAG = "BundlePackageApiService";
    /**
     * The final address is BackendConfig.url applied to this literal, fixed once when the class
     * loads.
     */
    private static final String BASE_URL = com.lansatec.paywallet.BackendConfig.url("https://paywallet-api.example/api/admin/bundle_package/get_bundle_packages.php");

    private Context context;
    private RequestQueue requestQueue;
    /**
     * One Gson instance is reused for every response parse.
     */
    private Gson gson;

    public interface BundlePackageCallback {
        void onSuccess(BundlePackageResponse response);
        void onError(String error);
    }

    public BundlePackageApiService(Context context) {
        this.context = context;
        // Every instance sends through ApiManager's request queue.
        this.requestQueue = ApiManager.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }

    /**
     * Returns at once, and the result arrives later in callback. The callback must be non-null,
     * because both listeners call it without a check.
     */
    public void getBundlePackages(BundlePackageCallback callback) {
        Log.d(TAG, "Fetching bundle packages from: " + BASE_URL);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Raw API Response: " + response);

                        // Stays null on every path except a parsed body with success set to true,
                        // so the check after the try block calls onSuccess only in that case.
                        BundlePackageResponse successResponse = null;
                        try {
                            // Parse the JSON response
                            BundlePackageResponse bundleResponse = gson.fromJson(response, BundlePackageResponse.class);

                            if (bundleResponse != null) {
                                Log.d(TAG, "Parsed response successfully. Success: " + bundleResponse.isSuccess());

                                if (bundleResponse.isSuccess()) {
                                    // A missing packages list counts as zero but is still passed
                                    // on as success, so onSuccess may receive a response whose
                                    // getPackages returns null.
                                    int packageCount = bundleResponse.getPackages() != null ?
                                            bundleResponse.getPackages().size() : 0;

                                    Log.d(TAG, "Received " + packageCount + " bundle packages");

                                    // Log each package for debugging
                                    if (bundleResponse.getPackages() != null) {
                                        for (BundlePackageResponse.BundlePackage pkg : bundleResponse.getPackages()) {
                                            Log.d(TAG, "Bundle Package: ID=" + pkg.getId() +
                                                    ", Internet=" + pkg.getInternetQty() +
                                                    ", Minutes=" + pkg.getMinuteQty() +
                                                    ", Validity=" + pkg.getValidity() +
                                                    ", Price=" + pkg.getPrice() +
                                                    ", Operator=" + pkg.getOperator());
                                        }
                                    }

                                    // Success callback is called after the try block
                                    successResponse = bundleResponse;
                                } else {
                                    // Prefers the server's own message, and sends the fixed text
                                    // when there is none.
                                    String errorMsg = bundleResponse.getMessage() != null ?
                                            bundleResponse.getMessage() : "API returned success=false";
                                    Log.e(TAG, "API Error: " + errorMsg);
                                    callback.onError(errorMsg);
                                }
                            } else {
                                Log.e(TAG, "Failed to parse response - null object");
                                // Gson returns null rather than throwing for an empty body, so
                                // this branch handles that case.
                                callback.onError("Failed to parse server response");
                            }

                        } catch (JsonSyntaxException e) {
                            Log.e(TAG, "JSON parsing error: " + e.getMessage());
                            Log.e(TAG, "Response that failed to parse: " + response);
                            // Malformed JSON lands here. The raw body goes only to the log, and
                            // the callback gets a generic text.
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

                        // networkResponse is set only when the server answered with a status.
                        // Timeouts and connection failures have none and take the else branch.
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            Log.e(TAG, "Network error - Status code: " + statusCode);

                            switch (statusCode) {
                                // Example: a 404 yields "API endpoint not found", and a 403 yields
                                // "Client error: 403".
                                case 404:
                                    errorMessage = "API endpoint not found";
                                    break;
                                case 500:
                                    errorMessage = "Server error occurred";
                                    break;
                                default:
                                    // Only 404 and 500 get their own text. Any other 5xx status is
                                    // labelled as a server error, e.g. "Server error: 503", and any
                                    // other status of 400 or above as a client error.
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
                                // Decoded with the platform default charset and only logged; the
                                // body never reaches the callback.
                                String errorBody = new String(error.networkResponse.data);
                                Log.e(TAG, "Error response body: " + errorBody);
                            }
                        } else {
                            Log.e(TAG, "Network error: " + error.getMessage());
                            if (error.getCause() != null) {
                                // Without a cause, the generic "Network error occurred" text
                                // stands.
                                errorMessage = "Connection failed: " + error.getCause().getMessage();
                            }
                        }

                        callback.onError(errorMessage);
                    }
                }
        );

        // Tagging with this instance lets cancelAllRequests cancel only this service's requests on
        // the shared queue, leaving other requests alone.
        stringRequest.setTag(this);
        // No retry policy is set, so the request keeps Volley's default timeout and retries.
        requestQueue.add(stringRequest);
    }

    public void cancelAllRequests() {
        if (requestQueue != null) {
            // Volley calls neither listener for a cancelled request, so no callback follows this.
            requestQueue.cancelAll(this);
        }
    }
}
