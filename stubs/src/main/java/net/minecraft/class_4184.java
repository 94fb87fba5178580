/* Stand-in for the host game (Minecraft): the camera; position, angles and focus in plain fields. */
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public class_243 pos = class_243.field_1353;
    public float yaw, pitch;
    public class_1297 focused;
    public class_5636 submersion = class_5636.field_27888;

    public class_243 method_19326() { return pos; }
    public float method_19330() { return yaw; }
    public float method_19329() { return pitch; }
    public class_1297 method_19331() { return focused; }
    public class_5636 method_19334() { return submersion; }

    public Quaternionf method_23767() {
        return new Quaternionf().rotationYXZ((float) Math.PI - yaw * 0.017453292f, -pitch * 0.017453292f, 0);
    }

    /** Follows an entity's eyes, as the game does each frame. */
    public void update(class_1297 entity) {
        focused = entity;
        pos = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        yaw = entity.method_36454();
        pitch = entity.method_36455();
    }
}
