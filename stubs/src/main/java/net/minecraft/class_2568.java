/* Stand-in for the host game (Minecraft): a hover event; only "show entity". */
package net.minecraft;

import java.util.UUID;

public class class_2568 {
    private final class_5247<?> action;
    private final Object value;

    public <T> class_2568(class_5247<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_10891(class_5247<T> action) {
        return this.action == action ? (T) value : null;
    }

    /**
     * This stub defines one action; the game also has text and item actions.
     */
    public static final class class_5247<T> {
        public static final class_5247<class_5248> field_24344 = new class_5247<>();
    }

    public static class class_5248 {
        public final UUID field_24352;

        public class_5248(UUID uuid) {
            this.field_24352 = uuid;
        }
    }
}
