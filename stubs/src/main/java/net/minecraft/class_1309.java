/* Stand-in for the host game (Minecraft): a living entity; health, equipment and effects in plain fields. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    /**
     * Max health is a fixed 20 here; Minecraft reads it from the max-health attribute.
     */
    private float health = 20f, maxHealth = 20f, absorption;
    public int field_6213, field_6235, field_6254;
    public float field_6283, field_6220, field_6241, field_6259;
    public double field_6017;
    public final List<class_1293> effects = new ArrayList<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public float method_6063() { return maxHealth; }
    public float method_6067() { return absorption; }
    public boolean method_29504() { return health <= 0; }
    public boolean method_6101() { return false; }
    public class_1306 method_6068() { return class_1306.field_6183; }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.stream().anyMatch(e -> e.method_5579() == effect);
    }

    public Collection<class_1293> method_6026() { return effects; }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
}
