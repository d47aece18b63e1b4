package helpers;

import android.app.Activity;
import android.content.Context;

import com.melmero.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Stand-in for the remote-config service: load reads the values, a JSON object, from the backend's
 * /config; a key that is missing, or every key when the backend can't be reached, is "".
 */
public final class RemoteConfigHelper {
    private final Context context;
    private JSONObject values = new JSONObject();

    public RemoteConfigHelper(Context context) {
        this.context = context;
    }

    public void load(Activity activity) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.backend_url) + "/config").openConnection();
            connection.setConnectTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                values = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception ignored) {
        }
    }

    public String getString(String key) {
        return values.optString(key, "");
    }
}
