package com.lansatec.paywallet.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One live-chat message, filled field by field from the conversation API.
 */
public class Message {
    private String id;
    private String senderId;
    private String receiverId;
    private String message;
    private String senderType;
    private boolean read;
    private String createdAt;

    public Message() {}

    public void setId(String id) {
        this.id = id;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMessage() {
        return message;
    }

    // Messages the user sent are drawn on the right; the admin's replies carry another type.
    public boolean isFromUser() {
        return "user".equalsIgnoreCase(senderType);
    }

    // "HH:mm", as ChatActivity stamps local bubbles; an unparsable time is shown as given.
    public String getFormattedTime() {
        try {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createdAt));
        } catch (ParseException e) {
            return createdAt;
        }
    }
}
