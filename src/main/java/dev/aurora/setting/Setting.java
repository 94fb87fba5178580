/*
 * Base for a module option: a name, a description and a typed value, plus a visibility test that
 * the settings list asks. Subclasses supply JSON saving and loading and may restrict set.
 */
package dev.aurora.setting;

import com.google.gson.JsonElement;

import java.util.function.BooleanSupplier;

/** One named, saved value of a module; hidden from the settings list while its visibility test fails. */
public abstract class Setting<T> {
    public final String name;
    public final String description;
    protected T value;
    /**
     * Visible by default until setVisible replaces the test.
     */
    private BooleanSupplier visible = () -> true;

    protected Setting(String name, String description, T value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Subclasses override this to reject or adjust values, and their fromJson calls come through
     * here.
     */
    public void set(T value) {
        this.value = value;
    }

    public boolean isVisible() {
        return visible.getAsBoolean();
    }

    /**
     * The supplier is asked again on each isVisible call, so visibility can follow other settings.
     */
    public void setVisible(BooleanSupplier visible) {
        this.visible = visible;
    }

    public abstract JsonElement toJson();

    public abstract void fromJson(JsonElement json);
}
