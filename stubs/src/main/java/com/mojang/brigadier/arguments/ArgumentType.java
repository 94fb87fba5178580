/* Stand-in for brigadier's argument type: parses its part of the remaining input. */
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Returns the value and how many characters of {@code input} it took. */
    java.util.Map.Entry<T, Integer> parse(String input);
}
