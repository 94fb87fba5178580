package dev.aurora.entity;

import dev.aurora.mixin.PlayerEntityAccessor;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_742;

/** Shared helpers for locally created player entities. */
public final class ClientEntities {
    private static int nextId = -1_000_000;

    private ClientEntities() {}

    /** A unique, presumably-free entity id for a local entity. */
    public static int nextId() {
        return nextId--;
    }

    /** The UUID whose skin a player renders with. */
    public static UUID skinOwner(class_742 player) {
        if (player instanceof FakePlayerEntity fake) return fake.skinOwner;
        if (player instanceof CorpseEntity corpse) return corpse.skinOwner;
        return player.method_5667();
    }

    /** The tab list entry backing a skin, or null if that player isn't online. */
    public static class_640 listEntry(UUID owner) {
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(owner);
    }

    /**
     * Copies a player's look to a local lookalike: skin layers, and optionally
     * armor slots and held items.
     */
    public static void copyLook(class_1657 from, class_1657 to, boolean armor, boolean hands) {
        to.method_5841().method_12778(PlayerEntityAccessor.aurora$modelParts(),
                from.method_5841().method_12789(PlayerEntityAccessor.aurora$modelParts()));
        for (class_1304 slot : class_1304.values()) {
            if ((hands && slot.method_5925() == class_1304.class_1305.field_6177)
                    || (armor && slot.method_5925() == class_1304.class_1305.field_6178)) {
                to.method_5673(slot, from.method_6118(slot).method_7972());
            }
        }
    }
}
