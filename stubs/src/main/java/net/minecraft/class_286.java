/* Stand-in for the host game (Minecraft): draws finished buffers; here it counts their vertices. */
package net.minecraft;

public class class_286 {
    /** Vertices drawn since start. */
    public static int drawn;

    public static void method_43433(class_9801 buffer) {
        drawn += buffer.vertices().size();
    }
}
