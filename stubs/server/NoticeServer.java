package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's notice server (Actual_Splash.SERVER_URLn), which can't be had. On
 * 127.0.0.1 it answers a GET of /maps/map_wiki_notify.php with the notices it was started with.
 * The app reaches it as its HTTP proxy (http.proxyHost, http.proxyPort).
 */
public class NoticeServer {
    private final HttpServer server;

    /** Listens on the given port, or on any free one for 0. */
    public NoticeServer(int port, String... notices) throws IOException, JSONException {
        JSONArray posts = new JSONArray();
        for (String notice : notices) {
            posts.put(new JSONObject().put("notify", notice));
        }
        final byte[] body = new JSONObject().put("posts", posts).toString().getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/map_wiki_notify.php", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
