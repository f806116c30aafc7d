/*
 * SQLite store for chat messages behind a single lazily created helper. getInstance is
 * synchronized so concurrent first calls build only one instance, and it holds the application
 * context so no Activity is retained by the static field.
 */
package com.lansatec.paywallet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of live-chat messages, one shared instance over the application context. Its
 * columns mirror the Message fields.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "paywallet_chat.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_MESSAGES = "messages";

    private static ChatDatabaseHelper instance;

    private ChatDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized ChatDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is a text primary key, so message ids must be unique in the table; is_read starts at
        // 0 when not given.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " ("
                + "id TEXT PRIMARY KEY, "
                + "sender_id TEXT, "
                + "receiver_id TEXT, "
                + "message TEXT, "
                + "sender_type TEXT, "
                + "is_read INTEGER DEFAULT 0, "
                + "created_at TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored message is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        onCreate(db);
    }

    // Deletes the conversation between the user and the admin, in both directions.
    public void clearMessages(String userId, String adminId) {
        // The arguments fill the placeholders in order: user to admin, then admin to user.
        getWritableDatabase().delete(TABLE_MESSAGES,
                "(sender_id = ? AND receiver_id = ?) OR (sender_id = ? AND receiver_id = ?)",
                new String[]{userId, adminId, adminId, userId});
    }
}
