package com.lansatec.paywallet;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The app's own notifier: posts a system notification when a transaction has finished, unless the
 * user turned notifications off ("notifications_enabled" in UserData).
 */
public class NotificationManager {
    private static final String CHANNEL_ID = "transactions";

    private final Context context;

    public NotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    // type is one of TransactionManager.TransactionType; amount is already formatted.
    public void showTransactionSuccessNotification(String type, String amount, String recipient) {
        if (!context.getSharedPreferences("UserData", Context.MODE_PRIVATE)
                .getBoolean("notifications_enabled", true)) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "লেনদেন",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        TransactionManager.Transaction transaction = new TransactionManager.Transaction();
        transaction.type = type;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(transaction.getTypeInBengali() + " সফল হয়েছে")
                .setContentText("৳" + amount + " - " + recipient)
                .setAutoCancel(true);
        // The time makes each notification's id distinct, so earlier ones stay listed.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
