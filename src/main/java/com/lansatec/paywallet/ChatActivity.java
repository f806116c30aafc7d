/*
 * Shows a support chat between the stored user and a fixed admin ID, drawn only from what the
 * server returns. On create it reads "user_id" from the "UserData" preferences and closes if it is
 * absent. It then clears the local copy of the conversation on a background thread and fetches the
 * conversation; while the screen is resumed, a Handler loop re-fetches every five seconds. Each
 * fetch empties the container and redraws every message as a code-built bubble, or shows three
 * staggered welcome messages when the list is empty or the fetch fails. The flags isRefreshing and
 * isSendingMessage make the poll skip while a fetch or send is pending, and a successful send
 * triggers an immediate re-fetch.
 */
package com.lansatec.paywallet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lansatec.paywallet.db.ChatDatabaseHelper;
import com.lansatec.paywallet.models.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {
    private static final String TAG = "ChatActivity";

    private ImageView backButton;
    private ImageView sendButton;
    private EditText messageInput;
    private LinearLayout chatContainer;
    private ScrollView chatScrollView;

    private String userId;
    /**
     * Every request in this class pairs the user with this admin ID; nothing here changes it.
     */
    private String adminId = "1"; // Default admin ID

    private ApiManager apiManager;
    private ChatDatabaseHelper dbHelper;
    private SharedPreferences userPrefs;

    // Auto-refresh mechanism
    private Handler refreshHandler = new Handler();
    /**
     * Built in setupRefresh, posted in onResume and removed in onPause, so polling runs only while
     * the screen is in the foreground.
     */
    private Runnable refreshRunnable;
    /**
     * True from the start of a fetch until its callback has run on the UI thread.
     */
    private boolean isRefreshing = false;
    /**
     * True from the moment a send starts until its callback resets the button. It stops both
     * duplicate sends and polling while a send is in flight.
     */
    private boolean isSendingMessage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Initialize components
        apiManager = ApiManager.getInstance(this);
        dbHelper = ChatDatabaseHelper.getInstance(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);

        // Get user ID from shared preferences
        userId = userPrefs.getString("user_id", "");
        // Returning here skips setupRefresh, so refreshRunnable stays null, and startRefreshing
        // checks for that.
        if (TextUtils.isEmpty(userId)) {
            Log.w(TAG, "User ID not found in preferences, closing chat");
            finish();
            return;
        } else {
            Log.d(TAG, "User ID from preferences: " + userId);
        }

        initViews();
        setupClickListeners();
        // Clear any existing local messages for this conversation
        new Thread(() -> {
            // Runs off the UI thread and at the same time as the fetch started below; the screen
            // draws only from API results, never from this database.
            dbHelper.clearMessages(userId, adminId);
        }).start();
        // This fetch sets isRefreshing first. When onResume then posts the poll, the poll's
        // immediate run sees the flag while the fetch is pending, skips it, and reschedules itself
        // for five seconds later.
        loadConversation();
        setupRefresh();

        // Auto-scroll when keyboard appears
        setupKeyboardHandling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRefreshing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stops future polls; a request already in flight still delivers its callback.
        stopRefreshing();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        sendButton = findViewById(R.id.send_button);
        messageInput = findViewById(R.id.message_input);
        chatContainer = findViewById(R.id.chat_container);
        chatScrollView = findViewById(R.id.chat_scroll_view);
    }

    private void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        if (sendButton != null) {
            sendButton.setOnClickListener(v -> sendMessage());
        }

        if (messageInput != null) {
            // Sends on the keyboard's send action or on a hardware Enter key-down; returning true
            // consumes the event so the field gets no newline.
            messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        sendMessage();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void loadConversation() {
        Log.d(TAG, "Loading conversation for user: " + userId + ", admin: " + adminId);
        // Always load from API for fresh data
        syncWithAPI();
    }
    /**
     * Each callback replaces the whole container, so after a sync the bubbles match the server
     * list one to one. It scrolls only for a non-empty list, because the welcome messages scroll
     * on their own.
     */
    private void syncWithAPI() {
        isRefreshing = true;
        apiManager.getConversation(userId, adminId, new ApiManager.ConversationCallback() {
            @Override
            public void onSuccess(List<Message> messages) {
                Log.d(TAG, "✅ API sync completed: " + messages.size() + " messages");

                runOnUiThread(() -> {
                    isRefreshing = false;
                    chatContainer.removeAllViews();
                    if (messages.isEmpty()) {
                        showWelcomeMessage();
                    } else {
                        for (Message message : messages) {
                            addMessageToUI(message);
                        }
                        scrollToBottom();
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "❌ Failed to sync with API: " + error);
                runOnUiThread(() -> {
                    isRefreshing = false;
                    // A failed fetch also wipes the drawn messages, so a failed poll replaces an
                    // existing conversation with the welcome messages.
                    chatContainer.removeAllViews();
                    showWelcomeMessage();
                });
            }
        });
    }

    /**
     * The runnable reschedules itself every 5000 ms whether or not it fetched, so it keeps running
     * until removeCallbacks. For example, a fetch that is pending at 0 s only delays the next
     * fetch attempt to 5 s.
     */
    private void setupRefresh() {
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isRefreshing && !isSendingMessage) {
                    isRefreshing = true;
                    syncWithAPI();
                }
                refreshHandler.postDelayed(this, 5000); // Refresh every 5 seconds
            }
        };
    }

    /**
     * post() runs the runnable on the next pass of the main loop, so the first poll attempt
     * happens right away rather than after five seconds.
     */
    private void startRefreshing() {
        if (refreshRunnable != null) {
            refreshHandler.post(refreshRunnable);
        }
    }

    private void stopRefreshing() {
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * The first message appears at once and the others 1000 ms and 2000 ms later. They use
     * separate Handlers, so stopRefreshing does not cancel them, and each is appended to whatever
     * the container holds at that moment.
     */
    private void showWelcomeMessage() {
        addSupportMessage("স্বাগতম PayWallet লাইভ চ্যাটে! আমি আপনাকে কীভাবে সাহায্য করতে পারি?");

        new Handler().postDelayed(() -> {
            addSupportMessage("আপনার যেকোনো প্রশ্ন বা সমস্যার জন্য আমি এখানে আছি। দয়া করে আপনার সমস্যা বিস্তারিত বলুন।");
        }, 1000);

        new Handler().postDelayed(() -> {
            addSupportMessage("আমাদের সাপোর্ট টিম সাধারণত ২-৩ মিনিটের মধ্যে উত্তর দেয়। অনুগ্রহ করে অপেক্ষা করুন।");
        }, 2000);
    }

    /**
     * Blank input after trimming is ignored. The sent text is not drawn locally; it appears only
     * when the re-fetch after a successful send returns it.
     */
    private void sendMessage() {
        String messageText = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(messageText)) {
            return;
        }

        // Prevent multiple sends
        if (isSendingMessage) {
            return;
        }

        isSendingMessage = true;
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.5f);

        // Clear input field first
        messageInput.setText("");

        // Send message to server via API
        sendMessageToAPI(messageText);
    }

    private void sendMessageToAPI(String messageText) {
        Log.d(TAG, "Sending message to API: '" + messageText + "' (length: " + messageText.length() + ")");

        apiManager.sendMessage(userId, adminId, messageText, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "✅ Message sent successfully: " + response.toString());

                // Reset UI state
                runOnUiThread(() -> {
                    // The flag is cleared before the response is read, so polling resumes whatever
                    // the outcome.
                    isSendingMessage = false;
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1.0f);

                    try {
                        boolean success = response.optBoolean("success", false);
                        // This re-fetch does not check isRefreshing, so it can overlap a poll
                        // fetch already in flight. Each one clears and redraws the whole
                        // container.
                        if (success) {
                            // Quick sync after successful send
                            syncWithAPI();
                        } else {
                            String errorText = response.optString("message", "বার্তা পাঠাতে সমস্যা হয়েছে");
                            Toast.makeText(ChatActivity.this, errorText, Toast.LENGTH_SHORT).show();
                            // The unsent text is restored only if the user has not typed something
                            // new meanwhile.
                            if (messageInput.getText().length() == 0) {
                                messageInput.setText(messageText);
                            }
                        }
                    } catch (Exception e) {
                        // A response that throws while being read still triggers a re-fetch, so
                        // the screen shows whatever the server holds.
                        Log.e(TAG, "Error parsing send message response: " + e.getMessage());
                        syncWithAPI();
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "❌ Failed to send message: " + error);

                // Reset UI state
                runOnUiThread(() -> {
                    // This path only re-enables the button. The cleared input is not refilled and
                    // no toast is shown.
                    isSendingMessage = false;
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1.0f);
                });
            }
        });
    }


    /**
     * Uses the message's own formatted time and does not scroll; syncWithAPI scrolls once after
     * adding the whole list.
     */
    private void addMessageToUI(Message message) {
        boolean isUser = message.isFromUser();
        String messageText = message.getMessage();
        String timeText = message.getFormattedTime();

        Log.d(TAG, "Adding message to UI: '" + messageText + "' (isUser: " + isUser + ", length: " + messageText.length() + ")");

        LinearLayout messageBubble = createMessageCard(messageText, isUser, timeText);
        chatContainer.addView(messageBubble);
    }

    /**
     * Stamps the bubble with the current device time and scrolls, unlike addMessageToUI.
     */
    private void addUserMessage(String messageText) {
        LinearLayout messageBubble = createMessageCard(messageText, true);
        chatContainer.addView(messageBubble);
        scrollToBottom();
    }

    private void addSupportMessage(String messageText) {
        LinearLayout messageBubble = createMessageCard(messageText, false);
        chatContainer.addView(messageBubble);
        scrollToBottom();
    }

    /**
     * Builds a full-width horizontal row holding a vertical bubble with the text and the time.
     * User bubbles sit at the end with a 60 px left margin and admin bubbles at the start with a
     * 60 px right margin, so the two sides are inset from opposite edges. The margin and padding
     * values are raw pixels.
     */
    private LinearLayout createMessageCard(String messageText, boolean isUser, String timeText) {
        LinearLayout mainContainer = new LinearLayout(this);
        mainContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mainParams.setMargins(0, 4, 0, 4);
        mainContainer.setLayoutParams(mainParams);

        // Create message bubble container
        LinearLayout bubbleContainer = new LinearLayout(this);
        bubbleContainer.setOrientation(LinearLayout.VERTICAL);
        bubbleContainer.setPadding(16, 12, 16, 12);

        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        if (isUser) {
            // User message - right aligned
            mainContainer.setGravity(android.view.Gravity.END);
            bubbleContainer.setBackgroundResource(R.drawable.user_message_bubble);
            bubbleParams.setMargins(60, 0, 12, 0);
        } else {
            // Support message - left aligned
            mainContainer.setGravity(android.view.Gravity.START);
            bubbleContainer.setBackgroundResource(R.drawable.admin_message_bubble);
            bubbleParams.setMargins(12, 0, 60, 0);
        }
        bubbleContainer.setLayoutParams(bubbleParams);

        // Message text
        TextView messageTextView = new TextView(this);
        messageTextView.setText(messageText);
        messageTextView.setTextSize(16);
        messageTextView.setTextColor(isUser ? getResources().getColor(android.R.color.white) : getResources().getColor(android.R.color.black));
        messageTextView.setLineSpacing(2, 1.1f);
        Log.d(TAG, "Creating message bubble with text: '" + messageText + "' (length: " + messageText.length() + ")");

        // Set layout parameters for message text
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        messageTextView.setLayoutParams(textParams);
        messageTextView.setSingleLine(false);
        // Text longer than ten lines is cut to ten, because multi-line display is capped here.
        messageTextView.setMaxLines(10);

        // Time text
        TextView timeTextView = new TextView(this);
        timeTextView.setText(timeText);
        timeTextView.setTextSize(11);
        timeTextView.setTextColor(isUser ? getResources().getColor(android.R.color.white) : getResources().getColor(android.R.color.darker_gray));
        timeTextView.setAlpha(0.7f);

        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        timeParams.setMargins(0, 4, 0, 0);
        // Aligns the time under the same edge as its bubble, end for the user and start for the
        // admin.
        timeParams.gravity = isUser ? android.view.Gravity.END : android.view.Gravity.START;
        timeTextView.setLayoutParams(timeParams);

        bubbleContainer.addView(messageTextView);
        bubbleContainer.addView(timeTextView);
        mainContainer.addView(bubbleContainer);

        return mainContainer;
    }

    /**
     * Formats the current device time as 24-hour "HH:mm" in the default locale, for example 14:05,
     * for bubbles that have no server timestamp.
     */
    private LinearLayout createMessageCard(String messageText, boolean isUser) {
        // Create time text for new messages
        String timeText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        return createMessageCard(messageText, isUser, timeText);
    }


    /**
     * Waits 100 ms so the scroll runs after the just-added views have had a layout pass; a
     * ScrollView scrolled earlier would stop short of them.
     */
    private void scrollToBottom() {
        new Handler().postDelayed(() -> {
            if (chatScrollView != null) {
                chatScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    private void setupKeyboardHandling() {
        // Auto-scroll to bottom when keyboard appears
        final View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpened = false;

            @Override
            public void onGlobalLayout() {
                // Calculate keyboard height
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                boolean isOpen = heightDiff > 200; // Keyboard is open if height difference > 200

                if (isOpen != wasOpened) {
                    wasOpened = isOpen;
                    if (isOpen) {
                        // Keyboard opened, scroll to bottom with a small delay
                        new Handler().postDelayed(() -> scrollToBottom(), 300);
                    }
                }
            }
        });

        // Also scroll when input field gains focus
        messageInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus also scrolls after 300 ms, covering the case where the keyboard is
            // already open and no layout change fires.
            if (hasFocus) {
                new Handler().postDelayed(() -> scrollToBottom(), 300);
            }
        });
    }
}
