// Stand-in for the game's news server: a small HTTP server on loopback (127.0.0.1) that serves a
// news text file for any path ending in /appnews/google-wordwallfree.txt and answers 404 to
// anything else. It also answers proxy-form requests (absolute URL in the request line), so the
// game reaches it through http.proxyHost=127.0.0.1 / http.proxyPort=PORT.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NewsServer {

    static final String NEWS_PATH = "/appnews/google-wordwallfree.txt";

    /** Starts the server on 127.0.0.1:port (0 = any free port) and returns it, started. */
    public static HttpServer start(int port, Path newsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, newsFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path newsFile) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path != null && path.endsWith(NEWS_PATH)) {
                byte[] body = Files.readAllBytes(newsFile);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/news/google-wordwallfree.txt");
        HttpServer server = start(port, file);
        System.out.println("News server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + file);
    }
}
