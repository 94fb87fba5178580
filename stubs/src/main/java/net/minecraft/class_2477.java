/* Stand-in for the host game (Minecraft): the language; text is drawn as it reads. */
package net.minecraft;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();

    public static class_2477 method_10517() { return INSTANCE; }

    public class_5481 method_30934(class_5348 text) {
        String s = text.getString();
        return new class_5481() {
            @Override
            public String toString() { return s; }
        };
    }
}
