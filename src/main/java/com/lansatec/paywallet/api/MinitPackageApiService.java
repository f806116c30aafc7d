/*
 * Loads the minute package list with a Volley GET and reports the result through a two-method
 * callback. The success listener parses the body with Gson. It sends failures to onError at once
 * but holds a good response until the try block has ended, and only then calls onSuccess. The
 * error listener reduces any VolleyError to a message. Requests sit on ApiManager's shared queue,
 * tagged with this instance, so cancelAllRequests cancels only them.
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
import com.lansatec.paywallet.models.MinitPackageResponse;

/**
 * Fetches the minute package list with a GET and reports the parsed result through a
 * MinitPackageCallback. It uses ApiManager's Volley queue; all its requests carry this instance
 * as their tag.
 */
public class MinitPackageApiService {
    
    /**
     * Resolved once at class load through BackendConfig.url and used for every fetch.
     */
    private static final String BASE_URL = com.lansatec.paywallet.BackendConfig.url("https://paywallet.example/api/admin/minit_package/get_minit_packages.php");
    private static final String TAG = "MinitPackageApiService";
    
    private Context context;
    private RequestQueue requestQueue;
    private Gson gson;

    /**
     * Failures arrive as one string; details such as the response body are logged, not passed on.
     */
    public interface MinitPackageCallback {
        void onSuccess(MinitPackageResponse response);
        void onError(String error);
    }

    public MinitPackageApiService(Context context) {
        this.context = context;
        this.requestQueue = ApiManager.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }

    public void getMinitPackages(final MinitPackageCallback callback) {
        Log.d(TAG, "Fetching minute packages from: " + BASE_URL);
        
        StringRequest stringRequest = new StringRequest(
            Request.Method.GET,
            BASE_URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "Raw API Response: " + response);
                    
                    // Holds a good response until the try/catch has finished, so onSuccess is
                    // called outside it.
                    MinitPackageResponse successResponse = null;
                    try {
                        // An empty body makes Gson return null, which leads to the "Failed to
                        // parse" branch; malformed JSON throws and lands in the catch.
                        MinitPackageResponse minitPackageResponse = gson.fromJson(response, MinitPackageResponse.class);
                        
                        if (minitPackageResponse != null) {
                            Log.d(TAG, "Parsed response successfully. Success: " + minitPackageResponse.isSuccess());
                            
                            // A parsed body with a false success flag is a server-side failure and
                            // goes to onError, with the server's message when present.
                            if (minitPackageResponse.isSuccess()) {
                                // A missing package list is allowed; it logs as 0 and the response
                                // still counts as a success.
                                int packageCount = minitPackageResponse.getPackages() != null ? 
                                    minitPackageResponse.getPackages().size() : 0;
                                Log.d(TAG, "Received " + packageCount + " minute packages");
                                
                                if (minitPackageResponse.getPackages() != null) {
                                    for (MinitPackageResponse.MinitPackage pkg : minitPackageResponse.getPackages()) {
                                        Log.d(TAG, "Package: ID=" + pkg.getId() + 
                                              ", Minutes=" + pkg.getMinuteQty() +
                                              ", Validity=" + pkg.getValidity() +
                                              ", Price=" + pkg.getPrice() +
                                              ", Operator=" + pkg.getOperator());
                                    }
                                }
                                
                                // Only recorded here, not delivered; delivery happens after the
                                // catch block.
                                successResponse = minitPackageResponse;
                            } else {
                                String errorMessage = minitPackageResponse.getMessage() != null ? 
                                    minitPackageResponse.getMessage() : "API returned success=false";
                                Log.e(TAG, "API Error: " + errorMessage);
                                callback.onError(errorMessage);
                            }
                        } else {
                            Log.e(TAG, "Failed to parse response");
                            callback.onError("Failed to parse server response");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "JSON parsing error: " + e.getMessage());
                        callback.onError("Error parsing server response: " + e.getMessage());
                    }
                    // Because this call sits outside the try, an exception thrown by the caller's
                    // onSuccess propagates instead of being turned into an onError call, so each
                    // path calls the callback once.
                    if (successResponse != null) {
                        callback.onSuccess(successResponse);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = "Network error occurred";
                    
                    // Present only when an HTTP status came back; otherwise the else branch uses
                    // the exception's cause.
                    if (error.networkResponse != null) {
                        int statusCode = error.networkResponse.statusCode;
                        Log.e(TAG, "HTTP Error: " + statusCode);
                        
                        // Every status maps to the same pattern, e.g. 404 becomes "Server error:
                        // 404".
                        errorMessage = "Server error: " + statusCode;
                        
                        if (error.networkResponse.data != null) {
                            // Decoded with the platform default charset and only logged.
                            String responseBody = new String(error.networkResponse.data);
                            Log.e(TAG, "Error response body: " + responseBody);
                        }
                    } else {
                        Log.e(TAG, "Network error: " + error.getMessage());
                        if (error.getCause() != null) {
                            // Used only when a cause exists; otherwise "Network error occurred"
                            // stands.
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
     * Cancels only this instance's tagged requests on the shared queue, and Volley then delivers
     * nothing for them. The null check covers a missing queue.
     */
    public void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }
}
