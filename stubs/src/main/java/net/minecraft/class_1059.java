/* Stand-in for the host game (Minecraft): a texture atlas; it hands out its sprites by id. */
package net.minecraft;

public record class_1059(class_2960 id) {
    public class_1058 method_4608(class_2960 sprite) { return new class_1058(id, sprite); }
}
