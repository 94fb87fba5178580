/*
 * Keeps one client-side fake player. onTick drops the reference when the world changes or the
 * entity is removed, then spawns a new one three blocks ahead once the respawn countdown reaches
 * zero. It can also turn the fake's head toward the player. handleHit computes damage from the
 * main-hand item's modifiers and the attacker's progress value, applies it, and plays sounds. On
 * death it hands off to the kill effect module or plays plain particles and a sound, then starts
 * the countdown or disables the module.
 */
package dev.aurora.module.modules;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.module.Category;
import dev.aurora.module.ModuleManager;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_746;

/**
 * Spawns one client-side fake player three blocks in front of you that can be hit
 * and killed. Killing it triggers the kill effect (KillEffectModule) if enabled,
 * otherwise plain vanilla particles and sound.
 */
public class FakePlayerModule extends dev.aurora.module.Module {

    private final NumberSetting health = add(new NumberSetting("Health", "Ile HP ma sztuczny gracz", 20, 1, 100, 1, " HP"));
    private final BoolSetting copyEquipment = add(new BoolSetting("Copy armor", "Sztuczny gracz dostaje twoją zbroję i przedmioty w rękach", true));
    private final BoolSetting lookAtYou = add(new BoolSetting("Look at you", "Obraca głowę w twoją stronę (reszta ciała stoi w miejscu)", false));
    private final BoolSetting healthLabel = add(new BoolSetting("Health label", "Pasek z nickiem i HP pod celownikiem, gdy celujesz w sztucznego gracza", true));
    private final BoolSetting respawn = add(new BoolSetting("Respawn", "Odradza się po zabiciu, żeby testować dalej", true));
    private final NumberSetting respawnDelay = add(new NumberSetting("Respawn delay", "Po ilu sekundach się odradza", 3, 0.5, 15, 0.5, "s"));

    private FakePlayerEntity fake;
    private int respawnTicks;

    public FakePlayerModule() {
        super("Fake Player", "Sztuczny gracz (tylko u ciebie) do testowania efektów", Category.PLAYER);
        respawnDelay.setVisible(respawn::get);
    }

    /** Whether the health label setting is on. */
    public boolean showHealthLabel() {
        return healthLabel.get();
    }

    public FakePlayerEntity getFake() {
        return fake;
    }

    @Override
    protected void onEnable() {
        // Resetting the countdown makes the first tick after enabling spawn the fake.
        respawnTicks = 0;
    }

    @Override
    protected void onDisable() {
        // The fake is despawned only if it still belongs to the current world. One from an earlier
        // world is just dropped.
        if (fake != null && fake.method_37908() == mc.field_1687) fake.despawn();
        fake = null;
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null) {
            fake = null;
            return;
        }
        if (fake != null && (fake.method_37908() != mc.field_1687 || fake.method_31481())) {
            fake = null;
            // Zeroing the countdown makes the branch below spawn a replacement in this same tick.
            respawnTicks = 0;
        }

