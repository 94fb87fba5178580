/*
 * Base for HUD widgets: subclasses draw at the origin in unscaled width × height units, and draw
 * moves and scales the matrix stack so the result lands at x, y. The scaled size from w() and h()
 * feeds hit tests, clamping and centre-preserving rescale; save writes type, position and scale,
 * and subclasses append their own fields through saveExtra.
 */
package dev.aurora.hud;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Element HUD.
 */
public abstract class HudElement {
    protected static final class_310 mc = class_310.method_1551();

    /** Zakres skali elementu. */
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 3.0f;

    public final String type;
    public float x, y;
    public float scale = 1f;
    /**
     * Unscaled size; subclasses may change it, and w() and h() multiply it by scale.
     */
    public int width = 60, height = 16;

    protected HudElement(String type, float x, float y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public abstract String label();

    /** Narysuj element od (0,0) - docelową pozycję przestawia {@link #draw}. */
    public abstract void render(class_332 ctx, float delta, boolean preview);

    /** Narysuj skalowany i przesunięty do (x, y). */
    public final void draw(class_332 ctx, float delta, boolean preview) {
        float ox = this.x, oy = this.y;
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(ox, oy, 0);
        ctx.method_51448().method_22905(scale, scale, 1f);
        // x and y read 0 while render runs, so subclass code offsetting by them draws at the
        // translated origin; finally restores them and pops the matrix even if render throws.
        this.x = 0;
        this.y = 0;
        try {
            render(ctx, delta, preview);
        } finally {
            this.x = ox;
            this.y = oy;
            ctx.method_51448().method_22909();
        }
    }

    /** Ustaw skalę zachowując środek elementu. */
    public void setScale(float s) {
        float cx = x + w() / 2f, cy = y + h() / 2f;
        // Clamps to the range, then rounds to one decimal: 1.25 gives 12.5, rounded to 13, so 1.3;
        // 3.2 becomes 3.0.
        scale = Math.round(class_3532.method_15363(s, MIN_SCALE, MAX_SCALE) * 10f) / 10f;
        // Recentres after the size change, e.g. width 60 at x = 100 going from scale 1 to 2 keeps
        // centre 130, so x becomes 70.
        x = cx - w() / 2f;
        y = cy - h() / 2f;
    }

    public float w() { return width * scale; }
    public float h() { return height * scale; }

    public com.google.gson.JsonObject save() {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("type", type);
        o.addProperty("x", x);
        o.addProperty("y", y);
        o.addProperty("scale", scale);
        saveExtra(o);
        return o;
    }

    protected void saveExtra(com.google.gson.JsonObject o) {}

    public void loadExtra(com.google.gson.JsonObject o) {}

    /** Pozycje menu kontekstowego. Puste = brak. */
    public List<String> options() { return List.of(); }
    public void option(String item) {}

    public boolean contains(double mx, double my) {
        // Half-open bounds in scaled size.
        return mx >= x && mx < x + w() && my >= y && my < y + h();
    }
}
