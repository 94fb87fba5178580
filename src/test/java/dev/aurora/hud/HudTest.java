/*
 * Checks that every HUD type draws its data. The player is given a known position, facing, effect,
 * armour, items, a nearby rival and click stats. Then, for each type, ELEMENTS holds only that
 * element and a few frames are rendered. Types the licence locks must be absent from the frame and
 * are checked by drawing the element alone. The expectation map must have exactly
 * HudManager.TYPES' keys, so a new type without a case fails.
 */
package dev.aurora.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.aurora.license.License;
import dev.aurora.module.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Each HUD type, added through HudManager, draws its data; the locked types only when drawn directly. */
class HudTest {

    /** The text a HUD of only this element draws, after a few frames (the player walks along -Z meanwhile). */
    private static List<String> hud(String type, class_746 player) throws InterruptedException {
        // Clearing first means the frame holds only this element's text.
        HudManager.ELEMENTS.clear();
        HudManager.ELEMENTS.add(HudManager.create(type, 40f, 60f));
        List<String> texts = null;
        // Three frames 15 ms apart, each with the player 0.1 further along -Z, give the speed
        // element movement to measure. Only the last frame's texts are returned, with z at -3.4.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(15);
            player.method_5814(12.7, 64, -3.2 - 0.1 * i);
            texts = Game.frame().texts;
        }
        return texts;
    }

    /** What the element draws when drawn by itself. */
    private static List<String> drawn(HudElement e) {
        // A fresh context for each call, so its texts hold only this element's output.
        class_332 ctx = new class_332(Game.CLIENT, new class_4597.class_4598());
        e.draw(ctx, 0.5f, false);
        return ctx.texts;
    }

    @Test
    void eachTypeDrawsItsData() throws Exception {
        Game.start();
        class_746 me = Game.world();
        Game.CLIENT.method_1507(null);
        List<HudElement> layout = new ArrayList<>(HudManager.ELEMENTS);
        me.method_5808(12.7, 64, -3.2, 90, 0); // facing west
        me.effects.add(new class_1293(class_1294.field_5904, 1800, 1));
        class_1799 helmet = new class_1799(class_1802.field_8805);
        // The helmet's damage and the totem count are what the armor element must show as 50% and
        // x2.
        helmet.damage = 181;
        me.method_5673(class_1304.field_6169, helmet);
        class_1799 totems = new class_1799(class_1802.field_8288);
        totems.count = 2;
        me.method_5673(class_1304.field_6171, totems); // the offhand; the main hand holds a sword
        me.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
        class_745 rival = new class_745(Game.CLIENT.field_1687, new GameProfile(UUID.randomUUID(), "Rywal"));
        rival.method_5808(15.7, 64, -3.2, 0, 0);
        Game.CLIENT.field_1687.method_53875(rival);
        // Stats is reset and then given one kill and clicks on buttons 0, 0 and 1. The cps element
        // shows this as 2 | 1 and the keystrokes element as 2 CPS and 1 CPS.
        Stats.target(rival);
        Stats.resetSession();
        Stats.kill();
        Stats.click(0);
        Stats.click(0);
        Stats.click(1);
        ModuleManager.HIT_FX.setEnabled(true);

        Map<String, List<String>> expected = new LinkedHashMap<>();
        expected.put("cps", List.of("CPS", "2 | 1"));
        expected.put("keystrokes", List.of("W", "A", "S", "D", "LMB", "RMB", "2 CPS", "1 CPS"));
        expected.put("session", List.of("Czas", "0:00", "Kille", "1"));
        expected.put("watermark", List.of("Aurora Visuals", "3.0", "Player"));
        expected.put("server", List.of("Singleplayer", "0 ms", "60 FPS"));
        expected.put("modules", List.of("hit fx"));
        expected.put("potions", List.of("speed II", "1:30"));
        expected.put("armor", List.of("50%", "x2"));
        // After the last frame the player stands at x 12.7, z -3.4, shown as 12 and -4.
        expected.put("coords", List.of("XYZ", "12 64 -4", "W -X"));
        expected.put("speed", List.of("Speed", "0.9 b/s")); // 0.1 block a frame at 60 FPS, smoothed
        expected.put("spotify", List.of("Spotify niedostępny", "Spotify")); // locked: drawn directly
        // The player ends at z -3.4 and the rival stands at (15.7, -3.2), 3 blocks away along x.
        // That puts the distance at sqrt(9 + 0.04), about 3.01, which shows as 3.0m.
        expected.put("target", List.of("Rywal", "20.0 ❤   3.0m")); // locked: drawn directly
        assertEquals(HudManager.TYPES.keySet(), expected.keySet());
        try {
            for (var entry : expected.entrySet()) {
                List<String> texts = hud(entry.getKey(), me);
                // A locked type must draw none of its expected strings in the HUD. The same
                // element is then drawn alone, where it must show all of them.
                if (License.locksHud(entry.getKey())) {
                    assertTrue(Collections.disjoint(texts, entry.getValue()), entry.getKey() + " is skipped: " + texts);
                    texts = drawn(HudManager.ELEMENTS.get(0));
                }
                assertTrue(texts.containsAll(entry.getValue()), entry.getKey() + ": " + texts);
            }
            // A network handler holding the player with 42, and a current server, replace
            // Singleplayer and 0 ms with the server address and 42 ms. Both fields are set back to
            // null afterwards.
            Game.CLIENT.networkHandler = new class_634();
            Game.CLIENT.networkHandler.players.put(me.method_5667(), new class_640(42, me.skin));
            Game.CLIENT.currentServer = new class_642("Serwer", "play.example.net");
            assertTrue(hud("server", me).containsAll(List.of("play.example.net", "42 ms", "60 FPS")));
            Game.CLIENT.networkHandler = null;
            Game.CLIENT.currentServer = null;
        } finally {
            ModuleManager.HIT_FX.setEnabled(false);
            me.effects.clear();
            for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6171, class_1304.field_6173})
                me.method_5673(slot, class_1799.field_8037);
            HudManager.ELEMENTS.clear();
            HudManager.ELEMENTS.addAll(layout);
        }
    }
}
