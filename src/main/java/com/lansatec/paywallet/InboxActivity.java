/*
 * Shows an inbox of notifications that combines items stored on the device through
 * InboxNotificationManager with items fetched through NotificationApiService, and lets the user
 * read, delete or clear them. One list, allNotifications, backs the RecyclerView adapter and is
 * rebuilt on each load. Local items are copied in first, then the server reply is filtered and
 * merged in front of them on the UI thread. Deletions are remembered two ways, by notification ID
 * and by a title-and-message content key, and both are checked on every later merge so removed
 * items stay hidden. Small show/hide helpers switch between the list, empty and loading layouts
 * after each change.
 */
package com.lansatec.paywallet;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lansatec.paywallet.api.NotificationApiService;
import com.lansatec.paywallet.models.NotificationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's row listener, so taps and long presses on rows come back to
 * onNotificationClick and onNotificationLongClick.
 */
public class InboxActivity extends AppCompatActivity implements NotificationAdapter.OnNotificationClickListener {

    private static final String TAG = "InboxActivity";

    // UI Components
    private RecyclerView notificationsRecyclerView;
    /**
     * May be absent from the layout, which is why every use is null-checked.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyStateLayout;
    private LinearLayout loadingStateLayout;
    private TextView titleText;

    // Data and API
    private NotificationAdapter notificationAdapter;
    private NotificationApiService notificationApiService;
    private InboxNotificationManager notificationManager;
    /**
     * The one list shared by the adapter, the merge in loadNotificationsFromAPI and every delete
     * or mark-read action, so all of them see the same Notification objects.
     */
    private List<Notification> allNotifications;

    // State flags
    private boolean isLoadingFromApi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        // Initialize API service and notification manager
        notificationApiService = new NotificationApiService(this);
        notificationManager = new InboxNotificationManager(this);
        // The list must exist before setupRecyclerView hands it to the adapter, and the adapter
        // must exist before loadNotifications ends in showNotifications, which is why these steps
        // run in this order.
        allNotifications = new ArrayList<>();

        // Initialize views
        initViews();

        // Setup RecyclerView
        setupRecyclerView();

        // Setup click listeners
        setupClickListeners();

