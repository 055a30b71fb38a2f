package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the three servers the app talks to, which this machine cannot reach: the
 * more-apps server (Apis.Host), the video feed (Glob.VIDEO_URL1) and the video file host
 * (Glob.VIDEO_URL2). It answers from the folder it is given, on a loopback port:
 * <ul>
 * <li>tech_tool_lab_exit_1/&lt;id&gt;: the folder's apps.json, as it is;</li>
 * <li>feed: {"data":[{"video_title":..,"video_url":..}]}, one entry per .mp4 file in the folder,
 * its title the file's name without ".mp4" and its URL the file's name, percent-encoded;</li>
 * <li>videos/&lt;name&gt;: that file of the folder, sent with its Content-Length.</li>
 * </ul>
 */
public class StubServer {
    private final HttpServer server;
    private final File folder;

    public StubServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tech_tool_lab_exit_1/", exchange -> sendFile(exchange, new File(folder, "apps.json")));
        server.createContext("/feed", this::sendFeed);
        server.createContext("/videos/", exchange ->
                sendFile(exchange, new File(folder, new File(exchange.getRequestURI().getPath()).getName())));
        server.start();
    }

    /** The server's address, with a closing slash. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void sendFeed(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"data\":[");
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            json.append(i == 0 ? "" : ",").append("{\"video_title\":").append(quote(name.substring(0, name.length() - 4)))
                    .append(",\"video_url\":").append(quote(urlPath(name))).append('}');
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String urlPath(String name) {
        try {
            return new URI(null, null, name, null).getRawPath();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }
}
