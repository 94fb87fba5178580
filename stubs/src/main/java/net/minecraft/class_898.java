/* Stand-in for the host game (Minecraft): the entity render dispatcher; it has one player renderer and remembers what it draws. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_898 {
    public final class_1007 playerRenderer = new class_1007(new class_591(new class_5599().method_32072(class_5602.field_27577), false));
    public final List<class_1297> rendered = new ArrayList<>();

    public class_897<?, ?> method_3953(class_1297 entity) {
        return entity instanceof class_742 ? playerRenderer : null;
    }

    public void method_62424(class_1297 entity, double x, double y, double z, float tickDelta, class_4587 matrices,
                             class_4597 consumers, int light) {
        rendered.add(entity);
    }
}
