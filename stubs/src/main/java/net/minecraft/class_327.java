/* Stand-in for the host game (Minecraft): the text renderer. Every character is 6 units wide; drawn text goes to a plain list. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_327 {
    public final int field_2000 = 9;
    /** Every string drawn into the world, in order. */
    public final List<String> drawn = new ArrayList<>();

    public int method_1727(String text) { return 6 * text.length(); }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    public class_5348 method_1714(class_5348 text, int width) {
        String s = text.getString();
        return class_2561.method_43470(s.substring(0, Math.max(0, Math.min(s.length(), width / 6))));
    }

    public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 consumers,
                             class_6415 layer, int background, int light) {
        drawn.add(text);
    }

    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 consumers,
                             class_6415 layer, int background, int light) {
        drawn.add(text.getString());
    }

    public void method_37296(class_5481 text, float x, float y, int color, int outlineColor, Matrix4f matrix,
                             class_4597 consumers, int light) {
        drawn.add(text.toString());
    }

    public enum class_6415 { field_33993, field_33994, field_33995 }
}
