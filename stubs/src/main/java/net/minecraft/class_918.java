/* Stand-in for the host game (Minecraft): the item renderer; it remembers the stacks it draws. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_918 {
    public final List<class_1799> rendered = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 consumers,
                             class_1937 world, int seed) {
        rendered.add(stack);
    }
}
