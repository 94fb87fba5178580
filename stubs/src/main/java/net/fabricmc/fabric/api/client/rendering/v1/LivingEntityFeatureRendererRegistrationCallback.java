/* Stand-in for Fabric API's feature renderer registration callback. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_3887;
import net.minecraft.class_897;

public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT =
            new Event<>(l -> (t, r, h, c) -> l.forEach(e -> e.registerRenderers(t, r, h, c)));

    /**
     * Fabric API types this context as the renderer factory context, not Object.
     */
    void registerRenderers(class_1299<?> entityType, class_897<?, ?> entityRenderer, RegistrationHelper registrationHelper, Object context);

    interface RegistrationHelper {
        void register(class_3887<?, ?> featureRenderer);
    }
}
