package dev.aurora.anim;

import net.minecraft.class_1007;
import net.minecraft.class_1306;
import net.minecraft.class_1664;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_8685;
import net.minecraft.class_897;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * First-person hand renderer: draws the held item at a given pose and, optionally, the player's
 * arm stretched from the shoulder to that grip point, mirrored for left-handed players.
 */
public final class HandRenderer {
    // shoulder position in first-person hand space (right hand)
    private static final Vector3f SHOULDER = new Vector3f(0.62f, -0.98f, 0.08f);

    private HandRenderer() {}

    public interface ItemDrawer {
        void draw(class_1799 stack, class_811 mode, class_4587 matrices);
    }

    /**
     * @param pose {x, y, z, pitch, yaw, roll} in hand-local units: a translate plus degrees about
     *             X, Y and Z, applied in Y, X, Z order (for transitions interpolate all 6 values each frame)
     */
    public static void render(class_742 player, class_1799 stack, float[] pose, float itemScale,
            boolean showArm, class_4587 matrices, class_4597 consumers, int light, ItemDrawer itemDrawer) {
        float mirror = player.method_6068() == class_1306.field_6182 ? -1f : 1f;

        if (showArm) renderArm(player, matrices, consumers, light, mirror < 0,
                new Vector3f(pose[0] * mirror, pose[1], pose[2]));

        matrices.method_22903();
        matrices.method_46416(pose[0] * mirror, pose[1], pose[2]);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(pose[4] * mirror)); // tilt
        matrices.method_22907(class_7833.field_40714.rotationDegrees(pose[3])); // lift the blade first
        matrices.method_22907(class_7833.field_40718.rotationDegrees(pose[5] * mirror)); // then roll along the blade
        matrices.method_22903();
        matrices.method_22905(itemScale, itemScale, itemScale);
        matrices.method_46416(0, 0.46f, 0); // grip just below the hilt, not the hilt itself
        matrices.method_22907(class_7833.field_40718.rotationDegrees(45f)); // diagonal grip
        itemDrawer.draw(stack, class_811.field_4315, matrices);
        matrices.method_22909();
        matrices.method_22909();
    }

    static void renderArm(class_742 player, class_4587 matrices, class_4597 consumers, int light,
            boolean left, Vector3f grip) {
        class_897<?, ?> renderer = class_310.method_1551().method_1561().method_3953(player);
        if (!(renderer instanceof class_1007 playerRenderer)) return;
        class_8685 skin = player.method_52814();
        boolean slim = skin.comp_1629() == class_8685.class_7920.field_41122;
        float centerX = (slim ? 5.5f : 6f) / 16, fistY = (slim ? 11f : 10.5f) / 16;

        Vector3f shoulder = new Vector3f(left ? -SHOULDER.x : SHOULDER.x, SHOULDER.y, SHOULDER.z);
        Vector3f toShoulder = shoulder.sub(grip, new Vector3f());
        float stretch = Math.max(1f, Math.min(1.8f, toShoulder.length() / fistY));

        matrices.method_22903();
        matrices.method_46416(grip.x, grip.y, grip.z);
        // rotate -Y (the arm body) onto the grip->shoulder direction; solved in code, no gimbal
        matrices.method_22907(new Quaternionf().rotationTo(new Vector3f(0, -1, 0), toShoulder.normalize()));
        matrices.method_22905(1f, stretch, 1f);
        // move the arm model so its fist sits on the grip point
        matrices.method_46416(left ? -centerX : centerX, -fistY, 0);
        if (left) playerRenderer.method_4221(matrices, consumers, light, skin.comp_1626(),
                player.method_7348(class_1664.field_7568));
        else playerRenderer.method_4220(matrices, consumers, light, skin.comp_1626(),
                player.method_7348(class_1664.field_7570));
        matrices.method_22909();
    }
}