        if (fake == null) {
            // A 3 s delay sets 60 ticks. The countdown reaches 0 on the 60th tick after the kill,
            // and the spawn happens on the 61st.
            if (respawnTicks > 0) respawnTicks--;
            else spawn();
            return;
        }
        if (lookAtYou.get()) lookAt(mc.field_1724);
    }

    private void spawn() {
        class_746 player = mc.field_1724;
        // The vector from 0 and the player's yaw is scaled by 3. Only its x and z are used; y
        // comes from the player.
        class_243 offset = class_243.method_1030(0, player.method_36454()).method_1021(3.0);
        fake = new FakePlayerEntity(mc.field_1687, player, "FakePlayer", health.getFloat(), copyEquipment.get());
        float yaw = player.method_36454() + 180f; // facing you
        fake.method_5808(player.method_23317() + offset.field_1352, player.method_23318(), player.method_23321() + offset.field_1350, yaw, 0);
        // All four angle fields get the same yaw, so they start equal.
        fake.field_6241 = yaw;
        fake.field_6259 = yaw;
        fake.field_6283 = yaw;
        fake.field_6220 = yaw;
        fake.spawn();
        mc.field_1687.method_8406(class_2398.field_11203, fake.method_23317(), fake.method_23318() + 1, fake.method_23321(), 0, 0.05, 0);
    }

    /** Smoothly turns the head so the fake player looks at the target; the body follows only past 50 degrees. */
    private void lookAt(class_1657 target) {
        double dx = target.method_23317() - fake.method_23317();
        double dz = target.method_23321() - fake.method_23321();
        double dy = target.method_23320() - fake.method_23320();
        // The factor 57.2957763671875 turns radians into degrees, and 90 is subtracted. A target
        // straight along +x (dx = 1, dz = 0) gives atan2 = 0, so the target yaw is -90.
        float targetYaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90f;
        float targetPitch = (float) -(class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);

        // Each tick the head covers 35% of the wrapped gap. A 100° gap shrinks to 65°, then to
        // about 42°.
        float yaw = fake.field_6241 + class_3532.method_15393(targetYaw - fake.field_6241) * 0.35f;
        fake.method_36456(yaw);
        fake.field_6241 = yaw;
        fake.method_36457(fake.method_36455() + (targetPitch - fake.method_36455()) * 0.35f);
        float bodyDiff = class_3532.method_15393(yaw - fake.field_6283);
        // The body moves just enough to stay within 50° of the head. A 70° gap moves the body 20°.
        if (Math.abs(bodyDiff) > 50f) fake.field_6283 += bodyDiff - Math.signum(bodyDiff) * 50f;
    }

    /**
     * Handles an attack on the fake player: deals damage, plays the hit feedback
     * and returns false if the hit did not register.
     */
    public boolean handleHit(class_1657 attacker, FakePlayerEntity target) {
        float progress = attacker.method_7261(0.5f);
        // Damage is scaled by 0.2 + 0.8·progress². A base of 7 at progress 0.5 gives 7 * 0.4 =
        // 2.8, and full progress gives 7.
        float damage = (float) attackDamage(attacker.method_6047()) * (0.2f + progress * progress * 0.8f);
        // A crit needs progress above 0.9, a positive field_6017, and all four other checks to be
        // false. A crit multiplies damage by 1.5.
        boolean crit = progress > 0.9f && attacker.field_6017 > 0f
                && !attacker.method_24828() && !attacker.method_6101() && !attacker.method_5799()
                && !attacker.method_5765();
        if (crit) damage *= 1.5f;

        // This call runs before the damage check, so it happens even when the hit does not
        // register.
        attacker.method_7350();
        if (!target.damage(damage)) return false;
        if (crit) {
            mc.field_1713.method_3061(target, class_2398.field_11205);
            mc.field_1687.method_8486(target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 1f, 1f, false);
        }
        mc.field_1687.method_8486(target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15115, class_3419.field_15248, 1f, 1f, false);
        // The death check comes after the hit sounds, so a killing blow plays both the hit sounds
        // and the kill feedback.
        if (target.isDeadFake()) onKilled(target);
        return true;
    }

    private void onKilled(FakePlayerEntity target) {
        if (ModuleManager.KILL_EFFECT.isEnabled()) {
            ModuleManager.KILL_EFFECT.trigger(target);
        } else {
            mc.field_1687.method_8486(target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14904, class_3419.field_15248, 1f, 1f, false);
            for (int i = 0; i < 20; i++) {
                mc.field_1687.method_8406(class_2398.field_11203, target.method_23322(1), target.method_23319(),
                        target.method_23325(1), target.method_59922().method_43059() * 0.02, 0.02,
                        target.method_59922().method_43059() * 0.02);
            }
        }
        // The reference is cleared before setEnabled(false), so onDisable finds nothing left to
        // despawn.
        target.despawn();
        fake = null;
        // The delay in seconds is turned into ticks, so 2.5 s gives 50.
        if (respawn.get()) respawnTicks = (int) (respawnDelay.get() * 20);
        else setEnabled(false);
    }

    /** Attack damage from the main-hand item's attack damage modifiers. */
    private static double attackDamage(class_1799 stack) {
        // Single-element arrays let the lambda add to these totals.
        double[] base = {0}, mult = {1};
        stack.method_57354(class_1304.field_6173, (attribute, modifier) -> {
            if (!attribute.equals(class_5134.field_23721)) return;
            // Modifiers with the field_6328 operation add to the base, and every other operation
            // adds to the multiplier. A +6 base modifier gives (1 + 6) * 1 = 7, and an item with
            // no modifiers gives 1. The 0.5 floor only applies when the total falls below it.
            if (modifier.comp_2450() == class_1322.class_1323.field_6328) base[0] += modifier.comp_2449();
            else mult[0] += modifier.comp_2449();
        });
        return Math.max(0.5, (1.0 + base[0]) * mult[0]); // at least 0.5 damage
    }
}
