/* Stand-in for brigadier's string argument: a word, or the rest of the line. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.Map;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public Map.Entry<String, Integer> parse(String input) {
        // Any text up to a space is a word here; brigadier's word allows only letters, digits and
        // _ - . +.
        int end = greedy || input.indexOf(' ') < 0 ? input.length() : input.indexOf(' ');
        return Map.entry(input.substring(0, end), end);
    }
}
