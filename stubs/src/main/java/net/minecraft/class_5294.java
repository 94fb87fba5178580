/* Stand-in for the host game (Minecraft): a dimension's sky effects. */
package net.minecraft;

public class class_5294 {
    private final class_5401 skyType;

    public class_5294(class_5401 skyType) {
        this.skyType = skyType;
    }

    public class_5401 method_29992() { return skyType; }

    public enum class_5401 { field_25639, field_25640, field_25641 }
}
