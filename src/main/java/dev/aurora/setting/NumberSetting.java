/*
 * Stores a double that set snaps to the nearest step counted from min and then clamps to the
 * min–max range. The number is read as a float, a rounded int or a 0..1 fraction, and display
 * prints as many decimals as the step has.
 */
package dev.aurora.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/** A number between min and max, snapped to its step and shown with its suffix. */
public class NumberSetting extends Setting<Double> {
    public final double min, max;
    private final double step;
    private final String suffix;

    public NumberSetting(String name, String description, double value, double min, double max, double step, String suffix) {
        super(name, description, value);
        this.min = min;
        this.max = max;
        this.step = step;
        this.suffix = suffix;
    }

    @Override
    public void set(Double value) {
        // With min 2 and step 0.5, 7.3 gives (7.3 - 2) / 0.5 = 10.6, which rounds to 11, so 2 +
        // 5.5 = 7.5; the clamp then keeps it within min..max.
        double snapped = min + Math.round((value - min) / step) * step;
        super.set(Math.max(min, Math.min(max, snapped)));
    }

    public float getFloat() {
        return value.floatValue();
    }

    public int getInt() {
        return (int) Math.round(value);
    }

    public double fraction() {
        return (value - min) / (max - min);
    }

    public String display() {
        // The step's decimal places set the precision: 0.05 shows two decimals, 0.5 one and 1
        // none.
        int decimals = Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
        return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value) + suffix;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // Loaded values go through set, so they are snapped and clamped as well.
        if (json.isJsonPrimitive()) set(json.getAsDouble());
    }
}
