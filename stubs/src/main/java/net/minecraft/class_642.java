/* Stand-in for the host game (Minecraft): a server list entry. */
package net.minecraft;

public class class_642 {
    public final String field_3752;
    public final String field_3761;

    public class_642(String name, String address) {
        this.field_3752 = name;
        this.field_3761 = address;
    }
}
