// Stand-in for the app's own server, which is not in the first commit: a small HTTP server on
// 127.0.0.1 at the port that the app's URL strings name. It keeps and prints each request it gets
// (method, path, query, form body). Purchase verification (/verify) answers {"isValid": true} when
// purchaseToken, purchaseTime and orderId are all given and not empty, else {"isValid": false};
// every other path (device registration, location, payment record, the home page) answers 200
// with an empty page.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    public static final int PORT = 18080;

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start() throws IOException {
        return new AppServer();
    }

    /** Each request so far as "METHOD /path[?query][ body]". */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body);
        requests.add(request);
        System.out.println("AppServer: " + request);

        String answer = "";
        if (path.equals("/verify")) {
            Map<String, String> params = parse(query);
            boolean valid = given(params, "purchaseToken") && given(params, "purchaseTime")
                    && given(params, "orderId");
            answer = "{\"isValid\": " + valid + "}";
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean given(Map<String, String> params, String name) {
        String value = params.get(name);
        return value != null && !value.isEmpty();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
