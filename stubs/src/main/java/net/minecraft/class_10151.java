/* Stand-in for the host game (Minecraft): the shader loader; a post effect loads when its JSON is on the classpath. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_10151 {
    private final Map<class_2960, class_279> loaded = new HashMap<>();

    public class_279 method_62941(class_2960 id, Set<class_2960> targets) {
        String path = "/assets/" + id.method_12836() + "/post_effect/" + id.method_12832() + ".json";
        if (class_10151.class.getResource(path) == null) return null;
        return loaded.computeIfAbsent(id, class_279::new);
    }
}
