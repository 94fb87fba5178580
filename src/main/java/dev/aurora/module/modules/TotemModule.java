/*
 * Reacts to a totem pop on an entity. It queues a styled effect, optional extra particles, a sound
 * chosen by the Sound setting, a screen totem for the local player, and a floating pop count.
 * Counts live in a map keyed by method_5628 of the entity; each pop adds one, and the map is
 * emptied on ticks when mc.field_1687 is null. pops() reads the count back.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.EffectManager;
import dev.aurora.fx.FloatingText;
import dev.aurora.fx.TotemEffect;
import dev.aurora.module.Category;
import dev.aurora.setting.BoolSetting;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Własne efekty i dźwięki zbicia totemu + licznik zbitych totemów. */
public class TotemModule extends dev.aurora.module.Module {
    private final ModeSetting style = add(new ModeSetting("Style", "Efekt zbicia totemu",
            "Holy", "Holy", "Shatter", "Inferno", "Galaxy", "Emerald"));
    private final ModeSetting sound = add(new ModeSetting("Sound",
            "Dźwięk zbicia (Custom = twój plik .wav)", "Holy", "Vanilla", "Holy", "Shatter", "Bass", "Chime", "Sparkle", "Custom"));
    private final NumberSetting customFile = add(new NumberSetting("Custom file",
            "Który plik .wav z config/aurora-visuals/sounds", 1, 1, 20, 1, ""));
    private final NumberSetting volume = add(new NumberSetting("Volume", "Głośność dźwięku", 1.0, 0.1, 2.0, 0.1, ""));
    private final BoolSetting vanillaParticles = add(new BoolSetting("Vanilla particles",
            "Zostaw też zwykłe zielono-żółte cząsteczki totemu", false));
    private final BoolSetting screenTotem = add(new BoolSetting("Screen totem",
            "Duży totem na ekranie, gdy to twój totem pęka", true));
    private final BoolSetting counter = add(new BoolSetting("Pop counter",
            "Napis nad graczem: ile totemów już zbił", true));

    private final Map<Integer, Integer> pops = new HashMap<>();

    public TotemModule() {
        super("Totem Visual", "Nowe efekty i dźwięki zbicia totemu, licznik zbitych totemów", Category.VISUAL);
        // The file number is shown only when Sound is Custom.
        customFile.setVisible(() -> sound.is("Custom"));
    }

    @Override
    public void onTick() {
        // Emptied on every tick where field_1687 is null, so counts start again from zero
        // afterwards.
        if (mc.field_1687 == null) pops.clear();
    }

    public void onPop(class_1297 entity) {
        if (mc.field_1687 == null) return;
        // Each style name is a single word, so upper-casing with Locale.ROOT turns Holy into HOLY
        // to match an enum constant whatever the system locale is.
        EffectManager.add(new TotemEffect(entity, TotemEffect.Style.valueOf(style.get().toUpperCase(Locale.ROOT))));
        if (vanillaParticles.get()) {
            mc.field_1713.method_3051(entity, class_2398.field_11220, 30);
        }

        float level = volume.getFloat();
        var pos = entity.method_19538();
        switch (sound.get()) {
            case "Vanilla" -> mc.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14931,
                    entity.method_5634(), level, 1f, false);
            // The setting counts from 1 and the play index from 0, so file 1 is index 0.
            case "Custom" -> CustomSounds.play(customFile.getInt() - 1, level);
            // Other modes build the id aurora:totem.<mode in lower case>; for example, Bass
            // becomes aurora:totem.bass.
            default -> mc.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                    class_3414.method_47908(class_2960.method_60655("aurora", "totem." + sound.get().toLowerCase(Locale.ROOT))),
                    class_3419.field_15248, level, 1f, false);
        }

        // Applies only when the popping entity is the local player.
        if (entity == mc.field_1724 && screenTotem.get()) {
            mc.field_1773.method_3189(new class_1799(class_1802.field_8288));
        }

        // merge stores 1 on the first pop and adds 1 after that, so count is the running total
        // including this pop.
        int count = pops.merge(entity.method_5628(), 1, Integer::sum);
        // The text sits 0.6 above the entity's method_17682 value and changes from 0xFFD24A to
        // 0xFF5A5A from the third pop on.
        if (counter.get()) {
            EffectManager.add(new FloatingText(entity, new class_243(0, entity.method_17682() + 0.6, 0),
                    0, "x" + count, "totem", count >= 3 ? 0xFF5A5A : 0xFFD24A, 40, 1f, 0.01).onTop());
        }
    }

    public int pops(class_1297 entity) {
        // Entities with no recorded pop report 0.
        return pops.getOrDefault(entity.method_5628(), 0);
    }
}
