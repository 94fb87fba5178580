/* Stand-in for the host game (Minecraft): a vertex format and its draw modes. */
package net.minecraft;

public class class_293 {
    public final String name;

    public class_293(String name) {
        this.name = name;
    }

    public enum class_5596 { field_27377, field_27378, field_27379, field_27380, field_27381, field_27382 }
}
