/*
 * Checks the cosmetic modules one after another on the player from Game.world(): China Hat, Wings,
 * Backpack, Back Swords and Pet. The tests measure drawn vertices, per-texture vertex layers,
 * rendered item stacks or rendered entities, with Drive changing settings between frames. Each
 * module is disabled and its setting put back before the next one, so later checks see only that
 * module's drawing.
 */
package dev.aurora.module;

import static org.junit.jupiter.api.Assertions.*;

import dev.aurora.Drive;
import dev.aurora.setting.ModeSetting;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The COSMETICS modules: each one, enabled, shows its piece with its chosen look. */
class CosmeticsTest {

    /** The vertices drawn in the layer of this texture. */
    private static List<class_287.Vertex> layer(class_4597.class_4598 consumers, String texture) {
        // Picks the pending buffers whose texture key reads as the given string (String.valueOf
        // turns a null key into "null") and joins their vertices. The result is an empty list when
        // no layer uses that texture.
        return consumers.pending.entrySet().stream().filter(e -> String.valueOf(e.getKey().texture).equals(texture))
                .flatMap(e -> e.getValue().vertices.stream()).toList();
    }

    @Test
    void cosmetics() {
        Game.start();
        class_746 me = Game.world();
        Game.tick();
        // This baseline count has no cosmetic enabled, so any increase below comes from the hat.
        int without = Drive.frameVertices();
        // field_26665 is the third-person camera. The hat must add vertices there and add none
        // after the switch back to field_26664.
        Game.CLIENT.field_1690.method_31043(class_5498.field_26665);
        ModuleManager.CHINA_HAT.setEnabled(true);
        assertTrue(Drive.frameVertices() > without, "the hat in third person");
        Game.CLIENT.field_1690.method_31043(class_5498.field_26664);
        assertEquals(without, Drive.frameVertices(), "not in first person");
        ModuleManager.CHINA_HAT.setEnabled(false);

        ModuleManager.WINGS.setEnabled(true);
        // Each style's texture path is its lowercased name, for example "Butterfly" gives
        // aurora:textures/entity/wings_butterfly.png.
        for (String style : List.of("Angel", "Demon", "Butterfly", "Fairy")) {
            Drive.set(ModuleManager.WINGS, "Style", style);
            String texture = "aurora:textures/entity/wings_" + style.toLowerCase() + ".png";
            assertFalse(layer(Drive.features(me), texture).isEmpty(), style);
        }
        Drive.set(ModuleManager.WINGS, "Style", "Angel");
        ModuleManager.WINGS.setEnabled(false);

        ModuleManager.BACKPACK.setEnabled(true);
        Drive.set(ModuleManager.BACKPACK, "Color", "Blue");
        List<class_287.Vertex> bag = layer(Drive.features(me), "aurora:textures/entity/backpack.png");
        assertFalse(bag.isEmpty());
        // Every vertex of the bag must carry the ARGB colour 0xFF3A62B8, which is fully opaque, so
        // no vertex may keep the default tint.
        assertTrue(bag.stream().allMatch(v -> v.color == 0xFF3A62B8), "tinted blue");
        Drive.set(ModuleManager.BACKPACK, "Color", "Brown");
        ModuleManager.BACKPACK.setEnabled(false);

        ModuleManager.BACK_SWORDS.setEnabled(true);
        // The item renderer's list of rendered stacks. It is cleared before each kind so only that
        // kind's draw is counted.
        var drawn = Game.CLIENT.method_1480().rendered;
        // Katanas and Diamond share item field_8802. They differ only in component field_54199,
        // which must be aurora:katana for Katanas and null for the rest.
        Map<String, Object> items = Map.of("Katanas", class_1802.field_8802, "Diamond", class_1802.field_8802,
                "Netherite", class_1802.field_22022, "Gold", class_1802.field_8845);
        // Loops over every mode of the module's first setting. A mode missing from the map gives
        // null from items.get, and the item assertion then fails.
        for (String kind : ((ModeSetting) ModuleManager.BACK_SWORDS.settings.get(0)).modes) {
            Drive.set(ModuleManager.BACK_SWORDS, "Swords", kind);
            drawn.clear();
            Drive.features(me);
            // One features pass must render exactly two sword stacks.
            assertEquals(2, drawn.size(), kind);
            for (class_1799 sword : drawn) {
                assertEquals(items.get(kind), sword.method_7909(), kind);
                assertEquals(kind.equals("Katanas") ? class_2960.method_60655("aurora", "katana") : null,
                        sword.method_57824(class_9334.field_54199), kind);
            }
        }
        Drive.set(ModuleManager.BACK_SWORDS, "Swords", "Katanas");
        ModuleManager.BACK_SWORDS.setEnabled(false);

        ModuleManager.PET.setEnabled(true);
        var rendered = Game.CLIENT.method_1561().rendered;
        for (String pet : List.of("Bee", "Bat")) {
            Drive.set(ModuleManager.PET, "Pet", pet);
            // One tick follows the setting change and comes before the counted frame. The list is
            // cleared after that tick, so the single frame must render exactly one entity, the
            // pet.
            Game.tick();
            rendered.clear();
            Game.frame();
            assertEquals(1, rendered.size(), pet);
            assertEquals(pet.toLowerCase(), rendered.get(0).type.name);
            // The method_1025 value between the pet's and the player's positions must stay below
            // 9.
            assertTrue(rendered.get(0).method_19538().method_1025(me.method_19538()) < 9, "flies beside the player");
        }
        Drive.set(ModuleManager.PET, "Pet", "Bee");
        ModuleManager.PET.setEnabled(false);
    }
}
