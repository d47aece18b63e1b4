/*
 * Builds a high-importance notification channel with a fixed id and the given title.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {

    public static NotificationChannel createChannel(String title) {
        return new NotificationChannel("DEV7_DEV_V_E_CH_ID", title, NotificationManager.IMPORTANCE_HIGH);
    }

}
