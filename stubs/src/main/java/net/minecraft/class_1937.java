/* Stand-in for the host game (Minecraft): a world; clock, weather and set blocks in plain fields. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    public long time, timeOfDay = 6000;
    public float rain, thunder;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(boolean client) {
        this.field_9236 = client;
    }

    public abstract class_1297 method_8469(int id);

    public long method_8510() { return time; }
    public long method_8532() { return timeOfDay; }
    public float method_8430(float delta) { return rain; }
    public float method_8478(float delta) { return thunder; }
    public int method_31607() { return -64; }
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public boolean method_22340(class_2338 pos) { return true; }

    /** True when no solid block stands above this position. */
    public boolean method_8311(class_2338 pos) {
        return blocks.keySet().stream().noneMatch(b -> b.x() == pos.x() && b.z() == pos.z() && b.y() > pos.y());
    }

    /** The height just above the highest set block of the column, else the world's bottom. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return blocks.keySet().stream().filter(b -> b.x() == x && b.z() == z).mapToInt(b -> b.y() + 1).max().orElse(method_31607());
    }
}
