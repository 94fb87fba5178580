package dev.aurora.module;

import dev.aurora.license.License;
import dev.aurora.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

/** A switchable feature with its settings; the enabled wish is saved even while the licence locks it. */
public abstract class Module {
    protected static final class_310 mc = class_310.method_1551();

    public final String name;
    public final String description;
    public final Category category;
    public final List<Setting<?>> settings = new ArrayList<>();
    public boolean expanded;
    public float toggleAnim, hoverAnim;
    private boolean enabled;

    protected Module(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    public boolean wantsEnabled() {
        return enabled;
    }

    public boolean isEnabled() {
        return enabled && !License.locks(this);
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public void onTick() {
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    protected <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }
}
