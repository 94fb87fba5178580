/* Stand-in for the host game (Minecraft): input keys. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.comp_4795());
    }

    public enum class_307 {
        field_1668, field_1671, field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public class_307 method_1442() { return type; }
        public int method_1444() { return code; }

        public class_2561 method_27445() {
            if (code == -1) return class_2561.method_43470("Not Bound");
            if (type == class_307.field_1672) return class_2561.method_43470("Button " + (code + 1));
            return class_2561.method_43470(code > 32 && code < 97 ? String.valueOf((char) code) : "Key " + code);
        }
    }
}
