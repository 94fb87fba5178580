/*
 * Keeps one mutable panel state per category in a shared map, so every lookup through of() returns
 * the same position, open flag and animation value.
 */
package dev.aurora.gui;

import dev.aurora.module.Category;

import java.util.EnumMap;
import java.util.Map;

/** A movable, collapsible column of module rows. */
public class Panel {
    public static final Map<Category, Panel> PANELS = new EnumMap<>(Category.class);

    public final Category category;
    public int x, y;
    public boolean open = true, userPlaced;
    public float openAnim = 1f; // 0 closed, 1 open

    public Panel(Category category, int x, int y) {
        this.category = category;
        this.x = x;
        this.y = y;
    }

    public static Panel of(Category category) {
        // Creates a panel only on first lookup; ordinal 2, for example, starts at x = 20 + 2 * 134
        // = 288, y = 20.
        return PANELS.computeIfAbsent(category, c -> new Panel(c, 20 + c.ordinal() * 134, 20));
    }
}
