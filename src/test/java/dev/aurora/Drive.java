package dev.aurora;

import com.mojang.authlib.GameProfile;

import dev.aurora.module.Module;
import dev.aurora.module.ModuleManager;
import dev.aurora.setting.Setting;

import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_286;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_745;

import standin.Game;

/** Test helper: module settings by name, other players, and the world vertices a frame draws. */
public final class Drive {
    private Drive() {}

    public static Module module(String name) {
        return ModuleManager.MODULES.stream().filter(m -> m.name.equals(name)).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    public static <T> void set(Module module, String name, T value) {
        ((Setting<T>) module.settings.stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow()).set(value);
    }

    /** Another player, two blocks from the local one, in the current world. */
    public static class_745 player(String name) {
        class_745 p = new class_745(Game.CLIENT.field_1687, new GameProfile(UUID.randomUUID(), name));
        p.method_5808(2, 64, 0, 0, 0);
        Game.CLIENT.field_1687.method_53875(p);
        return p;
    }

    /** World vertices one frame draws, through the shared draw calls and the entity buffers. */
    public static int frameVertices() {
        int drawn = class_286.drawn, entity = Game.CLIENT.method_22940().method_23000().drawn;
        Game.frame();
        return class_286.drawn - drawn + Game.CLIENT.method_22940().method_23000().drawn - entity;
    }

    /** What the player renderer's features draw for one entity's render state. */
    public static class_4597.class_4598 features(class_1297 entity) {
        class_10055 state = new class_10055();
        state.field_53528 = entity.method_5628();
        class_4597.class_4598 consumers = new class_4597.class_4598();
        Game.CLIENT.method_1561().playerRenderer.render(state, new class_4587(), consumers, 0xF000F0);
        return consumers;
    }
}
