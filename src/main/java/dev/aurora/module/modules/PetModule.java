/*
 * Shows a creature of the chosen kind flying beside the player. onTick builds the entity when none
 * exists, when the world changes or when the Pet setting changes. It then eases the entity's
 * position towards a point behind and beside the player and sets its facing. renderExtra blends
 * the last two positions, writes that point into the entity and draws it through the client's
 * entity renderer, using the light level at that spot.
 */
package dev.aurora.module.modules;

import dev.aurora.fx.WorldVisual;
import dev.aurora.setting.ModeSetting;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_761;

public class PetModule extends CosmeticModule implements WorldVisual {

    private final ModeSetting pet = add(new ModeSetting("Pet", "Jaki zwierzak",
            "Bee", "Bee", "Allay", "Parrot", "Vex", "Bat"));

    /**
     * The entity is kept together with the kind and world it was made for, and a mismatch with
     * either causes a rebuild.
     */
    private class_1297 entity;
    private String entityKind;
    private class_638 entityWorld;
    private class_243 pos, prevPos;

    public PetModule() {
        super("Pet", "Zwierzak latający obok ciebie (pszczoła, allay, papuga...)");
    }

    @Override
    protected void onDisable() {
        // Clearing the positions makes renderExtra skip drawing until a tick sets them again.
        entity = null;
        prevPos = null;
        pos = null;
    }

    /**
     * Any value other than the four named cases falls to the default entry, which covers Bee.
     */
    private class_1299<?> type() {
        return switch (pet.get()) {
            case "Allay" -> class_1299.field_38384;
            case "Parrot" -> class_1299.field_6104;
            case "Vex" -> class_1299.field_6059;
            case "Bat" -> class_1299.field_6108;
            default -> class_1299.field_20346;
        };
    }

    @Override
    public void onTick() {
        class_1657 owner = mc.field_1724;
        if (owner == null || mc.field_1687 == null) {
            entity = null;
            return;
        }

        if (entity == null || entityWorld != mc.field_1687 || !pet.get().equals(entityKind)) {
            // If creation fails, entity stays null and the method returns, so the next tick tries
            // again.
            entity = type().method_5883(mc.field_1687, class_3730.field_52444);
            entityKind = pet.get();
            entityWorld = mc.field_1687;
            prevPos = pos = null;
            if (entity == null) return;
            entity.method_5875(true);
        }

        // Converts the owner's body yaw from degrees to radians.
        float yaw = owner.field_6283 * 0.017453292f;
        // Forward / right vectors from the body direction.
        class_243 forward = new class_243(-class_3532.method_15374(yaw), 0, class_3532.method_15362(yaw));
        class_243 right = new class_243(-forward.field_1350, 0, forward.field_1352);
        double bob = Math.sin(owner.field_6012 * 0.12) * 0.12;
        // The target sits 0.9 blocks against the right vector, 0.4 behind, and 1.55 up plus a bob
        // of ±0.12.
        class_243 target = owner.method_19538()
                .method_1019(right.method_1021(-0.9)).method_1019(forward.method_1021(-0.4))
                .method_1031(0, 1.55 + bob, 0);

        // On the first tick, or when the pet is past the 400 threshold, it snaps to the target
        // instead of flying there.
        if (pos == null || pos.method_1025(target) > 400) prevPos = pos = target;
        // prevPos is taken after any snap, so a jump is not interpolated across the screen.
        prevPos = pos;
        // Fly towards the target with easing.
        pos = pos.method_35590(target, 0.18);
        class_243 move = pos.method_1020(prevPos);
        // If the pet moved more than a tiny amount this tick, it faces along the movement, with
        // the heading converted from radians to degrees and shifted by 90. Otherwise it copies the
        // owner's method_5791 value.
        float face = move.method_37268() > 0.0004
                ? (float) (class_3532.method_15349(move.field_1350, move.field_1352) * 57.2957763671875) - 90f
                : owner.method_5791();

        // prev* rotation fields are set manually, so keep current as prev first.
        entity.field_5982 = entity.method_36454();
        entity.method_36456(face);
        if (entity instanceof class_1309 living) {
            living.field_6220 = living.field_6283;
            living.field_6259 = living.field_6241;
            living.field_6283 = face;
            living.field_6241 = owner.method_5791();
        }
        // Nothing else in this module advances this counter, so it is stepped by hand each tick.
        entity.field_6012++;
    }

    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers, class_243 camera, float tickDelta) {
        // Nothing is drawn until onTick has produced a position, or when wornBy rejects the local
        // player.
        if (entity == null || pos == null || mc.field_1724 == null || !wornBy(mc.field_1724)) return;

        class_243 p = prevPos.method_35590(pos, tickDelta);
        entity.method_33574(p);
        // Every paired coordinate field of the entity gets the same point, so anything the
        // renderer blends between stays on p.
        entity.field_6038 = entity.field_6014 = p.field_1352;
        entity.field_5971 = entity.field_6036 = p.field_1351;
        entity.field_5989 = entity.field_5969 = p.field_1350;

        // Light is sampled 0.3 blocks above the pet's point.
        int light = class_761.method_23794(mc.field_1687,
                class_2338.method_49637(p.field_1352, p.field_1351 + 0.3, p.field_1350));
        mc.method_1561().method_62424(entity, p.field_1352 - camera.field_1352, p.field_1351 - camera.field_1351,
                p.field_1350 - camera.field_1350, tickDelta, matrices, consumers, light);
    }
}
