/*
 * Stand-in for the promo feed server (promo.example cannot be reached from here). It serves, on a
 * free loopback port, the feed built from the JSON file it is given, Base64-encoded as the app's
 * Utils.getEncodedJsonFile decodes it, and 404 for every other path. The app's fixed feed URL is
 * pointed at it with the JVM's http.proxyHost/http.proxyPort (pointProxyHere).
 */
package promofeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

public final class PromoFeedServer {

    public static final String FEED_PATH = "/promoitems/vignanam/vignanam.encodedjson";

    private final HttpServer server;

    public PromoFeedServer(File jsonFile) throws IOException {
        final byte[] feed = Base64.getEncoder().encode(Files.readAllBytes(jsonFile.toPath()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = FEED_PATH.equals(exchange.getRequestURI().getPath());
            byte[] body = found ? feed : "not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Sends this JVM's plain-HTTP requests through this server, as a proxy would. */
    public PromoFeedServer pointProxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
