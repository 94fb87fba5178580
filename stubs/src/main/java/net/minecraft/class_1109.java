/* Stand-in for the host game (Minecraft): a positioned sound instance. */
package net.minecraft;

public class class_1109 implements class_1113 {
    public final class_2960 id;
    public final class_3419 category;
    public final float volume, pitch;
    public final boolean repeat;

    /**
     * Drops random, repeat delay, attenuation, position and relative flag, which Minecraft's class
     * keeps.
     */
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
                      int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.repeat = repeat;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch, class_5819.method_43047(), false, 0,
                class_1113.class_1114.field_5476, 0, 0, 0, true);
    }

    @Override
    public class_2960 method_4775() { return id; }
}
