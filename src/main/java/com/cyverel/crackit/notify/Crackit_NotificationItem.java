/*
 * Plain holder for one stored notification row, filled field by field from the getMsg cursor and
 * read by the list adapter. The strings mirror the table columns. notification_action picks which
 * detail screen a tap opens ("1" or "2"), and notification_action_id is passed to that screen as
 * "content". A null notification_image makes the row show the launcher icon.
 */
package com.cyverel.crackit.notify;

public class Crackit_NotificationItem {

    String notification_id,notification_title,notification_message,notification_time,notification_image,notification_action,notification_action_id;
    /**
     * Copy of notification_seen: 1 for rows as inserted by addMsg and 0 after updateSeen; the
     * adapter highlights rows holding 1.
     */
    int seen;

    public String getNotification_action() {
        return notification_action;
    }

    public String getNotification_action_id() {
        return notification_action_id;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public String getNotification_image() {
        return notification_image;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public String getNotification_time() {
        return notification_time;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public int getSeen() {
        return seen;
    }

    public void setNotification_action(String notification_action) {
        this.notification_action = notification_action;
    }

    public void setNotification_action_id(String notification_action_id) {
        this.notification_action_id = notification_action_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public void setNotification_image(String notification_image) {
        this.notification_image = notification_image;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public void setNotification_time(String notification_time) {
        this.notification_time = notification_time;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }
}
