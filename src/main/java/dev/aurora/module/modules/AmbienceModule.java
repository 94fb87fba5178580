/*
 * Spawns ambient particles each tick around the position of mc.field_1724, within Radius blocks
 * horizontally. Fireflies mode keeps one Fireflies effect registered with EffectManager and
 * reconfigures it every tick. Leaving that mode or disabling the module stops and drops the
 * effect. Other modes spawn particles at random spots, using only spots that are air.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.EffectManager;
import dev.aurora.fx.Fireflies;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_5819;

/**
 * Ambient particles around the player. The particle kind is picked with the
 * "Type" setting; fireflies use a custom effect, every other kind spawns
 * vanilla particles in the air around the player.
 */
public class AmbienceModule extends dev.aurora.module.Module {

    private final ModeSetting type = add(new ModeSetting("Type", "Rodzaj cz\u0105steczek",
            "Sakura", "Sakura", "Fireflies", "Snow", "Ash", "Spores", "Stars"));
    private final NumberSetting density = add(new NumberSetting("Density", "Ile cz\u0105steczek naraz",
            1.0, 0.2, 3.0, 0.1, "x"));
    private final NumberSetting radius = add(new NumberSetting("Radius", "Jak daleko od ciebie",
            14.0, 6.0, 32.0, 1.0, ""));

    /**
     * Non-null only while Fireflies mode runs; onTick registers a new effect when this is null.
     */
    private Fireflies fireflies;

    public AmbienceModule() {
        super("Ambience", "Klimatyczne cz\u0105steczki wok\u00f3\u0142 ciebie (p\u0142atki sakury, \u015bwietliki...)",
                Category.WORLD);
    }

    @Override
    protected void onDisable() {
        if (fireflies != null) fireflies.stop();
        // Clearing the reference makes the next Fireflies tick register a fresh effect instead of
        // reusing a stopped one.
        fireflies = null;
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        // fireflies are a custom effect rather than a vanilla
        // particle — they get their own lifecycle branch
        if (type.is("Fireflies")) {
            // A finished effect is replaced, so fireflies keep going while the mode stays
            // selected.
            if (fireflies == null || fireflies.isFinished()) {
                fireflies = EffectManager.add(new Fireflies());
            }
            // Applied every tick so setting changes reach the running effect.
            fireflies.configure(density.getFloat(), radius.getFloat());
            return;
        }
        if (fireflies != null) {
            fireflies.stop();
            fireflies = null;
        }

        class_5819 rng = mc.field_1687.field_9229;
        class_243 base = mc.field_1724.method_19538();
        float r = radius.getFloat();
        // Attempts per tick: density 1.0 gives 4, 0.2 gives round(0.8) = 1, and 3.0 gives 12.
        int perTick = Math.max(1, Math.round(density.getFloat() * 4));

        for (int i = 0; i < perTick; i++) {
            if (rng.method_43057() > 0.6f) continue; // sparse spawn
            // The draw is mapped to an offset between -r and r, so a draw of 0.75 with r = 14 puts
            // x 7 blocks from base.
            double x = base.field_1352 + (rng.method_43058() * 2 - 1) * r;
            double z = base.field_1350 + (rng.method_43058() * 2 - 1) * r;

            class_2394 particle;
            double y;
            double vy = 0;
            // Sakura falls to default. Heights above base are Snow 6 to 12 (drifting down), Ash 0
            // to 8, Spores 0 to 6, Stars 1 to 7 (rising slowly) and default 5 to 11.
            switch (type.get()) {
                case "Snow" -> {
                    particle = class_2398.field_28013;
                    y = base.field_1351 + 6 + rng.method_43058() * 6;
                    vy = -0.05;
                }
                case "Ash" -> {
                    particle = class_2398.field_23956;
                    y = base.field_1351 + rng.method_43058() * 8;
                }
                case "Spores" -> {
                    particle = class_2398.field_28803;
                    y = base.field_1351 + rng.method_43058() * 6;
                }
                case "Stars" -> {
                    particle = class_2398.field_11207;
                    y = base.field_1351 + 1 + rng.method_43058() * 6;
                    vy = 0.01;
                }
                default -> {
                    particle = class_2398.field_43379;
                    y = base.field_1351 + 5 + rng.method_43058() * 6;
                }
            }
            // only spawn where the spot is air
            if (!mc.field_1687.method_8320(class_2338.method_49637(x, y, z)).method_26215()) continue;
            mc.field_1687.method_8406(particle, x, y, z, 0, vy, 0);
        }
    }
}
