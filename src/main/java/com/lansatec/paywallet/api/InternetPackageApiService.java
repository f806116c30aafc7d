/*
 * Loads the internet package list with a Volley GET and reports the result through a two-method
 * callback. getInternetPackages builds a StringRequest. Its success listener parses the body with
 * Gson and routes to onSuccess or onError by the response's success flag. Its error listener turns
 * a VolleyError into a short message. Every request is tagged with the service instance on the
 * queue shared through ApiManager, so cancelAllRequests touches only this instance's requests.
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
import com.lansatec.paywallet.models.InternetPackageResponse;

/**
 * Fetches the internet package list with a GET and hands the parsed result to an
 * InternetPackageCallback. All instances share ApiManager's Volley queue, and every request an
 * instance sends carries that instance as its tag so it can be cancelled.
 */
public class InternetPackageApiService {
    
    /**
     * Computed once when the class loads, through BackendConfig.url, and reused unchanged by every
     * call.
     */
    private static final String BASE_URL = com.lansatec.paywallet.BackendConfig.url("https://paywallet.example/api/admin/internet_package/get_internet_packages.php");
    private static final String TAG = "InternetPackageApiService";
    
    private Context context;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * onError receives a short readable message; raw bodies and status details go only to the log.
     */
    public interface InternetPackageCallback {
        void onSuccess(InternetPackageResponse response);
        void onError(String error);
    }

    public InternetPackageApiService(Context context) {
        this.context = context;
        // The queue comes from the ApiManager singleton, so services share it, and the
        // per-instance tag is what keeps their cancellations apart.
        this.requestQueue = ApiManager.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }

    /**
     * Returns at once and queues a new request on each call; the callback runs later, when Volley
     * delivers the response or error.
     */
    public void getInternetPackages(final InternetPackageCallback callback) {
        Log.d(TAG, "Fetching internet packages from: " + BASE_URL);
        
        StringRequest stringRequest = new StringRequest(
            Request.Method.GET,
            BASE_URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "Raw API Response: " + response);
                    
                    try {
                        // Gson returns null for an empty body rather than throwing, hence the null
                        // branch below; malformed JSON or a mistyped field throws
                        // JsonSyntaxException instead.
                        InternetPackageResponse internetPackageResponse = gson.fromJson(response, InternetPackageResponse.class);
                        
                        if (internetPackageResponse != null) {
                            Log.d(TAG, "Parsed response successfully. Success: " + internetPackageResponse.isSuccess());
                            
                            // A body that parses but reports failure goes to onError, so onSuccess
                            // only ever sees successful responses.
                            if (internetPackageResponse.isSuccess()) {
                                // The list may be absent even on success; it then counts as 0, the
                                // loop is skipped, and the response still reaches onSuccess.
                                int packageCount = internetPackageResponse.getPackages() != null ? 
                                    internetPackageResponse.getPackages().size() : 0;
                                Log.d(TAG, "Received " + packageCount + " internet packages");
                                
                                if (internetPackageResponse.getPackages() != null) {
                                    for (InternetPackageResponse.InternetPackage pkg : internetPackageResponse.getPackages()) {
                                        Log.d(TAG, "Package: ID=" + pkg.getId() + 
                                              ", Data=" + pkg.getInternetQty() +
                                              ", Validity=" + pkg.getValidity() +
                                              ", Price=" + pkg.getPrice() +
                                              ", Operator=" + pkg.getOperator());
                                    }
                                }
                                
                                callback.onSuccess(internetPackageResponse);
                            } else {
                                // Prefers the server's message; a failure body without one yields
                                // the fallback text.
                                String errorMessage = internetPackageResponse.getMessage() != null ? 
                                    internetPackageResponse.getMessage() : "API returned success=false";
                                Log.e(TAG, "API Error: " + errorMessage);
                                callback.onError(errorMessage);
                            }
                        } else {
                            Log.e(TAG, "Failed to parse response - null object");
                            callback.onError("Failed to parse server response");
                        }
                    } catch (JsonSyntaxException e) {
                        Log.e(TAG, "JSON parsing error: " + e.getMessage());
                        Log.e(TAG, "Response that failed to parse: " + response);
                        callback.onError("Invalid response format from server");
                    } catch (Exception e) {
                        Log.e(TAG, "Unexpected error: " + e.getMessage());
                        callback.onError("Unexpected error occurred");
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = "Network error occurred";
                    
                    // networkResponse is set only when the server answered with an HTTP status; a
                    // timeout or refused connection leaves it null and takes the else branch.
                    if (error.networkResponse != null) {
                        int statusCode = error.networkResponse.statusCode;
                        Log.e(TAG, "Network error - Status code: " + statusCode);
                        
                        // 404 and 500 get fixed texts; any other code from 400 up becomes, for
                        // example, "Client error: 403", and a lower code becomes, for example,
                        // "Network error: 304".
                        switch (statusCode) {
                            case 404:
                                errorMessage = "API endpoint not found";
                                break;
                            case 500:
                                errorMessage = "Server error occurred";
                                break;
                            default:
                                if (statusCode >= 400) {
                                    errorMessage = "Client error: " + statusCode;
                                } else {
                                    errorMessage = "Network error: " + statusCode;
                                }
                                break;
                        }
                        
                        // Try to get error response body for more details
                        if (error.networkResponse.data != null) {
                            // Decoded with the platform default charset, for the log only; the
                            // body never reaches the callback.
                            String errorResponse = new String(error.networkResponse.data);
                            Log.e(TAG, "Error response body: " + errorResponse);
                        }
                    } else {
                        Log.e(TAG, "Network error: " + error.getMessage());
                        if (error.getCause() != null) {
                            // Appends the underlying cause's message when there is one; with no
                            // cause, the default text is kept.
                            errorMessage = "Connection failed: " + error.getCause().getMessage();
                        }
                    }
                    
                    callback.onError(errorMessage);
                }
            }
        );
        
        // Tagged so that cancelAllRequests() can cancel it
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Cancels only the requests tagged with this instance and leaves other users of the shared
     * queue alone. Volley skips delivery for cancelled requests, so their callbacks are not
     * called. The null check covers ApiManager having returned no queue.
     */
    public void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }
}
