package com.lansatec.paywallet;

import com.lansatec.paywallet.models.NotificationResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plain data holder for one in-app notification. Type and status are free strings compared with
 * exact, case-sensitive equals against the constants below, so any other spelling falls to the
 * default branches.
 */
public class Notification {
    // Notification Types
    public static class NotificationType {
        public static final String TRANSACTION_SUCCESS = "TRANSACTION_SUCCESS";
        public static final String TRANSACTION_FAILED = "TRANSACTION_FAILED";
        public static final String MONEY_RECEIVED = "MONEY_RECEIVED";
        public static final String ACCOUNT_UPDATE = "ACCOUNT_UPDATE";
        public static final String SECURITY_ALERT = "SECURITY_ALERT";
        public static final String PROMOTIONAL = "PROMOTIONAL";
        public static final String SYSTEM_UPDATE = "SYSTEM_UPDATE";
        public static final String RECHARGE_SUCCESS = "RECHARGE_SUCCESS";
        public static final String RECHARGE_FAILED = "RECHARGE_FAILED";
        
        // User Verification Notification Types
        public static final String VERIFICATION_APPROVED = "VERIFICATION_APPROVED";
        public static final String VERIFICATION_REJECTED = "VERIFICATION_REJECTED";
        public static final String VERIFICATION_PENDING = "VERIFICATION_PENDING";
    }

    // Notification Status
    public static class NotificationStatus {
        public static final String UNREAD = "UNREAD";
        public static final String READ = "READ";
    }

    private String notificationId;
    private String type;                    // Notification type from NotificationType
    private String title;                   // Notification title
    private String message;                 // Notification message
    private String status;                  // UNREAD or READ
    private long timestamp;                 // Creation timestamp
    private String relatedTransactionId;    // Related transaction ID if applicable
    private String amount;                  // Transaction amount if applicable
    private int iconResource;               // Icon resource for notification type
    
    // API notification fields
    private int apiId;                      // ID from API if notification is from server
    private String imageUrl;                // Image URL from API if available
    private boolean isFromApi;              // Flag to indicate if from API

    // Constructor
    public Notification(String notificationId, String type, String title, String message, 
                      String status, long timestamp) {
        this.notificationId = notificationId;
        this.type = type;
        this.title = title;
        this.message = message;
        this.status = status;
        this.timestamp = timestamp;
        this.relatedTransactionId = null;
        this.amount = null;
        // The icon is fixed at construction and ignores type. No type setter exists, so it never
        // changes.
        this.iconResource = getIconForType(type);
        this.apiId = 0;
        this.imageUrl = null;
        this.isFromApi = false;
    }

    // Constructor with transaction details
    public Notification(String notificationId, String type, String title, String message,
                      String status, long timestamp, String relatedTransactionId, String amount) {
        this.notificationId = notificationId;
        this.type = type;
        this.title = title;
        this.message = message;
        this.status = status;
        this.timestamp = timestamp;
        this.relatedTransactionId = relatedTransactionId;
        this.amount = amount;
        this.iconResource = getIconForType(type);
        this.apiId = 0;
        this.imageUrl = null;
        this.isFromApi = false;
    }

    // Getters
    public String getNotificationId() { return notificationId; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getStatus() { return status; }

    public long getTimestamp() { return timestamp; }
    public String getRelatedTransactionId() { return relatedTransactionId; }
    public String getAmount() { return amount; }
    public int getIconResource() { return iconResource; }
    public int getApiId() { return apiId; }
    public String getImageUrl() { return imageUrl; }
    public boolean isFromApi() { return isFromApi; }

    // Setters
    public void setStatus(String status) { this.status = status; }

    public void setRelatedTransactionId(String relatedTransactionId) { 
        this.relatedTransactionId = relatedTransactionId; 
    }
    public void setAmount(String amount) { this.amount = amount; }
    public void setApiId(int apiId) { this.apiId = apiId; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setFromApi(boolean fromApi) { this.isFromApi = fromApi; }

    // Helper methods
    public boolean isUnread() {
        // A null status counts as read.
        return NotificationStatus.UNREAD.equals(status);
    }

    // Get content hash for duplicate detection
    public String getContentHash() {
        // Fields are joined with "|" and nulls become "", so a null title and an empty title hash
        // the same. Example: title "A", message null, type "PROMOTIONAL" gives "A||PROMOTIONAL". A
        // "|" inside the text can make two different notifications join to the same string, and
        // String.hashCode is only 32-bit, so equal hashes do not prove a duplicate.
        String content = (title != null ? title : "") + "|" + 
                        (message != null ? message : "") + "|" +
                        (type != null ? type : "");
        return String.valueOf(content.hashCode());
    }


    // Get icon resource based on notification type
    private int getIconForType(String type) {
        // All notifications use the same icon with different colors
        return R.drawable.ic_notification;
    }

    // Get color resource based on notification type
    public int getTypeColor() {
        // A null type throws NullPointerException here, because a switch on a String dereferences
        // it. Any type not listed gets primary_teal.
        switch (type) {
            case NotificationType.TRANSACTION_SUCCESS:
            case NotificationType.MONEY_RECEIVED:
            case NotificationType.RECHARGE_SUCCESS:
                return R.color.green;
            case NotificationType.TRANSACTION_FAILED:
            case NotificationType.RECHARGE_FAILED:
                return R.color.red;
            case NotificationType.ACCOUNT_UPDATE:
                return R.color.blue;
            case NotificationType.SECURITY_ALERT:
                return R.color.orange;
            case NotificationType.PROMOTIONAL:
                return R.color.purple;
            case NotificationType.SYSTEM_UPDATE:
                return R.color.gray;
                
            // Verification notifications
            case NotificationType.VERIFICATION_APPROVED:
                return R.color.green;    // Green for approval
            case NotificationType.VERIFICATION_REJECTED:
                return R.color.red;      // Red for rejection
            case NotificationType.VERIFICATION_PENDING:
                return R.color.orange;   // Orange for pending
            default:
                return R.color.primary_teal;
        }
    }

    // Static factory method to create notification from API data
    public static Notification fromApiNotification(NotificationResponse.ApiNotification apiNotification) {
        // The id comes from the server item's own id, so the same item gets the same
        // notificationId on every load and its stored read copy is found again.
        String notificationId = "api_" + apiNotification.getId();
        // Every API notification becomes SYSTEM_UPDATE whatever the server sent, so it is drawn
        // gray and gets no amount colouring.
        String type = NotificationType.SYSTEM_UPDATE; // Default type for API notifications
        String title = apiNotification.getTitle();
        String message = apiNotification.getMessage();
        // Status starts as UNREAD on every conversion, so any read state has to be reapplied by
        // the caller.
        String status = NotificationStatus.UNREAD; // API notifications are always unread initially
        long timestamp = System.currentTimeMillis();
        
        // Parse the API timestamp
        try {
            // A new SimpleDateFormat is made per call because instances are not thread-safe. The
            // text is read in the device's default time zone. Only ParseException is caught, and
            // on failure the current time is used.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(apiNotification.getCreatedAt());
            if (date != null) {
                timestamp = date.getTime();
            }
        } catch (ParseException e) {
            // If parsing fails, use current timestamp
            timestamp = System.currentTimeMillis();
        }
        
        Notification notification = new Notification(notificationId, type, title, message, status, timestamp);
        notification.setApiId(apiNotification.getId());
        notification.setImageUrl(apiNotification.getImageUrl());
        notification.setFromApi(true);
        
        return notification;
    }
}
