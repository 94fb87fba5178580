/* Stand-in for the host game (Minecraft): builds the boxes of one part. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<class_630.Box> boxes = new ArrayList<>();

    public static class_5606 method_32108() { return new class_5606(); }
    public class_5606 method_32101(int u, int v) { return this; }
    public class_5606 method_32096() { return this; }

    public class_5606 method_32097(float x, float y, float z, float sx, float sy, float sz) {
        boxes.add(new class_630.Box(x, y, z, sx, sy, sz));
        return this;
    }

    public class_5606 method_32098(float x, float y, float z, float sx, float sy, float sz, class_5605 dilation) {
        float d = dilation.radius();
        return method_32097(x - d, y - d, z - d, sx + 2 * d, sy + 2 * d, sz + 2 * d);
    }
}
