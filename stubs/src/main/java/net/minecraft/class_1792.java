/* Stand-in for the host game (Minecraft): an item with its tags and durability. */
package net.minecraft;

import java.util.Set;

public class class_1792 {
    public final String name;
    public final int maxDamage;
    final Set<class_6862<class_1792>> tags;

    @SafeVarargs
    public class_1792(String name, int maxDamage, class_6862<class_1792>... tags) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.tags = Set.of(tags);
    }
}
