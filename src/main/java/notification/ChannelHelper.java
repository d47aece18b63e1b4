/*
 * Looks up a notification channel by a fixed id and can set a channel's importance to none, which
 * hides its notifications.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelHelper {

    public static NotificationChannel findChannel(NotificationManager manager) {
        // getNotificationChannel returns null when no channel with this id exists.
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static void setImportanceNone(NotificationChannel channel) {
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
    }

}
