package dev.aurora.fx;

import dev.aurora.entity.CorpseEntity;

import java.util.Random;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_761;
import net.minecraft.class_7833;

/**
 * A demon that rises out of the ground in front of the victim, reaches for
 * its neck, and sinks back down again, with embers, smoke and a glowing pit
 * around it.
 */
public class DemonEffect implements WorldEffect {

    private static final class_2960 SKIN =
            class_2960.method_60655("aurora", "textures/entity/demon.png");
    private static final class_2960 GLOW =
            class_2960.method_60655("aurora", "textures/entity/demon_glow.png");
    private static final class_2960 HORN =
            class_2960.method_60655("aurora", "textures/entity/demon_horn.png");
    private static final float SCALE = 1.7F; // overall size of the demon

    private static final float DISTANCE = 0.85F;

    // Stage ticks.
    private static final int RISE_END = 16;
    private static final int SINK_START = 78;
    private static final int GONE = 98;
    // How far below the ground he starts and ends.
    private static final float DEPTH = 3.8F;

    private final CorpseEntity victim;
    private final class_243 pos;       // the victim's position
    private final class_243 demonPos;  // a short way in front of the victim
    private final class_243 forward;
    private final float yaw;       // facing the victim
    private final class_591 model;
    private final class_630 horns; // mounted on the head
    private final Random random = new Random();
    private int age;

