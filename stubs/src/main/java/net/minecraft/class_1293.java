/* Stand-in for the host game (Minecraft): an active status effect. */
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration, amplifier;

    /**
     * Minecraft's version also holds ambient, particle and icon flags.
     */
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return effect; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_48559() { return duration == -1; }
}
