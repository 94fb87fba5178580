package dev.aurora.module.modules;

import dev.aurora.entity.FakePlayerEntity;
import dev.aurora.module.Category;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

/** Base class for cosmetic modules. */
public abstract class CosmeticModule extends dev.aurora.module.Module {
    protected CosmeticModule(String name, String description) {
        super(name, description, Category.COSMETICS);
    }

    /** Should this module's cosmetic be drawn on the given entity (client player / fake player only)? */
    public boolean wornBy(class_1297 entity) {
        if (!isEnabled() || !(entity instanceof class_1657 living) || living.method_5767() || living.method_7325()) {
            return false;
        }
        return entity == mc.field_1724 || entity instanceof FakePlayerEntity;
    }
}
