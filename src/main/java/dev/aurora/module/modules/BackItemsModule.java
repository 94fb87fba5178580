package dev.aurora.module.modules;

import dev.aurora.setting.ModeSetting;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_9334;

/**
 * Back items — przedmioty na plecach z {@link CosmeticModule}.
 * Backpack = plecak w wybranym kolorze, Back Swords = dwa skrzyżowane miecze.
 */
public class BackItemsModule extends CosmeticModule {

    /** true = plecak, false = skrzyżowane miecze. */
    public final boolean backpack;

    private final ModeSetting kind;

    public BackItemsModule(boolean backpack) {
        super(backpack ? "Backpack" : "Back Swords",
                backpack ? "Plecak na plecach (kolor do wyboru)" : "Dwa skrzy\u017cowane miecze na plecach");
        this.backpack = backpack;
        this.kind = backpack
                ? add(new ModeSetting("Color", "Kolor plecaka", "Brown", "Brown", "Red", "Black", "Green", "Blue", "Pink"))
                : add(new ModeSetting("Swords", "Jakie miecze", "Katanas", "Katanas", "Diamond", "Netherite", "Gold"));
    }

    /** ARGB wybranego koloru plecaka (nieużywane dla mieczy). */
    public int color() {
        return switch (kind.get()) {
            case "Red" -> 0xFFB8323A;
            case "Black" -> 0xFF3A3A40;
            case "Green" -> 0xFF4E8A3E;
            case "Blue" -> 0xFF3A62B8;
            case "Pink" -> 0xFFE88AB8;
            default -> 0xFF8A5A32; // Brown
        };
    }

    /** Stack miecza do wyrenderowania na plecach. */
    public class_1799 sword() {
        class_1799 stack = new class_1799(switch (kind.get()) {
            case "Diamond" -> class_1802.field_8802;
            case "Netherite" -> class_1802.field_22022;
            case "Gold" -> class_1802.field_8845;
            default -> class_1802.field_8802; // Katanas: diamentowy miecz z własnym modelem
        });
        if (kind.is("Katanas")) {
            stack.method_57379(class_9334.field_54199,
                    class_2960.method_60655("aurora", "katana"));
        }
        return stack;
    }
}
