/*
 * Tracks the desktop music player's artist, track, play state and playback position on Windows,
 * using two daemon threads that ensureStarted launches once. The helper thread runs a bundled
 * PowerShell script and parses its tab-separated "S" lines into the shared volatile fields. The
 * poll thread reads window titles of the player's process every 1500 ms instead, but only while no
 * helper line has arrived within 5000 ms. Readers may call the getters from any thread, and
 * positionMs extrapolates from the last reported point. mediaKey sends media keys through
 * SendInput and flips the local play state right away, without waiting for either source.
 */
package dev.aurora.hud;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.Kernel32Util;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.platform.win32.WinUser;
import com.sun.jna.ptr.IntByReference;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** Co 1.5 s sprawdza okna procesu Spotify i wyciąga "Artysta - Piosenka"; pełne dane daje helper PowerShell. */
public final class SpotifyWatcher {
    private SpotifyWatcher() {}

    private static volatile String artist = "";
    private static volatile String song = "";
    private static volatile boolean playing;
    private static volatile boolean running;
    /**
     * Decided once from os.name, and loop sets it to false after a native failure, which stops
     * later mediaKey calls.
     */
    private static volatile boolean supported = System.getProperty("os.name", "").toLowerCase().contains("win");
    /**
     * Only the poll thread is stored. Its being non-null is what makes ensureStarted run once, and
     * synchronized keeps two callers from both starting threads.
     */
    private static Thread thread;

    // pełne informacje z PowerShella
    private static volatile long helperSeen;
    private static volatile int coverVersion;
    /**
     * positionMs was valid at time positionAt. positionKey is the artist+song it belongs to, so a
     * position from a previous track is never shown.
     */
    private static volatile long positionMs, durationMs, positionAt;
    private static volatile String positionKey = "";

    private static final Path COVER = Path.of(System.getProperty("java.io.tmpdir"), "aurora-visuals", "cover.img");

    public static final int KEY_NEXT = 0xB0, KEY_PREVIOUS = 0xB1, KEY_PLAY_PAUSE = 0xB3;

    /** Startuje wątek i helper mediowy. Idempotentne. */
    public static synchronized void ensureStarted() {
        if (thread != null || !supported) return;
        thread = new Thread(SpotifyWatcher::loop, "Aurora Spotify watcher");
        thread.setDaemon(true);
        thread.start();
        Thread h = new Thread(SpotifyWatcher::runHelper, "Aurora media helper");
        h.setDaemon(true);
        h.start();
    }

    // ===== helper mediowy (PowerShell) =====

    public static int coverVersion() { return coverVersion; }
    public static Path coverFile() { return COVER; }

    /**
     * The helper counts as live for 5000 ms after its last well-formed line, and this gates both
     * poll and hasPosition.
     */
    private static boolean helperActive() { return System.currentTimeMillis() - helperSeen < 5000; }

