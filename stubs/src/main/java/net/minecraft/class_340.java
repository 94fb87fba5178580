/* Stand-in for the host game (Minecraft): the F3 debug overlay, a flag. */
package net.minecraft;

public class class_340 {
    public boolean shown;

    public boolean method_53536() { return shown; }
}
