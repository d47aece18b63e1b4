/*
 * Sets a notification channel's light colour to blue.
 */
package notification;

import android.app.NotificationChannel;
import android.graphics.Color;

public final class ChannelLight {

    public static void enableLight(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

}
