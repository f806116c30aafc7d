/*
 * Fetches one user's mobile banking add-money history by POSTing a JSON body with the user id,
 * then parses the reply into a history response with Gson. Parsed results go to onSuccess whatever
 * their success flag, and parse, network and request-building failures go to onError. Requests
 * share ApiManager's queue and are tagged with this instance for cancelRequests.
 */
package com.lansatec.paywallet.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.lansatec.paywallet.ApiManager;
import com.lansatec.paywallet.models.MobileBankingHistoryResponse;

import org.json.JSONObject;

public class MobileBankingHistoryApiService {
    
    private static final String TAG = "MobileBankingHistoryApi";
    /**
     * Resolved once at class load through BackendConfig.url.
     */
    private static final String API_URL = com.lansatec.paywallet.BackendConfig.url("https://paywallet.example/api/admin/all_order_list_api/mobile_banking_order_list/get_mobile_banking_add_money_history.php");
    
    private RequestQueue requestQueue;
    private Context context;
    private Gson gson;

    public interface MobileBankingHistoryCallback {
        void onSuccess(MobileBankingHistoryResponse response);
        void onError(String message);
    }

    public MobileBankingHistoryApiService(Context context) {
        this.context = context;
        this.requestQueue = ApiManager.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }

    /**
     * Queues one POST per call and returns at once; the callback runs when Volley delivers the
     * outcome.
     */
    public void getMobileBankingHistory(int userId, final MobileBankingHistoryCallback callback) {
        Log.d(TAG, "=== MOBILE BANKING HISTORY API CALL ===");
        Log.d(TAG, "API URL: " + API_URL);
        Log.d(TAG, "User ID: " + userId);
        
        try {
            // The body is a single field, e.g. userId 42 gives {"user_id":42}; put declares
            // JSONException, which the outer catch reports.
            JSONObject requestBody = new JSONObject();
            requestBody.put("user_id", userId);
            
            Log.d(TAG, "Request Body: " + requestBody.toString());
            
            JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                API_URL,
                requestBody,
                response -> {
                    Log.d(TAG, "=== API RESPONSE RECEIVED ===");
                    Log.d(TAG, "Raw Response: " + response.toString());
                    
                    try {
                        // Volley has already parsed the body as a JSONObject; it is turned back
                        // into a string so Gson can map it. A body that is not a JSON object fails
                        // inside Volley and reaches the error listener instead.
                        MobileBankingHistoryResponse historyResponse = gson.fromJson(response.toString(), MobileBankingHistoryResponse.class);
                        
                        if (historyResponse != null) {
                            Log.d(TAG, "Parsed successfully. Success: " + historyResponse.isSuccess());
                            // Null data is only logged as a warning; the response is still
                            // delivered as a success.
                            if (historyResponse.getData() != null) {
                                Log.d(TAG, "History items count: " + historyResponse.getData().size());
                                for (int i = 0; i < historyResponse.getData().size(); i++) {
                                    MobileBankingHistoryResponse.MobileBankingHistoryItem item = historyResponse.getData().get(i);
                                    Log.d(TAG, "Item " + i + ": " + item.toString());
                                }
                            } else {
                                Log.w(TAG, "History data is null");
                            }
                            
                            // Called without checking isSuccess, so a server-reported failure also
                            // arrives here and the caller must test the flag itself.
                            callback.onSuccess(historyResponse);
                        } else {
                            Log.e(TAG, "Failed to parse response");
                            callback.onError("Failed to parse response");
                        }
                        
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing response: " + e.getMessage());
                        e.printStackTrace();
                        callback.onError("Error parsing response: " + e.getMessage());
                    }
                },
                error -> {
                    Log.e(TAG, "=== API ERROR ===");
                    String errorMessage = "Network error";
                    // The status code is put into the message only when a body came with it; with
                    // a status but no body, the message stays "Network error".
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Error Code: " + error.networkResponse.statusCode);
                        if (error.networkResponse.data != null) {
                            String errorBody = new String(error.networkResponse.data);
                            Log.e(TAG, "Error Body: " + errorBody);
                            errorMessage = "Server error: " + error.networkResponse.statusCode;
                        }
                    } else {
                        Log.e(TAG, "Network error: " + error.getMessage());
                        // Without an HTTP response, the exception's own message is used, e.g. for
                        // a timeout or a body Volley could not parse.
                        errorMessage = "Network error: " + error.getMessage();
                    }
                    callback.onError(errorMessage);
                }
            );
            
            // Tagged so that cancelRequests() can cancel it
            request.setTag(this);
            requestQueue.add(request);
            Log.d(TAG, "Request added to queue");
            
        } catch (Exception e) {
            Log.e(TAG, "Error creating request: " + e.getMessage());
            e.printStackTrace();
            callback.onError("Error creating request: " + e.getMessage());
        }
    }
    
    /**
     * Cancels only requests tagged with this instance, and Volley delivers no callbacks for them;
     * the null check covers a missing queue.
     */
    public void cancelRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }
}
