/* Stand-in for the host game (Minecraft): a text component. */
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    class_7417 method_10851();

    List<class_2561> method_10855();

    class_2583 method_10866();

    default class_5481 method_30937() { return class_2477.method_10517().method_30934(this); }

    static class_5250 method_43470(String text) { return new class_5250(new class_7417.Literal(text)); }

    static class_5250 method_43473() { return method_43470(""); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_2588(key, args)); }
}
