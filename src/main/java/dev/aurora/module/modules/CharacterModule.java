package dev.aurora.module.modules;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.fx.WorldVisual;
import dev.aurora.model.TungModel;
import dev.aurora.module.Category;
import dev.aurora.module.Module;
import dev.aurora.module.ModuleManager;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_742;
import net.minecraft.class_761;
import net.minecraft.class_7833;

/**
 * Character — zamienia ciebie (i sztucznego gracza) w postać Tung z kijem, który zamachuje się przy uderzeniu.
 */
public class CharacterModule extends Module implements WorldVisual {

    private static final int SWING_TICKS = 8;

    private final TungModel model = new TungModel();
    private int swing;

    public CharacterModule() {
        super("Character", "Zamienia cię w postać Tung z kijem (widać w trzeciej osobie)", Category.PLAYER);
    }

    /** Your attack: the bat swings. */
    public void onSwing() {
        if (isEnabled()) swing = SWING_TICKS;
    }

    @Override
    public void onTick() {
        if (swing > 0) swing--;
    }

    /** The character's texture for yourself and the fake player, else null (own skin). */
    public class_2960 skinFor(class_742 player) {
        if (!isEnabled() || (player != mc.field_1724 && !(player instanceof FakePlayerEntity))) return null;
        return TungModel.TEXTURE;
    }

    @Override
    public void renderExtra(class_4587 matrices, class_4597 consumers, class_243 camera, float tickDelta) {
        // Your own character only from outside: in first person the camera sits inside it.
        if (mc.field_1724 != null && !mc.field_1690.method_31044().method_31034()) {
            draw(mc.field_1724, swing > 0 ? (SWING_TICKS - swing + tickDelta) / SWING_TICKS : 0.0f,
                    matrices, consumers, camera, tickDelta);
        }
        if (ModuleManager.FAKE_PLAYER.isEnabled() && ModuleManager.FAKE_PLAYER.getFake() != null) {
            draw(ModuleManager.FAKE_PLAYER.getFake(), 0.0f, matrices, consumers, camera, tickDelta);
        }
    }

    private void draw(class_1309 entity, float swingProgress, class_4587 matrices, class_4597 consumers,
                      class_243 camera, float tickDelta) {
        if (entity.method_5767()) return;
        class_243 pos = entity.method_30950(tickDelta);
        float yaw = class_3532.method_16439(tickDelta, entity.field_6220, entity.field_6283);
        pose(entity, swingProgress, tickDelta);
        int light = class_761.method_23794(mc.field_1687,
                class_2338.method_49637(pos.field_1352, pos.field_1351 + 1.0, pos.field_1350));
        matrices.method_22903();
        matrices.method_22904(pos.field_1352 - camera.field_1352, pos.field_1351 - camera.field_1351,
                pos.field_1350 - camera.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        // Model parts count sixteenths of a block; TungModel counts UNITS per block. X and Y flipped so it
        // stands upright, then its feet moved to the origin.
        float scale = 16.0F / TungModel.UNITS;
        matrices.method_22905(-scale, -scale, scale);
        matrices.method_46416(0.0F, -TungModel.FEET / 16.0F, 0.0F);
        model.root.method_22698(matrices, consumers.getBuffer(class_1921.method_23578(TungModel.TEXTURE)),
                light, class_4608.field_21444);
        matrices.method_22909();
    }

    private void pose(class_1309 entity, float swingProgress, float tickDelta) {
        model.reset();
        // Walking: legs and the free arm swing with this tick's movement.
        double dx = entity.method_23317() - entity.field_6014, dz = entity.method_23321() - entity.field_5969;
        float walk = class_3532.method_15363((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 0.0F, 1.0F);
        float phase = (entity.field_6012 + tickDelta) * 0.6662F;
        model.rightLeg.field_3654 = class_3532.method_15362(phase) * 1.2F * walk;
        model.leftLeg.field_3654 = -class_3532.method_15362(phase) * 1.2F * walk;
        model.leftArm.field_3654 = class_3532.method_15362(phase) * 0.9F * walk;
        // Swing: the arm lifts a little while the bat chops forward and back.
        float chop = class_3532.method_15374(swingProgress * 3.1415927F);
        model.rightArm.field_3654 = -0.6F * chop;
        model.bat.field_3654 = 2.2F * chop;
    }
}
