package dev.aurora.entity;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_745;

/**
 * A client-side double of a player: it shows the source player's skin, can copy their held item and
 * armor, stays planted where it was spawned, and counts down its own HP from the hits it is fed.
 */
public class FakePlayerEntity extends class_745 {

    /** The player whose skin/cape this double shows. */
    public final UUID skinOwner;

    private final class_638 clientWorld;
    /** The fake's own HP, counted down by {@link #damage}. */
    public float hp;
    public final float maxHp;
    /** Server-style invulnerability window after a hit. */
    private int invulnerableTicks;
    private float lastDamage;

    private class_243 anchor;

    public FakePlayerEntity(class_638 world, class_742 source, String name, float hp, boolean copyEquipment) {
        super(world, new GameProfile(UUID.randomUUID(), name));
        this.clientWorld = world;
        this.skinOwner = ClientEntities.skinOwner(source);
        this.hp = hp;
        this.maxHp = hp;

        method_5838(ClientEntities.nextId());
        ClientEntities.copyLook(source, this, copyEquipment, copyEquipment);
        if (copyEquipment) method_31548().field_7545 = source.method_31548().field_7545;
    }

    public void spawn() {
        this.anchor = method_19538();
        method_31482();
        clientWorld.method_53875(this);
    }

    public void despawn() {
        clientWorld.method_2945(method_5628(), class_1297.class_5529.field_26999);
    }

    /**
     * Deal {@code amount} HP to this fake on a server-style invulnerability timer: inside the invulnerable
     * window a hit deals only the DELTA over the last, and a hit not stronger than the last deals nothing.
     * Returns {@code true} only if it actually took damage.
     */
    public boolean damage(float amount) {
        if (invulnerableTicks > 10) {
            if (amount <= lastDamage) return false;
            hp -= (amount - lastDamage);
        } else {
            hp -= amount;
            invulnerableTicks = 20;
        }
        lastDamage = amount;
        // a hit reddens and jolts the body, like a struck living player
        field_6254 = 10;
        field_6235 = 10;
        return true;
    }

    /** Has our counted HP run out? */
    public boolean isDeadFake() {
        return hp <= 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (invulnerableTicks > 0) invulnerableTicks--;
        // hold it planted on the spot where it was spawned
        method_18799(class_243.field_1353);
        if (anchor != null) method_33574(anchor);
    }

    @Override
    protected class_640 method_3123() {
        return ClientEntities.listEntry(skinOwner);
    }

    @Override
    public boolean method_7325() {
        return false;
    }

    @Override
    public boolean method_7337() {
        return false;
    }
}
