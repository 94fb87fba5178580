/* Stand-in for the host game (Minecraft): a status effect. */
package net.minecraft;

public class class_1291 {
    public final class_2960 id;

    public class_1291(String name) {
        this.id = class_2960.method_60655("minecraft", name);
    }

    public class_2561 method_5560() { return class_2561.method_43470(id.method_12832()); }
}
