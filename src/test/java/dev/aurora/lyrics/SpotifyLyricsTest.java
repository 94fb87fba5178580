/*
 * Tests the Spotify element and lyrics end to end through two separate JVMs running SpotifyRun.
 * One plays a song whose .lrc file a local lyrics server holds, and the other plays a song the
 * server lacks. @BeforeAll writes ten timed lines, starts the server, launches both clients at
 * once and collects their tab-separated output. The tests only read that output and each client's
 * cache folder, and the server is stopped after all of them.
 */
package dev.aurora.lyrics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.LyricsServer;

/**
 * Spotify and lyrics with the outside services' stand-ins: the lyrics server on a folder of one song, and
 * the PowerShell stand-in playing a 6 s song. Two clients, one song each, run side by side in JVMs of
 * their own (SpotifyRun).
 */
class SpotifyLyricsTest {
    private static final String ARTIST = "Northern Lights", TITLE = "Polar Night";

    @TempDir
    static Path dir;
    private static LyricsServer server;
    private static String lrc;
    private static Run playing, silent;

    /**
     * A client's config folder and its output lines. rows keeps the lines whose first tab field
     * equals kind, splitting with limit -1 so empty trailing fields stay.
     */
    private record Run(Path config, List<String> out) {
        List<String[]> rows(String kind) {
            return out.stream().map(l -> l.split("\t", -1)).filter(f -> f[0].equals(kind)).toList();
        }
    }

    /** Line i starts at 0.3 + 0.6 i seconds. */
    private static long start(int line) {
        return 300 + 600L * line;
    }

    @BeforeAll
    static void serve() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            text.append(String.format(Locale.ROOT, "[00:%05.2f] Line %d under the sky%n", start(i) / 1000.0, i + 1));
        }
        lrc = text.toString();
        Path songs = Files.createDirectories(dir.resolve("songs"));
        // Only TITLE gets a file. Silent Song has none, which produces the NOT_FOUND case.
        Files.writeString(songs.resolve(ARTIST + " - " + TITLE + ".lrc"), lrc);
        server = LyricsServer.start(songs, 0);
        Path one = Files.createTempDirectory(dir, "client"), two = Files.createTempDirectory(dir, "client");
        // Both processes start before either one is read, so they run side by side.
        Process song = launch(TITLE, one), none = launch("Silent Song", two);
        playing = finish(song, one);
        silent = finish(none, two);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** Starts a client whose config and temp files go to {@code home}, with this song playing. */
    private static Process launch(String title, Path home) throws Exception {
        String url = "http://127.0.0.1:" + server.port();
        // The child runs SpotifyRun on this JVM's class path with os.name set to Windows. Its
        // config and temp files go under home, and both lyrics source properties point at the
        // local server.
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dos.name=Windows",
                "-Dfabric.configDir=" + home.resolve("config"), "-Djava.io.tmpdir=" + home,
                "-Daurora.lrclib=" + url, "-Daurora.lrccx=" + url, SpotifyRun.class.getName()).redirectErrorStream(true);
        // stubs/bin is placed first on PATH so its commands are found before any system ones. The
        // AURORA_SONG variables set the reported artist, title and 6 s length.
        builder.environment().put("PATH", Path.of("stubs", "bin").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        builder.environment().put("AURORA_SONG_ARTIST", ARTIST);
        builder.environment().put("AURORA_SONG_TITLE", title);
        builder.environment().put("AURORA_SONG_DURATION_MS", "6000");
        return builder.start();
    }

    private static Run finish(Process process, Path home) throws Exception {
        // All output is read before waitFor so the child never blocks on a full pipe. A child
        // still running after 10 s fails the assert.
        List<String> out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        assertTrue(process.waitFor(10, TimeUnit.SECONDS));
        return new Run(home.resolve("config"), out);
    }

    private static List<Path> cached(Run run) throws Exception {
        Path folder = run.config().resolve("aurora-visuals").resolve("lyrics");
        // A missing folder means nothing was cached.
        if (!Files.isDirectory(folder)) return List.of();
        try (Stream<Path> files = Files.list(folder)) {
            return files.toList();
        }
    }

    @Test
    void spotifyHudShowsTheSong() {
        // SpotifyRun prints one frame row and one spotify row, when it first sees a song.
        String[] frame = playing.rows("frame").get(0), spotify = playing.rows("spotify").get(0);
        assertFalse(frame[1].contains(TITLE), "the free version's HUD skips the Spotify element");
        // The element's texts were joined with |, so splitting on it gives them back.
        assertTrue(List.of(spotify[1].split("\\|")).containsAll(List.of(TITLE, ARTIST)), String.join("\n", playing.out()));
    }

    @Test
    void lyricsAreFetchedCachedAndFollowTheSong() throws Exception {
        assertTrue(playing.out().contains("status\tSYNCED"), String.join("\n", playing.out()));
        List<String[]> lines = playing.rows("line");
        // SpotifyRun stops after the third line it reports.
        assertEquals(3, lines.size(), String.join("\n", playing.out()));
        int first = Integer.parseInt(lines.get(0)[1]);
        for (int k = 0; k < 3; k++) {
            int line = first + k;
            long pos = Long.parseLong(lines.get(k)[2]);
            assertEquals(String.valueOf(line), lines.get(k)[1], "the next line follows");
            assertTrue(start(line) <= pos && pos < start(line + 1), "line " + line + " at " + pos + " ms");
            assertEquals("Line " + (line + 1) + " under the sky", lines.get(k)[3]);
        }
        List<Path> files = cached(playing);
        assertEquals(1, files.size());
        // The cached file must hold the same text the server was given.
        assertEquals(lrc, Files.readString(files.get(0)), "the lyrics are kept on disk");
    }

    @Test
    void songWithoutLyricsIsNotFound() throws Exception {
        List<String[]> status = silent.rows("status");
        // Only the last status is checked, since SpotifyRun stops once it prints NOT_FOUND.
        assertEquals("NOT_FOUND", status.get(status.size() - 1)[1], String.join("\n", silent.out()));
        assertTrue(cached(silent).isEmpty());
    }
}
