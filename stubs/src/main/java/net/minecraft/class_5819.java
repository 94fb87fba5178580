/* Stand-in for the host game (Minecraft): a random source on java.util.Random. */
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    Random random();

    static class_5819 method_43047() {
        Random r = new Random();
        return () -> r;
    }

    default int method_43048(int bound) { return random().nextInt(bound); }
    default boolean method_43056() { return random().nextBoolean(); }
    default float method_43057() { return random().nextFloat(); }
    default double method_43058() { return random().nextDouble(); }
    default double method_43059() { return random().nextGaussian(); }
}
