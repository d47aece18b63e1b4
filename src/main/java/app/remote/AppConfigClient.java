package app.remote;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melmero.Models.AdsObject;
import com.melmero.Models.Server;
import com.melmero.Models.ServerInit;
import com.melmero.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The app's client of its backend, whose address is the string resource backend_url. Each request
 * runs on a thread of its own. The screens' requests (donate, ads) answer on the main thread, the
 * background work's (servers, tunnel, tests) on that thread. An answer that is not what the app
 * expects is "Bad Response"; a backend that can't be reached answers with the reason.
 */
public final class AppConfigClient {
    /** Reset on every connect tap. */
    public static String ipInfo = "";

    public interface ResultCallback {
        void onSuccess(Object data);

        void onError(String message);
    }

    private interface Parser {
        Object parse(String body) throws Exception;
    }

    public void fetch(Context context, ResultCallback callback) {
        request(context, "/servers", false, this::servers, callback);
    }

    public void getCommands(Context context, ResultCallback callback) {
        request(context, "/tunnel", false, this::servers, callback);
    }

    public void getTests(Context context, ResultCallback callback) {
        request(context, "/tests", false, body -> {
            JSONObject object = new JSONObject(body);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key).toString());
            }
            return map;
        }, callback);
    }

    public void getAds(Context context, ResultCallback callback) {
        request(context, "/ads", true, body -> Arrays.asList(new Gson().fromJson(body, AdsObject[].class)), callback);
    }

    public void getDonate(Context context, ResultCallback callback) {
        request(context, "/donate", true, body -> {
            JSONObject object = new JSONObject(body);
            HashMap<String, String> info = new HashMap<>();
            info.put("title", object.getString("title"));
            info.put("address", object.getString("address"));
            return info;
        }, callback);
    }

    /** Reports one test result to the backend, on the calling thread. */
    public void report(Context context, String newsId, String ip, long delay) {
        try {
            get(context, Uri.parse("/report").buildUpon().appendQueryParameter("news_id", newsId)
                    .appendQueryParameter("ip", ip).appendQueryParameter("delay", String.valueOf(delay)).build().toString());
        } catch (Exception ignored) {
        }
    }

    private List<ServerInit> servers(String body) {
        List<ServerInit> servers = new ArrayList<>();
        for (Server server : new Gson().fromJson(body, Server[].class)) {
            servers.add(new ServerInit(server));
        }
        return servers;
    }

    private void request(Context context, String path, boolean onMainThread, Parser parser, ResultCallback callback) {
        new Thread(() -> {
            Object result;
            boolean success = false;
            try {
                String body = get(context, path);
                try {
                    result = parser.parse(body);
                    success = true;
                } catch (Exception e) {
                    result = "Bad Response";
                }
            } catch (Exception e) {
                result = e.toString();
            }
            Object answer = result;
            boolean ok = success;
            Runnable deliver = () -> {
                if (ok) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError((String) answer);
                }
            };
            if (onMainThread) {
                new Handler(Looper.getMainLooper()).post(deliver);
            } else {
                deliver.run();
            }
        }).start();
    }

    private static String get(Context context, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.backend_url) + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
