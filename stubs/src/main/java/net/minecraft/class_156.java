/* Stand-in for the host game (Minecraft): utilities. */
package net.minecraft;

import java.nio.file.Path;

public class class_156 {
    private static final class_8581 OS = new class_8581();

    public static long method_658() { return System.nanoTime() / 1_000_000L; }
    public static class_8581 method_668() { return OS; }

    /** The operating system's "open this" action; here it only remembers the path. */
    public static class class_8581 {
        public Path opened;

        public void method_60932(Path path) { opened = path; }
    }
}
