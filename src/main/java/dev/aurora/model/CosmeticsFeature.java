/*
 * Draws cosmetics on top of a rendered player: an eye overlay, flapping wings, a tinted backpack
 * and two crossed swords. The constructor bakes the wing and backpack geometry once. Each render
 * call finds the live entity behind the render state, asks the modules in ModuleManager whether
 * each piece is worn, and draws it. Each back piece pushes the matrix stack, applies the body
 * part's transform to follow the torso's pose, offsets, draws and then pops, so no transform leaks
 * into the next piece.
 */
package dev.aurora.model;

import dev.aurora.module.ModuleManager;
import dev.aurora.module.modules.BackItemsModule;

import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/** Player render layer: eye glow, wings, a backpack and two crossed swords on the back. */
public class CosmeticsFeature extends class_3887<class_10055, class_591> {
    private static final class_2960 EYES = class_2960.method_60655("aurora", "textures/entity/eyes.png");
    private static final class_2960 BACKPACK = class_2960.method_60655("aurora", "textures/entity/backpack.png");
    private final class_630 rightWing;
    private final class_630 leftWing;
    /** Standalone backpack model on a 64x32 texture. */
    private final class_630 backpack;

    public CosmeticsFeature(class_3883<class_10055, class_591> context) {
        super(context);
        // Both wings are flat 16 by 18 panels with zero depth on a 32x32 texture. The right one
        // spans x -16 to 0 and the left one 0 to 16, so they meet at the pivot, and the left one
        // uses mirrored texture coordinates.
        class_5609 wings = new class_5609();
        class_5610 root = wings.method_32111();
        root.method_32117("right", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32097(-16.0F, -10.0F, 0.0F, 16.0F, 18.0F, 0.0F),
                class_5603.field_27701);
        root.method_32117("left", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32096()
                .method_32097(0.0F, -10.0F, 0.0F, 16.0F, 18.0F, 0.0F),
                class_5603.field_27701);
        class_630 w = class_5607.method_32110(wings, 32, 32).method_32109();
        rightWing = w.method_32086("right");
        leftWing = w.method_32086("left");
        class_5609 pack = new class_5609();
        class_5610 p = pack.method_32111();
        // Bag body, a slightly wider lid on top, and an outer pocket.
        p.method_32117("bag", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32097(-4, 0.5F, 0, 8, 10, 4)
                .method_32101(0, 14)
                .method_32097(-4.3F, -0.2F, -0.3F, 8.6F, 3, 4.6F)
                .method_32101(24, 14)
                .method_32097(-3, 5, 4, 6, 4, 2),
                class_5603.field_27701);
        backpack = class_5607.method_32110(pack, 64, 32).method_32109();
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 consumers, int light, class_10055 state, float limbAngle, float limbDistance) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        // The render state carries only an entity id, so a state whose entity is no longer in the
        // current world draws nothing.
        class_1297 entity = mc.field_1687.method_8469(state.field_53528);
        if (entity == null) {
            return;
        }
        class_591 model = method_17165();

        // Zero turns the glow off; any other value tints a second pass of the player model drawn
        // with the eye texture.
        int eye = ModuleManager.AURA.eyeColor(entity);
        if (eye != 0) {
            model.method_62100(matrices, consumers.getBuffer(class_1921.method_23026(EYES)), 15728880, class_4608.field_21444, eye);
        }

        if (ModuleManager.WINGS.wornBy(entity)) {
            float t = state.field_53328 * 0.12F * ModuleManager.WINGS.flapSpeed();
            // Much higher amplitude + faster phase flaps hard while falling or flying.
            boolean airborne = entity instanceof class_1309 le && !le.method_24828();
            // Off the ground, open swings 0.9 ± 0.55, so 0.35 to 1.45 radians, at 2.4 times the
            // phase rate. On the ground it is 0.45 ± 0.12, so 0.33 to 0.57. At phase 0 that gives
            // 0.9 and 0.45.
            float open = airborne ? 0.9F + 0.55F * class_3532.method_15374(t * 2.4F)
                    : 0.45F + 0.12F * class_3532.method_15374(t);
            float s = ModuleManager.WINGS.size();
            matrices.method_22903();
            // Follow the body part's pose.
            model.field_3391.method_22703(matrices);
            matrices.method_46416(0.0F, 0.15625F, 0.175F);
            // Scaling after the offset leaves the attachment point fixed, so the size setting only
            // grows the wings around it.
            matrices.method_22905(s, s, s);
            rightWing.method_41923();
            leftWing.method_41923();
            // Opposite yaw on the two sides opens the wings symmetrically about the spine.
            rightWing.field_3675 = open;
            leftWing.field_3675 = -open;
            rightWing.field_3674 = 0.0F;
            leftWing.field_3674 = 0.0F;
            // Slight inward roll toward the shoulders.
            rightWing.field_3674 = -0.15F;
            leftWing.field_3674 = 0.15F;
            class_4588 vc = consumers.getBuffer(class_1921.method_23580(ModuleManager.WINGS.texture()));
            rightWing.method_22698(matrices, vc, light, class_4608.field_21444);
            leftWing.method_22698(matrices, vc, light, class_4608.field_21444);
            matrices.method_22909();
        }

        // Backpack, tinted with the chosen colour.
        BackItemsModule pack = ModuleManager.BACKPACK;
        if (pack.wornBy(entity)) {
            matrices.method_22903();
            model.field_3391.method_22703(matrices);
            matrices.method_46416(0.0F, 0.0375F, 0.13125F);
            backpack.method_22699(matrices, consumers.getBuffer(class_1921.method_23578(BACKPACK)),
                    light, class_4608.field_21444, pack.color());
            matrices.method_22909();
        }

        // Two crossed swords on the back via the item renderer; pushed further out when the
        // backpack is worn as well.
        BackItemsModule swords = ModuleManager.BACK_SWORDS;
        if (swords.wornBy(entity)) {
            class_1799 stack = swords.sword();
            for (int i = 0; i < 2; i++) {
                matrices.method_22903();
                model.field_3391.method_22703(matrices);
                // Depth is 6.6/16 = 0.4125 when the backpack is also worn, otherwise 2.9/16 =
                // 0.18125, so the swords sit behind the bag. The height is 5/16 = 0.3125.
                matrices.method_46416(0.0F, 0.0625F * 5.0F, (pack.wornBy(entity) ? 6.6F : 2.9F) / 16.0F);
                // The two copies differ by 90 degrees about the same axis, which is what crosses
                // them; the loop index is also passed to the item renderer as its last argument.
                matrices.method_22907(class_7833.field_40718.rotationDegrees(i == 0 ? 180.0F : 90.0F));
                matrices.method_22905(0.95F, 0.95F, 0.95F);
                mc.method_1480().method_23178(stack, class_811.field_4319, light,
                        class_4608.field_21444, matrices, consumers, mc.field_1687, i);
                matrices.method_22909();
            }
        }
    }
}
