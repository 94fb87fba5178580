/* Stand-in for the host game (Minecraft): rotation axes. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40713 = axis(-1, 0, 0);
    class_7833 field_40714 = axis(1, 0, 0);
    class_7833 field_40715 = axis(0, -1, 0);
    class_7833 field_40716 = axis(0, 1, 0);
    class_7833 field_40717 = axis(0, 0, -1);
    class_7833 field_40718 = axis(0, 0, 1);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation(degrees * (float) (Math.PI / 180)); }

    private static class_7833 axis(float x, float y, float z) {
        return r -> new Quaternionf().rotationAxis(r, new Vector3f(x, y, z));
    }
}
