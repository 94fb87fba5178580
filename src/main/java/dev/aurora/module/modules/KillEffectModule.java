package dev.aurora.module.modules;

import dev.aurora.entity.CorpseEntity;
import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.fx.DemonEffect;
import dev.aurora.fx.EffectManager;
import dev.aurora.fx.ExecutionEffect;
import dev.aurora.fx.FxColor;
import dev.aurora.fx.GhostEffect;
import dev.aurora.fx.LightningBolt;
import dev.aurora.fx.Palette;
import dev.aurora.fx.ShatterEffect;
import dev.aurora.fx.Shockwave;
import dev.aurora.fx.SpriteBurst;
import dev.aurora.fx.VinesEffect;
import dev.aurora.hud.Stats;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_742;

/**
 * Kill effect: when something dies, an optional lightning bolt, shockwave,
 * spirit burst and screen flash play, and the body is handled per a setting
 * (corpse, soul, vines, execution, demon, shatter or nothing).
 *
 * Deaths are detected client-side from the death state / death animation of
 * living entities, and from players removed shortly after our own hit.
 */
public class KillEffectModule extends dev.aurora.module.Module {

    private final ModeSetting body = add(new ModeSetting("Body",
            "Co się dzieje z ciałem po zabiciu (kliknij, żeby rozwinąć listę)", "Corpse",
            "Corpse", "Soul", "Vines", "Execution", "Demon", "Shatter", "None"));
    private final BoolSetting blood = add(new BoolSetting("Blood",
            "Krew przy egzekucji (tryskanie, kałuża)", true));
    private final ModeSetting soulStyle = add(new ModeSetting("Soul style",
            "Spirit: jasna dusza; Demon: czerwony demon uciekający z ciała", "Spirit",
            "Spirit", "Demon"));
    private final ModeSetting vineColor = add(new ModeSetting("Vine color",
            "Kolor lian wciągających ciało pod ziemię", "Forest", "Forest", "Corrupted", "Blood"));
    private final NumberSetting corpseTime = add(new NumberSetting("Body time",
            "Jak długo ciało lub jego części leżą na ziemi (maks. 5 s)", 4, 1, 5, 0.5, "s"));
    private final BoolSetting lightning = add(new BoolSetting("Lightning",
            "Autorski piorun uderzający w zabitego gracza", true));
    private final ModeSetting color = add(new ModeSetting("Bolt color", "Kolor pioruna", "Electric",
            "Electric", "Purple", "Crimson", "Gold", "Ice"));
    private final BoolSetting branches = add(new BoolSetting("Branches", "Rozgałęzienia pioruna", true));
    private final BoolSetting flash = add(new BoolSetting("Screen flash", "Błysk ekranu przy uderzeniu", true));
    private final BoolSetting thunder = add(new BoolSetting("Thunder", "Dźwięk grzmotu", true));
    private final BoolSetting sparks = add(new BoolSetting("Sparks", "Iskry i dym w miejscu uderzenia", true));
    private final BoolSetting shockwave = add(new BoolSetting("Shockwave",
            "Złota fala uderzeniowa rozchodząca się po ziemi", true));
    private final ModeSetting shockwaveColor = add(new ModeSetting("Wave color",
            "Kolor fali uderzeniowej", "Gold",
            FxColor.labels(FxColor.GOLD, FxColor.CYAN, FxColor.PINK, FxColor.PURPLE, FxColor.WHITE)));
    private final BoolSetting spiritBurst = add(new BoolSetting("Spirit Burst",
            "Chmura gwiazdek, serduszek i kulek światła unosząca się z ciała", true));
    private final BoolSetting killFlash = add(new BoolSetting("Kill flash",
            "Przezroczysty błysk ekranu w wybranym kolorze po zabiciu", true));
    private final ModeSetting killFlashColor = add(new ModeSetting("Flash color",
            "Kolor błysku po zabiciu", "White",
            Palette.NAMES));
    private final NumberSetting killFlashStrength = add(new NumberSetting("Flash strength",
            "Jak mocny (przezroczysty) jest błysk", 0.3, 0.05, 0.7, 0.05, ""));
    private final BoolSetting onlyMine = add(new BoolSetting("Only my kills",
            "Włączone: efekt tylko gdy to ty zabijesz (ostatni cios twój). "
                    + "Wyłączone: przy każdej śmierci gracza",
            true));
    private final BoolSetting mobs = add(new BoolSetting("Mobs too",
            "Efekty także po zabiciu mobów", false));
    private final BoolSetting catchRespawn = add(new BoolSetting("Instant respawn",
            "Wykrywa zabicie także na serwerach, które od razu odradzają gracza "
                    + "(znika chwilę po twoim ciosie)", true));

