/* Stand-in for the host game (Minecraft): game options; the key bindings and a few values in plain fields. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's options, this holds just eight bindings and a few values, and nothing is
 * loaded from or saved to a file.
 */
public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, 340, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    /** Every key binding, as Options > Controls lists them. */
    public final List<class_304> field_1839 = new ArrayList<>(List.of(field_1894, field_1913, field_1881, field_1849,
            field_1903, field_1832, field_1886, field_1904));
    public boolean field_1842;
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Integer> fov = new class_7172<>(70);
    public int viewDistance = 12;
    public int writes;

    public class_5498 method_31044() { return perspective; }
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }
    public class_7172<Integer> method_41808() { return fov; }
    public int method_38521() { return viewDistance; }
    /**
     * This counts the calls where the game would write its options file.
     */
    public void method_1640() { writes++; }
}
