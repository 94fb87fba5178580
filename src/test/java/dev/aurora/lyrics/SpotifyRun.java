package dev.aurora.lyrics;

import dev.aurora.hud.HudManager;
import dev.aurora.hud.SpotifyWatcher;
import dev.aurora.hud.elements.SpotifyHud;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_332;
import net.minecraft.class_4597;

import standin.Game;

/**
 * The client SpotifyLyricsTest runs in a JVM of its own (os.name Windows, the PowerShell stand-in on PATH):
 * with the Lyrics module on, it prints what the HUD and the Spotify element drew once a song plays, then the
 * lyrics' status and each current line as the song goes on. Stops at NOT_FOUND, ERROR or the third line.
 */
public final class SpotifyRun {

    public static void main(String[] args) throws Exception {
        Game.start();
        Game.world();
        SpotifyHud spotify = new SpotifyHud(4f, 40f);
        HudManager.ELEMENTS.add(spotify); // the free version's HUD skips it
        ModuleManager.LYRICS.setEnabled(true);
        boolean shown = false;
        LyricsManager.Status status = null;
        int line = -1, lines = 0;
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && lines < 3) {
            Game.tick();
            class_332 frame = Game.frame();
            if (!shown && !SpotifyWatcher.song().isEmpty()) {
                shown = true;
                class_332 ctx = new class_332(Game.CLIENT, new class_4597.class_4598());
                spotify.draw(ctx, 0.5f, false);
                System.out.println("frame\t" + String.join("|", frame.texts));
                System.out.println("spotify\t" + String.join("|", ctx.texts));
            }
            if (LyricsManager.status() != status) {
                status = LyricsManager.status();
                System.out.println("status\t" + status);
                if (status == LyricsManager.Status.NOT_FOUND || status == LyricsManager.Status.ERROR) break;
            }
            long pos = LyricsManager.position(0);
            int now = LyricsManager.lineAt(LyricsManager.lines(), pos);
            if (now >= 0 && now != line) {
                line = now;
                lines++;
                System.out.println("line\t" + now + "\t" + pos + "\t" + LyricsManager.lines().get(now).text());
            }
            Thread.sleep(20);
        }
        System.exit(0);
    }
}
