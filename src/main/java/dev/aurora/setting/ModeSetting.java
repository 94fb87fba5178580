/*
 * Holds one string out of a fixed list of modes, chosen through set, cycle or fromJson. Each of
 * these goes through set, which drops unknown strings.
 */
package dev.aurora.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;

/** One choice out of a fixed list; values outside the list are ignored, so index() is never -1. */
public class ModeSetting extends Setting<String> {
    public final List<String> modes;
    public boolean open;
    public float dropAnim;

    public ModeSetting(String name, String description, String value, String... modes) {
        super(name, description, value);
        this.modes = List.of(modes);
    }

    @Override
    public void set(String value) {
        // Unknown values, such as a stale name from a saved config, leave the current mode in
        // place.
        if (modes.contains(value)) super.set(value);
    }

    public int index() {
        // Falls back to 0 when the current value is not in the list, for instance a constructor
        // default missing from modes.
        return Math.max(0, modes.indexOf(value));
    }

    public boolean is(String mode) {
        return value.equals(mode);
    }

    /**
     * Steps through the modes with wrap-around: floorMod turns index 0 with dir -1 into the last
     * mode.
     */
    public void cycle(int dir) {
        set(modes.get(Math.floorMod(index() + dir, modes.size())));
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) set(json.getAsString());
    }
}
