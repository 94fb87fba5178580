/*
 * Follows the playing track, fetches time-stamped lyrics for it off the caller's thread, and
 * parses them into lines with per-word start times. tick is polled to spot track changes: it
 * serves results from an in-memory LRU map, or else marks LOADING and runs load asynchronously.
 * load tries a disk file, then ranked search attempts, then a backup endpoint, and writes synced
 * text back to disk. The volatile fields key, lines and status carry results to readers, and load
 * publishes only while its key still matches, so a stale fetch cannot overwrite a newer track. A
 * timed test mode substitutes demo lines and a wall-clock position.
 */
package dev.aurora.lyrics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.aurora.AuroraClient;
import dev.aurora.hud.SpotifyWatcher;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Fetches LRC lyrics for the current Spotify track and parses their timing. */
public final class LyricsManager {
    /**
     * PLAIN means only untimed lyrics were found; they are never parsed, so lines stays empty
     * unless the backup supplies synced text.
     */
    public enum Status { IDLE, LOADING, SYNCED, PLAIN, NOT_FOUND, ERROR }
    /**
     * start is absolute milliseconds into the track, not an offset within the line.
     */
    public record Word(String text, long start) {}
    /**
     * end is the next line's start, or start plus 6000 for the last line; text has any word tags
     * stripped.
     */
    public record Line(long start, long end, String text, List<Word> words) {}

