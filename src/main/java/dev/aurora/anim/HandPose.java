package dev.aurora.anim;

import net.minecraft.class_3532;

/** Pose keyframe interpolation shared by every custom swing animation. */
public final class HandPose {
    /** Resting pose: x y z pitch yaw roll. */
    public static final float[] IDLE = {0.44f, -0.50f, -0.80f, -32f, 0f, 20f};

    private HandPose() {}

    /** Hermite ease-in-out: zero slope at both ends hides the seam between clips. */
    public static float smooth(float t) { return t * t * (3 - 2 * t); }

    /** keys: {time, x, y, z, pitch, yaw, roll}, times ascending in [0,1]. */
    public static float[] sample(float[][] keys, float p) {
        p = class_3532.method_15363(p, 0f, 1f);
        int i = 0;
        while (i < keys.length - 2 && p > keys[i + 1][0]) i++;
        float[] a = keys[i], b = keys[i + 1];
        float t = smooth(class_3532.method_15363((p - a[0]) / (b[0] - a[0]), 0f, 1f));
        float[] out = new float[6];
        for (int k = 0; k < 6; k++) out[k] = class_3532.method_16439(t, a[k + 1], b[k + 1]);
        return out;
    }

    /** Wrap inner keys between an idle anchor at 0 and an idle anchor at 1; the closing roll is
     *  idle.roll plus the whole turns nearest the last inner key, so the roll does not unwind. */
    public static float[][] fromIdle(float[]... inner) {
        float[][] keys = new float[inner.length + 2][];
        keys[0] = row(0f, IDLE);
        System.arraycopy(inner, 0, keys, 1, inner.length);
        float[] last = inner[inner.length - 1];
        float roll = IDLE[5] + 360 * Math.round((last[6] - IDLE[5]) / 360f);
        keys[keys.length - 1] = new float[]{1f, IDLE[0], IDLE[1], IDLE[2], IDLE[3], IDLE[4], roll};
        return keys;
    }

    private static float[] row(float time, float[] pose) {
        return new float[]{time, pose[0], pose[1], pose[2], pose[3], pose[4], pose[5]};
    }
}