    private static void runHelper() {
        Process p = null;
        try {
            Files.createDirectories(COVER.getParent());
            Path script = COVER.getParent().resolve("media.ps1");
            // The script is copied out of the resources so PowerShell can run it from a file. If
            // the resource is missing the helper quits and the window poll supplies everything.
            try (var in = SpotifyWatcher.class.getResourceAsStream("/assets/aurora/scripts/media.ps1")) {
                if (in == null) return;
                Files.copy(in, script, StandardCopyOption.REPLACE_EXISTING);
            }
            // ParentPid passes this JVM's pid to the script. Merging stderr means one reader
            // drains both streams.
            p = new ProcessBuilder("powershell.exe", "-MTA", "-NoProfile", "-NonInteractive",
                    "-ExecutionPolicy", "Bypass", "-WindowStyle", "Hidden", "-File", script.toString(),
                    "-CoverPath", COVER.toString(),
                    "-ParentPid", String.valueOf(ProcessHandle.current().pid()))
                    .redirectErrorStream(true).start();
            final Process proc = p;
            Runtime.getRuntime().addShutdownHook(new Thread(proc::destroy));
            try (BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    // The -1 limit keeps trailing empty fields, so "S\tTrue\tA\t\t3" still yields
                    // 5 fields with an empty song.
                    String[] f = line.split("\t", -1);
                    if (!f[0].equals("S") || f.length < 5) continue;
                    helperSeen = System.currentTimeMillis();
                    running = true;
                    playing = f[1].equalsIgnoreCase("True");
                    artist = f[2].trim();
                    song = f[3].trim();
                    // An unparsable cover version keeps the previous value.
                    try { coverVersion = Integer.parseInt(f[4].trim()); } catch (NumberFormatException ignored) {}
                    if (f.length >= 8) {
                        try {
                            long pos = Long.parseLong(f[5].trim());
                            long dur = Long.parseLong(f[6].trim());
                            long upd = Long.parseLong(f[7].trim());
                            // The position point is replaced only when position, update time or
                            // track differ from what is stored.
                            if (pos != positionMs || upd != positionAt || !positionKey.equals(artist + song)) {
                                positionMs = pos;
                                // An update time of 0 means the line's arrival time is used as the
                                // reference.
                                positionAt = upd > 0 ? upd : System.currentTimeMillis();
                                positionKey = artist + song;
                            }
                            durationMs = dur;
                        } catch (NumberFormatException ignored) {}
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Runs when the output ends or reading fails, so the script does not outlive the
            // reader.
            if (p != null) p.destroy();
        }
    }

    public static boolean isSupported() { return supported; }
    public static boolean isRunning() { return running; }
    public static boolean isPlaying() { return playing; }
    public static String song() { return song; }
    public static String artist() { return artist; }

    /** Czy mamy aktualną długość i pozycję bieżącego utworu. */
    public static boolean hasPosition() {
        // Requires a live helper, a positive duration and a position recorded for the current
        // artist+song.
        return helperActive() && durationMs > 0 && positionKey.equals(artist + song);
    }

    /** Bieżąca pozycja w ms (z interpolacją między odświeżeniami). */
    public static long positionMs() {
        if (!hasPosition()) return 0;
        // Example: stored 60000, positionAt 2000 ms ago, playing, gives 62000, capped at the
        // duration. While paused the stored value is returned unchanged.
        long p = positionMs + (playing ? Math.max(0, System.currentTimeMillis() - positionAt) : 0);
        return Math.min(p, durationMs);
    }

    public static long durationMs() { return hasPosition() ? durationMs : 0; }

    /** Wysyła systemowy klawisz multimedialny. */
    public static void mediaKey(int vk) {
        if (!supported) return;
        try {
            sendKey(vk, 0);
            sendKey(vk, WinUser.KEYBDINPUT.KEYEVENTF_KEYUP);
            // The current position must be read before playing is flipped, because afterwards
            // positionMs() would stop extrapolating. Resetting positionAt restarts extrapolation
            // from the moment the key was pressed.
            if (vk == KEY_PLAY_PAUSE) {
                long now = System.currentTimeMillis();
                if (playing) positionMs = positionMs(); // zamroź pozycję przy przejściu w pauzę
                positionAt = now;
                playing = !playing;
            }
        } catch (Throwable ignored) {}
    }

    private static void sendKey(int vk, int flags) {
        // Builds a single keyboard INPUT. Flags 0 mean key down, so the caller sends down then up.
        WinUser.INPUT input = new WinUser.INPUT();
        input.type = new WinDef.DWORD(WinUser.INPUT.INPUT_KEYBOARD);
        input.input.setType("ki");
        input.input.ki.wVk = new WinDef.WORD(vk);
        input.input.ki.dwFlags = new WinDef.DWORD(flags);
        User32.INSTANCE.SendInput(new WinDef.DWORD(1), new WinUser.INPUT[]{input}, input.size());
    }

    private static void loop() {
        // Runs until interrupted or until poll throws.
        while (true) {
            try {
                poll();
            } catch (Throwable t) {
                supported = false; // błąd natywny — wyłącz obsługę
                return;
            }
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void poll() {
        if (helperActive()) return; // helper ma pełne dane — nie nadpisuj
        // One-element arrays let the callback write results back out.
        String[] found = {null};
        boolean[] any = {false};
        User32.INSTANCE.EnumWindows((hwnd, data) -> {
            IntByReference pid = new IntByReference();
            User32.INSTANCE.GetWindowThreadProcessId(hwnd, pid);
            if (!isSpotify(pid.getValue())) return true;
            // Titles longer than 512 chars are truncated.
            char[] buf = new char[512];
            int len = User32.INSTANCE.GetWindowText(hwnd, buf, buf.length);
            if (len <= 0) return true;
            String title = Native.toString(buf);
            any[0] = true;
            // odtwarzanie: "Artysta - Piosenka"; pauza: sam "Spotify"
            if (title.contains(" - ")) {
                found[0] = title;
                // Returning false ends enumeration at the first player window whose title contains
                // " - ".
                return false;
            }
            return true;
        }, null);
        // True when any player window had a non-empty title, even a paused one.
        running = any[0];
        if (found[0] != null) {
            // Splits at the first " - ", so "A - B - C" gives artist "A" and song "B - C".
            int split = found[0].indexOf(" - ");
            artist = found[0].substring(0, split).trim();
            song = found[0].substring(split + 3).trim();
            playing = true;
        } else {
            // Artist and song are left at their last values when nothing is playing.
            playing = false;
        }
    }

    /**
     * Single-entry cache of the last pid that matched the player.
     */
    private static int cachedPid = -1;
    private static boolean cachedIsSpotify;

    private static boolean isSpotify(int pid) {
        if (pid == cachedPid) return cachedIsSpotify;
        boolean result = false;
        // A null handle counts as not the player, and the handle is closed in every other case.
        WinNT.HANDLE handle = Kernel32.INSTANCE.OpenProcess(WinNT.PROCESS_QUERY_LIMITED_INFORMATION, false, pid);
        if (handle != null) {
            try {
                String path = Kernel32Util.QueryFullProcessImageName(handle, 0);
                result = path.toLowerCase().endsWith("spotify.exe");
            } catch (Exception ignored) {
            } finally {
                Kernel32.INSTANCE.CloseHandle(handle);
            }
        }
        if (result) { // cache'owane są tylko trafienia
            cachedPid = pid;
            cachedIsSpotify = true;
        }
        return result;
    }
}
