/*
 * Keeps one process-wide SQLite helper for the notification table and offers a single operation,
 * which empties that table. getInstance creates the instance on its first call and binds the
 * helper to the application context, so a passed Activity is not held. The nested helper creates
 * the table the first time the database is opened. When the version number changes, it drops and
 * recreates the table, so stored rows are discarded.
 */
package com.galnelix.app5ksy.po;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 信鸽推送通知的本地存储(单例)
 */
public class NotificationService {

    private static final String DB_NAME = "XGNotification.db";
    private static final String TABLE_NAME = "notification";

    private static NotificationService instance;
    private DBOpenHelper dbOpenHelper;

    private NotificationService(Context context) {
        dbOpenHelper = new DBOpenHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; any context
     * passed after the first call is ignored.
     */
    public static synchronized NotificationService getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationService(context);
        }
        return instance;
    }

    /**
     * 删除全部通知
     */
    public void deleteAll() {
        // Opening the database here creates the file and, through onCreate, the table if they do
        // not exist yet.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // A null where clause removes every row. Because the ids use AUTOINCREMENT, new ids keep
        // counting from the old maximum rather than starting again at 1.
        db.delete(TABLE_NAME, null, null);
    }

    static class DBOpenHelper extends SQLiteOpenHelper {

        DBOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " msg_id INTEGER, title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER,"
                    + " update_time TEXT, isRead INTEGER, param INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The version is fixed at 1 in the constructor, so this only runs if that number is
            // raised; existing rows are lost, not migrated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