        // Load notifications
        loadNotifications();
    }

    private void initViews() {
        notificationsRecyclerView = findViewById(R.id.notifications_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        emptyStateLayout = findViewById(R.id.empty_state_layout);
        loadingStateLayout = findViewById(R.id.loading_state_layout);
        titleText = findViewById(R.id.title_text);

        // The title view is optional in the layout, so the text is only set when it was found.
        if (titleText != null) {
            titleText.setText("নোটিফিকেশন");
        }
    }

    private void setupRecyclerView() {
        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity's list and this activity as its click listener.
        notificationAdapter = new NotificationAdapter(this, allNotifications, this);
        notificationsRecyclerView.setAdapter(notificationAdapter);
    }

    private void setupClickListeners() {
        // Only setup SwipeRefreshLayout if it exists and is visible
        if (swipeRefreshLayout != null && swipeRefreshLayout.getVisibility() == LinearLayout.VISIBLE) {
            // The refresh listener is attached only if the layout was found and visible at setup
            // time, so otherwise a pull does nothing and the refresh button is the way to reload.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                loadNotifications();
            });
        }

        // Back button
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }

        // Mark all read button
        View markAllReadButton = findViewById(R.id.mark_all_read_button);
        if (markAllReadButton != null) {
            markAllReadButton.setOnClickListener(v -> markAllNotificationsAsRead());

            // Debug: Long press to clear blacklists (for testing)
            markAllReadButton.setOnLongClickListener(v -> {
                // Returning true consumes the long press, so the normal click (mark all read) does
                // not also fire.
                showClearBlacklistDialog();
                return true;
            });
        }

        // Clear all button
        View clearAllButton = findViewById(R.id.clear_all_button);
        if (clearAllButton != null) {
            clearAllButton.setOnClickListener(v -> clearAllNotifications());
        }

        // Refresh button
        View refreshButton = findViewById(R.id.refresh_button);
        if (refreshButton != null) {
            refreshButton.setOnClickListener(v -> loadNotifications());
        }
    }

    private void loadNotifications() {
        // Stops a second request while one is in flight, for example a pull-to-refresh and a
        // refresh-button tap close together.
        if (isLoadingFromApi) {
            Log.d(TAG, "Already loading notifications, skipping...");
            return;
        }

        Log.d(TAG, "Loading notifications from API...");
        // Set before any work starts and cleared only in the API callbacks, whether the request
        // succeeded or failed.
        isLoadingFromApi = true;

        // Show blacklist status for debugging
         notificationManager.showBlacklistStatus();

        // Show loading state
        showLoadingState();

        // Load local notifications first
        loadLocalNotifications();

        // Then load from API
        loadNotificationsFromAPI();
    }

    private void loadLocalNotifications() {
        Log.d(TAG, "=== LOADING LOCAL NOTIFICATIONS ===");

        // Load locally stored notifications
        List<Notification> localNotifications = notificationManager.getAllNotifications();
        // When storage holds nothing, the list keeps its current contents, such as the results of
        // an earlier load, instead of being emptied.
        if (localNotifications != null && !localNotifications.isEmpty()) {
            allNotifications.clear();
            allNotifications.addAll(localNotifications);
            Log.d(TAG, "Loaded " + allNotifications.size() + " local notifications");

            // Debug: Show each notification
            for (int i = 0; i < allNotifications.size(); i++) {
                Notification n = allNotifications.get(i);
                Log.d(TAG, "Local[" + i + "]: " + n.getTitle() + " (Hash: " + n.getContentHash() + ")");
            }
        } else {
            Log.d(TAG, "No local notifications found");
        }

        Log.d(TAG, "=== END LOCAL NOTIFICATIONS ===");
    }

    private void loadNotificationsFromAPI() {
        notificationApiService.getNotifications(new NotificationApiService.NotificationCallback() {
            @Override
            public void onSuccess(NotificationResponse response) {
                Log.d(TAG, "Notifications API call successful");
                // The flag is cleared on the callback's thread, before the UI work below is
                // posted.
                isLoadingFromApi = false;

                // All reads and writes of allNotifications and the views happen on the UI thread.
                runOnUiThread(() -> {
                    try {
                        // On a null, unsuccessful or empty-bodied reply, the list is left as
                        // loadLocalNotifications set it, and the UI shows those local items.
                        if (response != null && response.isSuccess() && response.getNotifications() != null) {
                            // Convert API notifications to local Notification objects
                            List<Notification> apiNotifications = new ArrayList<>();

                            for (NotificationResponse.ApiNotification apiNotification : response.getNotifications()) {
                                Notification notification = Notification.fromApiNotification(apiNotification);
                                if (notification != null) {
                                    // Check if this notification content is blacklisted
                                    String contentKey = createUniqueKey(notification);
                                    // Content keys come from createUniqueKey, so a server item
                                    // with the same trimmed title and message as a deleted one is
                                    // hidden even if its ID is new.
                                    if (notificationManager.isContentBlacklisted(contentKey)) {
                                        Log.d(TAG, "BLOCKED blacklisted content: " + notification.getTitle());
                                        continue;
                                    }

                                    // Also check if this notification ID is deleted
                                    if (notificationManager.isNotificationDeleted(notification.getNotificationId())) {
                                        Log.d(TAG, "BLOCKED deleted notification ID: " + notification.getTitle());
                                        continue;
                                    }

                                    // A server item already listed (e.g. its stored read copy) is not added twice
                                    if (isListed(notification)) {
                                        continue;
                                    }

                                    // Only items that pass all three checks (content key, deleted
                                    // ID, not already listed) are kept from the reply.
                                    apiNotifications.add(notification);
                                    Log.d(TAG, "Added API notification: " + notification.getTitle());
                                }
                            }

                            // Merge API notifications with existing local notifications
                            List<Notification> mergedNotifications = new ArrayList<>();
                            // Server items go first, then local ones. Example: local [A read],
                            // server [A, B]: A is skipped by isListed, so the merged list is [B,
                            // A], and A keeps its stored read status.
                            mergedNotifications.addAll(apiNotifications);

                            // Add local notifications that are not blacklisted or deleted
                            for (Notification localNotif : allNotifications) {
                                // Check blacklist first
                                String contentKey = createUniqueKey(localNotif);
                                // Local items get the same two checks, so a stored item whose key
                                // or ID is now blocked is dropped from the display.
                                if (notificationManager.isContentBlacklisted(contentKey)) {
                                    Log.d(TAG, "BLOCKED blacklisted local content: " + localNotif.getTitle());
                                    continue;
                                }

                                // Check if deleted by ID
                                if (notificationManager.isNotificationDeleted(localNotif.getNotificationId())) {
                                    Log.d(TAG, "BLOCKED deleted local notification ID: " + localNotif.getTitle());
                                    continue;
                                }

                                mergedNotifications.add(localNotif);
                                Log.d(TAG, "Added local notification: " + localNotif.getTitle());
                            }

                            // Update the notifications list
                            allNotifications.clear();
                            // The merge is built in a separate list because allNotifications is
                            // being read by the loop above while it is assembled.
                            allNotifications.addAll(mergedNotifications);

                            Log.d(TAG, "Loaded " + apiNotifications.size() + " API notifications, total: " + allNotifications.size());
                        } else {
                            Log.w(TAG, "No API notifications received or API response failed");
                        }

                        // Update UI
                        updateUI();
                        // updateUI reveals the list or the empty state; hideLoadingState only
                        // hides the spinner layout.
                        hideLoadingState();

                    } catch (Exception e) {
                        // The list still holds whatever it had when the exception was thrown, and
                        // that is what updateUI shows.
                        Log.e(TAG, "Error processing notifications: " + e.getMessage());
                        e.printStackTrace();
                        hideLoadingState();
                        updateUI(); // Still update UI with local notifications
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Notifications API call failed: " + error);
                isLoadingFromApi = false;

                runOnUiThread(() -> {
                    // Errors are only logged; the user sees the local items, or the empty state if
                    // there are none.
                    hideLoadingState();
                    updateUI(); // Show local notifications if any
                    // Don't show error to user - just log it and continue with local data
                });
            }
        });
    }

    @Override
    public void onNotificationClick(Notification notification) {
        Log.d(TAG, "Notification clicked: " + notification.getTitle());

        // Show notification details or handle click
        showNotificationDetailDialog(notification);

        // Mark as read if unread (a server item is stored here with its read state)
        if (notification.isUnread()) {
            // The detail dialog is built first, so its unread indicator shows the state from
            // before this call marks the item READ.
            markNotificationAsRead(notification);
        }
    }

    private boolean isListed(Notification notification) {
        for (Notification listed : allNotifications) {
            // Items match by notification ID only, not by content, so a server copy with changed
            // text is still treated as listed.
            if (listed.getNotificationId().equals(notification.getNotificationId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNotificationLongClick(Notification notification) {
        Log.d(TAG, "Notification long clicked: " + notification.getTitle());

        // Show delete confirmation
        showDeleteConfirmationDialog(notification);
    }

    private void showNotificationDetailDialog(Notification notification) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated without a parent; the dialog supplies the window that holds it.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_notification_detail, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        // The window background is made transparent so only the inflated layout's own background
        // shows; getWindow is used after create().
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setupNotificationDetailDialog(dialogView, notification, dialog);
        dialog.show();
    }

    private void setupNotificationDetailDialog(View dialogView, Notification notification, AlertDialog dialog) {
        ImageView iconView = dialogView.findViewById(R.id.dialog_notification_icon);
        TextView titleView = dialogView.findViewById(R.id.dialog_notification_title);
        TextView messageView = dialogView.findViewById(R.id.dialog_notification_message);
        View unreadIndicator = dialogView.findViewById(R.id.dialog_unread_indicator);

        LinearLayout amountContainer = dialogView.findViewById(R.id.dialog_amount_container);
        TextView amountText = dialogView.findViewById(R.id.dialog_amount_text);

        // Set data
        iconView.setImageResource(notification.getIconResource());
        titleView.setText(notification.getTitle());
        messageView.setText(notification.getMessage());
        // Only the exact status string "UNREAD" shows the indicator; any other value hides it.
        unreadIndicator.setVisibility(notification.getStatus().equals("UNREAD") ? View.VISIBLE : View.GONE);

        // Show amount if available
        if (notification.getAmount() != null && !notification.getAmount().isEmpty()) {
            // The amount row appears only for a non-null, non-empty amount and is otherwise
            // collapsed.
            amountContainer.setVisibility(View.VISIBLE);
            amountText.setText("৳" + notification.getAmount());
        } else {
            amountContainer.setVisibility(View.GONE);
        }

        // Setup buttons
        dialogView.findViewById(R.id.dialog_mark_read_button).setOnClickListener(v -> {
            // Marking works even for items already read; it simply sets and stores READ again.
            markNotificationAsRead(notification);
            dialog.dismiss();
        });

        dialogView.findViewById(R.id.dialog_delete_button).setOnClickListener(v -> {
            // Deleting from the detail dialog skips the confirmation that a long press shows.
            deleteNotification(notification);
            dialog.dismiss();
        });

        dialogView.findViewById(R.id.dialog_close_button).setOnClickListener(v -> dialog.dismiss());
    }

    private void updateUI() {
        // Decides between the empty state and the list from the current list size; the caller must
        // have updated allNotifications first.
        if (allNotifications.isEmpty()) {
            showEmptyState();
        } else {
            showNotifications();
        }

        // Stop refreshing animation (only if swipeRefreshLayout exists)
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            // Ends the pull-to-refresh spinner once results are shown, whether they came from the
            // server or only from storage.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showNotifications() {
        notificationsRecyclerView.setVisibility(RecyclerView.VISIBLE);
        emptyStateLayout.setVisibility(LinearLayout.GONE);
        loadingStateLayout.setVisibility(LinearLayout.GONE);
        // Hands the same shared list back to the adapter so it redraws with the merged contents.
        notificationAdapter.updateNotifications(allNotifications);
    }

    private void showLoadingState() {
        // Loading hides both the list and the empty state; one of them comes back only through
        // updateUI or updateEmptyState.
        notificationsRecyclerView.setVisibility(RecyclerView.GONE);
        emptyStateLayout.setVisibility(LinearLayout.GONE);
        loadingStateLayout.setVisibility(LinearLayout.VISIBLE);
    }

    private void hideLoadingState() {
        loadingStateLayout.setVisibility(LinearLayout.GONE);
    }

    private void showEmptyState() {
        // Hide loading and show empty state
        hideLoadingState();
        notificationsRecyclerView.setVisibility(RecyclerView.GONE);
        emptyStateLayout.setVisibility(LinearLayout.VISIBLE);

        // Hide refresh animation if showing
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void markAllNotificationsAsRead() {
        // An empty list does nothing.
        if (allNotifications != null && !allNotifications.isEmpty()) {
            for (Notification notification : allNotifications) {
                notification.setStatus("READ");
                // Each item is persisted after its status changes, so the READ state survives the
                // next reload.
                notificationManager.updateNotification(notification);
            }

            if (notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }
        }
    }

    private void clearAllNotifications() {
        // Only the positive button runs the deletion; the negative button has no listener and just
        // dismisses.
        new AlertDialog.Builder(this)
                .setTitle("\u09b8\u09ac \u09a8\u09cb\u099f\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u09b8\u09cd\u09a5\u09be\u09af\u09bc\u09c0\u09ad\u09be\u09ac\u09c7 \u09ae\u09c1\u099b\u09c1\u09a8")
                .setMessage("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u09af\u09c7 \u09b8\u09ac \u09a8\u09cb\u099f\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u09b8\u09cd\u09a5\u09be\u09af\u09bc\u09c0\u09ad\u09be\u09ac\u09c7 \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09a4\u09c7 \u099a\u09be\u09a8?\n\n\u098f\u0997\u09c1\u09b2\u09cb \u0986\u09b0 \u0995\u0996\u09a8\u09cb \u09a6\u09c7\u0996\u09be\u09a8\u09cb \u09b9\u09ac\u09c7 \u09a8\u09be\u0964")
                .setPositiveButton("হ্যাঁ", (dialog, which) -> permanentlyDeleteAllNotifications())
                .setNegativeButton("না", null)
                .show();
    }

    private void permanentlyDeleteAllNotifications() {
        Log.d(TAG, "=== PERMANENTLY DELETING ALL NOTIFICATIONS ===");

        // With an empty list nothing is blacklisted and the views are not touched.
        if (allNotifications != null && !allNotifications.isEmpty()) {
            Log.d(TAG, "Deleting " + allNotifications.size() + " notifications permanently");

            // Add all current notifications to blacklist by content
            for (Notification notification : allNotifications) {
                String contentKey = createUniqueKey(notification);
                // The content key keeps server copies of this item hidden on later loads, even if
                // they arrive with a new ID.
                notificationManager.addToBlacklist(contentKey);

                // Also delete by ID
                notificationManager.deleteNotification(notification.getNotificationId());

                Log.d(TAG, "Blacklisted: " + notification.getTitle());
            }

            allNotifications.clear();
            // Storage is cleared after every item has been blacklisted and deleted by ID, so the
            // blocks remain even though the stored items are gone.
            notificationManager.clearAllNotifications();

            if (notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }

            // With the list now empty, this shows the empty state.
            updateEmptyState();
            Log.d(TAG, "=== ALL NOTIFICATIONS PERMANENTLY DELETED ===");
        }
    }

    private void updateEmptyState() {
        // Same choice as updateUI, but without stopping the refresh spinner, for use after local
        // edits.
        if (allNotifications == null || allNotifications.isEmpty()) {
            showEmptyState();
        } else {
            showNotifications();
        }
    }

    private void showBlacklistStatus() {
        Log.d(TAG, "=== BLACKLIST STATUS ===");
        Log.d(TAG, "=== END BLACKLIST STATUS ===");
    }

    private void markNotificationAsRead(Notification notification) {
        // Changes the shared object in place, so the adapter row and the stored copy both reflect
        // READ after the update and redraw.
        notification.setStatus("READ");
        notificationManager.updateNotification(notification);
        notificationAdapter.notifyDataSetChanged();
    }

    private void deleteNotification(Notification notification) {
        Log.d(TAG, "=== DELETE NOTIFICATION DEBUG ===");
        Log.d(TAG, "Deleting notification: " + notification.getTitle());
        Log.d(TAG, "Notification ID: " + notification.getNotificationId());
        Log.d(TAG, "Before delete - Total notifications: " + allNotifications.size());

        // Remove from current display list FIRST
        boolean removedFromList = allNotifications.remove(notification);
        Log.d(TAG, "Removed from list: " + removedFromList);

        // Create unique key and add to blacklist
        String uniqueKey = createUniqueKey(notification);
        // The key is content-based, so every notification with the same trimmed title and message
        // is hidden from then on, not just this one.
        notificationManager.addToBlacklist(uniqueKey);
        Log.d(TAG, "Added to blacklist with key: " + uniqueKey);

        // Also delete by ID
        notificationManager.deleteNotification(notification.getNotificationId());

        Log.d(TAG, "After delete - Total notifications: " + allNotifications.size());
        Log.d(TAG, "=== END DELETE DEBUG ===");

        // Update UI immediately
        notificationAdapter.notifyDataSetChanged();
        // Switches to the empty state if this was the last item.
        updateEmptyState();
    }

    private String createUniqueKey(Notification notification) {
        // Null parts become empty strings and both are trimmed. Example: title " Payment " and
        // message "Done " give "Payment|||Done", and a null title with message "Hi" gives "|||Hi".
        String title = notification.getTitle() != null ? notification.getTitle().trim() : "";
        String message = notification.getMessage() != null ? notification.getMessage().trim() : "";
        return title + "|||" + message;
    }

    private void showDeleteConfirmationDialog(Notification notification) {
        // Reached from a row long press; the text around the item's title is escaped in the
        // source, and confirming calls deleteNotification.
        new AlertDialog.Builder(this)
                .setTitle("নোটিফিকেশন মুছুন")
                .setMessage("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u098f\u0987 \u09a8\u09cb\u099f\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8\u099f\u09bf \u09b8\u09cd\u09a5\u09be\u09af\u09bc\u09c0\u09ad\u09be\u09ac\u09c7 \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09a4\u09c7 \u099a\u09be\u09a8?\n\n\"" + notification.getTitle() + "\"\n\n\u098f\u099f\u09bf \u0986\u09b0 \u0995\u0996\u09a8\u09cb \u09a6\u09c7\u0996\u09be\u09a8\u09cb \u09b9\u09ac\u09c7 \u09a8\u09be\u0964")
                .setPositiveButton("হ্যাঁ", (dialog, which) -> deleteNotification(notification))
                .setNegativeButton("না", null)
                .show();
    }

    // Debug method to clear blacklists (for testing)
    private void showClearBlacklistDialog() {
        // Reached by long-pressing the mark-all-read button. It resets whatever clearAllBlacklists
        // clears and does not reload, so hidden server items can come back only on the next load.
        new AlertDialog.Builder(this)
                .setTitle("Clear Blacklists (Testing)")
                .setMessage("This will clear all blacklists and allow deleted notifications to show again. Use only for testing!")
                .setPositiveButton("Clear", (dialog, which) -> {
                    notificationManager.clearAllBlacklists();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the activity after the default back handling.
        finish();
    }
}
