/* Stand-in for the host game (Minecraft): a player list entry with its latency and skin. */
package net.minecraft;

public class class_640 {
    public int latency;
    public class_8685 skin;

    public class_640(int latency, class_8685 skin) {
        this.latency = latency;
        this.skin = skin;
    }

    public int method_2959() { return latency; }
}
