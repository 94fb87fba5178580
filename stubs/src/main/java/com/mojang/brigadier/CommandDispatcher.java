/* Stand-in for brigadier's dispatcher: walks the registered tree along the input and runs the node it ends on. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new java.util.ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> current = null;
        String rest = input.strip();
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            int used = 0;
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (node instanceof LiteralArgumentBuilder<?> lit
                        && (rest.equals(lit.literal) || rest.startsWith(lit.literal + " "))) {
                    next = node;
                    used = lit.literal.length();
                    break;
                }
                // An argument child is taken as soon as the loop reaches it, so it can hide a
                // later matching literal; brigadier tries a matching literal first.
                if (node instanceof RequiredArgumentBuilder<?, ?> arg) {
                    var parsed = arg.type.parse(rest);
                    args.put(arg.name, parsed.getKey());
                    next = node;
                    used = parsed.getValue();
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            current = next;
            nodes = next.children;
            rest = rest.substring(used).strip();
        }
        if (current == null || current.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return current.command.run(new CommandContext<>(source, args));
    }
}
