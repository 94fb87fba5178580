/* Stand-in for Fabric API's client command registration callback. */
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(l -> (d, r) -> l.forEach(e -> e.register(d, r)));

    /**
     * registryAccess is a plain Object here rather than Fabric's command registry access type.
     */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
