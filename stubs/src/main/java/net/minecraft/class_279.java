/* Stand-in for the host game (Minecraft): a loaded post effect; it keeps its uniforms and counts its runs. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_279 {
    public final class_2960 id;
    public final Map<String, Float> uniforms = new HashMap<>();
    public int runs;

    public class_279(class_2960 id) {
        this.id = id;
    }

    public void method_57799(String name, float value) { uniforms.put(name, value); }
    public void method_1258(class_276 target, class_9922 allocator) { runs++; }
}