    // Two horns, one per temple, each built from a base, a middle and a tip
    // segment that bend progressively outward.
    private static class_5607 hornModel() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        for (int side = -1; side <= 1; side += 2) {
            class_5610 horn = root.method_32117(side < 0 ? "right" : "left",
                    class_5606.method_32108().method_32101(0, 10)
                            .method_32097(-1.25F, -3.0F, -1.25F, 2.5F, 3.0F, 2.5F),
                    class_5603.method_32091(2.8F * side, -7.6F, -0.5F, -0.25F, 0.0F, -0.45F * side));
            class_5610 mid = horn.method_32117("mid",
                    class_5606.method_32108().method_32101(0, 5)
                            .method_32097(-0.85F, -3.2F, -0.85F, 1.7F, 3.2F, 1.7F),
                    class_5603.method_32091(0.0F, -2.6F, 0.0F, -0.45F, 0.0F, 0.25F * side));
            mid.method_32117("tip", class_5606.method_32108().method_32101(0, 0)
                            .method_32097(-0.5F, -2.8F, -0.5F, 1.0F, 2.8F, 1.0F),
                    class_5603.method_32091(0.0F, -2.9F, 0.0F, -0.55F, 0.0F, 0.3F * side));
        }
        return class_5607.method_32110(data, 16, 16);
    }

    public DemonEffect(class_742 source, CorpseEntity victim) {
        class_310 mc = class_310.method_1551();
        this.victim = victim;
        pos = source.method_19538();
        float rad = source.field_6283 * (float) (Math.PI / 180.0);
        forward = new class_243(-class_3532.method_15374(rad), 0.0, class_3532.method_15362(rad));
        demonPos = pos.method_1019(forward.method_1021(DISTANCE));
        yaw = source.field_6283 + 180.0F;
        model = new class_591(mc.method_31974().method_32072(class_5602.field_27577), false);
        horns = hornModel().method_32109();
        class_638 world = mc.field_1687;
        if (world != null) {
            world.method_8486(demonPos.field_1352, demonPos.field_1351, demonPos.field_1350,
                    class_3417.field_38067, class_3419.field_15248, 1.2F, 0.8F, false);
        }
    }

    // How far below the ground he is: fully sunk at the start, rising out,
    // standing, then sinking back down.
    private float below(float tt) {
        if (tt < RISE_END) {
            float u = tt / RISE_END;
            return DEPTH * (1.0F - u) * (1.0F - u);
        }
        if (tt > SINK_START) {
            float u = class_3532.method_15363((tt - SINK_START) / 20.0F, 0.0F, 1.0F);
            return DEPTH * u * u;
        }
        return 0.0F;
    }

    @Override
    public boolean tick() {
        age++;
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return true;
        // Embers leak up from the pit the whole time he is in it.
        boolean dust = age < RISE_END + 2 || age > SINK_START - 2;
        int drip = dust ? 5 : (age % 2 == 0 ? 1 : 0);
        for (int i = 0; i < drip; i++) {
            double a = random.nextDouble() * Math.PI * 2;
            double r = random.nextDouble() * 1.1;
            double x = demonPos.field_1352 + Math.cos(a) * r;
            double z = demonPos.field_1350 + Math.sin(a) * r;
            world.method_8406(dust && i == 0 ? class_2398.field_11237
                            : class_2398.field_11240,
                    x, demonPos.field_1351 + 0.1, z, 0.0, 0.03 + random.nextDouble() * 0.06, 0.0);
        }
        if (dust && random.nextInt(3) == 0) {
            world.method_8406(class_2398.field_11239,
                    demonPos.field_1352 + random.nextGaussian() * 0.4, demonPos.field_1351 + 0.1,
                    demonPos.field_1350 + random.nextGaussian() * 0.4, 0.0, 0.0, 0.0);
        }
        if (age == RISE_END) {
            world.method_8486(demonPos.field_1352, demonPos.field_1351 + 2.0, demonPos.field_1350,
                    class_3417.field_14733, class_3419.field_15248, 1.0F, 0.6F, false);
        }
        if (age == RISE_END + 2) {
            world.method_8486(pos.field_1352, pos.field_1351 + 1.5, pos.field_1350,
                    class_3417.field_14840, class_3419.field_15248, 0.8F, 0.6F, false);
        }
        if (age == SINK_START - 14) {
            world.method_8486(demonPos.field_1352, demonPos.field_1351 + 2.0, demonPos.field_1350,
                    class_3417.field_38076, class_3419.field_15248, 1.0F, 0.7F, false);
        }
        if (age == SINK_START) {
            world.method_8486(demonPos.field_1352, demonPos.field_1351, demonPos.field_1350,
                    class_3417.field_38066, class_3419.field_15248, 1.2F, 0.8F, false);
        }
        return age >= GONE;
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        float t = age + tickDelta;
        float in = class_3532.method_15363(t / 8.0F, 0.0F, 1.0F);
        float out = class_3532.method_15363((GONE - t) / 10.0F, 0.0F, 1.0F);
        float alpha = in * out;
        if (alpha <= 0.0F) return;
        class_243 rel = demonPos.method_1020(camera);
        float pulse = 0.85F + 0.15F * class_3532.method_15374(t * 0.4F);
        FxDraw.groundGlow(buffer, (float) rel.field_1352, (float) rel.field_1351 + 0.03F, (float) rel.field_1350,
                1.9F * pulse, 1.0F, 0.22F, 0.05F, 0.75F * alpha);
        FxDraw.groundRing(buffer, (float) rel.field_1352, (float) rel.field_1351 + 0.035F, (float) rel.field_1350,
                1.3F, 0.08F, 1.0F, 0.4F, 0.1F, 0.8F * alpha);
    }

    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers,
                            class_327 textRenderer, class_243 camera, float tickDelta) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null || age >= GONE) return;
        float t = age + tickDelta;
        pose(t, tickDelta);
        // Leans forward briefly just after he has risen.
        float lean = (t > RISE_END - 2 && t < RISE_END + 18) ? 8.0F : 0.0F;
        int light = class_761.method_23794(world,
                class_2338.method_49637(demonPos.field_1352, demonPos.field_1351 + 1.0, demonPos.field_1350));
        matrices.method_22903();
        matrices.method_22904(demonPos.field_1352 - camera.field_1352, demonPos.field_1351 - camera.field_1351 - below(t),
                demonPos.field_1350 - camera.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(lean));
        // Player-model scale (15/16) times SCALE; X and Y flipped so the model stands upright.
        matrices.method_22905(-SCALE * 0.9375F, -SCALE * 0.9375F, SCALE * 0.9375F);
        // Shift the model so its feet sit at the origin.
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        model.method_60879(matrices, consumers.getBuffer(class_1921.method_23578(SKIN)),
                light, class_4608.field_21444);
        // The glow sheet is drawn at full brightness.
        model.method_60879(matrices, consumers.getBuffer(class_1921.method_23026(GLOW)),
                15728880, class_4608.field_21444);
        // Horns follow the head's transform.
        matrices.method_22903();
        model.field_3398.method_22703(matrices);
        horns.method_22698(matrices, consumers.getBuffer(class_1921.method_23578(HORN)),
                light, class_4608.field_21444);
        matrices.method_22909();
        matrices.method_22909();
    }

    // Poses the model for the current frame: arms raised while rising, one
    // arm reaching for the victim's neck while standing, then dropping as
    // he sinks.
    private void pose(float t, float tickDelta) {
        model.method_63512().method_32088().forEach(class_630::method_41923);
        model.field_3392.field_3674 = 0.12F;
        model.field_3397.field_3674 = -0.12F;
        // The other arm hangs slightly out and sways.
        model.field_27433.field_3674 = -0.35F;
        model.field_27433.field_3654 = -0.4F + class_3532.method_15374(t * 0.15F) * 0.08F;
        model.field_3391.field_3654 = class_3532.method_15374(t * 0.12F) * 0.03F;
        // Where the victim's neck sits relative to his shoulder, turned into
        // an arm angle.
        float lift = victim == null ? 0.0F : victim.liftHeight(tickDelta);
        float shoulder = 2.1913002F;
        float reach = 1.054F;
        if (t < RISE_END - 4) {
            // Both arms raised while he climbs out.
            model.field_3401.field_3654 = -2.7F + class_3532.method_15374(t * 0.8F) * 0.2F;
            model.field_27433.field_3654 = -2.5F + class_3532.method_15362(t * 0.8F) * 0.2F;
            model.field_3398.field_3654 = 0.2F;
        } else if (t < SINK_START - 14) {
            // Swing the reaching arm onto the victim's neck.
            float neck = 1.45F + lift;
            float s = class_3532.method_15363((neck - shoulder) / reach, -1.0F, 1.0F);
            float aim = (float) (Math.PI / 2 + Math.asin(s));
            float grip = class_3532.method_15363((t - (RISE_END - 4)) / 6.0F, 0.0F, 1.0F);
            model.field_3401.field_3654 = class_3532.method_16439(grip, -2.7F, -aim)
                    + class_3532.method_15374(t * 1.25F) * 0.04F;
            model.field_3401.field_3675 = 0.45F * grip;
            model.field_3398.field_3654 = -0.35F * Math.min(1.0F, lift / 0.9F);
            model.field_3398.field_3675 = -0.1F;
            model.field_3391.field_3675 = class_3532.method_15374(t * 1.25F) * 0.05F;
        } else {
            // Lower the arm again as he sinks.
            float u = class_3532.method_15363((t - (SINK_START - 14)) / 8.0F, 0.0F, 1.0F);
            model.field_3401.field_3654 = class_3532.method_16439(u, -2.0F, -0.3F);
            model.field_3401.field_3674 = 0.3F * u;
            model.field_3398.field_3654 = class_3532.method_16439(u, -0.2F, 0.35F);
        }
    }
}
