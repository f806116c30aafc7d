package com.lansatec.paywallet;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Keeps the caller's list by reference, so changes made to that list from outside show only after
 * a notify call.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    
    private Context context;
    private List<Notification> notifications;
    private OnNotificationClickListener listener;
    
    public interface OnNotificationClickListener {
        void onNotificationClick(Notification notification);
        void onNotificationLongClick(Notification notification);
    }
    
    public NotificationAdapter(Context context, List<Notification> notifications, 
                             OnNotificationClickListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        holder.bind(notification);
    }
    
    @Override
    public int getItemCount() {
        return notifications.size();
    }
    
    public void updateNotifications(List<Notification> newNotifications) {
        this.notifications = newNotifications;
        // Replaces the reference and rebinds every row, with no per-item change animations.
        notifyDataSetChanged();
    }
    
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private View notificationCard;
        private ImageView notificationIcon;
        private ImageView notificationImage;
        private View unreadIndicator;
        private TextView notificationTitle;
        private TextView notificationMessage;
        private TextView amountText;
        private View amountContainer;
        /**
         * Expansion state belongs to this recycled holder, not to a Notification. bind does not
         * reset maxLines, so a reused holder keeps the previous row's expanded state.
         */
        private boolean isExpanded = false;
        
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            
            notificationCard = itemView.findViewById(R.id.notification_card);
            notificationIcon = itemView.findViewById(R.id.notification_icon);
            notificationImage = itemView.findViewById(R.id.notification_image);
            unreadIndicator = itemView.findViewById(R.id.unread_indicator);
            notificationTitle = itemView.findViewById(R.id.notification_title);
            notificationMessage = itemView.findViewById(R.id.notification_message);
            amountText = itemView.findViewById(R.id.amount_text);
            amountContainer = itemView.findViewById(R.id.amount_container);
            
            // Set click listeners
            itemView.setOnClickListener(v -> {
                // Toggles between 3 lines and unlimited. The listener is called after the toggle
                // on every click.
                isExpanded = !isExpanded;
                if (isExpanded) {
                    notificationMessage.setMaxLines(Integer.MAX_VALUE);
                } else {
                    notificationMessage.setMaxLines(3);
                }
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // The position is looked up at click time rather than captured at bind, so it
                    // follows whichever item this holder currently shows.
                    listener.onNotificationClick(notifications.get(position));
                }
            });
            
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onNotificationLongClick(notifications.get(position));
                }
                // Returning true consumes the long press, so no normal click, and no expand
                // toggle, follows it.
                return true;
            });
        }
        
        public void bind(Notification notification) {
            // Set title and message
            notificationTitle.setText(notification.getTitle());
            notificationMessage.setText(notification.getMessage());
            
            // Set notification icon - all notifications use the same icon with type-specific colors
            if (notificationIcon != null) {
                notificationIcon.setVisibility(View.VISIBLE);
                
                // Always use the notification icon resource
                int iconResource = notification.getIconResource();
                
                // Fallback to the default notification icon if there's any issue
                if (iconResource == 0) {
                    iconResource = R.drawable.ic_notification;
                }
                
                try {
                    notificationIcon.setImageResource(iconResource);
                } catch (Exception e) {
                    // If the resource doesn't exist, use a fallback icon
                    notificationIcon.setImageResource(android.R.drawable.ic_dialog_info);
                    android.util.Log.w("NotificationAdapter", "Failed to set icon resource " + iconResource + ", using fallback icon");
                }
                
                // Debug logging for icon and notification details
                android.util.Log.d("NotificationAdapter", "Setting icon for notification: " + notification.getTitle() + 
                    ", Type: " + notification.getType() + ", Icon Resource: " + iconResource);
                
                // Set color based on notification type - same icon, different colors
                try {
                    int colorResource = notification.getTypeColor();
                    if (colorResource != 0) {
                        // getTypeColor returns an R.color id, which must be resolved to an actual
                        // colour value before it can be used as a filter.
                        notificationIcon.setColorFilter(ContextCompat.getColor(context, colorResource));
                    } else {
                        // Use default color if color resource is not available
                        notificationIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary_teal));
                    }
                } catch (Exception e) {
                    // If color resource is not available, use default color
                    notificationIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary_teal));
                }
            }
            
            // Load image from URL if available
            if (notification.getImageUrl() != null && !notification.getImageUrl().isEmpty()) {
                notificationImage.setVisibility(View.VISIBLE);
                
                // Load image using Glide
                Glide.with(context)
                    .load(notification.getImageUrl())
                    .placeholder(R.drawable.ic_notification)
                    .error(R.drawable.ic_notification)
                    .centerCrop()
                    .into(notificationImage);
            } else {
                // Holders are reused, so the image must be hidden explicitly or the previous row's
                // picture would stay visible.
                notificationImage.setVisibility(View.GONE);
            }
            
            // Handle unread indicator and text styling
            if (notification.isUnread()) {
                // Both branches set visibility and typeface, for the same recycling reason.
                unreadIndicator.setVisibility(View.VISIBLE);
                notificationTitle.setTypeface(null, Typeface.BOLD);
            } else {
                unreadIndicator.setVisibility(View.GONE);
                notificationTitle.setTypeface(null, Typeface.NORMAL);
            }
            
            // Handle amount display
            if (notification.getAmount() != null && !notification.getAmount().isEmpty()) {
                // amount_container may be absent from the layout, hence the null check. amountText
                // has no check and must exist.
                if (amountContainer != null) {
                    amountContainer.setVisibility(View.VISIBLE);
                }
                amountText.setVisibility(View.VISIBLE);
                // The amount is shown as stored with only a prefix: "500" becomes "৳500". No
                // number formatting is applied.
                amountText.setText("৳" + notification.getAmount());
                
                // Set amount color based on transaction type
                if (notification.getType().equals(Notification.NotificationType.MONEY_RECEIVED) || 
                    notification.getType().equals(Notification.NotificationType.TRANSACTION_SUCCESS)) {
                    amountText.setTextColor(ContextCompat.getColor(context, R.color.success_color));
                } else if (notification.getType().equals(Notification.NotificationType.TRANSACTION_FAILED)) {
                    amountText.setTextColor(ContextCompat.getColor(context, R.color.error_color));
                } else {
                    amountText.setTextColor(ContextCompat.getColor(context, R.color.primary_teal));
                }
            } else {
                if (amountContainer != null) {
                    amountContainer.setVisibility(View.GONE);
                }
                amountText.setVisibility(View.GONE);
            }
        }
    }
}