    /** Recent hits by the local player: entity id → game time. */
    private final Map<Integer, Long> lastHits = new HashMap<>();
    /** Last attacker per entity id, and the game time of that attack. */
    private final java.util.Map<Integer, Integer> lastAttacker = new java.util.HashMap<>();
    private final java.util.Map<Integer, Long> lastAttackedAt = new java.util.HashMap<>();
    private static final long KILL_CREDIT_TICKS = 100; // 5 s damage-credit window
    /** Deaths already handled (victim id → game time), so one death never
     * triggers twice. */
    private final java.util.Map<Integer, Long> handledAt = new java.util.HashMap<>();
    private static final long DEDUPE_TICKS = 60; // 3 s
    /** A player removed within this window after our hit counts as killed. */
    private static final long RESPAWN_WINDOW_TICKS = 20;
    private static final long HIT_MEMORY_TICKS = 200;
    private class_638 lastWorld;

    public KillEffectModule() {
        super("Kill Effect", "Efekt po zabiciu: ciało, piorun, fala uderzeniowa, chmura duszy",
                Category.PLAYER);
        corpseTime.setVisible(() -> !body.is("None") && !body.is("Vines")
                && !body.is("Execution") && !body.is("Demon"));
        soulStyle.setVisible(() -> body.is("Soul"));
        vineColor.setVisible(() -> body.is("Vines"));
        blood.setVisible(() -> body.is("Execution"));
        color.setVisible(lightning::get);
        branches.setVisible(lightning::get);
        flash.setVisible(lightning::get);
        killFlashColor.setVisible(killFlash::get);
        killFlashStrength.setVisible(killFlash::get);
        thunder.setVisible(lightning::get);
        sparks.setVisible(lightning::get);
        shockwaveColor.setVisible(shockwave::get);
    }

    /** Records an attack by the local player on an entity. */
    public void recordHit(class_1297 target) {
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        lastHits.put(target.method_5628(), mc.field_1687.method_8510());
        // The local player counts as the last attacker of every hit.
        recordDamage(target.method_5628(), mc.field_1724.method_5628());
    }

    /** Remembers who last hit an entity, and when. */
    public void recordDamage(int entityId, int attackerId) {
        if (mc.field_1687 == null || attackerId < 0 || attackerId == entityId) return;
        lastAttacker.put(entityId, attackerId);
        lastAttackedAt.put(entityId, mc.field_1687.method_8510());
    }

    private boolean lastHitWasMine(class_1297 e) {
        Integer who = lastAttacker.get(e.method_5628());
        Long t = lastAttackedAt.get(e.method_5628());
        return who != null && t != null && mc.field_1724 != null
                && who == mc.field_1724.method_5628()
                && mc.field_1687.method_8510() - t <= KILL_CREDIT_TICKS;
    }

    /** Marks a death caused by someone else as handled, so it triggers no
     * effect while only own kills count. */
    public void onOthersKill(class_1309 victim) {
        if (mc.field_1687 == null || !onlyMine.get()) return;
        handledAt.put(victim.method_5628(), mc.field_1687.method_8510());
    }

