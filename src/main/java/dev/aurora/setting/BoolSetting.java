/*
 * Boolean setting that also holds a 0..1 animation value for its toggle and saves itself as a JSON
 * primitive.
 */
package dev.aurora.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class BoolSetting extends Setting<Boolean> {
    public float anim; // 0..1 toggle animation

    public BoolSetting(String name, String description, boolean value) {
        super(name, description, value);
        this.anim = value ? 1f : 0f;
    }

    public void toggle() {
        set(!value);
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // Non-primitive JSON leaves the value unchanged. A loaded value is written straight to the
        // field, and anim jumps to 1 or 0 to match it.
        if (json.isJsonPrimitive()) {
            value = json.getAsBoolean();
            anim = value ? 1f : 0f;
        }
    }
}
