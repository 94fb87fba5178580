package dev.aurora;

import dev.aurora.module.ModuleManager;

/**
 * Callbacks for the client attack, damage and system chat hooks.
 */
public final class AuroraEvents {
    private AuroraEvents() {}

    /** Called when the local player attacks an entity. Return true to swallow the attack. */
    public static boolean onAttack(net.minecraft.class_1657 player, net.minecraft.class_1297 target) {
        if (target instanceof dev.aurora.entity.CorpseEntity) return true; // corpses are never really attacked
        ModuleManager.CHARACTER.onSwing();
        if (ModuleManager.HIT_FX.isEnabled()) ModuleManager.HIT_FX.onHit(target);
        if (target instanceof dev.aurora.entity.FakePlayerEntity fake) {
            dev.aurora.hud.Stats.target(target);
            dev.aurora.hud.ComboTracker.hit(target);
            if (ModuleManager.FAKE_PLAYER.handleHit(player, fake)) {
                if (ModuleManager.HIT_SOUND.isEnabled()) ModuleManager.HIT_SOUND.play();
            }
            return true; // fake player never receives a real attack
        }
        ModuleManager.KILL_EFFECT.recordHit(target); // remember the hit for kill effects
        if (target instanceof net.minecraft.class_1309) dev.aurora.hud.ComboTracker.hit(target);
        if (target instanceof net.minecraft.class_1309) dev.aurora.hud.Stats.target(target);
        if (ModuleManager.HIT_SOUND.isEnabled() && ModuleManager.HIT_SOUND.accepts(target)) ModuleManager.HIT_SOUND.play();
        return false;
    }

    /** Called for every entity damage event. */
    public static void onDamage(int entityId, int attackerId) {
        var mc = net.minecraft.class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        ModuleManager.KILL_EFFECT.recordDamage(entityId, attackerId);
        if (entityId != mc.field_1724.method_5628()) return;
        if (mc.field_1687.method_8469(attackerId) instanceof net.minecraft.class_1657 a && a != mc.field_1724) {
            ModuleManager.HIT_FX.comboBroken();
        }
    }

    /** System chat death messages name the killer, often with a hover entity UUID. */
    public static void onSystemMessage(net.minecraft.class_2561 message) {
        var mc = net.minecraft.class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        // death messages are translatable components: anchor on the "death." translation keys
        if (!(message.method_10851() instanceof net.minecraft.class_2588 t) || !t.method_11022().startsWith("death.")) return;
        Object[] args = t.method_11023();
        if (args.length == 0) return;
        net.minecraft.class_1657 victim = findPlayer(mc, args[0]);
        if (victim == null) return; // victim not in the loaded world
        // args[1], when present, is the killer (by hover uuid, or plain name fallback)
        boolean byMe = false;
        if (args.length > 1) {
            java.util.UUID killer = uuidOf(args[1]);
            byMe = mc.field_1724.method_5667().equals(killer)
                    || nameOf(args[1]).equals(mc.field_1724.method_7334().getName());
            if (!byMe) { ModuleManager.KILL_EFFECT.onOthersKill(victim); return; }
        }
        ModuleManager.KILL_EFFECT.onDeathSignal(victim, byMe);
    }

    private static java.util.UUID uuidOf(Object arg) {
        if (!(arg instanceof net.minecraft.class_2561 text)) return null;
        var hover = text.method_10866().method_10969();
        if (hover == null) {
            for (var s : text.method_10855()) { // the hover may sit on a sibling component
                java.util.UUID u = uuidOf(s);
                if (u != null) return u;
            }
            return null;
        }
        var entity = hover.method_10891(net.minecraft.class_2568.class_5247.field_24344);
        return entity == null ? null : entity.field_24352;
    }

    private static String nameOf(Object arg) {
        return arg instanceof net.minecraft.class_2561 text ? text.getString() : String.valueOf(arg);
    }

    /** Victim is identified by UUID first, falling back to the plain name. */
    private static net.minecraft.class_1657 findPlayer(net.minecraft.class_310 mc, Object arg) {
        java.util.UUID uuid = uuidOf(arg);
        String name = nameOf(arg);
        net.minecraft.class_1657 best = null; // by name, the longest one contained wins
        for (var p : mc.field_1687.method_18456()) {
            if (uuid != null ? p.method_5667().equals(uuid) : name.contains(p.method_7334().getName())) {
                if (uuid != null) return p;
                if (best == null || p.method_7334().getName().length() > best.method_7334().getName().length()) best = p;
            }
        }
        return best;
    }
}