    private static final HttpClient HTTP = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(8)).followRedirects(HttpClient.Redirect.NORMAL).build();
    /**
     * Matches [mm:ss], [mm:ss.xx] or [mm:ss:xx]; the seconds group keeps its fraction for millis
     * to parse.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:[.:]\\d+)?)]");
    private static final Pattern WORD_TIME = Pattern.compile("<(\\d+):(\\d+(?:[.:]\\d+)?)>");
    /**
     * Access order (third argument true) makes get refresh an entry, so once more than 40 tracks
     * are held the least recently used is dropped. Empty lists record tracks without usable
     * lyrics, which tick reports as NOT_FOUND.
     */
    private static final Map<String, List<Line>> CACHE = Collections.synchronizedMap(new LinkedHashMap<>(16, .75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, List<Line>> eldest) { return size() > 40; }
    });

    /**
     * Identifies the track that lines and status describe; load compares against it before
     * publishing.
     */
    private static volatile String key = "";
    private static volatile List<Line> lines = List.of();
    private static volatile Status status = Status.IDLE;
    /**
     * -1 means test mode is off.
     */
    private static long testStart = -1L;
    private static List<Line> testLines = List.of();
    /**
     * Time of the last ERROR, allowing a refetch once 20 seconds have passed.
     */
    private static volatile long errorAt;

    private LyricsManager() {}

    public static void tick() {
        SpotifyWatcher.ensureStarted();
        if (testing()) return;
        String artist = SpotifyWatcher.artist();
        String song = SpotifyWatcher.song();
        if (song.isEmpty()) { key = ""; lines = List.of(); status = Status.IDLE; return; }

        // The NUL separator keeps artist "a b" with song "c" distinct from artist "a" with song "b
        // c".
        String k = artist + "\0" + song;
        // An unchanged key returns early, so a failed fetch is not repeated every tick until the
        // 20000 ms wait has passed.
        boolean retry = status == Status.ERROR && System.currentTimeMillis() - errorAt > 20_000;
        if (k.equals(key) && !retry) return;
        key = k;
        List<Line> cached = CACHE.get(k);
        if (cached != null) {
            lines = cached;
            // PLAIN results are never cached, so a hit here is either synced lines or an empty
            // NOT_FOUND marker.
            status = cached.isEmpty() ? Status.NOT_FOUND : Status.SYNCED;
            return;
        }
        // On a retry the previous lines stay visible while loading.
        if (!retry) lines = List.of();
        status = Status.LOADING;
        long duration = SpotifyWatcher.durationMs();
        // Runs on the common pool; the fetch may finish after the track changes, which load
        // handles by checking key.
        CompletableFuture.runAsync(() -> load(k, artist, song, duration));
    }

    // Lyrics are cached on disk, one file per track.
    private static final java.nio.file.Path DISK =
        net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve("aurora-visuals").resolve("lyrics");
    private static java.nio.file.Path diskFile(String k) {
        return DISK.resolve(Integer.toHexString(k.hashCode()) + "_" + Integer.toHexString(k.length()) + ".lrc");
    }

    private static void load(String k, String artist, String song, long durationMs) {
        List<Line> parsed = List.of();
        try {
            java.nio.file.Path file = diskFile(k);
            // An unreadable or unparsable disk file falls through to the network lookup.
            if (java.nio.file.Files.exists(file)) {
                parsed = parse(java.nio.file.Files.readString(file));
                if (!parsed.isEmpty()) {
                    CACHE.put(k, parsed);
                    if (k.equals(key)) { lines = parsed; status = Status.SYNCED; }
                    return;
                }
            }
        } catch (Exception ignored) {}

        String lrc = null;
        Status result;
        try {
            JsonObject best = find(artist, song, durationMs);
            if (best == null) result = Status.NOT_FOUND;
            else if (best.has("syncedLyrics") && !best.get("syncedLyrics").isJsonNull()) {
                lrc = best.get("syncedLyrics").getAsString();
                parsed = parse(lrc);
                result = parsed.isEmpty() ? Status.NOT_FOUND : Status.SYNCED;
            } else result = Status.PLAIN;
            // NOT_FOUND caches an empty list; PLAIN is left uncached so the track is searched
            // again on a later visit.
            if (result != Status.PLAIN) CACHE.put(k, parsed);
        } catch (Exception ex) {
            AuroraClient.LOGGER.warn("Could not load lyrics for {} - {}: {}", artist, song, ex.toString());
            result = Status.ERROR;
        }

        // Use the backup when the primary source has no suitable synced file.
        if (result != Status.SYNCED) {
            // Consulted for NOT_FOUND, PLAIN and ERROR alike; success turns even an ERROR into
            // SYNCED, so errorAt is then not set.
            String backup = backup(artist, song, durationMs);
            if (backup != null) {
                lrc = backup;
                parsed = parse(backup);
                result = Status.SYNCED;
                CACHE.put(k, parsed);
            }
        }

        // lrc is non-null only for synced text; synced text that parses to nothing gives NOT_FOUND
        // and is not written.
        if (result == Status.SYNCED && lrc != null) {
            try { java.nio.file.Files.createDirectories(DISK);
                  java.nio.file.Files.writeString(diskFile(k), lrc); } catch (Exception ignored) {}
        }
        if (result == Status.ERROR) errorAt = System.currentTimeMillis();
        if (k.equals(key)) { lines = parsed; status = result; }
    }

    private static JsonObject find(String artist, String song, long durationMs) throws Exception {
        // Keeps the part before a comma, " & ", " feat. " or " x ", so "A, B & C" becomes "A".
        String firstArtist = artist.split(",| & | feat\\. | x ")[0].trim();
        // Drops bracketed parts, then a trailing " - ..." suffix: "Song (Remix) - Live" becomes
        // "Song - Live", then "Song".
        String cleanSong = song.replaceAll("\\s*[(\\[].*?[)\\]]", "").replaceAll("\\s+-\\s+.*$", "").trim();

        // Query the exact fields first, then the cleaned-up names, then a broad search.
        String[][] attempts = {
            {"track_name", song, "artist_name", artist},
            {"track_name", cleanSong, "artist_name", firstArtist},
            {"q", cleanSong + " " + firstArtist},
        };
        // The first attempt yielding any acceptable result wins; later attempts run only when
        // earlier ones give nothing.
        for (String[] params : attempts) {
            JsonArray results = search(params);
            JsonObject best = null; double bestScore = Double.MAX_VALUE;
            for (JsonElement el : results) {
                JsonObject o = el.getAsJsonObject();
                boolean synced = o.has("syncedLyrics") && !o.get("syncedLyrics").isJsonNull();
                boolean plain = o.has("plainLyrics") && !o.get("plainLyrics").isJsonNull();
                if (!synced && !plain) continue;
                // Both sides are in seconds; diff is 0 when either duration is unknown, so nothing
                // is filtered out then.
                double diff = durationMs > 0 && o.has("duration") && !o.get("duration").isJsonNull()
                    ? Math.abs(o.get("duration").getAsDouble() - durationMs / 1000.0) : 0;
                if (durationMs > 0 && diff > 12) continue; // Skip results whose duration is too far off.
                // Synced wins over plain within the 12-second window: synced off by 5 s scores 5,
                // while an exact plain match scores 1000.
                double score = diff + (synced ? 0 : 1000);
                if (score < bestScore) { best = o; bestScore = score; }
            }
            if (best != null) return best;
        }
        return null;
    }

    /** Fallback lookup at lrc.cx; returns the raw LRC only if it looks plausible. */
    private static String backup(String artist, String song, long durationMs) {
        try {
            String firstArtist = artist.split(",| & | feat\\. | x ")[0].trim();
            // The base URL can be overridden by a system property; the title sends the full song
            // name, not the cleaned one.
            String url = System.getProperty("aurora.lrccx", "https://api.lrc.cx") + "/lyrics?title=" + URLEncoder.encode(song, StandardCharsets.UTF_8)
                       + "&artist=" + URLEncoder.encode(firstArtist, StandardCharsets.UTF_8);
            HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(12)).header("User-Agent", "AuroraVisuals/3.0 (Minecraft mod)")
                .GET().build();
            var res = HTTP.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (res.statusCode() != 200) return null;
            List<Line> parsed = parse(res.body());
            // Require at least eight lines with Latin text and a last timestamp that fits the track length.
            long latinLines = parsed.stream().filter(l -> l.text().matches(".*\\p{IsLatin}{2,}.*")).count();
            if (latinLines < 8) return null;
            long last = parsed.get(parsed.size() - 1).start();
            // For a 200000 ms track, the last line must start between 80000 and 205000 ms.
            if (durationMs > 0 && (last > durationMs + 5000L || last < durationMs * 0.4)) return null;
            // The raw body is returned so load can write it to disk and parse it itself.
            return res.body();
        } catch (Exception ignored) { return null; }
    }

    private static JsonArray search(String[] params) throws Exception {
        // params holds name/value pairs; only the values are URL-encoded.
        StringBuilder url = new StringBuilder(System.getProperty("aurora.lrclib", "https://lrclib.net") + "/api/search?");
        for (int i = 0; i < params.length; i += 2) {
            if (i > 0) url.append('&');
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest req = HttpRequest.newBuilder(URI.create(url.toString()))
            .timeout(Duration.ofSeconds(12)).header("User-Agent", "AuroraVisuals/3.0 (Minecraft mod)")
            .GET().build();
        // A 5xx response is retried up to three times with 800, 1600 and 2400 ms pauses; other
        // non-200 codes count as no results. The final throw becomes ERROR in load.
        for (int attempt = 0; attempt < 3; attempt++) {
            var res = HTTP.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (res.statusCode() == 200) {
                JsonElement json = JsonParser.parseString(res.body());
                return json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            }
            if (res.statusCode() < 500) return new JsonArray();
            Thread.sleep(800L * (attempt + 1));
        }
        throw new IllegalStateException("lrclib unavailable");
    }

    private static long millis(String min, String sec) {
        // "01" and "23.45" give (60 + 23.45) * 1000 = 83450; a colon fraction such as "23:45" is
        // read the same way.
        return Math.round((Integer.parseInt(min) * 60 + Double.parseDouble(sec.replace(':', '.'))) * 1000.0);
    }

    /** Parses line tags and optional enhanced-word tags into millisecond timing entries. */
    static List<Line> parse(String lrc) {
        record Raw(long start, String text) {}
        List<Raw> raw = new ArrayList<>();
        for (String row : lrc.split("\\r?\\n")) {
            Matcher m = TIME.matcher(row);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags packed together at the start of a row count, so "[00:01.00][00:05.00]Hi"
            // yields two entries with text "Hi", while "[ar:...]" rows do not match and are
            // skipped.
            while (m.find() && m.start() == end) { times.add(millis(m.group(1), m.group(2))); end = m.end(); }
            if (times.isEmpty()) continue;
            String text = row.substring(end).trim();
            for (long t : times) raw.add(new Raw(t, text));
        }
        // List.sort is stable, so equal timestamps keep their file order.
        raw.sort((a, b) -> Long.compare(a.start, b.start));
        List<Line> out = new ArrayList<>();
        for (int i = 0; i < raw.size(); i++) {
            Raw r = raw.get(i);
            long next = i + 1 < raw.size() ? raw.get(i + 1).start : r.start + 6000;
            out.add(line(r.start, next, r.text));
        }
        return out;
    }

    private static Line line(long start, long end, String text) {
        List<Word> words = new ArrayList<>();
        // Text before the first <mm:ss> tag is timed from the line start; each later segment runs
        // from its tag to the next, and the tail runs to the line end. The returned text has the
        // tags removed and its whitespace collapsed.
        if (WORD_TIME.matcher(text).find()) {
            Matcher m = WORD_TIME.matcher(text); long t = start; int last = 0; StringBuilder plain = new StringBuilder();
            while (m.find()) {
                addWords(words, text.substring(last, m.start()), t, millis(m.group(1), m.group(2)));
                plain.append(text, last, m.start());
                t = millis(m.group(1), m.group(2));
                last = m.end();
            }
            addWords(words, text.substring(last), t, end);
            plain.append(text.substring(last));
            return new Line(start, end, plain.toString().replaceAll("\\s+", " ").trim(), words);
        }
        addWords(words, text, start, end);
        return new Line(start, end, text, words);
    }

    /** Spreads word start times across a span, weighted by word length. */
    private static void addWords(List<Word> into, String text, long from, long to) {
        String[] parts = text.trim().split("\\s+");
        // Blank text splits to a single empty string, which this check skips.
        if (parts.length == 0 || parts[0].isEmpty()) return;
        int total = 0; for (String p : parts) total += p.length() + 1;
        // The span is at least 300 ms and at most the smaller of the available time and 450 plus
        // 85 per character. "hi there" has total 9, a cap of 1215; in a 4000 ms line the words
        // start at from and from+405.
        long span = Math.max(300, Math.min(to - from, 450 + total * 85L));
        int before = 0;
        for (String p : parts) { into.add(new Word(p, from + span * before / total)); before += p.length() + 1; }
    }

    public static Status status() { return testing() ? Status.SYNCED : status; }
    public static List<Line> lines() { return testing() ? testLines : lines; }
    /**
     * Stays on while elapsed time has not passed the last demo line's end; the first call after
     * that clears testStart.
     */
    public static boolean testing() {
        if (testStart < 0) return false;
        if (!testLines.isEmpty() && System.currentTimeMillis() - testStart <= testLines.get(testLines.size() - 1).end)
            return true;
        testStart = -1; return false;
    }
    /**
     * Five lines of 2600 ms each from 400 ms, ending at 13400 ms of elapsed wall time.
     */
    public static void startTest() {
        String[] demo = {"Aurora Visuals", "tekst prosto ze Spotify", "śpiewa razem z tobą",
            "wysoko na niebie", "wybierz styl i czcionkę"};
        List<Line> out = new ArrayList<>();
        long t = 400;
        for (String s : demo) { out.add(line(t, t + 2600, s)); t += 2600; }
        testLines = out; testStart = System.currentTimeMillis();
    }
    public static long position(long offsetMs) {
        if (testing()) return System.currentTimeMillis() - testStart;
        // offsetMs lets the caller shift lyrics against the player's reported position.
        return SpotifyWatcher.positionMs() + offsetMs;
    }
    public static int lineAt(List<Line> list, long pos) {
        int found = -1;
        // Relies on lines sorted by start; returns the last line started at or before pos, or -1
        // before the first line or for an empty list.
        for (int i = 0; i < list.size() && list.get(i).start <= pos; i++) found = i;
        return found;
    }
    public static int wordsSung(Line line, long pos) {
        // Counts every word whose start has passed, not a run from the front.
        int n = 0; for (Word w : line.words) if (w.start <= pos) n++; return n;
    }
    public static String format(long ms) {
        // Negative input shows as 0:00; 83450 gives "1:23".
        long s = Math.max(0, ms) / 1000;
        return String.format(java.util.Locale.ROOT, "%d:%02d", s / 60, s % 60);
    }
}
