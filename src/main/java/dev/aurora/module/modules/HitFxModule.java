/*
 * Turns hits reported through onHit into visual effects handed to EffectManager, and turns health
 * drops of struck entities into floating damage numbers. onHit records the target in tracked,
 * keyed by entity id, then spawns rings, sparkles, the target aura and a combo label as the
 * settings allow. onTick compares each tracked entity's health with the last value seen and shows
 * any drop. It removes entries once more than 40 ticks have passed since their last hit. Only one
 * TargetAura and one combo label exist at a time; each is replaced when needed.
 */
package dev.aurora.module.modules;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.fx.EffectManager;
import dev.aurora.fx.FloatingText;
import dev.aurora.fx.FxColor;
import dev.aurora.fx.HitRings;
import dev.aurora.fx.SpriteBurst;
import dev.aurora.fx.TargetAura;
import dev.aurora.hud.ComboTracker;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;

/**
 * Visual feedback for hitting: rings whirling around the struck entity, sparkles at the impact
 * point, an aura on the current target, floating damage numbers and a combo counter above it.
 */
public class HitFxModule extends dev.aurora.module.Module {

    private static final int TRACK_TICKS = 40;     // health-diff tracking window after a hit
    private static final int COMBO_GAP_TICKS = 30; // >1.5s between hits breaks the combo

    private final BoolSetting rings = add(new BoolSetting("Hit Rings", "Świecące pierścienie wirujące wokół trafionego gracza", true));
    private final ModeSetting ringColor = add(new ModeSetting("Ring color", "Kolor pierścieni", "Cyan", FxColor.labels(
            FxColor.CYAN, FxColor.BLUE, FxColor.PINK, FxColor.PURPLE, FxColor.GOLD, FxColor.WHITE)));
    private final BoolSetting sparkles = add(new BoolSetting("Sparkles", "Małe serduszka i kulki światła przy trafieniu", true));
    private final BoolSetting aura = add(new BoolSetting("Target Aura", "Różowe smugi krążące wokół gracza, z którym walczysz", true));
    private final ModeSetting auraColor = add(new ModeSetting("Aura color", "Kolor aury", "Pink", FxColor.labels(
            FxColor.PINK, FxColor.PURPLE, FxColor.CYAN, FxColor.GOLD, FxColor.RED)));
    private final BoolSetting damageNumbers = add(new BoolSetting("Damage Numbers", "Liczby obrażeń wyskakujące przy trafieniu", true));
    private final BoolSetting combo = add(new BoolSetting("Combo Counter", "Licznik combo obok przeciwnika (2 combo, 3 combo...)", true));
    private final BoolSetting playersOnly = add(new BoolSetting("Players only", "Efekty tylko przy uderzaniu graczy", true));

    /**
     * Holds the last seen health and the world time of the last hit for one struck entity. Health
     * starts at its value on the first hit.
     */
    private static final class Tracked {
        final class_1309 entity;
        float health;
        long lastHit;

        Tracked(class_1309 entity) {
            this.entity = entity;
            this.health = healthOf(entity);
        }
    }

    /**
     * Keyed by method_5628, so repeated hits on the same entity reuse one entry.
     */
    private final Map<Integer, Tracked> tracked = new HashMap<>();
    private TargetAura currentAura;
    private FloatingText comboText;
    /**
     * Sentinel meaning no combo target; comboBroken sets it back.
     */
    private int comboTarget = Integer.MIN_VALUE;
    private int comboCount;
    private long lastComboHit;

    public HitFxModule() {
        super("Hit Fx", "Efekty przy uderzaniu: pierścienie, aura, liczby obrażeń, combo", Category.VISUAL);
        // Each colour picker is shown only while its effect is enabled.
        ringColor.setVisible(rings::get);
        auraColor.setVisible(aura::get);
    }

    /**
     * Fake players report hp directly. Other entities sum method_6032 and method_6067, so a loss
     * in either value counts as damage.
     */
    private static float healthOf(class_1309 entity) {
        if (entity instanceof FakePlayerEntity fake) return fake.hp;
        return entity.method_6032() + entity.method_6067();
    }

