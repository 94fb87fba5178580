/*
 * Draws an aura around an entity that fades in over FADE ticks. It stays while its countdown is
 * positive and the entity is not removed and still alive, then fades out before tick reports it
 * finished. refresh swaps the color and keeps the larger of the current and new countdown, while
 * stop zeroes the countdown so the fade-out starts on the next tick. render places two trails
 * around the entity's interpolated position, sampling one spiral path at earlier times to build
 * each trail.
 */
package dev.aurora.fx;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_3532;

/** Aura around a target entity: two spiraling ribbon trails with glowing heads. */
public class TargetAura implements WorldEffect {

    private static final int FADE = 10;

    private final class_1297 target;
    private FxColor color;
    private int age;
    private int remaining;
    private float visibility, prevVisibility;
    private boolean finished;

    public TargetAura(class_1297 target, FxColor color, int duration) {
        this.target = target;
        this.color = color;
        this.remaining = duration;
    }

    public boolean isFinished() {
        return finished;
    }

    public class_1297 target() {
        return target;
    }

    /** Re-trigger: refresh the timer and adopt the newest color. */
    public void refresh(FxColor color, int duration) {
        this.color = color;
        this.remaining = Math.max(this.remaining, duration);
    }

    public void stop() {
        this.remaining = 0;
    }

    @Override
    public boolean tick() {
        age++;
        remaining--;
        prevVisibility = visibility;
        boolean alive = remaining > 0 && !target.method_31481() && target.method_5805();
        // Visibility moves by 1/FADE = 0.1 per tick, so a full fade takes 10 ticks, and
        // prevVisibility keeps the old value for render to interpolate.
        visibility = class_3532.method_15363(visibility + (alive ? 1f : -1f) / FADE, 0f, 1f);
        // finished needs both the dead state and zero visibility, so the fade-out still renders
        // after the target is gone.
        finished = !alive && visibility <= 0f;
        return finished;
    }

    @Override
    public void render(class_287 buffer, class_243 camera, float tickDelta) {
        float vis = class_3532.method_16439(tickDelta, prevVisibility, visibility);
        if (vis < 0.01f) return;

        class_243 c = target.method_30950(tickDelta).method_1020(camera);
        float t = age + tickDelta;
        float h = target.method_17682();

        // two ribbon spirals, half a turn apart
        int trail = 16;
        for (int k = 0; k < 2; k++) {
            float offset = k * (float) Math.PI;
            float px = 0, py = 0, pz = 0;
            for (int i = 0; i <= trail; i++) {
                // Point i samples the path 0.55 * i ticks in the past, so the 16 segments trail
                // behind the head at i = 0, which gets two orbs instead of a ribbon.
                float time = t - i * 0.55f;
                float ang = time * 0.32f + offset;
                float y = h * (0.5f + 0.32f * class_3532.method_15374(time * 0.11f + offset));
                float radius = 0.48f + 0.06f * class_3532.method_15374(time * 0.4f);
                float x = (float) c.field_1352 + class_3532.method_15362(ang) * radius;
                float z = (float) c.field_1350 + class_3532.method_15374(ang) * radius;
                float yy = (float) c.field_1351 + y;
                if (i == 0) {
                    FxDraw.orb(buffer, x, yy, z, 0.32f, color.r, color.g, color.b, 0.55f * vis);
                    FxDraw.orb(buffer, x, yy, z, 0.1f, 1f, 1f, 1f, 0.5f * vis);
                } else {
                    // Alpha and width taper linearly along the trail. Each segment's two alphas
                    // match its start and end points, and alpha reaches 0 at i = trail.
                    float a1 = vis * 0.9f * (1f - (float) (i - 1) / trail);
                    float a2 = vis * 0.9f * (1f - (float) i / trail);
                    float w = 0.09f * (1f - (float) i / trail) + 0.02f;
                    FxDraw.glowRibbon(buffer, px, py, pz, x, yy, z, w,
                            color.r, color.g, color.b, a1, a2);
                }
                px = x; py = yy; pz = z;
            }
        }
    }
}
