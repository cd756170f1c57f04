/*
 * Stores received push notifications in a local SQLite table and reads them back for the
 * notification screens. addMsg inserts a row with notification_seen set to 1, updateSeen sets
 * every row with a given id to 0, and getNotificationCount counts the rows still at 1. Each query
 * method returns an open Cursor, which the caller owns and must close.
 */
package com.cyverel.crackit.notify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Crackit_DBHelper extends SQLiteOpenHelper {
    public static final String DB_Name = "notification.db";

    public Crackit_DBHelper(Context context) {
        // Schema version 1; onCreate runs only when the database file does not exist yet.
        super(context, DB_Name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a key or unique, so inserting the same notification_id twice leaves two
        // rows.
        String sql = "create table " +
                "tbl_notification" +
                " (" +
                "notification_id" + " VARCHAR(100)," +
                "notification_title" + " VARCHAR(100)," +
                "notification_message" + " VARCHAR(100)," +
                "notification_seen" + " int," +
                "notification_time" + " VARCHAR(50)," +
                "notification_image" + " VARCHAR(1000)," +
                "notification_action" + " VARCHAR(100)," +
                "notification_action_id" + " TEXT" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getMsg() {
        SQLiteDatabase database = this.getReadableDatabase();
        // Columns come back in this fixed order, and Crackit_Notification reads them by index 0 to
        // 7, so reordering them here would put values into the wrong fields.
        String sql = "select notification_id,notification_title,notification_message," +
                "notification_seen,notification_time,notification_image,notification_action," +
                "notification_action_id from tbl_notification";
        return database.rawQuery(sql, null);
    }

    public Cursor getNotificationCount() {
        SQLiteDatabase database = this.getReadableDatabase();
        // Counts the rows added by addMsg that updateSeen has not yet touched; the result is a
        // single row with the column noti_count.
        String sql = "select count(*) as noti_count from tbl_notification where notification_seen=1";
        return database.rawQuery(sql, null);
    }

    public void addMsg(String notification_id, String notification_title, String notification_message,
                       String notification_time, String notification_image, String notification_action,
                       String notification_action_id) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("notification_id", notification_id);
        contentValues.put("notification_title", notification_title);
        contentValues.put("notification_message", notification_message);
        // New rows start at 1, and the list adapter shows rows holding 1 on a highlighted
        // background.
        contentValues.put("notification_seen", 1);
        contentValues.put("notification_time", notification_time);
        contentValues.put("notification_image", notification_image);
        contentValues.put("notification_action", notification_action);
        contentValues.put("notification_action_id", notification_action_id);

        db.insert("tbl_notification", null, contentValues);
    }

    public void updateSeen(String notification_id) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("notification_seen", 0);

        // Matches by id through a bound argument, so every duplicate row with that id is updated;
        // an unknown id changes nothing.
        db.update("tbl_notification", contentValues, "notification_id = ?",
                new String[]{notification_id});

    }

    public Cursor getMessage(String id) {
        SQLiteDatabase database = this.getReadableDatabase();
        String sql = "select notification_title,notification_message,notification_image" +
                " from tbl_notification where notification_id=?";
        // The cursor holds one row of title, message and image for each matching table row, or
        // none when the id is not stored.
        return database.rawQuery(sql, new String[]{String.valueOf(id)});
    }
}
