/*
 * Builds an Android dialog that shows one notification and reports the user's choice to a
 * listener. The constructor does all the setup: it sizes the window, fills the views from the
 * notification, then wires the buttons. After that, show, dismiss and isShowing only act on the
 * stored Dialog. Each button and a cancel report one listener callback. The dialog closes itself
 * after a button callback, so callers need not dismiss it.
 */
package com.lansatec.paywallet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class NotificationDetailDialog {
    
    public interface OnNotificationActionListener {
        void onMarkAsRead(Notification notification);
        void onDelete(Notification notification);
        void onClose();
    }
    
    private Context context;
    private Notification notification;
    private OnNotificationActionListener listener;
    private Dialog dialog;
    
    public NotificationDetailDialog(Context context, Notification notification, 
                                  OnNotificationActionListener listener) {
        this.context = context;
        this.notification = notification;
        this.listener = listener;
        createDialog();
    }
    
    private void createDialog() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_notification_detail);
        // Replaces the window's default background with a transparent one, so only the layout's
        // own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        
        // Set dialog size
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sets the width to 90% of the screen, truncated to an int; for example, 1080 px gives 972
        // px. The height follows the content.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        
        // The views must be filled before the listeners are wired, and both steps need
        // setContentView to have run first.
        setupViews();
        setupClickListeners();
    }
    
    private void setupViews() {
        // Get view references
        ImageView iconView = dialog.findViewById(R.id.dialog_notification_icon);
        ImageView imageView = dialog.findViewById(R.id.dialog_notification_image);
        TextView titleView = dialog.findViewById(R.id.dialog_notification_title);
        TextView messageView = dialog.findViewById(R.id.dialog_notification_message);
        TextView amountView = dialog.findViewById(R.id.dialog_amount_text);
        View unreadIndicator = dialog.findViewById(R.id.dialog_unread_indicator);
        LinearLayout amountContainer = dialog.findViewById(R.id.dialog_amount_container);
        TextView markReadButton = dialog.findViewById(R.id.dialog_mark_read_button);
        
        // Set data
        iconView.setImageResource(notification.getIconResource());
        // Every notification gets the same icon resource, so this tint from getTypeColor is what
        // tells the types apart.
        iconView.setColorFilter(ContextCompat.getColor(context, notification.getTypeColor()));
        titleView.setText(notification.getTitle());
        messageView.setText(notification.getMessage());
        
        // Load image if available
        if (notification.getImageUrl() != null && !notification.getImageUrl().isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                .load(notification.getImageUrl())
                .placeholder(R.drawable.ic_notification)
                .error(R.drawable.ic_notification)
                .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        
        // Set unread indicator and mark read button visibility
        if (notification.isUnread()) {
            unreadIndicator.setVisibility(View.VISIBLE);
            markReadButton.setVisibility(View.VISIBLE);
        } else {
            unreadIndicator.setVisibility(View.GONE);
            markReadButton.setVisibility(View.GONE);
        }
        
        // Handle amount display
        if (notification.getAmount() != null && !notification.getAmount().isEmpty()) {
            amountContainer.setVisibility(View.VISIBLE);
            amountView.setText("৳" + notification.getAmount());
            
            // Set amount color based on transaction type
            if (notification.getType().equals(Notification.NotificationType.MONEY_RECEIVED) || 
                notification.getType().equals(Notification.NotificationType.TRANSACTION_SUCCESS)) {
                amountView.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else if (notification.getType().equals(Notification.NotificationType.TRANSACTION_FAILED)) {
                amountView.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                amountView.setTextColor(ContextCompat.getColor(context, R.color.primary_teal));
            }
        } else {
            amountContainer.setVisibility(View.GONE);
        }
    }
    
    private void setupClickListeners() {
        TextView markReadButton = dialog.findViewById(R.id.dialog_mark_read_button);
        TextView deleteButton = dialog.findViewById(R.id.dialog_delete_button);
        TextView closeButton = dialog.findViewById(R.id.dialog_close_button);
        
        // Each button calls the listener first, if there is one, then dismisses.
        markReadButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMarkAsRead(notification);
            }
            dialog.dismiss();
        });
        
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(notification);
            }
            dialog.dismiss();
        });
        
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            dialog.dismiss();
        });
        
        // Handle dialog cancel without action
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }
    
    /**
     * Returns a fixed label for seven of the types. Recharge, verification and any unknown type
     * get the default label.
     */
    private String getTypeInBengali(String type) {
        switch (type) {
            case Notification.NotificationType.TRANSACTION_SUCCESS:
                return "লেনদেন সফল";
            case Notification.NotificationType.TRANSACTION_FAILED:
                return "লেনদেন ব্যর্থ";
            case Notification.NotificationType.MONEY_RECEIVED:
                return "টাকা প্রাপ্তি";
            case Notification.NotificationType.ACCOUNT_UPDATE:
                return "অ্যাকাউন্ট আপডেট";
            case Notification.NotificationType.SECURITY_ALERT:
                return "নিরাপত্তা সতর্কতা";
            case Notification.NotificationType.PROMOTIONAL:
                return "প্রচারণামূলক";
            case Notification.NotificationType.SYSTEM_UPDATE:
                return "সিস্টেম আপডেট";
            default:
                return "সাধারণ";
        }
    }
    
    public void show() {
        // The constructor always creates the dialog, so this check only guards against an unset
        // field.
        if (dialog != null) {
            dialog.show();
        }
    }
    
    public void dismiss() {
        // Skips the call when the dialog is not on screen, so this is harmless after a button has
        // already dismissed it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
