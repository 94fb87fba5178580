/* Stand-in for the host game (Minecraft): hands out one vertex-holding buffer per render layer. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        public final Map<class_1921, class_287> pending = new LinkedHashMap<>();
        /** Vertices drawn by this provider since it was made. */
        public int drawn;

        public class_4588 getBuffer(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287(class_293.class_5596.field_27382, class_290.field_1580));
        }

        public void method_22993() {
            for (class_287 b : pending.values()) drawn += b.vertices.size();
            pending.clear();
        }
    }
}
