/*
 * Gson model of the notification list. Gson fills the private fields through the no-argument
 * constructors, and any key the response omits leaves its field at the default: null for text, 0
 * for numbers, false for the flag.
 */
package com.lansatec.paywallet.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the notification API response: {"success", "message", "notifications": [...]}.
 */
public class NotificationResponse {
    private boolean success;
    private String message;
    /**
     * Read from whichever of "notifications" or "data" the response sends. The list is null when
     * neither is present.
     */
    @SerializedName(value = "notifications", alternate = {"data"})
    private List<ApiNotification> notifications;

    public NotificationResponse() {}

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ApiNotification> getNotifications() {
        return notifications;
    }

    public static class ApiNotification {
        private int id;
        private String title;
        private String message;
        /**
         * Gson reads "image_url" or "imageUrl". The value stays null when the notification has no
         * image key.
         */
        @SerializedName(value = "image_url", alternate = {"imageUrl"})
        private String imageUrl;
        // "yyyy-MM-dd HH:mm:ss"
        @SerializedName(value = "created_at", alternate = {"createdAt"})
        private String createdAt;

        public ApiNotification() {}

        public int getId() {
            // An id missing from the JSON reads as 0, the default for an int.
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
