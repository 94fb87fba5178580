/* Stand-in for the host game (Minecraft): a sound instance. */
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    enum class_1114 { field_5476, field_5478 }
}
