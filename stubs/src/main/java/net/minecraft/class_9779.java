/* Stand-in for the host game (Minecraft): the frame's tick counter. */
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
