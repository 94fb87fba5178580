/* Stand-in for the host game (Minecraft): a stack of an item, with count, damage, components and attribute modifiers. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);
    private final class_1792 item;
    public int count = 1, damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    /** Main-hand attribute modifiers of this stack. */
    public final List<Map.Entry<class_6880<class_1320>, class_1322>> modifiers = new ArrayList<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() { return item; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 item) { return this.item == item; }
    public boolean method_31573(class_6862<class_1792> tag) { return item.tags.contains(tag); }
    public int method_7947() { return count; }
    public int method_7919() { return damage; }
    public int method_7936() { return item.maxDamage; }
    public boolean method_7963() { return item.maxDamage > 0; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.count = count;
        copy.damage = damage;
        copy.components.putAll(components);
        copy.modifiers.addAll(modifiers);
        return copy;
    }

    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }

    /**
     * Null unless set on this stack; Minecraft falls back to the item's default components.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) { return (T) components.get(type); }

    public void method_57354(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        // Only modifiers stored on the stack, and only for the main hand; Minecraft also covers
        // other slots.
        if (slot == class_1304.field_6173) modifiers.forEach(e -> consumer.accept(e.getKey(), e.getValue()));
    }
}
