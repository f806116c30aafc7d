/*
 * Wraps the app's backend calls behind one process-wide ApiManager from getInstance, which holds
 * the application context and one lazily built Volley RequestQueue that the Volley-based methods
 * share. Most methods turn their arguments into a JSON body or a user_id query value, queue a
 * request, and answer through a callback's onSuccess or onError. On errors they mostly start from
 * a fixed localized text and swap in the server's message field when the error body parses as
 * JSON. The three multipart uploads built on HttpURLConnection run on their own new thread and
 * call back from it. The charge lookups and the notice turn failures into default success values.
 */
package com.lansatec.paywallet;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lansatec.paywallet.models.Message;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-user state: user ids, phone numbers and PINs are passed into each call, so the one
 * instance serves whichever account the caller is working with at the moment.
 */
public class ApiManager {
    private static final String TAG = "ApiManager";
    /**
     * Lazily created by getInstance and static, so it lives as long as the process and is shared
     * by every screen that asks for it.
     */
    private static ApiManager instance;
    /**
     * Set in the constructor through getRequestQueue and never replaced afterwards, because
     * getRequestQueue only builds a new queue while this field is still null.
     */
    private RequestQueue requestQueue;
    /**
     * Always the application context (see the constructor); it builds the Volley queue and, in the
     * two file uploads, supplies the ContentResolver that opens the picked file.
     */
    private final Context context;
    
    // API Endpoints
    private static final String BASE_URL = BackendConfig.url("https://paywallet.example/api/");
    /**
     * Each endpoint is made by plain string concatenation onto BASE_URL, so the base needs its
     * trailing slash for these relative paths to land under it. The paths are sent exactly as
     * written, with their mixed casing and any percent escapes, so a server-side rename has to be
     * copied here character for character.
     */
    private static final String SIGNUP_ENDPOINT = BASE_URL + "signup.php";
    private static final String LOGIN_ENDPOINT = BASE_URL + "login.php";
    private static final String UPLOAD_PROFILE_ENDPOINT = BASE_URL + "upload_profile.php";
    private static final String GET_USER_INFO_ENDPOINT = BASE_URL + "get_user_info.php";
    private static final String ADD_TRANSACTION_ENDPOINT = BASE_URL + "add_transaction.php";
    private static final String UPDATE_BALANCE_ENDPOINT = BASE_URL + "update_balance.php";
    private static final String GET_TRANSACTION_HISTORY_ENDPOINT = BASE_URL + "get_transaction_history.php";
    private static final String ADD_RECHARGE_ENDPOINT = BASE_URL + "add_recharge.php";
    private static final String GET_RECHARGE_HISTORY_ENDPOINT = BASE_URL + "get_recharge_history.php";
    private static final String ADD_MOBILE_RECHARGE_ORDER_ENDPOINT = BASE_URL + "admin/all_order_list_api/mobail_recharge_order_list/add_mobile_recharge_order.php";
    private static final String GET_MOBILE_RECHARGE_ORDERS_ENDPOINT = BASE_URL + "admin/all_order_list_api/mobail_recharge_order_list/get_mobile_recharge_orders.php";
    private static final String VERIFY_USER_ENDPOINT = BASE_URL + "verify_user.php";
    private static final String SEND_MONEY_ENDPOINT = BASE_URL + "send_money.php";
    private static final String GET_INCENTIVE_CHARGE_ENDPOINT = BASE_URL + "get_incentive_charge.php";
    private static final String GET_CASHOUT_CHARGE_ENDPOINT = BASE_URL + "admin/get_cashout_charge.php";
    private static final String GET_SEND_MONEY_CHARGE_ENDPOINT = BASE_URL + "admin/get_send_money_charge.php";
    private static final String GET_NOTICE_ENDPOINT = BASE_URL + "admin/get_notice.php";
    private static final String GET_CONVERSATION_ENDPOINT = BASE_URL + "admin/all_order_list_api/Live_chat/get_conversation.php";
    private static final String SEND_MESSAGE_ENDPOINT = BASE_URL + "admin/all_order_list_api/Live_chat/user_send_message.php";
    private static final String GET_SLIDER_IMAGES_ENDPOINT = BASE_URL + "admin/get_slider_images.php";
    private static final String GET_MOBILE_BANKING_LIST_ENDPOINT = BASE_URL + "admin/mobile_banking_list/get_mobile_banking_list.php";
    private static final String GET_ADD_MONEY_LIST_ENDPOINT = BASE_URL + "admin/add_money_bank_list%20/get_add_money_list.php";
    private static final String GET_WITHDRAW_BANK_LIST_ENDPOINT = BASE_URL + "admin/withdraw_bank_list/get_withdraw_bank_list.php";
    private static final String ADD_MOBILE_BANKING_ORDER_ENDPOINT = BASE_URL + "admin/all_order_list_api/mobile_banking_order_list/add_mobile_banking_order.php";
    private static final String ADD_MOBILE_BANKING_WITHDRAW_ORDER_ENDPOINT = BASE_URL + "admin/mobile_banking_order_list/add_mobile_banking_withdraw_order.php";
    /**
     * Same URL as GET_MOBILE_BANKING_ADD_MONEY_HISTORY_ENDPOINT below; getMobileBankingHistory
     * posts user_id to it as a JSON string, while getMobileBankingAddMoneyHistory posts it as a
     * JSON number.
     */
    private static final String GET_MOBILE_BANKING_HISTORY_ENDPOINT = BASE_URL + "admin/all_order_list_api/mobile_banking_order_list/get_mobile_banking_add_money_history.php";
    private static final String GET_MOBILE_BANKING_ADD_MONEY_HISTORY_ENDPOINT = BASE_URL + "admin/all_order_list_api/mobile_banking_order_list/get_mobile_banking_add_money_history.php";
    private static final String GET_MOBILE_BANKING_ORDERS_ENDPOINT = BASE_URL + "admin/mobile_banking_order_list/get_mobile_banking_withdraw_orders.php";
    private static final String GET_CRYPTO_ORDERS_ENDPOINT = BASE_URL + "admin/crypto_order_list/get_crypto_orders.php";
    private static final String GET_BANK_MONEY_ORDERS_ENDPOINT = BASE_URL + "admin/bank_add_money_order/fetch_bank_money_orders.php";
    private static final String GET_BANK_WITHDRAW_ORDERS_ENDPOINT = BASE_URL + "admin/all_order_list_api/bank_withdrow_order_list/get_bank_withdraw_orders.php";
    private static final String ADD_PAY_BILL_ORDER_ENDPOINT = BASE_URL + "admin/all_order_list_api/pay_bill_order_list/add_pay_bill_order.php";
    private static final String ACCOUNT_VERIFICATION_ENDPOINT = BASE_URL + "admin/account_verification/add_account_verification.php";
    private static final String GET_VERIFICATION_STATUS_ENDPOINT = BASE_URL + "admin/account_verification/get_verification_status.php";
    private static final String CHANGE_USER_NAME_ENDPOINT = BASE_URL + "change_user_name.php";
    private static final String CHANGE_USER_PIN_ENDPOINT = BASE_URL + "change_user_pin.php";
    
    private ApiManager(Context context) {
        // Only the application context is kept, so a singleton that outlives every screen does not
        // hold on to the Activity that happened to call getInstance first.
        this.context = context.getApplicationContext();
        // Builds the queue right away; every later getRequestQueue call finds the field set and
        // returns the same queue.
        this.requestQueue = getRequestQueue();
    }
    
