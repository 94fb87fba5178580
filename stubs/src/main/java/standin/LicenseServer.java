// Stand-in for the licence server, which can't be had here: it refuses every key.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers License's {@code GET /check?key=..} on localhost with {@code {"valid":false,"message":..}} for any key.
 * Start it, then run the client with {@code -Daurora.licenseServer=http://127.0.0.1:<port>}.
 */
public final class LicenseServer {
    private final HttpServer http;

    private LicenseServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/check", ex -> {
            byte[] body = "{\"valid\":false,\"message\":\"nieznany klucz\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    public static LicenseServer start(int port) throws IOException {
        return new LicenseServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Licence server stand-in on http://127.0.0.1:" + server.port());
    }
}
