/* Stand-in for Fabric API's world render events. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>(l -> c -> l.forEach(e -> e.onLast(c)));

    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
