/*
 * Tests seven modules, one or two per test: Speed Lines and Low HP overlays, Character, Sky
 * Lanterns and Shooting Stars, Skies, Sky Color and Stretched Res. Overlays are measured on a
 * fresh GUI context and world effects by the difference in vertices over one frame. Skies, Sky
 * Color and Stretched Res are called through their hook methods with hand-made buffers, colours,
 * fog vectors and projection matrices. Each test disables what it enabled.
 */
package dev.aurora.module.modules;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.aurora.model.TungModel;
import dev.aurora.module.ModuleManager;

import java.util.UUID;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Each of the seven modules, once enabled, shows its effect on a tick and a frame. */
class SevenModulesTest {
    private class_746 player;

    @BeforeEach
    void start() {
        Game.start();
        player = Game.world();
    }

    /** World vertices one frame draws, through the shared draw calls and the entity buffers. */
    private static int frameVertices() {
        // Both counters only grow, so the frame's vertices are the sum of their two differences
        // around one Game.frame().
        int drawn = class_286.drawn, entity = Game.CLIENT.method_22940().method_23000().drawn;
        Game.frame();
        return class_286.drawn - drawn + Game.CLIENT.method_22940().method_23000().drawn - entity;
    }

    /** GUI vertices the module's overlay draws on a fresh context. */
    private static int overlay(ScreenFxModule module) {
        // Counts both buffered vertices and the context's fills, so an overlay made of plain fills
        // still registers.
        class_4597.class_4598 consumers = new class_4597.class_4598();
        class_332 ctx = new class_332(Game.CLIENT, consumers);
        module.render(ctx);
        ctx.method_51452();
        return consumers.drawn + ctx.fills;
    }

    @Test
    void screenEffects() {
        ModuleManager.SPEED_LINES.setEnabled(true);
        ModuleManager.LOW_HP.setEnabled(true);
        Game.tick();
        // After one tick without moving, Speed Lines draws nothing.
        assertEquals(0, overlay(ModuleManager.SPEED_LINES), "standing still");
        player.method_5814(1.0, 64, 0); // a block this tick: 20 blocks a second
        // No tick runs between the move and this call, and the 1-block jump alone must make the
        // lines draw.
        assertTrue(overlay(ModuleManager.SPEED_LINES) > 0);
        assertEquals(0, overlay(ModuleManager.LOW_HP), "full health");
        // method_6033(3) makes Low HP draw, and method_6033(20) puts the value back for later
        // tests.
        player.method_6033(3);
        assertTrue(overlay(ModuleManager.LOW_HP) > 0);
        player.method_6033(20);
        ModuleManager.SPEED_LINES.setEnabled(false);
        ModuleManager.LOW_HP.setEnabled(false);
    }

    @Test
    void character() {
        // Uses the third-person camera field_26665, so the character is drawn, then switches back
        // to field_26664 at the end.
        Game.CLIENT.field_1690.method_31043(class_5498.field_26665);
        Game.tick();
        int without = frameVertices();
        ModuleManager.CHARACTER.setEnabled(true);
        Game.tick();
        assertTrue(frameVertices() > without, "the character is drawn");
        // The TungModel texture is returned only for this test's player. Another player gets null,
        // and so does the test's player once the module is disabled.
        assertEquals(TungModel.TEXTURE, ModuleManager.CHARACTER.skinFor(player));
        assertNull(ModuleManager.CHARACTER.skinFor(new class_745(Game.CLIENT.field_1687, new GameProfile(UUID.randomUUID(), "Other"))));
        ModuleManager.CHARACTER.setEnabled(false);
        assertNull(ModuleManager.CHARACTER.skinFor(player));
        Game.CLIENT.field_1690.method_31043(class_5498.field_26664);
    }

    @Test
    void shootingStarsAndLanterns() {
        // At time 18000 the lanterns and stars can show. The baseline is measured at that same
        // time.
        Game.CLIENT.field_1687.timeOfDay = 18000;
        int without = frameVertices();
        ModuleManager.SKY_LANTERNS.setEnabled(true);
        Game.tick();
        assertTrue(frameVertices() > without, "lanterns glow");
        ModuleManager.SKY_LANTERNS.setEnabled(false);
        ModuleManager.SHOOTING_STARS.setEnabled(true);
        boolean seen = false;
        // Stars fall at random, so the loop allows up to 3000 ticks and stops at the first frame
        // that draws more.
        for (int i = 0; i < 3000 && !seen; i++) {
            Game.tick();
            seen = frameVertices() > without;
        }
        assertTrue(seen, "a star fell");
        ModuleManager.SHOOTING_STARS.setEnabled(false);
    }

    @Test
    void skies() {
        // Skies is Premium (locked for a free user: LicenseTest); its hooks' callees answer and draw.
        ModuleManager.SKIES.setEnabled(true);
        // With Skies enabled, renderSky must answer true.
        assertTrue(ModuleManager.SKIES.renderSky());
        Game.frame();
        // A fresh buffer is used so renderSolid's output can be checked on its own.
        class_287 buffer = new class_287(class_293.class_5596.field_27382, class_290.field_1576);
        ModuleManager.SKIES.renderSolid(buffer, Game.CLIENT.field_1773.method_19418().method_19326(), 0.5f);
        assertFalse(buffer.vertices.isEmpty(), "the sky dome is drawn");
        Vector4f fog = new Vector4f(0.7f, 0.8f, 1.0f, 1.0f);
        // tintFog changes the vector in place. Comparing it with a new copy of the starting values
        // shows a change.
        ModuleManager.SKIES.tintFog(fog);
        assertNotEquals(new Vector4f(0.7f, 0.8f, 1.0f, 1.0f), fog);
        ModuleManager.SKIES.setEnabled(false);
    }

    @Test
    void skyColor() {
        ModuleManager.SKY_COLOR.setEnabled(true);
        // tintSky must return a colour different from 0x78A7FF.
        assertNotEquals(0x78A7FF, ModuleManager.SKY_COLOR.tintSky(0x78A7FF));
        Vector4f fog = new Vector4f(0.7f, 0.8f, 1.0f, 1.0f);
        ModuleManager.SKY_COLOR.tintFog(fog);
        assertNotEquals(new Vector4f(0.7f, 0.8f, 1.0f, 1.0f), fog);
        ModuleManager.SKY_COLOR.setEnabled(false);
    }

    @Test
    void stretchedRes() {
        ModuleManager.STRETCHED_RES.setEnabled(true);
        // For a 1.2 rad field of view, m11 = 1 / tan(0.6) ≈ 1.4617 and m00 = m11 / (16/9) ≈
        // 0.8222.
        Matrix4f projection = new Matrix4f().perspective(1.2f, 16f / 9f, 0.05f, 1000f);
        float width = projection.m00(), height = projection.m11();
        ModuleManager.STRETCHED_RES.apply(projection);
        // m00 is scaled by (16/9) / (4/3) = 4/3, so 0.8222 becomes about 1.0963, while m11 stays
        // 1.4617.
        assertEquals(width * (16f / 9f) / (4f / 3f), projection.m00(), 1e-3); // 16:9 window shown as 4:3
        assertEquals(height, projection.m11());
        ModuleManager.STRETCHED_RES.setEnabled(false);
    }
}
