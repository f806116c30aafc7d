/*
 * Keeps the wallet's inbox notifications in a private SharedPreferences file. The constructor
 * loads a JSON list of Notification objects and three string sets (deleted IDs, deleted content
 * hashes and blacklisted content keys) into memory. Each method that changes data edits the
 * in-memory copy and then writes the changed entry back. Reads go through getAllNotifications,
 * which hides entries by deleted ID or by blacklisted title/message key, and the unread queries
 * build on that filtered view. Each instance holds its own copy, so writes made through another
 * instance are not seen until a new instance loads.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class InboxNotificationManager {

    private static final String PREFS_NAME = "inbox_notification_prefs";
    private static final String KEY_NOTIFICATIONS = "inbox_notifications";
    private static final String KEY_DELETED_NOTIFICATIONS = "deleted_notifications";
    /**
     * Holds content hashes checked by isNotificationDeleted(Notification), compared against
     * whatever Notification.getContentHash returns.
     */
    private static final String KEY_DELETED_CONTENT_HASHES = "deleted_content_hashes";
    private static final String KEY_BLACKLISTED_CONTENT = "blacklisted_content"; // Store content keys

    private Context context;
    private SharedPreferences prefs;
    private Gson gson;
    /**
     * Master list, newest first, which can still hold entries that getAllNotifications hides, so
     * its size can exceed what callers are shown.
     */
    private List<Notification> notifications;
    private Set<String> deletedNotificationIds;
    private Set<String> deletedContentHashes;
    private Set<String> blacklistedContent; // Blacklisted content keys

    public InboxNotificationManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
        // All four loads must finish here, because every public method reads these fields and
        // would hit null otherwise.
        loadNotifications();
        loadDeletedNotificationIds();
        loadDeletedContentHashes();
        loadBlacklistedContent(); // Load blacklisted content
    }

    private void loadNotifications() {
        // The "[]" default makes the first run decode to an empty list instead of failing.
        String notificationsJson = prefs.getString(KEY_NOTIFICATIONS, "[]");
        // TypeToken keeps the List<Notification> element type, which erasure would otherwise lose,
        // so Gson builds Notification objects rather than maps.
        Type listType = new TypeToken<List<Notification>>(){}.getType();
        notifications = gson.fromJson(notificationsJson, listType);

        // Gson can return null, for example when the stored text is the JSON literal null.
        if (notifications == null) {
            notifications = new ArrayList<>();
        }

        // Sorts newest first, which is the order that later inserts at index 0 rely on.
        Collections.sort(notifications, new Comparator<Notification>() {
            @Override
            public int compare(Notification n1, Notification n2) {
                // Arguments are swapped for descending order: with n1 at 200 and n2 at 100,
                // Long.compare(100, 200) is negative, so n1 sorts first.
                return Long.compare(n2.getTimestamp(), n1.getTimestamp());
            }
        });
    }

    private void saveNotifications() {
        String notificationsJson = gson.toJson(notifications);
        // apply() writes asynchronously, so the in-memory list is what later calls read.
        prefs.edit().putString(KEY_NOTIFICATIONS, notificationsJson).apply();
    }

    private void loadDeletedNotificationIds() {
        Set<String> deletedIds = prefs.getStringSet(KEY_DELETED_NOTIFICATIONS, new HashSet<>());
        // The set returned by getStringSet must not be modified, so it is copied into a set that
        // this class owns and mutates.
        deletedNotificationIds = new HashSet<>(deletedIds);
    }

    private void saveDeletedNotificationIds() {
        prefs.edit().putStringSet(KEY_DELETED_NOTIFICATIONS, deletedNotificationIds).apply();
    }

    private void loadDeletedContentHashes() {
        Set<String> deletedHashes = prefs.getStringSet(KEY_DELETED_CONTENT_HASHES, new HashSet<>());
        deletedContentHashes = new HashSet<>(deletedHashes);
    }

    private void saveDeletedContentHashes() {
        prefs.edit().putStringSet(KEY_DELETED_CONTENT_HASHES, deletedContentHashes).apply();
    }

    // Load blacklisted content keys
    private void loadBlacklistedContent() {
        Set<String> blacklisted = prefs.getStringSet(KEY_BLACKLISTED_CONTENT, new HashSet<>());
        blacklistedContent = new HashSet<>(blacklisted);
        Log.d("NotificationManager", "Loaded " + blacklistedContent.size() + " blacklisted content items");
    }

    // Save blacklisted content keys
    private void saveBlacklistedContent() {
        prefs.edit().putStringSet(KEY_BLACKLISTED_CONTENT, blacklistedContent).apply();
        Log.d("NotificationManager", "Saved " + blacklistedContent.size() + " blacklisted content items");
    }

    // Add content to blacklist
    public void addToBlacklist(String contentKey) {
        // Adding a key that is already present changes nothing, but the set is still saved.
        blacklistedContent.add(contentKey);
        saveBlacklistedContent();
        Log.d("NotificationManager", "Added to blacklist: " + contentKey);
    }

    // Check if content is blacklisted
    public boolean isContentBlacklisted(String contentKey) {
        // Keys must follow the createContentKey format to match, for example "Hi|||Paid" with
        // title and message trimmed.
        return blacklistedContent.contains(contentKey);
    }

    public void addNotification(String type, String title, String message) {
        // A fresh random ID will not be in the deleted-ID set, so in practice the check below
        // filters only by content hash.
        String notificationId = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        Notification notification = new Notification(notificationId, type, title, message, "UNREAD", timestamp);

        if (isNotificationDeleted(notification)) {
            Log.d("NotificationManager", "Skipping deleted notification content: " + title);
            return;
        }

        // Index 0 keeps the list newest first without another sort.
        notifications.add(0, notification);
        saveNotifications();
    }

    public void addTransactionNotification(String type, String title, String message, String transactionId, String amount) {
        String notificationId = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        Notification notification = new Notification(notificationId, type, title, message, "UNREAD", timestamp, transactionId, amount);

        // No deleted check runs on this path, so the item is stored and is hidden only if
        // getAllNotifications filters it by ID or content key.
        notifications.add(0, notification);
        saveNotifications();
    }

    /**
     * Builds a new list and leaves the stored list untouched, so filtered items still count toward
     * the stored size.
     */
    public List<Notification> getAllNotifications() {
        // Filter out blacklisted and deleted notifications
        List<Notification> filteredNotifications = new ArrayList<>();
        for (Notification notification : notifications) {
            // Built for every item, so blacklisted keys are matched against the current title and
            // message, not against stored keys.
            String contentKey = createContentKey(notification);

            // Deleted IDs are checked before the content blacklist, so the log shows the ID reason
            // when both apply.
            if (deletedNotificationIds.contains(notification.getNotificationId())) {
                Log.d("NotificationManager", "Filtering out deleted notification by ID: " + notification.getTitle());
                continue;
            }
            if (isContentBlacklisted(contentKey)) {
                Log.d("NotificationManager", "Filtering out blacklisted content: " + notification.getTitle());
                continue;
            }
            filteredNotifications.add(notification);
        }
        return filteredNotifications;
    }

    // Create a content key for blacklisting
    private String createContentKey(Notification notification) {
        // Null parts become empty, and surrounding spaces are trimmed, so " Hi " with a null
        // message gives "Hi|||".
        String title = notification.getTitle() != null ? notification.getTitle().trim() : "";
        String message = notification.getMessage() != null ? notification.getMessage().trim() : "";
        return title + "|||" + message;
    }

    public boolean isNotificationDeleted(Notification notification) {
        // Either an ID match or a content-hash match counts as deleted.
        return deletedNotificationIds.contains(notification.getNotificationId()) ||
                deletedContentHashes.contains(notification.getContentHash());
    }

    /**
     * This overload checks only the ID set, not the content hashes.
     */
    public boolean isNotificationDeleted(String notificationId) {
        boolean isDeleted = deletedNotificationIds.contains(notificationId);
        Log.d("NotificationManager", "Checking if deleted - ID: " + notificationId + ", Result: " + isDeleted);
        return isDeleted;
    }

    // Diagnostic method to check blacklist status
    public void showBlacklistStatus() {
        Log.d("NotificationManager", "=== BLACKLIST STATUS ===");
        // The "IDs" counted here are the deleted-notification IDs, not content keys.
        Log.d("NotificationManager", "Total blacklisted IDs: " + deletedNotificationIds.size());
        Log.d("NotificationManager", "Total blacklisted content: " + blacklistedContent.size());

        for (String deletedId : deletedNotificationIds) {
            Log.d("NotificationManager", "Blacklisted ID: " + deletedId);
        }

        for (String content : blacklistedContent) {
            Log.d("NotificationManager", "Blacklisted content: " + content);
        }

        Log.d("NotificationManager", "=== END BLACKLIST STATUS ===");
    }

    /**
     * Reads the list with the ID and blacklist filters of getAllNotifications applied.
     */
    public List<Notification> getUnreadNotifications() {
        List<Notification> unreadNotifications = new ArrayList<>();
        // Works on the filtered copy, so deleted or blacklisted items never count as unread.
        for (Notification notification : getAllNotifications()) {
            if (notification.isUnread()) {
                unreadNotifications.add(notification);
            }
        }
        return unreadNotifications;
    }

    public int getUnreadCount() {
        // Builds two new lists on every call, so the cost grows with the stored list size.
        return getUnreadNotifications().size();
    }

    public void markAsRead(String notificationId) {
        for (Notification notification : notifications) {
            // Stops at the first matching ID, and saves even when no ID matched.
            if (notification.getNotificationId().equals(notificationId)) {
                notification.setStatus("READ");
                break;
            }
        }
        saveNotifications();
    }

    public void markAllAsRead() {
        for (Notification notification : notifications) {
            // Also marks entries that getAllNotifications hides, since it walks the master list.
            notification.setStatus("READ");
        }
        saveNotifications();
    }

    public void deleteNotification(String notificationId) {
        Log.d("NotificationManager", "=== DELETING NOTIFICATION ===");
        Log.d("NotificationManager", "Notification ID to delete: " + notificationId);

        // Add to blacklist permanently
        deletedNotificationIds.add(notificationId);
        // The ID stays in this set after removal, so a later updateNotification that re-adds this
        // ID is still hidden.
        saveDeletedNotificationIds();

        Log.d("NotificationManager", "Added to blacklist. Total blacklisted: " + deletedNotificationIds.size());

        // Remove from current notifications
        boolean removed = notifications.removeIf(notification ->
                notification.getNotificationId().equals(notificationId)
        );

        // Logs false when the ID was not in the list, but the ID is still recorded as deleted.
        Log.d("NotificationManager", "Removed from current list: " + removed);

        saveNotifications();
        Log.d("NotificationManager", "=== DELETE COMPLETE ===");
    }

    public void clearAllNotifications() {
        Log.d("NotificationManager", "Clearing all notifications from storage");
        // Only the list is emptied, and the deleted and blacklist sets are kept.
        notifications.clear();
        saveNotifications();
    }

    // Method to clear all blacklists
    public void clearAllBlacklists() {
        Log.d("NotificationManager", "=== CLEARING ALL BLACKLISTS ===");
        Log.d("NotificationManager", "Clearing " + deletedNotificationIds.size() + " deleted IDs");
        Log.d("NotificationManager", "Clearing " + blacklistedContent.size() + " blacklisted content items");

        // Entries still in the list that were hidden only by their content key become visible
        // again after this.
        deletedNotificationIds.clear();
        blacklistedContent.clear();
        deletedContentHashes.clear();

        saveDeletedNotificationIds();
        saveBlacklistedContent();
        saveDeletedContentHashes();

        Log.d("NotificationManager", "=== ALL BLACKLISTS CLEARED ===");
    }

    public void updateNotification(Notification notification) {
        for (int i = 0; i < notifications.size(); i++) {
            // Replacing in place keeps the entry's position and so the newest-first order.
            if (notifications.get(i).getNotificationId().equals(notification.getNotificationId())) {
                notifications.set(i, notification);
                saveNotifications();
                return;
            }
        }

        // An unknown ID is appended at the end, so the list is not newest first again until a new
        // instance sorts it on load.
        notifications.add(notification);
        saveNotifications();
    }

    private void addSampleNotifications() {
        System.currentTimeMillis();

        addTransactionNotification("TRANSACTION_SUCCESS", "লেনদেন সফল হয়েছে",
                "আপনার ৫০০ টাকা মোবাইল রিচার্জ সফলভাবে সম্পন্ন হয়েছে।", "TXN001", "৫০০");

        addTransactionNotification("MONEY_RECEIVED", "টাকা পেয়েছেন",
                "সোহেল আহমেদ আপনাকে ১০০০ টাকা পাঠিয়েছেন।", "TXN002", "১০০০");

        addNotification("SECURITY_ALERT", "নিরাপত্তা সতর্কতা",
                "আপনার অ্যাকাউন্টে নতুন ডিভাইস থেকে লগইন করা হয়েছে।");

        addNotification("ACCOUNT_UPDATE", "প্রোফাইল আপডেট",
                "আপনার প্রোফাইল তথ্য সফলভাবে আপডেট হয়েছে।");

        addNotification("PROMOTIONAL", "বিশেষ অফার!",
                "আজই মোবাইল রিচার্জে ১০% ক্যাশব্যাক পান। অফারটি সীমিত সময়ের জন্য।");

        addTransactionNotification("TRANSACTION_FAILED", "লেনদেন ব্যর্থ হয়েছে",
                "আপনার ব্যাংক ট্রান্সফার ব্যর্থ হয়েছে। অপর্যাপ্ত ব্যালেন্স।", "TXN003", "২০০০");

        addNotification("SYSTEM_UPDATE", "অ্যাপ আপডেট",
                "নতুন ফিচার এবং উন্নতির জন্য অ্যাপটি আপডেট করুন।");
    }
}
