package notification;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the V2Ray library's delay test: the delay of a config is the TCP connect time to
 * the server address of its first outbound (vnext or servers), -1 when that fails.
 */
public final class ServerConfigHelper {
    public static long measureDelay(String config) {
        return measureDelay(config, 3000);
    }

    public static long measureDelay(String config, int timeoutMillis) {
        try {
            JSONObject settings = new JSONObject(config).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings");
            JSONArray servers = settings.has("vnext") ? settings.getJSONArray("vnext") : settings.getJSONArray("servers");
            JSONObject server = servers.getJSONObject(0);
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(server.getString("address"), server.getInt("port")), timeoutMillis);
            }
            return Math.max(1, (System.nanoTime() - start) / 1_000_000);
        } catch (Exception e) {
            return -1;
        }
    }
}
