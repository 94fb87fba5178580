// Stand-in for the lyrics web services lrclib and lrc.cx, which can't be reached here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Serves the .lrc files of one folder on localhost in the two shapes LyricsManager asks for:
 * lrclib's {@code /api/search?track_name=..&artist_name=..} or {@code ?q=..} (JSON array, maybe empty)
 * and lrc.cx's {@code /lyrics?title=..&artist=..} (the raw LRC text, 404 when none).
 * <p>Rule: a file named "Artist - Title.lrc" (split at the first " - ") is that artist's song of that title;
 * tags inside the file are not read. A title matches when equal ignoring case, an artist likewise but only
 * when one is asked for, and {@code q} when each of its words is in "Artist Title" ignoring case.
 * The duration reported is the latest [mm:ss.xx] timestamp in the file, in seconds.
 */
public final class LyricsServer {
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:[.:]\\d+)?)]");

    private record Song(int id, String artist, String title, Path file) {}

    private final Path dir;
    private final HttpServer http;

    private LyricsServer(Path dir, int port) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/search", ex -> {
            Map<String, String> q = query(ex);
            JsonArray out = new JsonArray();
            for (Song s : find(q.get("track_name"), q.get("artist_name"), q.get("q"))) {
                String lrc = Files.readString(s.file());
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id());
                o.addProperty("trackName", s.title());
                o.addProperty("artistName", s.artist());
                o.addProperty("duration", duration(lrc));
                o.addProperty("syncedLyrics", lrc);
                o.addProperty("plainLyrics", lrc.lines().map(l -> l.replaceAll("\\[[^]]*]|<[^>]*>", "").strip())
                    .filter(l -> !l.isEmpty()).collect(Collectors.joining("\n")));
                out.add(o);
            }
            reply(ex, 200, "application/json", out.toString());
        });
        http.createContext("/lyrics", ex -> {
            Map<String, String> q = query(ex);
            List<Song> found = find(q.get("title"), q.get("artist"), null);
            if (found.isEmpty()) reply(ex, 404, "text/plain", "not found");
            else reply(ex, 200, "text/plain", Files.readString(found.get(0).file()));
        });
    }

    /** Starts serving the folder; port 0 takes any free port. */
    public static LyricsServer start(Path dir, int port) throws IOException {
        LyricsServer server = new LyricsServer(dir, port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Args: folder [port]. */
    public static void main(String[] args) throws IOException {
        LyricsServer server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("http://localhost:" + server.port());
    }

    /** The folder's matching "Artist - Title.lrc" files; the id is the file's place in name order. */
    private List<Song> find(String title, String artist, String words) throws IOException {
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(f -> f.toString().endsWith(".lrc") && f.getFileName().toString().contains(" - "))
                .sorted().toList();
        }
        List<Song> out = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            String name = files.get(i).getFileName().toString();
            int split = name.indexOf(" - ");
            Song s = new Song(i + 1, name.substring(0, split), name.substring(split + 3, name.length() - 4), files.get(i));
            String all = (s.artist() + " " + s.title()).toLowerCase(Locale.ROOT);
            boolean hit = words != null
                ? Arrays.stream(words.toLowerCase(Locale.ROOT).split("\\s+")).allMatch(all::contains)
                : s.title().equalsIgnoreCase(title) && (artist == null || s.artist().equalsIgnoreCase(artist));
            if (hit) out.add(s);
        }
        return out;
    }

    private static double duration(String lrc) {
        double last = 0;
        Matcher m = TIME.matcher(lrc);
        while (m.find()) last = Math.max(last, Integer.parseInt(m.group(1)) * 60 + Double.parseDouble(m.group(2).replace(':', '.')));
        return last;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
