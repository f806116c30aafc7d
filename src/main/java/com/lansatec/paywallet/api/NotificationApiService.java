/*
 * Loads the notification list with a Volley GET and hands the result to a two-method callback. The
 * success listener parses the body with Gson and picks onSuccess or onError from the response's
 * success flag. The error listener turns HTTP statuses and connection failures into short
 * messages. Requests go on the queue shared through ApiManager, tagged with this instance, so
 * cancelAllRequests removes only this service's pending requests.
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
import com.lansatec.paywallet.models.NotificationResponse;

/**
 * Fetches the notification list with a GET and returns the parsed result through a
 * NotificationCallback. It uses ApiManager's Volley queue, and requests are tagged with this
 * instance so they can be cancelled.
 */
public class NotificationApiService {
    
    private static final String TAG = "NotificationApiService";
    /**
     * Resolved once at class load via BackendConfig.url; every call hits the same endpoint.
     */
    private static final String BASE_URL = com.lansatec.paywallet.BackendConfig.url("https://paywallet.example/api/admin/notification/get_notifications.php");
    
    private Context context;
    private RequestQueue requestQueue;
    private Gson gson;
    
    /**
     * onError carries only a short display message; bodies and codes are written to the log.
     */
    public interface NotificationCallback {
        void onSuccess(NotificationResponse response);
        void onError(String error);
    }
    
    public NotificationApiService(Context context) {
        this.context = context;
        // Taken from the ApiManager singleton, so this queue is shared with other services and
        // tagging by instance keeps their requests apart.
        this.requestQueue = ApiManager.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }
    
    /**
     * Queues a fresh request per call and returns immediately; results arrive later through the
     * callback.
     */
    public void getNotifications(final NotificationCallback callback) {
        Log.d(TAG, "Fetching notifications from: " + BASE_URL);
        
        StringRequest stringRequest = new StringRequest(
            Request.Method.GET,
            BASE_URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "Raw API Response: " + response);
                    
                    try {
                        // Gson returns null for an empty body instead of throwing, which the null
                        // branch handles; bad syntax or mistyped fields throw JsonSyntaxException.
                        NotificationResponse notificationResponse = gson.fromJson(response, NotificationResponse.class);
                        
                        if (notificationResponse != null) {
                            Log.d(TAG, "Parsed response successfully. Success: " + notificationResponse.isSuccess());
                            
                            // A false success flag means the server rejected the request, so it is
                            // reported through onError with the server's message or a fallback.
                            if (notificationResponse.isSuccess()) {
                                // A missing notification list is tolerated: it counts as 0, the
                                // logging loop is skipped, and onSuccess still fires.
                                int notificationCount = notificationResponse.getNotifications() != null ? 
                                    notificationResponse.getNotifications().size() : 0;
                                Log.d(TAG, "Received " + notificationCount + " notifications");
                                
                                if (notificationResponse.getNotifications() != null) {
                                    for (NotificationResponse.ApiNotification apiNotification : notificationResponse.getNotifications()) {
                                        Log.d(TAG, "Notification: ID=" + apiNotification.getId() + 
                                              ", Title=" + apiNotification.getTitle() +
                                              ", Message=" + apiNotification.getMessage());
                                    }
                                }
                                
                                callback.onSuccess(notificationResponse);
                            } else {
                                String errorMessage = notificationResponse.getMessage() != null ? 
                                    notificationResponse.getMessage() : "API returned success=false";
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
                    
                    // Null when no HTTP status came back, such as on a timeout or failed
                    // connection; that case uses the exception's cause instead.
                    if (error.networkResponse != null) {
                        int statusCode = error.networkResponse.statusCode;
                        Log.e(TAG, "Network error - Status code: " + statusCode);
                        
                        // Fixed texts for 404 and 500; other codes from 400 up read, for example,
                        // "Client error: 401", and lower codes read, for example, "Network error:
                        // 302".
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
                            // Decoded with the platform default charset, for diagnosis in the log
                            // only.
                            String errorResponse = new String(error.networkResponse.data);
                            Log.e(TAG, "Error response body: " + errorResponse);
                        }
                    } else {
                        Log.e(TAG, "Network error: " + error.getMessage());
                        if (error.getCause() != null) {
                            // The cause's message is appended only if a cause exists; otherwise
                            // the default text is sent.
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
     * Cancels only this instance's tagged requests, after which Volley delivers no callback for
     * them; the null check guards against a missing queue.
     */
    public void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }
}