    @Override
    public void onTick() {
        if (mc.field_1687 != lastWorld) { // changed dimension / relogged
            lastWorld = mc.field_1687;
            lastHits.clear();
            handledAt.clear();
            lastAttacker.clear();
            lastAttackedAt.clear();
        }
        if (mc.field_1687 == null) return;
        // Any living entity that is dead or plays its death animation.
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (!(e instanceof class_1309 living)) continue;
            boolean signal = living.method_29504() || living.field_6213 > 0;
            if (signal) {
                if (handledAt.containsKey(e.method_5628())) {
                    // Already handled: keep the mark fresh while the death lasts.
                    handledAt.put(e.method_5628(), mc.field_1687.method_8510());
                    continue;
                }
                onDeathSignal(living, false);
            }
        }
        long now = mc.field_1687.method_8510();
        lastHits.values().removeIf(t -> now - t > HIT_MEMORY_TICKS);
        lastAttackedAt.entrySet().removeIf(en -> {
            boolean stale = now - en.getValue() > HIT_MEMORY_TICKS;
            if (stale) lastAttacker.remove(en.getKey());
            return stale;
        });
        handledAt.values().removeIf(t -> now - t > DEDUPE_TICKS);
    }

    /** Handles a detected death: filters it, drops duplicates and triggers
     * the effect. */
    public void onDeathSignal(class_1309 victim, boolean killedByMe) {
        if (!isEnabled() || mc.field_1687 == null || mc.field_1724 == null) return;
        if (victim == mc.field_1724) return; // own death is ignored
        // Own corpses and fake players are not real deaths.
        if (victim instanceof CorpseEntity || victim instanceof FakePlayerEntity) return;
        if (!(victim instanceof class_1657) && !mobs.get()) return;
        long now = mc.field_1687.method_8510();
        Long last = handledAt.get(victim.method_5628());
        if (last != null && now - last < DEDUPE_TICKS) return;
        if (onlyMine.get() && !killedByMe && !lastHitWasMine(victim)) return;
        handledAt.put(victim.method_5628(), now);
        trigger(victim);
    }

    /** A player removed shortly after our hit counts as killed, for servers
     * that respawn players instantly. */
    public void onEntityRemoved(class_1297 entity) {
        if (!isEnabled() || !catchRespawn.get() || mc.field_1687 == null) return;
        if (!(entity instanceof class_1657 player) || entity == mc.field_1724) return;
        Long hit = lastHits.get(entity.method_5628());
        if (hit == null || mc.field_1687.method_8510() - hit > RESPAWN_WINDOW_TICKS) return;
        // Only a death if my hit was the last one recorded.
        if (!lastHitWasMine(player)) return;
        onDeathSignal(player, true);
    }

    /**
     * Horizontal direction the corpse falls in: away from the local player,
     * else opposite the victim's facing, else +Z.
     */
    private class_243 knockDirection(class_1309 victim) {
        class_243 d = mc.field_1724 == null ? class_243.field_1353
                : victim.method_19538().method_1020(mc.field_1724.method_19538())
                        .method_18805(1, 0, 1); // horizontal only
        if (d.method_1027() < 1.0E-4) {
            d = victim.method_5720().method_18805(-1, 0, -1); // facing fallback
        }
        return d.method_1027() < 1.0E-4
                ? new class_243(0, 0, 1) : d.method_1029();
    }

    public void trigger(class_1309 victim) {
        if (victim instanceof class_1657) Stats.kill();
        class_243 pos = victim.method_19538();

        if (victim instanceof class_742 player) {
            if (body.is("Corpse") || body.is("Soul")) {
                EffectManager.spawnCorpse(player, (int) (corpseTime.get() * 20),
                        knockDirection(victim), CorpseEntity.Style.FALL);
                if (body.is("Soul")) {
                    EffectManager.add(new GhostEffect(player,
                            soulStyle.is("Demon") ? GhostEffect.Style.DEMON : GhostEffect.Style.SPIRIT, 8));
                }
            } else if (body.is("Execution")) {
                EffectManager.spawnCorpse(player, 100, knockDirection(victim),
                        CorpseEntity.Style.EXECUTION);
                EffectManager.add(new ExecutionEffect(player, blood.get()));
            } else if (body.is("Demon")) {
                CorpseEntity corpse = EffectManager.spawnCorpse(player, 134, knockDirection(victim),
                        CorpseEntity.Style.DEMON);
                if (corpse != null) EffectManager.add(new DemonEffect(player, corpse));
            } else if (body.is("Vines")) {
                CorpseEntity corpse = EffectManager.spawnCorpse(player, 70,
                        knockDirection(victim), CorpseEntity.Style.SINK);
                if (corpse != null) EffectManager.add(new VinesEffect(corpse,
                        VinesEffect.Palette.values()[vineColor.index()]));
            } else if (body.is("Shatter")) {
                ShatterEffect shatter = ShatterEffect.of(player,
                        (int) (corpseTime.get() * 20));
                if (shatter != null) {
                    EffectManager.add(shatter);
                    EffectManager.hideDying(player);
                }
            }
        }

        if (killFlash.get()) EffectManager.killFlash(
                Palette.argb(killFlashColor.get(), (float) Math.random()),
                killFlashStrength.getFloat());

        int delay = 0;
        if (lightning.get()) {
            EffectManager.add(new LightningBolt(pos,
                    LightningBolt.Palette.values()[color.index()],
                    branches.get(), flash.get(), thunder.get(), sparks.get()));
            delay = 4; // later effects follow the strike a few ticks later
        }

        if (shockwave.get()) {
            EffectManager.add(new Shockwave(pos, FxColor.of(shockwaveColor.get()), delay));
        }

        if (spiritBurst.get()) {
            EffectManager.add(SpriteBurst.spirit(pos, delay));
            if (mc.field_1687 != null) mc.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3417.field_43154, class_3419.field_15248, 1f, 1.2f, false);
        }
    }
}
