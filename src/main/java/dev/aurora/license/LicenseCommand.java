package dev.aurora.license;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/** /license active &lt;KLUCZ&gt;: zapisuje klucz i odpowiada na czacie, co powiedział serwer licencji. */
public final class LicenseCommand {
    private LicenseCommand() {}

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("license")
                .then(ClientCommandManager.literal("active")
                        .then(ClientCommandManager.argument("key", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    FabricClientCommandSource source = ctx.getSource();
                                    source.sendFeedback(class_2561.method_43470("Sprawdzam klucz..."));
                                    License.activate(StringArgumentType.getString(ctx, "key"),
                                            msg -> source.sendFeedback(class_2561.method_43470(msg)));
                                    return 1;
                                }))));
    }
}