    /**
     * Synchronized so two threads racing on first use cannot each build an instance with its own
     * queue. Only the first caller's context is used; the context argument of every later call is
     * ignored once the instance exists.
     */
    public static synchronized ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }
    
    /**
     * Public so callers can add requests of their own to the same queue. Volley.newRequestQueue
     * creates and starts a queue with its own network threads, so building it once keeps all
     * traffic on one set of worker threads and one cache.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
    
    // Signup API call
    public void signup(String name, String phone, String email, String pin, String accountType, String fullAddress, ApiCallback callback) {
        // Sends the seven fields as one JSON body under the server's key names, which differ from
        // the parameter names (phone goes out as number). A JSONException while building the body
        // is reported through onError with a fixed text and no request is queued.
        Log.e(TAG, "\ud83d\udd25\ud83d\udd25\ud83d\udd25\ud83d\udd25\ud83d\udd25 NEW METHOD CALLED AT: " + System.currentTimeMillis() + " \ud83d\udd25\ud83d\udd25\ud83d\udd25\ud83d\udd25\ud83d\udd25");
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("name", name);
            requestData.put("number", phone);
            requestData.put("email", email);
            requestData.put("pin", pin);
            requestData.put("account_type", accountType);
            requestData.put("country", fullAddress); // Contains the full address, not just the country
            // Sent as the JSON boolean true on every signup; there is no parameter through which a
            // caller could send false.
            requestData.put("location_detected", true);

            // Log each field individually for debugging
            Log.d(TAG, "=== DETAILED FIELD DEBUG ===");
            // These length logs call length() on each argument, so all six strings must be
            // non-null; with org.json a put of a Java null removes the key instead of sending
            // null, so the server would simply not see that field.
            Log.d(TAG, "name: '" + name + "' (length: " + name.length() + ")");
            Log.d(TAG, "number: '" + phone + "' (length: " + phone.length() + ")");
            Log.d(TAG, "email: '" + email + "' (length: " + email.length() + ")");
            Log.d(TAG, "pin: [HIDDEN] (length: " + pin.length() + ")");
            Log.d(TAG, "account_type: '" + accountType + "' (length: " + accountType.length() + ")");
            Log.d(TAG, "country: '" + fullAddress + "' (length: " + fullAddress.length() + ")");
            Log.d(TAG, "location_detected: true");
            Log.d(TAG, "=== END FIELD DEBUG ===");

            // Log the JSON being sent, with the PIN masked
            Log.e(TAG, "\ud83d\ude80\ud83d\ude80\ud83d\ude80 THIS IS THE NEW FIXED METHOD \ud83d\ude80\ud83d\ude80\ud83d\ude80");
            Log.e(TAG, "\ud83c\udfaf JSON SHOULD HAVE COUNTRY AND LOCATION_DETECTED FIELDS \ud83c\udfaf");
            // The body is copied by reparsing its text so that putting the mask into the copy
            // leaves requestData untouched; writing the mask into requestData itself would send
            // that text to the server as the PIN.
            JSONObject loggedData = new JSONObject(requestData.toString());
            loggedData.put("pin", "[HIDDEN]");
            Log.d(TAG, "Signup request: " + loggedData.toString());
            
            // JsonObjectRequest serializes requestData as the POST body and expects a JSON object
            // back; a 2xx reply that is not an object, such as an array or an HTML page, arrives
            // as a ParseError in the error listener, never in the success listener. The same holds
            // for every JsonObjectRequest in this class.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    SIGNUP_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Signup response: " + response.toString());
                        // Any 2xx JSON reply reaches onSuccess unchanged, including one whose
                        // fields say the signup was refused, so the caller must read those fields
                        // itself.
                        callback.onSuccess(response);
                    },
                    error -> {
                        // Starts from a fixed network-error text and replaces it only when the
                        // server sent a body that parses as a JSON object with a message key. A
                        // non-JSON body, such as an HTML page, is logged and the fixed text kept.
                        // A timeout or lost connection has no networkResponse and goes straight to
                        // onError with the fixed text.
                        String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            try {
                                // networkResponse.data holds the raw bytes of the error body; they
                                // are decoded as UTF-8 before parsing, matching what the server is
                                // expected to send.
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing error response: " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "Signup error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            );
            
            // The request runs asynchronously: signup returns at once and the callback fires later
            // on the main thread, where Volley delivers listener calls by default.
            getRequestQueue().add(request);
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in signup: " + e.getMessage());
            // Reached only if building the JSON body fails, before anything is queued, so the
            // caller hears about it immediately and synchronously.
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }
    
    // Login API call
    public void login(String phone, String pin, ApiCallback callback) {
        // Takes the phone and PIN exactly as entered; nothing here trims or checks their format,
        // so whatever the caller passes is what the server compares.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("number", phone);
            requestData.put("pin", pin);

            JSONObject loggedData = new JSONObject(requestData.toString());
            loggedData.put("pin", "[HIDDEN]");
            Log.d(TAG, "Login request: " + loggedData.toString());
            
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    LOGIN_ENDPOINT,
                    requestData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "Login response: " + response.toString());
                            callback.onSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            if (error.networkResponse != null) {
                                try {
                                    String responseBody = new String(error.networkResponse.data, "utf-8");
                                    JSONObject errorObj = new JSONObject(responseBody);
                                    // The server's refusal goes to the caller as its answer, so
                                    // only a failed request reaches onError.
                                    callback.onSuccess(errorObj);
                                    // Returning here skips onError, so this path produces a single
                                    // callback for the failed request.
                                    return;
                                } catch (Exception e) {
                                    Log.e(TAG, "Error parsing error response: " + e.getMessage());
                                }
                            }
                            // Reached when no response arrived at all or the error body was not
                            // valid JSON; in either case the caller gets the fixed network-error
                            // text.
                            Log.e(TAG, "Login error: " + errorMessage);
                            callback.onError(errorMessage);
                        }
                    }
            );
            
            getRequestQueue().add(request);
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in login: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }
    
    // Upload profile image (compatible with PHP multipart API)
    public void uploadProfileImage(String userId, Bitmap imageBitmap, ApiCallback callback) {
        // Does the multipart POST by hand on a new plain Thread rather than through the Volley
        // queue, so onSuccess and onError are both called on that worker thread, not the main
        // thread; callers that touch views must switch threads themselves. Each call starts its
        // own thread and connection.
        Log.d(TAG, "=== Starting Profile Image Upload ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "Upload URL: " + UPLOAD_PROFILE_ENDPOINT);
        Log.d(TAG, "Bitmap size: " + imageBitmap.getWidth() + "x" + imageBitmap.getHeight());

        // Multipart upload over HttpURLConnection on a background thread
        new Thread(() -> {
            java.net.HttpURLConnection connection = null;
            try {
                // Convert bitmap to byte array
                java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                // Re-encodes to JPEG at quality 80 whatever the source was, so the part can always
                // be labelled image/jpeg and named profile.jpg. The whole encoded image is held in
                // memory as one byte array before anything is written.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();

                Log.d(TAG, "Image compressed to " + imageBytes.length + " bytes");

                // Create HTTP connection
                java.net.URL url = new java.net.URL(UPLOAD_PROFILE_ENDPOINT);
                connection = (java.net.HttpURLConnection) url.openConnection();

                Log.d(TAG, "HTTP connection created");

                // Set up multipart form data - ensure proper CRLF formatting
                String boundary = "----WebKitFormBoundary" + System.currentTimeMillis();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // Connect and read each get 30000 ms, that is 30 seconds; a server slower than
                // that raises SocketTimeoutException, which the catch below reports through
                // onError.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);

                Log.d(TAG, "Connection configured with boundary: " + boundary);

                // Write multipart data
                java.io.DataOutputStream outputStream = new java.io.DataOutputStream(connection.getOutputStream());

                Log.d(TAG, "Output stream created");

                // Add user_id field with proper CRLF
                Log.d(TAG, "Writing user_id field: " + userId);
                // Each part is a line of two dashes plus the boundary, its headers, a blank line,
                // then the content and a CRLF. writeBytes keeps only the low eight bits of each
                // char, so userId is expected to be plain ASCII such as digits.
                outputStream.writeBytes("--" + boundary + "\r\n");
                outputStream.writeBytes("Content-Disposition: form-data; name=\"user_id\"\r\n\r\n");
                outputStream.writeBytes(userId + "\r\n");

                // Add image field with proper CRLF
                Log.d(TAG, "Writing image field, size: " + imageBytes.length + " bytes");
                outputStream.writeBytes("--" + boundary + "\r\n");
                // image and profile.jpg are the field name and filename the server receives;
                // changing them changes which form field the picture arrives under.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"profile.jpg\"\r\n");
                outputStream.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                // The JPEG bytes go through write, not writeBytes, so they are copied unchanged.
                outputStream.write(imageBytes);
                outputStream.writeBytes("\r\n");

                // End boundary with proper CRLF
                outputStream.writeBytes("--" + boundary + "--\r\n");

                Log.d(TAG, "Multipart data written, flushing...");

                outputStream.flush();
                // Closing the stream completes the body before the status is requested.
                outputStream.close();

                Log.d(TAG, "Request sent, waiting for response...");
                
                // Get response
                int responseCode = connection.getResponseCode();
                Log.d(TAG, "Response code: " + responseCode);

                java.io.InputStream inputStream;
                if (responseCode >= 200 && responseCode < 300) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }

                // Read response
                java.io.ByteArrayOutputStream responseBuilder = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Reads in 1024-byte chunks until read returns -1; collecting raw bytes first and
                // decoding once as UTF-8 avoids splitting a multi-byte character across two
                // chunks.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    responseBuilder.write(buffer, 0, bytesRead);
                }

                inputStream.close();

                String responseString = responseBuilder.toString("UTF-8");
                Log.d(TAG, "Upload response: " + responseString);
                Log.d(TAG, "Response length: " + responseString.length());

                // Only a 2xx reply is parsed; a 2xx body that is not a JSON object throws
                // JSONException, which lands in the catch below and is reported as an upload
                // error. Other codes go to onError with the code and raw body, for example a 413
                // gives Server error: 413 - followed by the body text.
                if (responseCode >= 200 && responseCode < 300) {
                    JSONObject response = new JSONObject(responseString);
                    Log.d(TAG, "\u2705 Upload successful, calling onSuccess");
                    callback.onSuccess(response);
                } else {
                    Log.e(TAG, "\u274c Upload failed with response code: " + responseCode);
                    callback.onError("Server error: " + responseCode + " - " + responseString);
                }
                
            } catch (Exception e) {
                // Every failure from compression to parsing ends here, including the no-network
                // case; the text passed to onError appends e.getMessage(), which shows as the word
                // null for exceptions without a message.
                Log.e(TAG, "\u274c Error uploading image: " + e.getMessage());
                Log.e(TAG, "Exception type: " + e.getClass().getSimpleName());
                e.printStackTrace();
                callback.onError("\u099b\u09ac\u09bf \u0986\u09aa\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7: " + e.getMessage());
            } finally {
                // connection stays null if openConnection itself failed, hence the check;
                // disconnect releases the socket whether the call succeeded or not.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    // Alternative upload using Volley
    public void uploadProfileImageVolley(String userId, Bitmap imageBitmap, ApiCallback callback) {
        // Same upload done through the shared Volley queue, so, unlike uploadProfileImage, both
        // callbacks come back on the main thread. Which of the two methods a screen calls decides
        // which thread its callback runs on.
        Log.d(TAG, "=== Starting Volley Profile Image Upload ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "Upload URL: " + UPLOAD_PROFILE_ENDPOINT);
        Log.d(TAG, "Bitmap size: " + imageBitmap.getWidth() + "x" + imageBitmap.getHeight());

        // VolleyMultipartRequest receives userId and the bitmap directly and builds the body
        // itself; its listener gets the raw NetworkResponse rather than parsed JSON.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(
                Request.Method.POST,
                UPLOAD_PROFILE_ENDPOINT,
                userId,
                imageBitmap,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The bytes are decoded as UTF-8 and parsed here because the request
                            // hands back raw data; a body that is not a JSON object becomes
                            // onError with a parse-error text instead of onSuccess.
                            String responseString = new String(response.data, "utf-8");
                            Log.d(TAG, "Volley upload response: " + responseString);
                            Log.d(TAG, "Response code: " + response.statusCode);

                            JSONObject jsonResponse = new JSONObject(responseString);
                            Log.d(TAG, "\u2705 Volley upload successful");
                            callback.onSuccess(jsonResponse);

                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing Volley response: " + e.getMessage());
                            callback.onError("Response parse error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Volley error response: " + responseBody);
                                Log.e(TAG, "Error status code: " + error.networkResponse.statusCode);
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing Volley error response: " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "\u274c Volley upload error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
                }
        );

        getRequestQueue().add(multipartRequest);
        Log.d(TAG, "Volley multipart request added to queue");
    }
    
    // Get user info API call
    public void getUserInfo(String userId, ApiCallback callback) {
        // Unlike most calls here, this one checks the reply: only success true reaches onSuccess.
        // success false goes to onError with the server's message or a fixed text, and a reply
        // with no success key makes getBoolean throw, reported as a data-processing error.
        // Example: a body of only a user object gives that processing error.
        Log.d(TAG, "=== Getting User Info ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_USER_INFO_ENDPOINT);

        // Use GET method with user_id as query parameter
        String requestUrl = GET_USER_INFO_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "User info response: " + response.toString());
                        try {
                            boolean success = response.getBoolean("success");
                            if (success) {
                                Log.d(TAG, "\u2705 User info retrieved successfully");
                                callback.onSuccess(response);
                            } else {
                                String message = response.optString("message", "\u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0\u09b0 \u09a4\u09a5\u09cd\u09af \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf");
                                Log.e(TAG, "\u274c User info failed: " + message);
                                callback.onError(message);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "JSON parsing error: " + e.getMessage());
                            callback.onError("\u09a1\u09c7\u099f\u09be \u09aa\u09cd\u09b0\u09b8\u09c7\u09b8\u09bf\u0982 \u09b8\u09ae\u09b8\u09cd\u09af\u09be");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Error response: " + responseBody);
                                Log.e(TAG, "Error status code: " + error.networkResponse.statusCode);
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing error response: " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "\u274c User info error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
                }
        );

        getRequestQueue().add(request);
        Log.d(TAG, "User info request added to queue");
    }
    
    // Add transaction API call
    public void addTransaction(String userId, String name, String number, String type, double amount, double fee, String description, ApiCallback callback) {
        // status is always sent as pending; the caller cannot set it. amount and fee go out as
        // JSON numbers, and org.json rejects NaN and infinite doubles with JSONException, which
        // the catch reports as JSON error: plus the detail, with no request sent.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", userId);
            requestData.put("name", name);
            requestData.put("number", number);
            requestData.put("type", type);
            requestData.put("amount", amount);
            requestData.put("fee", fee);
            requestData.put("description", description);
            requestData.put("status", "pending");

            Log.d(TAG, "Add transaction request: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    ADD_TRANSACTION_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Add transaction response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        // The server's body is only logged; the caller receives error.getMessage()
                        // unchanged, and Volley errors such as a timeout usually carry no detail
                        // message, so onError can receive null here.
                        Log.e(TAG, "Add transaction error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Error response code: " + error.networkResponse.statusCode);
                            try {
                                String errorBody = new String(error.networkResponse.data, "UTF-8");
                                Log.e(TAG, "Error response body: " + errorBody);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing error response: " + e.getMessage());
                            }
                        }
                        callback.onError(error.getMessage());
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Add transaction request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in add transaction: " + e.getMessage());
            callback.onError("JSON error: " + e.getMessage());
        }
    }

    // Update balance API call
    public void updateBalance(String userId, double amount, String action, ApiCallback callback) {
        // Sends just the user, the amount and the action string; what the action means is decided
        // by the server, this method passes it through unchecked. Errors reach the caller as
        // error.getMessage(), which can be null as in addTransaction.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", userId);
            requestData.put("amount", amount);
            requestData.put("action", action);

            Log.d(TAG, "Update balance request: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    UPDATE_BALANCE_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Update balance response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        Log.e(TAG, "Update balance error: " + error.toString());
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Error response code: " + error.networkResponse.statusCode);
                            try {
                                String errorBody = new String(error.networkResponse.data, "UTF-8");
                                Log.e(TAG, "Error response body: " + errorBody);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing error response: " + e.getMessage());
                            }
                        }
                        callback.onError(error.getMessage());
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Update balance request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in update balance: " + e.getMessage());
            callback.onError("JSON error: " + e.getMessage());
        }
    }

    // Get transaction history API call
    public void getTransactionHistory(String userId, ApiCallback callback) {
        // A GET whose only input is the user_id query value; the whole JSON reply goes to
        // onSuccess with no check of its fields, and errors pass error.getMessage() through as is.
        Log.d(TAG, "=== Getting Transaction History ===");
        Log.d(TAG, "User ID: " + userId);

        String requestUrl = GET_TRANSACTION_HISTORY_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Transaction history response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    Log.e(TAG, "Transaction history error: " + error.toString());
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Error response code: " + error.networkResponse.statusCode);
                        try {
                            String errorBody = new String(error.networkResponse.data, "UTF-8");
                            Log.e(TAG, "Error response body: " + errorBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    callback.onError(error.getMessage());
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Transaction history request added to queue");
    }

    // Get recharge history API call
    public void getRechargeHistory(String userId, ApiCallback callback) {
        // The history is read with a GET and the id in the query; this is the one history call
        // that logs the response headers and the underlying cause, though the caller still
        // receives only the server's message or the fixed text.
        String url = GET_RECHARGE_HISTORY_ENDPOINT + "?user_id=" + userId;

        Log.d(TAG, "Recharge history GET request URL: " + url);

        // The fully qualified Volley names refer to the same classes as the imported short names
        // used elsewhere.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.GET,
                url,
                null, // No body needed for GET request
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Recharge history response: " + response.toString());
                        callback.onSuccess(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";

                        // Enhanced error logging for debugging
                        Log.e(TAG, "Recharge history API error details:");
                        Log.e(TAG, "Error class: " + error.getClass().getSimpleName());
                        Log.e(TAG, "Error message: " + error.getMessage());
                        Log.e(TAG, "Request URL: " + url);

                        if (error.networkResponse != null) {
                            Log.e(TAG, "HTTP Status Code: " + error.networkResponse.statusCode);
                            Log.e(TAG, "Response headers: " + error.networkResponse.headers);
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Response body: " + responseBody);
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing recharge history error response: " + e.getMessage());
                            }
                        } else {
                            // No networkResponse means no HTTP reply came back at all, for example
                            // a timeout or no connection; the cause, when present, names the
                            // underlying exception.
                            Log.e(TAG, "No network response - possible network connectivity issue");
                            if (error.getCause() != null) {
                                Log.e(TAG, "Underlying cause: " + error.getCause().getMessage());
                            }
                        }

                        Log.e(TAG, "Final error message: " + errorMessage);
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<>();
                headers.put("Accept", "application/json");
                // Content-Type not needed for GET request
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Recharge history GET request added to queue");
    }

    // Add recharge API call
    public void addRecharge(String userId, String transactionId, String rechargeNumber, String operator,
                           String packageType, String packageName, double amount, String validity,
                           ApiCallback callback) {
        // transactionId is sent as given; this method neither creates nor checks it. amount goes
        // out as a JSON number and validity as text, both unchanged.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", userId);
            requestData.put("transaction_id", transactionId);
            requestData.put("recharge_number", rechargeNumber);
            requestData.put("operator", operator);
            requestData.put("package_type", packageType);
            requestData.put("package_name", packageName);
            requestData.put("amount", amount);
            requestData.put("validity", validity);

            Log.d(TAG, "Add recharge request: " + requestData.toString());

            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                    com.android.volley.Request.Method.POST,
                    ADD_RECHARGE_ENDPOINT,
                    requestData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "Add recharge response: " + response.toString());
                            callback.onSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            if (error.networkResponse != null) {
                                try {
                                    String responseBody = new String(error.networkResponse.data, "utf-8");
                                    JSONObject errorObj = new JSONObject(responseBody);
                                    errorMessage = errorObj.optString("message", errorMessage);
                                } catch (Exception e) {
                                    Log.e(TAG, "Error parsing add recharge error response: " + e.getMessage());
                                }
                            }
                            Log.e(TAG, "Add recharge error: " + errorMessage);
                            callback.onError(errorMessage);
                        }
                    }
            ) {
                @Override
                public java.util.Map<String, String> getHeaders() {
                    java.util.Map<String, String> headers = new java.util.HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Add recharge request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in add recharge: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Add mobile recharge order API call
    public void addMobileRechargeOrder(String rechargeType, String internetPack, String minutePack,
                                      double amount, String meyad, String rechargeNumber, String operator,
                                      String userName, String userNumber, String userId,
                                      ApiCallback callback) {
        // internet_pack and minute_pack are sent as explicit JSON null when missing or empty, so
        // both keys are always in the body; a plain put of a Java null would drop the key instead.
        // Example: internetPack empty and minutePack 50 min give internet_pack null and
        // minute_pack as that text.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("recharge_type", rechargeType);
            if (internetPack != null && !internetPack.isEmpty()) {
                requestData.put("internet_pack", internetPack);
            } else {
                requestData.put("internet_pack", JSONObject.NULL);
            }
            if (minutePack != null && !minutePack.isEmpty()) {
                requestData.put("minute_pack", minutePack);
            } else {
                requestData.put("minute_pack", JSONObject.NULL);
            }
            requestData.put("amount", amount);
            // meyad is sent under the same key name, unchanged.
            requestData.put("meyad", meyad);
            requestData.put("recharge_number", rechargeNumber);
            requestData.put("operator", operator);
            requestData.put("user_name", userName);
            requestData.put("user_number", userNumber);
            requestData.put("user_id", userId);

            Log.d(TAG, "Add mobile recharge order request: " + requestData.toString());

            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                    com.android.volley.Request.Method.POST,
                    ADD_MOBILE_RECHARGE_ORDER_ENDPOINT,
                    requestData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "Add mobile recharge order response: " + response.toString());
                            callback.onSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The caller always gets the fixed network-error text on failure, even
                            // when the server returned a body with its own message; that body is
                            // only logged.
                            Log.e(TAG, "Add mobile recharge order error: " + error.toString());
                            if (error.networkResponse != null) {
                                Log.e(TAG, "Error response code: " + error.networkResponse.statusCode);
                                try {
                                    String errorBody = new String(error.networkResponse.data, "UTF-8");
                                    Log.e(TAG, "Error response body: " + errorBody);
                                } catch (Exception e) {
                                    Log.e(TAG, "Error parsing error response: " + e.getMessage());
                                }
                            }
                            callback.onError("\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                        }
                    }
            ) {
                @Override
                public java.util.Map<String, String> getHeaders() {
                    java.util.Map<String, String> headers = new java.util.HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Add mobile recharge order request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in add mobile recharge order: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Verify user API call
    public void verifyUser(String phoneNumber, ApiCallback callback) {
        // Posts the phone number as phone_number and hands any 2xx JSON reply to onSuccess, so the
        // caller reads the outcome from the body's fields.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("phone_number", phoneNumber);

            Log.d(TAG, "Verify user request: " + requestData.toString());
            Log.d(TAG, "Verify user endpoint: " + VERIFY_USER_ENDPOINT);

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    VERIFY_USER_ENDPOINT,
                    requestData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "Verify user response: " + response.toString());
                            callback.onSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(com.android.volley.VolleyError error) {
                            String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            if (error.networkResponse != null) {
                                try {
                                    String responseBody = new String(error.networkResponse.data, "utf-8");
                                    Log.e(TAG, "Verify user error response: " + responseBody);
                                    JSONObject errorObj = new JSONObject(responseBody);
                                    errorMessage = errorObj.optString("message", errorMessage);
                                } catch (Exception e) {
                                    Log.e(TAG, "Error parsing verify user error response: " + e.getMessage());
                                }
                            }
                            Log.e(TAG, "\u274c Verify user error: " + errorMessage);
                            callback.onError(errorMessage);
                        }
                    }
            );

            getRequestQueue().add(request);
            Log.d(TAG, "Verify user request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in verify user: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Send money API call
    public void sendMoney(String fromPhone, String toPhone, double amount, String pin, String note, ApiCallback callback) {
        // The PIN travels in the body and only the logged copy is masked. amount must be a finite
        // double, or put throws and the catch reports a data-creation error without sending.
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("from_phone", fromPhone);
            requestData.put("to_phone", toPhone);
            requestData.put("amount", amount);
            requestData.put("pin", pin);
            // A null note becomes an empty string, so the note key is always present in the body.
            requestData.put("note", note != null ? note : "");

            JSONObject loggedData = new JSONObject(requestData.toString());
            loggedData.put("pin", "[HIDDEN]");
            Log.d(TAG, "Send money request: " + loggedData.toString());
            Log.d(TAG, "Send money endpoint: " + SEND_MONEY_ENDPOINT);

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    SEND_MONEY_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Send money response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        // Its fallback text is specific to sending money rather than the generic
                        // network text, but the server's message still wins when the error body is
                        // JSON with a message key.
                        String errorMessage = "\u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing send money error response: " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "Send money error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public java.util.Map<String, String> getHeaders() {
                    java.util.Map<String, String> headers = new java.util.HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Send money request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in send money: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Get incentive charge API call
    public void getIncentiveCharge(ApiCallback callback) {
        // No failed request reaches the caller as an error: any Volley error, whether no
        // connection or an HTTP error with a body, becomes onSuccess with success true and
        // incentive_charge 2.5, which the log reads as 2.5 percent. Callers therefore cannot tell
        // a fetched value from this default.
        Log.d(TAG, "=== Getting Incentive Charge ===");
        Log.d(TAG, "URL: " + GET_INCENTIVE_CHARGE_ENDPOINT);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                GET_INCENTIVE_CHARGE_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Incentive charge response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    Log.e(TAG, "Incentive charge error: " + error.toString());
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Error response code: " + error.networkResponse.statusCode);
                        try {
                            String errorBody = new String(error.networkResponse.data, "UTF-8");
                            Log.e(TAG, "Error response body: " + errorBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    // Return default incentive charge if API fails
                    try {
                        JSONObject defaultResponse = new JSONObject();
                        defaultResponse.put("success", true);
                        defaultResponse.put("incentive_charge", 2.5);
                        Log.d(TAG, "Using fallback incentive charge: 2.5%");
                        callback.onSuccess(defaultResponse);
                    } catch (JSONException e) {
                        callback.onError("\u0987\u09a8\u099f\u09c7\u09a8\u09b8\u09bf\u09ad \u099a\u09be\u09b0\u09cd\u099c \u09aa\u09c7\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                    }
                }
        ) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Incentive charge request added to queue");
    }

    // Get cashout charge API call
    public void getCashoutCharge(ApiCallback callback) {
        // Same fallback scheme with cashout_charge 10.5, which the log reads as 10.5 per 1000 BDT;
        // read that way, a 2000 BDT cashout works out to 2 × 10.5 = 21 in charges.
        Log.d(TAG, "=== Getting Cashout Charge ===");
        Log.d(TAG, "URL: " + GET_CASHOUT_CHARGE_ENDPOINT);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                GET_CASHOUT_CHARGE_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Cashout charge response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    Log.e(TAG, "Cashout charge error: " + error.toString());
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Error response code: " + error.networkResponse.statusCode);
                        try {
                            String errorBody = new String(error.networkResponse.data, "UTF-8");
                            Log.e(TAG, "Error response body: " + errorBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    // Return default cashout charge if API fails
                    try {
                        JSONObject defaultResponse = new JSONObject();
                        defaultResponse.put("success", true);
                        defaultResponse.put("cashout_charge", 10.5);
                        Log.d(TAG, "Using fallback cashout charge: 10.5 per 1000 BDT");
                        callback.onSuccess(defaultResponse);
                    } catch (JSONException e) {
                        callback.onError("\u0995\u09cd\u09af\u09be\u09b6\u0986\u0989\u099f \u099a\u09be\u09b0\u09cd\u099c \u09aa\u09c7\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                    }
                }
        ) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Cashout charge request added to queue");
    }

    // Get send money charge API for send money fees
    public void getSendMoneyCharge(ApiCallback callback) {
        // Same fallback scheme with send_money_charge 5.0, per 1000 BDT by the log, but the error
        // itself is not logged, so a failing endpoint shows up only as the fallback line.
        Log.d(TAG, "=== Getting Send Money Charge ===");
        Log.d(TAG, "URL: " + GET_SEND_MONEY_CHARGE_ENDPOINT);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                GET_SEND_MONEY_CHARGE_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Send money charge response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    // Return default send money charge if API fails
                    try {
                        JSONObject defaultResponse = new JSONObject();
                        defaultResponse.put("success", true);
                        defaultResponse.put("send_money_charge", 5.0); // Default value
                        Log.d(TAG, "Using fallback send money charge: 5.0 per 1000 BDT");
                        callback.onSuccess(defaultResponse);
                    } catch (JSONException e) {
                        callback.onError("\u09b8\u09c7\u09a8\u09cd\u09a1 \u09ae\u09be\u09a8\u09bf \u099a\u09be\u09b0\u09cd\u099c \u09aa\u09c7\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                    }
                }
        ) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Send money charge request added to queue");
    }

    // Notice callback interface
    public interface NoticeCallback {
        /**
         * Delivers the notice as plain text instead of JSON; getNotice calls onError only for a
         * reply that says success false or cannot be parsed.
         */
        void onSuccess(String notice);
        void onError(String error);
    }

    // Notice callback method
    public void getNotice(final NoticeCallback callback) {
        // Uses a StringRequest and parses the body itself, so a 2xx reply that is not JSON reaches
        // onError with a parse text. Outcomes: success true with text gives that text; success
        // true with an empty or missing notice gives the built-in welcome text; success false
        // gives onError; any network or HTTP error gives the welcome text through onSuccess.
        Log.d(TAG, "Getting notice from: " + GET_NOTICE_ENDPOINT);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_NOTICE_ENDPOINT,
                response -> {
                    Log.d(TAG, "Notice response: " + response);
                    try {
                        org.json.JSONObject jsonResponse = new org.json.JSONObject(response);
                        // A missing success key counts as false and so takes the onError branch.
                        boolean success = jsonResponse.optBoolean("success", false);

                        if (success) {
                            String notice = jsonResponse.optString("notice", "");
                            if (!notice.isEmpty()) {
                                callback.onSuccess(notice);
                            } else {
                                // Show default welcome message if notice is empty
                                String defaultMessage = "\ud83c\udf89 PayWallet \u098f \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae!\n\n\u2705 \u09a8\u09bf\u09b0\u09be\u09aa\u09a6 \u09b2\u09c7\u09a8\u09a6\u09c7\u09a8\n\u2705 \u09a6\u09cd\u09b0\u09c1\u09a4 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\n\u2705 \u09b8\u09b9\u099c \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c\n\u2705 \u09e8\u09ea/\u09ed \u09b8\u09c7\u09ac\u09be\n\n\u26a0\ufe0f \u0986\u09aa\u09a8\u09be\u09b0 PIN \u0995\u0996\u09a8\u09cb \u0995\u09be\u09b0\u09cb \u09b8\u09be\u09a5\u09c7 \u09b6\u09c7\u09af\u09bc\u09be\u09b0 \u0995\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964\n\ud83d\udcde \u09b8\u09be\u09b9\u09be\u09af\u09cd\u09af\u09c7\u09b0 \u099c\u09a8\u09cd\u09af: \u09e6\u09e7\u09e6\u09e6\u09e6-\u09e6\u09e6\u09e6\u09e6\u09e6\u09e6";
                                // The same built-in welcome text is repeated in the error listener
                                // below; both copies must be edited together to keep the two
                                // fallbacks identical.
                                callback.onSuccess(defaultMessage);
                            }
                        } else {
                            String message = jsonResponse.optString("message", "Failed to get notice");
                            Log.e(TAG, "Notice API failed: " + message);
                            // The server's message is only logged; the caller always receives the
                            // same English text.
                            callback.onError("Failed to load notice");
                        }
                    } catch (org.json.JSONException e) {
                        Log.e(TAG, "JSON parsing error: " + e.getMessage());
                        callback.onError("Failed to parse notice data");
                    }
                },
                error -> {
                    Log.e(TAG, "Notice request error: " + error.getMessage());
                    // Fallback to default notice on network error
                    String defaultMessage = "\ud83c\udf89 PayWallet \u098f \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae!\n\n\u2705 \u09a8\u09bf\u09b0\u09be\u09aa\u09a6 \u09b2\u09c7\u09a8\u09a6\u09c7\u09a8\n\u2705 \u09a6\u09cd\u09b0\u09c1\u09a4 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\n\u2705 \u09b8\u09b9\u099c \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c\n\u2705 \u09e8\u09ea/\u09ed \u09b8\u09c7\u09ac\u09be\n\n\u26a0\ufe0f \u0986\u09aa\u09a8\u09be\u09b0 PIN \u0995\u0996\u09a8\u09cb \u0995\u09be\u09b0\u09cb \u09b8\u09be\u09a5\u09c7 \u09b6\u09c7\u09af\u09bc\u09be\u09b0 \u0995\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964\n\ud83d\udcde \u09b8\u09be\u09b9\u09be\u09af\u09cd\u09af\u09c7\u09b0 \u099c\u09a8\u09cd\u09af: \u09e6\u09e7\u09e6\u09e6\u09e6-\u09e6\u09e6\u09e6\u09e6\u09e6\u09e6";
                    callback.onSuccess(defaultMessage);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(stringRequest);
        Log.d(TAG, "Notice request added to queue");
    }

    // Conversation callback interface
    public interface ConversationCallback {
        /**
         * Receives messages already mapped to Message objects, in the order the data array lists
         * them.
         */
        void onSuccess(List<Message> messages);
        void onError(String error);
    }

    // Get conversation method
    public void getConversation(String userId, String adminId, final ConversationCallback callback) {
        // Both ids go into the query, the body is parsed here, and each data element becomes a
        // Message. A success reply without a data array yields an empty list through onSuccess,
        // not an error.
        Log.d(TAG, "=== Getting Conversation ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "Admin ID: " + adminId);
        Log.d(TAG, "URL: " + GET_CONVERSATION_ENDPOINT);

        // The ids are concatenated as they are, so they should be URL-safe; user 42 and admin 1
        // give get_conversation.php?user_id=42&admin_id=1.
        String requestUrl = GET_CONVERSATION_ENDPOINT + "?user_id=" + userId + "&admin_id=" + adminId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl,
                response -> {
                    Log.d(TAG, "Conversation response: " + response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean success = jsonResponse.optBoolean("success", false);

                        if (success) {
                            JSONArray dataArray = jsonResponse.optJSONArray("data");
                            List<Message> messages = new ArrayList<>();

                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // getJSONObject throws if an element is not an object, and
                                    // that JSONException aborts the whole list: the caller gets
                                    // the parse-error text and none of the messages.
                                    JSONObject messageObj = dataArray.getJSONObject(i);
                                    Message message = new Message();
                                    // optString returns an empty string for a missing field, so no
                                    // Message field is set to null here.
                                    message.setId(messageObj.optString("id"));
                                    message.setSenderId(messageObj.optString("sender_id"));
                                    message.setReceiverId(messageObj.optString("receiver_id"));
                                    message.setMessage(messageObj.optString("message"));
                                    message.setSenderType(messageObj.optString("sender_type"));
                                    // Only the text 1 marks a message read; 0, true, or a missing
                                    // field (empty string) all give false. A numeric 1 in the JSON
                                    // also counts, since optString turns it into the text 1.
                                    message.setRead(messageObj.optString("is_read").equals("1"));
                                    message.setCreatedAt(messageObj.optString("created_at"));
                                    messages.add(message);
                                }
                            }

                            Log.d(TAG, "\u2705 Conversation loaded successfully: " + messages.size() + " messages");
                            callback.onSuccess(messages);
                        } else {
                            String message = jsonResponse.optString("message", "Failed to get conversation");
                            Log.e(TAG, "Conversation API failed: " + message);
                            // The server's message is logged but the caller gets a fixed
                            // conversation-load text.
                            callback.onError("\u0995\u09a5\u09cb\u09aa\u0995\u09a5\u09a8 \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON parsing error: " + e.getMessage());
                        callback.onError("\u09a1\u09c7\u099f\u09be \u09aa\u09be\u09b0\u09cd\u09b8 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                    }
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e(TAG, "Error response: " + responseBody);
                            Log.e(TAG, "Error status code: " + error.networkResponse.statusCode);
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("message", errorMessage);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    Log.e(TAG, "\u274c Conversation error: " + errorMessage);
                    callback.onError(errorMessage);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(stringRequest);
        Log.d(TAG, "Conversation request added to queue");
    }

    // Send chat message API call (JSON body)
    public void sendMessage(String userId, String adminId, String message, final ApiCallback callback) {
        // Posts user_id, admin_id and message as JSON and passes any 2xx JSON reply through. Error
        // text by case: 404 and 500 each get their own fixed text, other HTTP codes keep the
        // generic send-failure text, and no response with a cause appends that cause's message to
        // a connection-problem text.
        Log.d(TAG, "=== Sending Message ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "Admin ID: " + adminId);
        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "URL: " + SEND_MESSAGE_ENDPOINT);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", userId);
            requestData.put("admin_id", adminId);
            requestData.put("message", message);

            Log.d(TAG, "Request JSON: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    SEND_MESSAGE_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Send message response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            Log.e(TAG, "Send message error - Status code: " + statusCode);
                            if (statusCode == 404) {
                                errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u099a\u09cd\u099b\u09c7 \u09a8\u09be";
                            } else if (statusCode == 500) {
                                errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            }
                        } else {
                            Log.e(TAG, "Network error: " + error.getMessage());
                            if (error.getCause() != null) {
                                // The cause's message is appended as is; a cause without one
                                // appends the word null.
                                errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u09b8\u09ae\u09b8\u09cd\u09af\u09be: " + error.getCause().getMessage();
                            }
                        }
                        Log.e(TAG, "\u274c Send message error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Send message request added to queue");

        } catch (JSONException e) {
            Log.e(TAG, "JSON creation error: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Slider Images callback interface
    public interface SliderImagesCallback {
        /**
         * Shaped like ApiCallback but a separate type, so an ApiCallback cannot be passed to
         * getSliderImages; the same holds for each single-purpose callback interface in this
         * class.
         */
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Get slider images method
    public void getSliderImages(SliderImagesCallback callback) {
        // Passes the whole JSON reply through; on any error the caller gets one fixed text and the
        // Volley detail is only logged.
        Log.d(TAG, "Getting slider images from: " + GET_SLIDER_IMAGES_ENDPOINT);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                GET_SLIDER_IMAGES_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Slider images response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    Log.e(TAG, "Slider images request error: " + error.getMessage());
                    callback.onError("\u09b8\u09cd\u09b2\u09be\u0987\u09a1\u09be\u09b0 \u0987\u09ae\u09c7\u099c \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(jsonObjectRequest);
        Log.d(TAG, "Slider images request added to queue");
    }

    // Mobile Banking List callback interface
    public interface MobileBankingListCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Get mobile banking list method
    public void getMobileBankingList(MobileBankingListCallback callback) {
        // Works like getSliderImages with its own endpoint, callback type and fixed error text.
        Log.d(TAG, "Getting mobile banking list from: " + GET_MOBILE_BANKING_LIST_ENDPOINT);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                GET_MOBILE_BANKING_LIST_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Mobile banking list response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    Log.e(TAG, "Mobile banking list request error: " + error.getMessage());
                    callback.onError("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ac\u09cd\u09af\u09be\u0982\u0995\u09bf\u0982 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(jsonObjectRequest);
        Log.d(TAG, "Mobile banking list request added to queue");
    }

    // Add Money Bank List callback interface
    public interface AddMoneyBankListCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Get add money bank list method
    public void getAddMoneyBankList(AddMoneyBankListCallback callback) {
        // On an HTTP error the body is only logged and the bank-list fallback text is kept. With
        // no response, the Volley message is checked for timeout and then connection,
        // case-sensitively, giving a timeout text or a check-connection text; a message with both
        // words gets the timeout text, and a null message keeps the fallback.
        Log.d(TAG, "Getting add money bank list from: " + GET_ADD_MONEY_LIST_ENDPOINT);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                GET_ADD_MONEY_LIST_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Add money bank list response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09ac\u09cd\u09af\u09be\u0982\u0995 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Add money bank list error - Status Code: " + error.networkResponse.statusCode);
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e(TAG, "Add money bank list error - Response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error reading response body: " + e.getMessage());
                        }
                    } else {
                        Log.e(TAG, "Add money bank list network error: " + error.getMessage());
                        if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                            errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                            errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                        }
                    }
                    callback.onError(errorMessage);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(jsonObjectRequest);
        Log.d(TAG, "Add money bank list request added to queue");
    }

    // Withdraw Bank List callback interface
    public interface WithdrawBankListCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Get withdraw bank list method
    public void getWithdrawBankList(WithdrawBankListCallback callback) {
        // Same error mapping as getAddMoneyBankList, including the shared fallback text; only the
        // endpoint, log labels and callback type differ.
        Log.d(TAG, "Getting withdraw bank list from: " + GET_WITHDRAW_BANK_LIST_ENDPOINT);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                GET_WITHDRAW_BANK_LIST_ENDPOINT,
                null,
                response -> {
                    Log.d(TAG, "Withdraw bank list response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09ac\u09cd\u09af\u09be\u0982\u0995 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Withdraw bank list error - Status Code: " + error.networkResponse.statusCode);
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e(TAG, "Withdraw bank list error - Response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error reading response body: " + e.getMessage());
                        }
                    } else {
                        Log.e(TAG, "Withdraw bank list network error: " + error.getMessage());
                        if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                            errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                            errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                        }
                    }
                    callback.onError(errorMessage);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(jsonObjectRequest);
        Log.d(TAG, "Withdraw bank list request added to queue");
    }

    // Add mobile banking order method
    public void addMobileBankingOrder(String operator, double amount, String senderNumber,
                                    String userName, String userNumber, String userId,
                                    ApiCallback callback) {
        // Logs each field, then posts them as JSON. The server's error body is logged but never
        // shown: the caller gets the order-failed text or, with no response, the timeout or
        // connection text chosen by the same substring check as the bank lists.
        Log.d(TAG, "=== Adding Mobile Banking Order ===");
        Log.d(TAG, "Operator: " + operator);
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Sender Number: " + senderNumber);
        Log.d(TAG, "User Name: " + userName);
        Log.d(TAG, "User Number: " + userNumber);
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + ADD_MOBILE_BANKING_ORDER_ENDPOINT);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("operator", operator);
            requestData.put("amount", amount);
            requestData.put("sender_number", senderNumber);
            requestData.put("user_name", userName);
            requestData.put("user_number", userNumber);
            requestData.put("user_id", userId);

            Log.d(TAG, "Request JSON: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    ADD_MOBILE_BANKING_ORDER_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Mobile banking order response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u09af\u09cb\u0997 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Mobile banking order error - Status Code: " + error.networkResponse.statusCode);
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Mobile banking order error - Response: " + responseBody);
                            } catch (Exception e) {
                                Log.e(TAG, "Error reading response body: " + e.getMessage());
                            }
                        } else {
                            Log.e(TAG, "Mobile banking order network error: " + error.getMessage());
                            if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                                errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                                errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                            }
                        }
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Mobile banking order request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in mobile banking order: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Add mobile banking withdraw order method (for withdrawal payments)
    public void addMobileBankingWithdrawOrder(String operator, double amount, String receiverNumber,
                                            String operatorType, String userName, String userNumber,
                                            String userId, ApiCallback callback) {
        Log.d(TAG, "=== Adding Mobile Banking Withdraw Order (Form-Data) ===");
        Log.d(TAG, "Operator: " + operator);
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Receiver Number: " + receiverNumber);
        Log.d(TAG, "Operator Type: " + operatorType);
        Log.d(TAG, "User Name: " + userName);
        Log.d(TAG, "User Number: " + userNumber);
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + ADD_MOBILE_BANKING_WITHDRAW_ORDER_ENDPOINT);
        Log.d(TAG, "Content-Type: multipart/form-data");

        // Form parameters
        Map<String, String> params = new HashMap<>();
        params.put("operator", operator);
        // String.valueOf gives Java's double text, so 500 is sent as 500.0 and ten million as
        // 1.0E7; the server has to accept both forms.
        params.put("amount", String.valueOf(amount));
        params.put("receiver_number", receiverNumber);
        params.put("operator_type", operatorType);
        params.put("user_name", userName);
        params.put("user_number", userNumber);
        params.put("user_id", userId);

        Log.d(TAG, "Form-data params: " + params.toString());

        // StringRequest sends the params as form fields
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                ADD_MOBILE_BANKING_WITHDRAW_ORDER_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Mobile banking withdraw order response: " + response);
                        try {
                            // Try to parse as JSON first
                            JSONObject jsonResponse = new JSONObject(response);
                            callback.onSuccess(jsonResponse);
                        } catch (Exception e) {
                            // If not JSON, treat as success message
                            try {
                                JSONObject successResponse = new JSONObject();
                                successResponse.put("success", true);
                                successResponse.put("message", "\u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u099c\u09ae\u09be \u09a6\u09c7\u0993\u09af\u09bc\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                                successResponse.put("raw_response", response);
                                callback.onSuccess(successResponse);
                            } catch (JSONException jsonE) {
                                Log.e(TAG, "Error creating success response: " + jsonE.getMessage());
                                callback.onError("\u09b0\u09c7\u09b8\u09aa\u09a8\u09cd\u09b8 \u09aa\u09cd\u09b0\u0995\u09cd\u09b0\u09bf\u09af\u09bc\u09be\u0995\u09b0\u09a3\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "\u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\u09cb\u09b0 \u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u099c\u09ae\u09be \u09a6\u09bf\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Mobile banking withdraw order error - Status Code: " + error.networkResponse.statusCode);
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Mobile banking withdraw order error - Response: " + responseBody);

                                // Use the server's message if it sent one
                                JSONObject errorResponse = new JSONObject(responseBody);
                                String serverMessage = errorResponse.optString("message", "");
                                // Only a non-empty message replaces the default; a JSON body whose
                                // message is empty or missing keeps the withdraw-order text.
                                if (!serverMessage.isEmpty()) {
                                    errorMessage = serverMessage;
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error reading response body: " + e.getMessage());
                            }
                        } else {
                            Log.e(TAG, "Mobile banking withdraw order error - No network response");
                            // With no server reply the text switches to a check-internet message
                            // without looking at the Volley error's details.
                            errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8";
                        }
                        Log.e(TAG, "Mobile banking withdraw order request failed: " + error.getMessage());
                        callback.onError(errorMessage);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map built above; Volley reads it when it builds the body after the
                // request has left this method, so the map must not be changed after enqueueing.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(stringRequest);
        Log.d(TAG, "Mobile banking withdraw order request added to queue");
    }

    // Get mobile banking add money history method
    public void getMobileBankingHistory(String userId, ApiCallback callback) {
        // Posts user_id as a JSON string to the add-money history URL;
        // getMobileBankingAddMoneyHistory hits the same URL with a numeric id. On failure the
        // caller never sees the server's message, only the history text or the timeout and
        // connection texts.
        Log.d(TAG, "=== Getting Mobile Banking History ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_MOBILE_BANKING_HISTORY_ENDPOINT);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", userId);

            Log.d(TAG, "Request JSON: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    GET_MOBILE_BANKING_HISTORY_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Mobile banking history response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b6\u09a8 \u09b9\u09bf\u09b8\u09cd\u099f\u09b0\u09bf \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Mobile banking history error - Status Code: " + error.networkResponse.statusCode);
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Mobile banking history error - Response: " + responseBody);
                            } catch (Exception e) {
                                Log.e(TAG, "Error reading response body: " + e.getMessage());
                            }
                        } else {
                            Log.e(TAG, "Mobile banking history network error: " + error.getMessage());
                            if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                                errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                                errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                            }
                        }
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Mobile banking history request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in mobile banking history: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }
    
    // Submit bank add money order as multipart form-data with a proof image
    public void submitBankAddMoneyOrder(String url, Map<String, String> params, Uri imageUri, ApiCallback callback) {
        // Takes the full URL from the caller, writes each params entry as a text part and the
        // picked image as the document part, and posts on a new thread, so every callback runs on
        // that thread. An image is required: a null imageUri, or one the resolver cannot open,
        // ends with onError and no response is read.
        Log.d(TAG, "=== Submitting Bank Add Money Order ===");
        Log.d(TAG, "URL: " + url);
        Log.d(TAG, "Params: " + params.toString());
        Log.d(TAG, "Content-Type: multipart/form-data (\u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4)");
        
        // Use HttpURLConnection for multipart form-data
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                // The timestamp suffix varies the boundary per call; the header and every
                // delimiter line must carry the same value.
                String boundary = "----formdata-android-" + System.currentTimeMillis();
                URL apiUrl = new URL(url);
                connection = (HttpURLConnection) apiUrl.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // Caching is off so each POST reaches the server; setDoInput already defaults to
                // true.
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("User-Agent", "PayWallet-Android");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                
                Log.d(TAG, "Multipart boundary: " + boundary);
                Log.d(TAG, "Content-Type header: multipart/form-data; boundary=" + boundary);
                
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                
                // Add form fields
                Log.d(TAG, "=== Writing Multipart/Form-Data ===");
                // Parts follow the map's iteration order, which for a HashMap is not insertion
                // order, so the server must look fields up by name.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d(TAG, "Adding form field: " + entry.getKey() + " = " + entry.getValue());
                    outputStream.writeBytes("--" + boundary + "\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                    outputStream.writeBytes("\r\n");
                    // Values are written as UTF-8 bytes because writeBytes drops the high byte of
                    // each char; field names still go through writeBytes and so must be ASCII.
                    outputStream.write(entry.getValue().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    outputStream.writeBytes("\r\n");
                }
                
                // Add image file; failures here are reported as image errors
                if (imageUri != null) {
                    try {
                        Log.d(TAG, "=== Adding File to Multipart/Form-Data ===");
                        Log.d(TAG, "Processing image file: " + imageUri.toString());
                        
                        ContentResolver contentResolver = context.getContentResolver();
                        // openInputStream throws for a missing file or a lost permission; that
                        // exception lands in the inner catch and is reported as an image upload
                        // error.
                        InputStream inputStream = contentResolver.openInputStream(imageUri);
                        if (inputStream != null) {
                            String fileName = getFileNameFromUri(imageUri, contentResolver);
                            String mimeType = contentResolver.getType(imageUri);
                            // Falls back to image/jpeg when the provider reports no type, which
                            // matches the .jpg ending getFileNameFromUri may add.
                            if (mimeType == null) {
                                mimeType = "image/jpeg";
                            }
                            
                            // Get file size for logging
                            long fileSize = 0;
                            try {
                                android.database.Cursor cursor = contentResolver.query(imageUri, null, null, null, null);
                                if (cursor != null) {
                                    int sizeIndex = cursor.getColumnIndex(android.provider.OpenableColumns.SIZE);
                                    if (sizeIndex >= 0 && cursor.moveToFirst()) {
                                        fileSize = cursor.getLong(sizeIndex);
                                    }
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                Log.w(TAG, "Could not get file size: " + e.getMessage());
                            }
                            
                            Log.d(TAG, "File name: " + fileName);
                            Log.d(TAG, "MIME type: " + mimeType);
                            Log.d(TAG, "File size: " + fileSize + " bytes");
                            
                            outputStream.writeBytes("--" + boundary + "\r\n");
                            String contentDisposition = "Content-Disposition: form-data; name=\"document\"; filename=\"" + fileName + "\"";
                            // Written as UTF-8 so a non-ASCII display name reaches the server
                            // intact; writeBytes would keep only the low byte of each char.
                            outputStream.write((contentDisposition + "\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            Log.d(TAG, "Content-Disposition: " + contentDisposition);
                            outputStream.writeBytes("Content-Type: " + mimeType + "\r\n");
                            Log.d(TAG, "Content-Type: " + mimeType);
                            outputStream.writeBytes("\r\n");
                            
                            Log.d(TAG, "File headers written, uploading file data...");
                            
                            // Streams the file in 8 KB chunks instead of loading it whole; the
                            // finally closes the file stream even if a write to the connection
                            // fails midway.
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            int totalBytes = 0;
                            try {
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, bytesRead);
                                    totalBytes += bytesRead;
                                }
                            } finally {
                                inputStream.close();
                            }
                            // The CRLF after the file bytes ends the part; the closing boundary
                            // follows it.
                            outputStream.writeBytes("\r\n");
                            Log.d(TAG, "File data written successfully, total bytes: " + totalBytes);
                        } else {
                            Log.e(TAG, "Failed to open input stream for image URI");
                            callback.onError("\u099b\u09ac\u09bf \u09ab\u09be\u0987\u09b2 \u09aa\u09a1\u09bc\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                            // Returning here skips the closing boundary and the response read; the
                            // outer finally still disconnects.
                            return;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error reading image file: " + e.getMessage());
                        e.printStackTrace();
                        callback.onError("\u099b\u09ac\u09bf \u0986\u09aa\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7: " + e.getMessage());
                        return;
                    }
                } else {
                    Log.e(TAG, "Image URI is null, no file to upload");
                    callback.onError("\u0995\u09cb\u09a8 \u099b\u09ac\u09bf \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09bf\u09a4 \u09b9\u09af\u09bc\u09a8\u09bf");
                    return;
                }
                
                // End boundary
                Log.d(TAG, "=== Completing Multipart/Form-Data ===");
                // The final delimiter has two trailing dashes; without it the server treats the
                // body as unfinished.
                String finalBoundary = "--" + boundary + "--\r\n";
                outputStream.writeBytes(finalBoundary);
                Log.d(TAG, "Final boundary written: " + finalBoundary.trim());
                
                outputStream.flush();
                outputStream.close();
                
                Log.d(TAG, "Multipart/form-data request completed successfully");
                Log.d(TAG, "Total fields sent: " + params.size() + " + 1 file");
                Log.d(TAG, "Request Content-Type: multipart/form-data; boundary=" + boundary);
                
                // Get response
                int responseCode = connection.getResponseCode();
                Log.d(TAG, "=== Multipart/Form-Data Response ===");
                Log.d(TAG, "Response code: " + responseCode);
                InputStream inputStream;
                
                if (responseCode >= 200 && responseCode < 300) {
                    inputStream = connection.getInputStream();
                } else {
                    // getErrorStream returns null when the server sent no error body; an empty
                    // stream is used instead so the reading loop below still runs and yields an
                    // empty string.
                    inputStream = connection.getErrorStream();
                    if (inputStream == null) {
                        inputStream = new java.io.ByteArrayInputStream(new byte[0]);
                    }
                }
                
                // readLine strips line breaks, so a multi-line body is joined into one line; JSON
                // still parses, but the logged text loses its layout. The reader uses the platform
                // default charset, UTF-8 on Android.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                connection.disconnect();
                
                String responseString = response.toString();
                Log.d(TAG, "Bank add money order response: " + responseString);
                Log.d(TAG, "Response code: " + responseCode);
                
                // Log response headers for debugging
                Map<String, java.util.List<String>> headers = connection.getHeaderFields();
                for (Map.Entry<String, java.util.List<String>> entry : headers.entrySet()) {
                    Log.d(TAG, "Response Header: " + entry.getKey() + " = " + entry.getValue());
                }
                
                if (responseCode >= 200 && responseCode < 300) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseString);
                        Log.d(TAG, "JSON parsed successfully");
                        
                        // Check if response indicates success
                        boolean success = jsonResponse.optBoolean("success", false);
                        String message = jsonResponse.optString("message", "");
                        Log.d(TAG, "Server response - Success: " + success + ", Message: " + message);
                        
                        callback.onSuccess(jsonResponse);
                    } catch (JSONException jsonEx) {
                        Log.e(TAG, "JSON parsing error: " + jsonEx.getMessage());
                        Log.e(TAG, "Raw response: " + responseString);
                        callback.onError("\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 \u09ad\u09c1\u09b2 \u09a1\u09c7\u099f\u09be \u098f\u09b8\u09c7\u099b\u09c7: " + jsonEx.getMessage());
                    }
                } else {
                    Log.e(TAG, "HTTP Error - Code: " + responseCode + ", Response: " + responseString);
                    // A non-2xx reply gives onError with the status code and the raw body joined
                    // into one text, so a 500 with an HTML page passes that markup to the caller.
                    callback.onError("\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u098f\u09b0\u09b0: " + responseCode + " - " + responseString);
                }
                
            } catch (Exception e) {
                // Covers failures outside the image part, such as a malformed URL, no network or a
                // timeout; the caller gets only the generic network text while the detail is
                // logged.
                Log.e(TAG, "Network error in bank add money order: " + e.getMessage());
                callback.onError("\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
    
    // Get a display file name for a content URI
    private String getFileNameFromUri(Uri uri, ContentResolver contentResolver) {
        // Starts from a fixed default name and replaces it with the provider's DISPLAY_NAME when
        // the query returns a non-empty one; any query failure is logged and the default kept.
        String fileName = "payment_proof.jpg";
        try {
            android.database.Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0 && cursor.moveToFirst()) {
                    String displayName = cursor.getString(nameIndex);
                    if (displayName != null && !displayName.isEmpty()) {
                        fileName = displayName;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting file name from URI: " + e.getMessage());
        }
        
        // Ensure the file has an image extension
        if (!fileName.toLowerCase().endsWith(".jpg") && 
            !fileName.toLowerCase().endsWith(".jpeg") && 
            !fileName.toLowerCase().endsWith(".png")) {
            // The check lowercases only for comparison, so the original casing stays: receipt.PNG
            // stays as is, scan.pdf becomes scan.pdf.jpg, and photo becomes photo.jpg. The default
            // name already ends in .jpg.
            fileName += ".jpg";
        }
        
        Log.d(TAG, "Final file name: " + fileName);
        return fileName;
    }
    
    // Submit crypto order as multipart form-data with a document
    public void submitCryptoOrder(String url, Map<String, String> params, Uri documentUri, ApiCallback callback) {
        // Same multipart flow as submitBankAddMoneyOrder with its own boundary prefix and
        // User-Agent; the file still goes under the field name document, a document is required,
        // and the callbacks run on the worker thread.
        Log.d(TAG, "=== Submitting Crypto Order ===");
        Log.d(TAG, "URL: " + url);
        Log.d(TAG, "Params: " + params.toString());
        Log.d(TAG, "Content-Type: multipart/form-data");
        
        // Use HttpURLConnection for multipart form-data
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                String boundary = "----formdata-android-crypto-" + System.currentTimeMillis();
                URL apiUrl = new URL(url);
                connection = (HttpURLConnection) apiUrl.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("User-Agent", "PayWallet-Android-Crypto");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                
                Log.d(TAG, "Multipart boundary: " + boundary);
                
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                
                // Add form fields
                Log.d(TAG, "=== Writing Crypto Order Multipart/Form-Data ===");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d(TAG, "Adding form field: " + entry.getKey() + " = " + entry.getValue());
                    outputStream.writeBytes("--" + boundary + "\r\n");
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                    outputStream.writeBytes("\r\n");
                    outputStream.write(entry.getValue().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    outputStream.writeBytes("\r\n");
                }
                
                // Add document file; failures here are reported as document errors
                if (documentUri != null) {
                    try {
                        Log.d(TAG, "=== Adding Document File to Multipart/Form-Data ===");
                        Log.d(TAG, "Processing document file: " + documentUri.toString());
                        
                        ContentResolver contentResolver = context.getContentResolver();
                        // openInputStream throws for a missing file or a lost permission, which
                        // the inner catch reports as a document upload error.
                        InputStream inputStream = contentResolver.openInputStream(documentUri);
                        if (inputStream != null) {
                            String fileName = getFileNameFromUri(documentUri, contentResolver);
                            String mimeType = contentResolver.getType(documentUri);
                            if (mimeType == null) {
                                mimeType = "image/jpeg";
                            }
                            
                            Log.d(TAG, "Document file name: " + fileName);
                            Log.d(TAG, "Document MIME type: " + mimeType);
                            
                            outputStream.writeBytes("--" + boundary + "\r\n");
                            String contentDisposition = "Content-Disposition: form-data; name=\"document\"; filename=\"" + fileName + "\"";
                            outputStream.writeBytes(contentDisposition + "\r\n");
                            Log.d(TAG, "Content-Disposition: " + contentDisposition);
                            outputStream.writeBytes("Content-Type: " + mimeType + "\r\n");
                            Log.d(TAG, "Content-Type: " + mimeType);
                            outputStream.writeBytes("\r\n");
                            
                            Log.d(TAG, "Document headers written, uploading file data...");
                            
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            int totalBytes = 0;
                            // Copies in 8 KB chunks; the file stream is closed after the loop, and
                            // a failure inside the loop is reported by the inner catch as a
                            // document upload error.
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                                totalBytes += bytesRead;
                            }
                            inputStream.close();
                            outputStream.writeBytes("\r\n");
                            Log.d(TAG, "Document data written successfully, total bytes: " + totalBytes);
                        } else {
                            Log.e(TAG, "Failed to open input stream for document URI");
                            callback.onError("\u09a1\u0995\u09c1\u09ae\u09c7\u09a8\u09cd\u099f \u09ab\u09be\u0987\u09b2 \u09aa\u09a1\u09bc\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                            return;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error reading document file: " + e.getMessage());
                        e.printStackTrace();
                        callback.onError("\u09a1\u0995\u09c1\u09ae\u09c7\u09a8\u09cd\u099f \u0986\u09aa\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7: " + e.getMessage());
                        return;
                    }
                } else {
                    Log.e(TAG, "Document URI is null, no file to upload");
                    callback.onError("\u0995\u09cb\u09a8 \u09a1\u0995\u09c1\u09ae\u09c7\u09a8\u09cd\u099f \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09bf\u09a4 \u09b9\u09af\u09bc\u09a8\u09bf");
                    return;
                }
                
                // End boundary
                Log.d(TAG, "=== Completing Crypto Order Multipart/Form-Data ===");
                String finalBoundary = "--" + boundary + "--\r\n";
                outputStream.writeBytes(finalBoundary);
                Log.d(TAG, "Final boundary written: " + finalBoundary.trim());
                outputStream.flush();
                outputStream.close();
                
                Log.d(TAG, "Crypto order multipart/form-data request completed successfully");
                
                // Get response
                int responseCode = connection.getResponseCode();
                Log.d(TAG, "=== Crypto Order Response ===");
                Log.d(TAG, "Response code: " + responseCode);
                InputStream inputStream;
                
                if (responseCode >= 200 && responseCode < 300) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }
                
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                connection.disconnect();
                
                String responseString = response.toString();
                Log.d(TAG, "Crypto order response: " + responseString);
                
                if (responseCode >= 200 && responseCode < 300) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseString);
                        callback.onSuccess(jsonResponse);
                    } catch (JSONException jsonEx) {
                        Log.e(TAG, "JSON parsing error: " + jsonEx.getMessage());
                        callback.onError("\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09b0\u09c7\u09b8\u09aa\u09a8\u09cd\u09b8 \u09aa\u09be\u09b0\u09cd\u09b8 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                    }
                } else {
                    Log.e(TAG, "HTTP error: " + responseCode + " - " + responseString);
                    // Only the status code reaches the caller here; the body is logged but left
                    // out of the text.
                    callback.onError("\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u098f\u09b0\u09b0: " + responseCode);
                }
                
            } catch (Exception e) {
                Log.e(TAG, "Crypto order submission error: " + e.getMessage());
                e.printStackTrace();
                callback.onError("\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u098f\u09b0\u09b0: " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    // Add bank withdraw order method
    public void addBankWithdrawOrder(String bankName, String accountNumber, double amount,
                                   String accountHolderName, String accountType, String branchName,
                                   String userName, String userNumber, String userId, ApiCallback callback) {
        // Builds its endpoint inline rather than from a constant, then posts all nine fields as
        // JSON. Errors follow addMobileBankingWithdrawOrder: a non-empty server message wins, no
        // response picks the timeout or connection text by substring, otherwise the bank-withdraw
        // fallback text is used.
        Log.d(TAG, "=== Adding Bank Withdraw Order (JSON) ===");
        Log.d(TAG, "Bank Name: " + bankName);
        Log.d(TAG, "Account Number: " + accountNumber);
        Log.d(TAG, "Amount: " + amount);
        Log.d(TAG, "Account Holder: " + accountHolderName);
        Log.d(TAG, "Account Type: " + accountType);
        Log.d(TAG, "Branch Name: " + branchName);
        Log.d(TAG, "User Name: " + userName);
        Log.d(TAG, "User Number: " + userNumber);
        Log.d(TAG, "User ID: " + userId);
        String endpoint = BASE_URL + "admin/all_order_list_api/bank_withdrow_order_list/add_bank_withdraw_order.php";
        Log.d(TAG, "URL: " + endpoint);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("bank_name", bankName);
            requestData.put("account_number", accountNumber);
            // amount must be a finite double; NaN or infinity makes put throw and the catch
            // reports a data-creation error without sending.
            requestData.put("amount", amount);
            requestData.put("account_holder_name", accountHolderName);
            requestData.put("account_type", accountType);
            requestData.put("branch_name", branchName);
            requestData.put("user_name", userName);
            requestData.put("user_number", userNumber);
            requestData.put("user_id", userId);

            Log.d(TAG, "Request JSON: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    endpoint,
                    requestData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "Bank withdraw order response: " + response.toString());
                            callback.onSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errorMessage = "\u09ac\u09cd\u09af\u09be\u0982\u0995 \u0989\u0987\u09a5\u09a1\u09cd\u09b0 \u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u099c\u09ae\u09be \u09a6\u09bf\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            if (error.networkResponse != null) {
                                Log.e(TAG, "Bank withdraw order error - Status Code: " + error.networkResponse.statusCode);
                                try {
                                    String responseBody = new String(error.networkResponse.data, "utf-8");
                                    Log.e(TAG, "Bank withdraw order error - Response: " + responseBody);

                                    // Use the server's message if it sent one
                                    JSONObject errorResponse = new JSONObject(responseBody);
                                    String serverMessage = errorResponse.optString("message", "");
                                    if (!serverMessage.isEmpty()) {
                                        errorMessage = serverMessage;
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Error reading response body: " + e.getMessage());
                                }
                            } else {
                                Log.e(TAG, "Bank withdraw order error - No network response");
                                if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                                    errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                                } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                                    errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                                }
                            }
                            Log.e(TAG, "Bank withdraw order request failed: " + error.getMessage());
                            callback.onError(errorMessage);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Bank withdraw order request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in bank withdraw order: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Callback interface for pay bill order
    public interface PayBillOrderCallback {
        /**
         * Serves both submitting a bill (addPayBillOrder) and reading the bill list
         * (getPayBillOrders), so onSuccess receives two different reply shapes depending on which
         * call was made.
         */
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Add pay bill order method
    public void addPayBillOrder(String billType, String billProvider, double billAmount,
                               String accountOrMeterNumber, String contactNumber,
                               String userName, String userNumber, String userId,
                               PayBillOrderCallback callback) {
        // The amount goes out under bill_amount, not the amount key the other order calls use; the
        // reply is passed through unchecked and a JSON error body's message replaces the
        // bill-payment fallback.
        Log.d(TAG, "=== Adding Pay Bill Order ===");
        Log.d(TAG, "Bill Type: " + billType);
        Log.d(TAG, "Bill Provider: " + billProvider);
        Log.d(TAG, "Bill Amount: " + billAmount);
        Log.d(TAG, "Account/Meter Number: " + accountOrMeterNumber);
        Log.d(TAG, "Contact Number: " + contactNumber);
        Log.d(TAG, "User Name: " + userName);
        Log.d(TAG, "User Number: " + userNumber);
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + ADD_PAY_BILL_ORDER_ENDPOINT);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("bill_type", billType);
            requestData.put("bill_provider", billProvider);
            requestData.put("bill_amount", billAmount);
            requestData.put("account_or_meter_number", accountOrMeterNumber);
            requestData.put("contact_number", contactNumber);
            requestData.put("user_name", userName);
            requestData.put("user_number", userNumber);
            requestData.put("user_id", userId);

            Log.d(TAG, "Pay bill order request: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    ADD_PAY_BILL_ORDER_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Pay bill order response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u09ac\u09bf\u09b2 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Error response body: " + responseBody);
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing error response: " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "Pay bill order error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Pay bill order request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in pay bill order: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Callback interface for bank money orders
    public interface BankMoneyOrdersCallback {
        /**
         * These order-list callbacks are distinct types, so a callback written for one list does
         * not compile against another list's method.
         */
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Callback interface for crypto orders
    public interface CryptoOrdersCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Callback interface for mobile banking orders
    public interface MobileBankingOrdersCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Callback interface for bank withdraw orders
    public interface BankWithdrawOrdersCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Callback interface for mobile recharge orders
    public interface MobileRechargeOrdersCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Callback interface for mobile banking add money history
    public interface MobileBankingAddMoneyHistoryCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Get account verification status API call
    public void getVerificationStatus(String userId, ApiCallback callback) {
        // GET with user_id in the query and a pass-through reply. On an HTTP error the server's
        // message replaces the fallback if the body is JSON; with no response the timeout or
        // connection substring check applies.
        Log.d(TAG, "=== Getting Verification Status ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_VERIFICATION_STATUS_ENDPOINT);

        String requestUrl = GET_VERIFICATION_STATUS_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Verification status response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u09b8\u09cd\u099f\u09cd\u09af\u09be\u099f\u09be\u09b8 \u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        Log.e(TAG, "Verification status error - Status Code: " + error.networkResponse.statusCode);
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e(TAG, "Verification status error - Response: " + responseBody);
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("message", errorMessage);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing verification status error response: " + e.getMessage());
                        }
                    } else {
                        Log.e(TAG, "Verification status network error: " + error.getMessage());
                        if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                            errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                            errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                        }
                    }
                    Log.e(TAG, "\u274c Verification status error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Verification status request added to queue");
    }

    // Change user name API call
    public void changeUserName(String userId, String newName, ApiCallback callback) {
        // Logs the id and new name, then Integer.parseInt turns userId into a JSON number: 42 is
        // sent as 42 without quotes. Input such as 42a, an empty string, a value with spaces, or
        // null throws NumberFormatException, caught below with an invalid-id text and no request
        // sent.
        Log.d(TAG, "=== Changing User Name ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "New Name: " + newName);
        Log.d(TAG, "URL: " + CHANGE_USER_NAME_ENDPOINT);

        try {
            JSONObject requestData = new JSONObject();
            // user_id is sent as a number
            requestData.put("user_id", Integer.parseInt(userId));
            requestData.put("new_name", newName);

            Log.d(TAG, "Change name request data: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    CHANGE_USER_NAME_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Change name response: " + response.toString());

                        // success and message are read only for the log; the whole reply reaches
                        // onSuccess, so a refused change still arrives there and the caller must
                        // check success.
                        boolean success = response.optBoolean("success", false);
                        String message = response.optString("message", "");

                        Log.d(TAG, "Change name success: " + success);
                        Log.d(TAG, "Change name message: " + message);

                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u09a8\u09be\u09ae \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Change name error - Status Code: " + error.networkResponse.statusCode);
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Change name error - Raw Response: " + responseBody);

                                // Detect an HTML body (e.g. <br />) instead of JSON
                                if (responseBody.trim().startsWith("<") || responseBody.contains("<br")) {
                                    Log.e(TAG, "Server returned HTML instead of JSON - likely a server error");
                                    errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u098f \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964 \u09aa\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964";
                                } else {
                                    JSONObject errorObj = new JSONObject(responseBody);
                                    errorMessage = errorObj.optString("message", errorMessage);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing change name error response: " + e.getMessage());
                                // A body that is neither HTML-looking nor valid JSON ends here and
                                // gets the wrong-data text in place of the fallback.
                                errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 \u09ad\u09c1\u09b2 \u09a4\u09a5\u09cd\u09af \u098f\u09b8\u09c7\u099b\u09c7";
                            }
                        } else {
                            Log.e(TAG, "Change name network error: " + error.getMessage());
                            if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                                errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                                errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                            } else if (error.getMessage() != null && error.getMessage().contains("JSONException")) {
                                errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 \u09ad\u09c1\u09b2 \u09a4\u09a5\u09cd\u09af \u098f\u09b8\u09c7\u099b\u09c7";
                            }
                        }
                        Log.e(TAG, "\u274c Change name error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Change name request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in change name: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid user ID format: " + e.getMessage());
            callback.onError("\u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0 ID \u09b8\u09a0\u09bf\u0995 \u09a8\u09af\u09bc");
        }
    }

    // Change user PIN API call
    public void changeUserPin(String userId, String newPin, ApiCallback callback) {
        // Same request and error handling as changeUserName, with new_pin in place of new_name;
        // the PIN is kept out of every log line.
        Log.d(TAG, "=== Changing User PIN ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "New PIN: [HIDDEN]");
        Log.d(TAG, "URL: " + CHANGE_USER_PIN_ENDPOINT);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", Integer.parseInt(userId)); // user_id is sent as a number
            requestData.put("new_pin", newPin);

            // The logged text is built from the raw userId string rather than from requestData, so
            // it can differ from what is sent: 007 logs as 007 but goes out as 7.
            Log.d(TAG, "Change PIN request data: {\"user_id\":" + userId + ",\"new_pin\":\"[HIDDEN]\"}");

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    CHANGE_USER_PIN_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Change PIN response: " + response.toString());

                        boolean success = response.optBoolean("success", false);
                        String message = response.optString("message", "");

                        Log.d(TAG, "Change PIN success: " + success);
                        Log.d(TAG, "Change PIN message: " + message);

                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u09aa\u09bf\u09a8 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Change PIN error - Status Code: " + error.networkResponse.statusCode);
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Change PIN error - Raw Response: " + responseBody);

                                // Detect an HTML body (e.g. <br />) instead of JSON
                                if (responseBody.trim().startsWith("<") || responseBody.contains("<br")) {
                                    Log.e(TAG, "Server returned HTML instead of JSON - likely a server error");
                                    errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u098f \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964 \u09aa\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964";
                                } else {
                                    JSONObject errorObj = new JSONObject(responseBody);
                                    errorMessage = errorObj.optString("message", errorMessage);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing change PIN error response: " + e.getMessage());
                                errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 \u09ad\u09c1\u09b2 \u09a4\u09a5\u09cd\u09af \u098f\u09b8\u09c7\u099b\u09c7";
                            }
                        } else {
                            Log.e(TAG, "Change PIN network error: " + error.getMessage());
                            if (error.getMessage() != null && error.getMessage().contains("timeout")) {
                                errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u099f\u09be\u0987\u09ae\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                            } else if (error.getMessage() != null && error.getMessage().contains("connection")) {
                                errorMessage = "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8";
                            } else if (error.getMessage() != null && error.getMessage().contains("JSONException")) {
                                errorMessage = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 \u09ad\u09c1\u09b2 \u09a4\u09a5\u09cd\u09af \u098f\u09b8\u09c7\u099b\u09c7";
                            }
                        }
                        Log.e(TAG, "\u274c Change PIN error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Change PIN request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in change PIN: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid user ID format: " + e.getMessage());
            callback.onError("\u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0 ID \u09b8\u09a0\u09bf\u0995 \u09a8\u09af\u09bc");
        }
    }

    // Callback interface for success/error
    public interface ApiCallback {
        /**
         * The general callback used by most calls: onSuccess receives the reply object as parsed,
         * usually without any check of its fields, and onError receives a text ready for display.
         */
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    // Get bank money orders for user
    public void getBankMoneyOrders(String userId, BankMoneyOrdersCallback callback) {
        // GET with user_id in the query and a pass-through reply; on error the server's message is
        // used when the body is JSON, else the generic network text.
        Log.d(TAG, "=== Getting Bank Money Orders ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_BANK_MONEY_ORDERS_ENDPOINT);

        // Create GET request with user_id as query parameter
        String requestUrl = GET_BANK_MONEY_ORDERS_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Bank money orders response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject errorObj = new JSONObject(responseBody);
                            // The body is logged only after it parses, so a non-JSON error body is
                            // never logged, only the parse failure.
                            errorMessage = errorObj.optString("message", errorMessage);
                            Log.e(TAG, "Bank money orders error response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    Log.e(TAG, "Bank money orders error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        );

        getRequestQueue().add(request);
        Log.d(TAG, "Bank money orders request added to queue");
    }

    // Get crypto orders for user
    public void getCryptoOrders(String userId, CryptoOrdersCallback callback) {
        // Same request and error handling as getBankMoneyOrders; only the endpoint, log labels and
        // callback type differ.
        Log.d(TAG, "=== Getting Crypto Orders ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_CRYPTO_ORDERS_ENDPOINT);

        String requestUrl = GET_CRYPTO_ORDERS_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Crypto orders response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("message", errorMessage);
                            Log.e(TAG, "Crypto orders error response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    Log.e(TAG, "Crypto orders error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        );

        getRequestQueue().add(request);
        Log.d(TAG, "Crypto orders request added to queue");
    }

    // Get mobile banking withdraw orders for user
    public void getMobileBankingOrders(String userId, MobileBankingOrdersCallback callback) {
        // Reads from the withdraw-orders script under mobile_banking_order_list, the same folder
        // that addMobileBankingWithdrawOrder posts new withdraw orders to.
        Log.d(TAG, "=== Getting Mobile Banking Orders ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_MOBILE_BANKING_ORDERS_ENDPOINT);

        String requestUrl = GET_MOBILE_BANKING_ORDERS_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Mobile banking orders response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("message", errorMessage);
                            Log.e(TAG, "Mobile banking orders error response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    Log.e(TAG, "Mobile banking orders error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        );

        getRequestQueue().add(request);
        Log.d(TAG, "Mobile banking orders request added to queue");
    }

    // Get bank withdraw orders for user
    public void getBankWithdrawOrders(String userId, BankWithdrawOrdersCallback callback) {
        // Reads from the bank_withdrow_order_list folder, the same one addBankWithdrawOrder posts
        // new orders to.
        Log.d(TAG, "=== Getting Bank Withdraw Orders ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_BANK_WITHDRAW_ORDERS_ENDPOINT);

        String requestUrl = GET_BANK_WITHDRAW_ORDERS_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Bank withdraw orders response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("message", errorMessage);
                            Log.e(TAG, "Bank withdraw orders error response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    Log.e(TAG, "Bank withdraw orders error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        );

        getRequestQueue().add(request);
        Log.d(TAG, "Bank withdraw orders request added to queue");
    }

    // Get mobile recharge orders for user
    public void getMobileRechargeOrders(String userId, MobileRechargeOrdersCallback callback) {
        // Reads from the same folder as addMobileRechargeOrder's endpoint; request and error
        // handling match getBankMoneyOrders.
        Log.d(TAG, "=== Getting Mobile Recharge Orders ===");
        Log.d(TAG, "User ID: " + userId);
        Log.d(TAG, "URL: " + GET_MOBILE_RECHARGE_ORDERS_ENDPOINT);

        String requestUrl = GET_MOBILE_RECHARGE_ORDERS_ENDPOINT + "?user_id=" + userId;
        Log.d(TAG, "GET Request URL: " + requestUrl);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                requestUrl,
                null,
                response -> {
                    Log.d(TAG, "Mobile recharge orders response: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("message", errorMessage);
                            Log.e(TAG, "Mobile recharge orders error response: " + responseBody);
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response: " + e.getMessage());
                        }
                    }
                    Log.e(TAG, "Mobile recharge orders error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        );

        getRequestQueue().add(request);
        Log.d(TAG, "Mobile recharge orders request added to queue");
    }

    // Get mobile banking add money history for user (POST with numeric user_id)
    public void getMobileBankingAddMoneyHistory(String userId, MobileBankingAddMoneyHistoryCallback callback) {
        Log.d(TAG, "=== Getting Mobile Banking Add Money History ===");
        Log.d(TAG, "Received User ID: '" + userId + "'");
        Log.d(TAG, "User ID length: " + (userId != null ? String.valueOf(userId.length()) : "null"));
        Log.d(TAG, "User ID isEmpty: " + (userId == null || userId.isEmpty()));

        // Checks the id before anything else: null, empty or blank ends with onError in English
        // and no request is built.
        if (userId == null || userId.trim().isEmpty()) {
            Log.e(TAG, "Invalid User ID provided");
            callback.onError("User ID is required");
            return;
        }

        try {
            JSONObject requestData = new JSONObject();
            // The id is trimmed before parsing, so an input of 42 with surrounding spaces is sent
            // as the number 42.
            requestData.put("user_id", Integer.parseInt(userId.trim()));

            Log.d(TAG, "POST Request URL: " + GET_MOBILE_BANKING_ADD_MONEY_HISTORY_ENDPOINT);
            Log.d(TAG, "Request Body: " + requestData.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    GET_MOBILE_BANKING_ADD_MONEY_HISTORY_ENDPOINT,
                    requestData,
                    response -> {
                        Log.d(TAG, "Mobile banking add money history response: " + response.toString());
                        callback.onSuccess(response);
                    },
                    error -> {
                        String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                        if (error.networkResponse != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMessage = errorObj.optString("message", errorMessage);
                                Log.e(TAG, "Mobile banking add money history error response: " + responseBody);
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing error response: " + e.getMessage());
                            }
                        }
                        Log.e(TAG, "Mobile banking add money history error: " + errorMessage);
                        callback.onError(errorMessage);
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            getRequestQueue().add(request);
            Log.d(TAG, "Mobile banking add money history request added to queue");
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in mobile banking add money history: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    // Get pay bill orders for user (POST with numeric user_id)
    public void getPayBillOrders(String userId, PayBillOrderCallback callback) {
        Log.d(TAG, "=== Getting Pay Bill Orders ===");
        Log.d(TAG, "Received User ID: '" + userId + "'");

        // The list endpoint is built inline here rather than from a constant, under the same
        // folder as ADD_PAY_BILL_ORDER_ENDPOINT.
        String endpoint = BASE_URL + "admin/all_order_list_api/pay_bill_order_list/get_pay_bill_orders.php";
        Log.d(TAG, "POST Request URL: " + endpoint);

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("user_id", Integer.parseInt(userId));

            Log.d(TAG, "Request Body: " + requestData.toString());

            // The request itself is built by makePayBillOrderObjectRequest; this method only
            // prepares the numeric user_id body.
            makePayBillOrderObjectRequest(requestData, endpoint, callback);
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in pay bill orders: " + e.getMessage());
            callback.onError("\u09a1\u09c7\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
        }
    }

    private void makePayBillOrderObjectRequest(JSONObject requestData, String endpoint, PayBillOrderCallback callback) {
        // Used only by getPayBillOrders. Posts the prepared body and passes the reply through
        // unchecked.
        Log.d(TAG, "Making object request for pay bill orders");

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                endpoint,
                requestData,
                response -> {
                    Log.d(TAG, "Object response received: " + response.toString());
                    callback.onSuccess(response);
                },
                error -> {
                    String errorMessage = "\u09a8\u09c7\u099f\u0993\u09af\u09bc\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e(TAG, "Pay bill orders error response: " + responseBody);
                            JSONObject errorJson = new JSONObject(responseBody);
                            // The message key replaces the fallback only when present; an error
                            // body without it keeps the generic network text.
                            if (errorJson.has("message")) {
                                errorMessage = errorJson.getString("message");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing error response", e);
                        }
                    }
                    Log.e(TAG, "Pay bill orders error: " + errorMessage);
                    callback.onError(errorMessage);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        getRequestQueue().add(request);
        Log.d(TAG, "Object request added to queue");
    }

}
