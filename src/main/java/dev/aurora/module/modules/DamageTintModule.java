/*
 * Recolours the damage overlay texture. Each tick, onTick builds one ARGB value from the chosen
 * colour and strength and passes it to apply, which fills a 16×8 pixel area of the texture only
 * when the value differs from the last one written. Disabling the module writes vanilla red back.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.FxColor;
import dev.aurora.mixin.OverlayTextureAccessor;
import dev.aurora.module.Category;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import net.minecraft.class_1011;
import net.minecraft.class_1043;

/** Zmienia czerwony kolor obrażeń (damage overlay) na inny, np. niebieski. */
public class DamageTintModule extends dev.aurora.module.Module {

    /** Wanilla: 0xB2FF0000. */
    private static final int VANILLA_RED = 0xB2FF0000;

    private final ModeSetting color = add(new ModeSetting("Color", "Kolor mignięcia przy obrażeniach", "Blue",
            FxColor.labels(FxColor.BLUE, FxColor.CYAN, FxColor.PURPLE, FxColor.PINK,
                    FxColor.GREEN, FxColor.GOLD, FxColor.WHITE)));
    /** Jak mocny ma być kolor. */
    private final NumberSetting strength = add(new NumberSetting("Strength", "Jak mocny jest kolor", 0.45, 0.1, 0.8, 0.05, ""));

    /**
     * Last colour written to the texture. It starts as vanilla red, so nothing is written until
     * the chosen colour differs.
     */
    private int applied = VANILLA_RED;

    public DamageTintModule() {
        super("Damage Tint", "Zmienia czerwony kolor obrażeń na inny (np. niebieski)", Category.VISUAL);
    }

    @Override
    public void onTick() {
        FxColor fx = FxColor.of(color.get());
        // Strength becomes the alpha byte, inverted: 0.45 gives (0.55 * 255) cast to int = 140, so
        // a higher strength gives a lower alpha.
        int alpha = (int) ((1.0 - strength.get()) * 255);
        // Each channel of fx is scaled by 255 and packed as 0xRRGGBB, then placed below the alpha
        // byte.
        int rgb = ((int) (fx.r * 255) << 16) | ((int) (fx.g * 255) << 8) | (int) (fx.b * 255);
        apply(alpha << 24 | rgb);
    }

    @Override
    protected void onDisable() {
        apply(VANILLA_RED); // przywróć wanillę
    }

    private void apply(int argb) {
        if (argb == applied || mc.field_1773 == null) return;
        class_1043 texture = ((OverlayTextureAccessor) mc.field_1773.method_22975()).aurora$texture();
        class_1011 image = texture.method_4525();
        if (image == null) return;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_61941(x, y, argb);
            }
        }
        texture.method_4524();
        // This is set only after a write. When the image is null, applied keeps its old value and
        // the write is tried again next tick.
        applied = argb;
    }
}
