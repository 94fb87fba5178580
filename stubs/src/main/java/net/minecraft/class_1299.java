/* Stand-in for the host game (Minecraft): an entity type that can make a plain entity of itself. */
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player");
    public static final class_1299<class_1309> field_38384 = new class_1299<>("allay");
    public static final class_1299<class_1309> field_6104 = new class_1299<>("parrot");
    public static final class_1299<class_1309> field_6059 = new class_1299<>("vex");
    public static final class_1299<class_1309> field_6108 = new class_1299<>("bat");
    public static final class_1299<class_1309> field_20346 = new class_1299<>("bee");
    public final String name;

    public class_1299(String name) {
        this.name = name;
    }

    /** A plain living entity of this type in the world (not added to it). */
    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world, class_3730 reason) {
        return (T) new class_1309(this, world) { };
    }
}