    /** Spawns the hit effects for a struck entity. */
    public void onHit(class_1297 target) {
        if (!(target instanceof class_1309 living) || mc.field_1687 == null) return;
        if (playersOnly.get() && !(target instanceof class_1657)) return;
        // World time from method_8510 is the clock for both the combo gap and the tracking window.
        long now = mc.field_1687.method_8510();

        // The first hit takes a health snapshot here. If the drop is applied after this call, the
        // next onTick reports it.
        Tracked t = tracked.computeIfAbsent(target.method_5628(), id -> new Tracked(living));
        t.lastHit = now;

        if (rings.get()) {
            EffectManager.add(new HitRings(target, FxColor.of(ringColor.get())));
        }
        if (sparkles.get()) {
            class_243 center = target.method_19538().method_1031(0, target.method_17682() * 0.6, 0);
            // Sparkles use the ring colour setting, even when rings are off.
            EffectManager.add(SpriteBurst.hitSparkles(center, FxColor.of(ringColor.get())));
        }
        if (aura.get()) {
            FxColor auraFx = FxColor.of(auraColor.get());
            // A new aura starts only when none exists, the old one has finished, or the target has
            // changed. Otherwise the current aura is refreshed with the colour and 70, so repeated
            // hits keep it going.
            if (currentAura == null || currentAura.isFinished() || currentAura.target() != target) {
                if (currentAura != null) currentAura.stop();
                currentAura = EffectManager.add(new TargetAura(target, auraFx, 70));
            } else {
                currentAura.refresh(auraFx, 70);
            }
        }
        if (combo.get()) {
            // Hits on the same id within 30 ticks continue the combo. Hits at 100 and 130 count 2;
            // a next hit at 161 restarts at 1.
            if (comboTarget == target.method_5628() && now - lastComboHit <= COMBO_GAP_TICKS) {
                comboCount++;
            } else {
                comboCount = 1;
            }
            comboTarget = target.method_5628();
            lastComboHit = now;
            // A single hit shows no label. From the second hit on, the old label is killed and
            // replaced by one showing the new count.
            if (comboCount >= 2) {
                if (comboText != null) comboText.kill();
                comboText = EffectManager.add(new FloatingText(target,
                        new class_243(0, target.method_17682() + 0.95, 0), 0,
                        String.valueOf(comboCount), "combo", comboColor(), 30, 1.0f, 0)
                        .onTop());
            }
        }
    }

    private int comboColor() {
        if (comboCount >= 10) return 0xFF4D6A;      // fiery
        if (comboCount >= 5) return 0xFFB347;       // warm
        return 0xFFFFFF;
    }

    public int comboCount() {
        return comboCount;
    }

    /** Resets the combo counter and removes its floating text. */
    public void comboBroken() {
        comboCount = 0;
        comboTarget = Integer.MIN_VALUE;
        if (comboText != null) comboText.kill();
        comboText = null;
        // Also resets ComboTracker, so both counts go back to zero together.
        ComboTracker.reset();
    }

    @Override
    public void onTick() {
        // Without a world, all tracking is dropped.
        if (mc.field_1687 == null) {
            tracked.clear();
            return;
        }
        long now = mc.field_1687.method_8510();
        Iterator<Tracked> it = tracked.values().iterator();
        while (it.hasNext()) {
            Tracked t = it.next();
            // An entry is removed when method_31481 is true or more than 40 ticks have passed
            // since its last hit.
            if (t.entity.method_31481() || now - t.lastHit > TRACK_TICKS) {
                it.remove();
                continue;
            }
            float health = healthOf(t.entity);
            // Positive when health fell. A rise gives a negative value and no number, but t.health
            // still takes the new value, so the next drop is measured from it.
            float lost = t.health - health;
            if (lost > 0.05f && damageNumbers.get()) {
                // A loss of 10 or more is rounded to a whole number: 12.6 gives "13". Below 10 it
                // keeps one decimal with ".0" trimmed: 4.0 gives "4" and 3.5 stays "3.5".
                String text = lost >= 10 ? String.valueOf(Math.round(lost))
                        : String.format(Locale.ROOT, "%.1f", lost);
                if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
                // A loss of 6 or more is shown in a different colour from smaller hits.
                int color = lost >= 6 ? 0xFFD54F : 0xFFFFFF;
                // Adds a random sideways offset of −0.3 to 0.3 from field_9229, so numbers from
                // quick hits don't stack on one spot.
                double sideways = (mc.field_1687.field_9229.method_43058() - 0.5) * 0.6;
                EffectManager.add(new FloatingText(t.entity,
                        new class_243(0, t.entity.method_17682() + 0.15, 0), (float) sideways, text, "", color, 22, 0.8f, 0.035));
            }
            t.health = health;
        }
    }

    @Override
    protected void onDisable() {
        // Stops the aura and forgets tracked entities; the combo fields and comboText are not
        // touched here.
        if (currentAura != null) currentAura.stop();
        currentAura = null;
        tracked.clear();
    }
}
