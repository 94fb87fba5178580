/* Stand-in for the host game (Minecraft): an entity; position, rotation and ids kept in plain fields, no physics. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    public class_1937 world;
    protected double x, y, z;
    public double field_6014, field_6036, field_5969;
    public double field_6038, field_5971, field_5989;
    private float yaw, pitch;
    public float field_5982, field_6004;
    public int field_6012;
    public boolean field_5960;
    public final class_5819 field_5974 = class_5819.method_43047();
    private boolean removed, onGround = true, noGravity, invisible, sneaking;
    private class_243 velocity = class_243.field_1353;
    public float height = 1.8f;
    private final class_2945 tracker = new class_2945();
    public final class_1299<?> type;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /**
     * Only copies position and rotation into the previous-tick fields and counts the age;
     * Minecraft's tick also moves and updates the entity.
     */
    public void method_5773() {
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
    }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23320() { return y + height * 0.85; }
    /**
     * Uses a fixed 0.3 half-width; Minecraft scales by the entity's actual width.
     */
    public double method_23322(double widthScale) { return x + (field_5974.method_43058() * 2 - 1) * 0.3 * widthScale; }
    public double method_23319() { return y + field_5974.method_43058() * height; }
    public double method_23325(double widthScale) { return z + (field_5974.method_43058() * 2 - 1) * 0.3 * widthScale; }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5649(other.x, other.y, other.z)); }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_30950(float delta) {
        return new class_243(class_3532.method_16436(delta, field_6014, x), class_3532.method_16436(delta, field_6036, y),
                class_3532.method_16436(delta, field_5969, z));
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        this.yaw = field_5982 = yaw;
        this.pitch = field_6004 = pitch;
    }

    /**
     * Adds the movement to the position directly, without Minecraft's collision checks.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
    }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_36455() { return pitch; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public float method_5791() { return yaw; }

    public class_243 method_5720() {
        return class_243.method_1030(pitch, yaw);
    }

    public class_243 method_5828(float tickDelta) {
        return class_243.method_1030(class_3532.method_16439(tickDelta, field_6004, pitch), class_3532.method_16439(tickDelta, field_5982, yaw));
    }

    public class_2350 method_5735() { return class_2350.method_10150(yaw); }
    public float method_17682() { return height; }
    public boolean method_31481() { return removed; }
    public void method_31482() { removed = false; }
    public void method_31745(class_5529 reason) { removed = true; }
    public boolean method_5805() { return !removed; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public boolean method_5765() { return false; }
    public boolean method_5799() { return false; }
    public boolean method_5863() { return true; }
    public boolean method_5810() { return true; }
    public boolean method_18276() { return false; }
    public class_3419 method_5634() { return class_3419.field_15254; }
    public class_5819 method_59922() { return field_5974; }
    public class_2945 method_5841() { return tracker; }
    public class_2561 method_5477() { return class_2561.method_43470(type.name); }

    public enum class_5529 {
        field_26998, field_26999, field_27000
    }
}
