/* Stand-in for the host game (Minecraft): a player; profile, inventory and attack cooldown in plain fields. */
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.EnumSet;
import java.util.Set;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    public float attackCooldown = 1f;
    public final Set<class_1664> visibleParts = EnumSet.allOf(class_1664.class);

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }
    @Override public java.util.UUID method_5667() { return profile.getId(); }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
    public class_1661 method_31548() { return inventory; }
    /**
     * Ignores baseTime and returns the stored value; Minecraft computes progress from ticks since
     * the last attack.
     */
    public float method_7261(float baseTime) { return attackCooldown; }
    public void method_7350() { attackCooldown = 0f; }
    public boolean method_7325() { return false; }
    public boolean method_7337() { return false; }
    public boolean method_7348(class_1664 part) { return visibleParts.contains(part); }
}
