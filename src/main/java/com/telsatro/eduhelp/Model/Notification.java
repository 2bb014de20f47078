/*
 * Serves only as a namespace for two nested types: NotificationItem ties a notification's node key
 * to its NotificationPayload, which carries the title, message and creation time. The outer class
 * has no fields or methods, so nothing is ever created from it directly.
 */
package com.telsatro.eduhelp.Model;

/**
 * Holder of the notification types read from users/{uid}/notifications.
 */
public class Notification {

    /**
     * One notification: its node key (not read back) and the stored payload.
     */
    public static class NotificationItem {
        String notificationId;
        /**
         * Null until setNotificationPayload; this is the only part of an item that is read back.
         */
        NotificationPayload notificationPayload;

        public void setNotificationId(String notificationId) {
            this.notificationId = notificationId;
        }

        public NotificationPayload getNotificationPayload() {
            return notificationPayload;
        }

        public void setNotificationPayload(NotificationPayload notificationPayload) {
            this.notificationPayload = notificationPayload;
        }
    }

    /**
     * The stored content of one notification; all three fields are plain strings, null until set.
     */
    public static class NotificationPayload {
        String title;
        String message;
        /**
         * Kept as text; its format is not set or checked here.
         */
        String createdAt;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }
    }
}
