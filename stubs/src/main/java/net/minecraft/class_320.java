/* Stand-in for the host game (Minecraft): the signed-in session. */
package net.minecraft;

import java.util.UUID;

public class class_320 {
    private final String username;
    public final UUID uuid;

    public class_320(String username, UUID uuid) {
        this.username = username;
        this.uuid = uuid;
    }

    public String method_1676() { return username; }
}
