/*
 * Starts OneSignal push notifications once per process, before any activity. onCreate turns on
 * verbose logging, initializes the SDK with the app id, asks for notification permission, and
 * registers a click listener. All of these sit in one try block, so a failure is logged and app
 * startup carries on.
 */
package com.lansatec.paywallet;

import android.app.Application;
import android.util.Log;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

public class PayWalletApplication extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Enable verbose logging
            OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

            // Initialize OneSignal
            OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

            // Automatically prompt for push notifications
            OneSignal.getNotifications().requestPermission(true, Continue.with(r -> {
                // A failed request, where isSuccess is false, is dropped without any log line.
                if (r.isSuccess()) {
                    if (r.getData()) {
                        // `r.getData()` returns a boolean indicating whether the app has push notifications enabled
                        Log.d("OneSignal", "Notification permission granted");
                    } else {
                        Log.d("OneSignal", "Notification permission denied");
                    }
                }
            }));

            // Add notification click listener
            OneSignal.getNotifications().addClickListener(event -> {
                // A click only writes a log line; no screen is opened from here.
                Log.d("OneSignal", "Notification clicked: " + event.getNotification().getTitle());
            });

            // Reached only when none of the calls above threw.
            Log.d("OneSignal", "OneSignal initialized successfully");
        } catch (Exception e) {
            Log.e("OneSignal", "Error initializing OneSignal: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
