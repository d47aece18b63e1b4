package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1. Each GET /NAME answers the
 * value under NAME in a JSON data file, read anew for every request (servers, tunnel, ads, donate,
 * tests, config); GET /report?news_id=..&ip=..&delay=.. records a test result. Any other request
 * answers 404, a report without those three values 400.
 * Run: java -cp ... backend.BackendServer PORT DATA_FILE
 */
public final class BackendServer {
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Long> reportTimes = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public BackendServer(int port, Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getRawQuery();
            if (name.equals("report")) {
                boolean complete = query != null && query.contains("news_id=") && query.contains("ip=") && query.contains("delay=");
                if (complete) {
                    // Both lists lock on reports, so a report and its time keep the same index.
                    synchronized (reports) {
                        reports.add(query);
                        reportTimes.add(System.currentTimeMillis());
                    }
                }
                answer(exchange, complete ? 200 : 400, complete ? "ok" : "missing news_id, ip or delay");
                return;
            }
            JSONObject all;
            try {
                all = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
            } catch (Exception e) {
                answer(exchange, 500, e.toString());
                return;
            }
            Object value = all.opt(name);
            answer(exchange, value == null ? 404 : 200, value == null ? "not found" : value.toString());
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("backend stand-in on 127.0.0.1:" + args[0]);
    }
}
