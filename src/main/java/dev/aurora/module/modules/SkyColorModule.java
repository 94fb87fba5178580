/*
 * Tints the game's sky colour and fog colour towards a chosen palette colour. Both methods mix
 * linearly by the Strength setting, so 0.1 barely shifts the colour and 1.0 replaces it.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.Palette;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.setting.ModeSetting;
import dev.aurora.setting.NumberSetting;

import org.joml.Vector4f;

/**
 * Sky Color — zabarwia kolor nieba i mgły wybranym kolorem.
 */
public class SkyColorModule extends Module {

    private final ModeSetting color = add(new ModeSetting("Color", "Kolor nieba", "Purple", Palette.NAMES));
    private final NumberSetting strength = add(new NumberSetting("Strength", "Jak mocno zabarwia niebo i mgłę", 0.5, 0.1, 1.0, 0.05, ""));

    public SkyColorModule() {
        super("Sky Color", "Filtr koloru nieba i mgły", Category.WORLD);
    }

    /** The game's sky colour (RGB in the low bytes) mixed towards the chosen colour. */
    public int tintSky(int rgb) {
        // The palette colour comes as 0..1 components, scaled by 255 to mix with the byte
        // channels.
        float[] c = Palette.rgb(color.get(), 0.0f);
        float s = strength.getFloat();
        // With strength 0.5, a red of 200 and a chosen red of 1.0 give 100 + 127.5 = 227 after
        // truncation.
        int r = (int) (((rgb >> 16) & 0xFF) * (1 - s) + c[0] * 255 * s);
        int g = (int) (((rgb >> 8) & 0xFF) * (1 - s) + c[1] * 255 * s);
        int b = (int) ((rgb & 0xFF) * (1 - s) + c[2] * 255 * s);
        // The top byte of the input is kept as it came.
        return (rgb & 0xFF000000) | r << 16 | g << 8 | b;
    }

    public void tintFog(Vector4f fog) {
        float[] c = Palette.rgb(color.get(), 0.0f);
        float s = strength.getFloat();
        // The same mix on float fog channels; fog.w is left untouched.
        fog.set(fog.x + (c[0] - fog.x) * s, fog.y + (c[1] - fog.y) * s, fog.z + (c[2] - fog.z) * s, fog.w);
    }
}
