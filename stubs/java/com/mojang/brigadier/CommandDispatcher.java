/*
 * Stand-in for Brigadier's CommandDispatcher: holds the registered command tree and runs a typed
 * command line (words separated by single spaces) against it.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        add(root, command);
    }

    // Adds child under parent; a same-named child of the same kind absorbs its command and children.
    private void add(ArgumentBuilder<S, ?> parent, ArgumentBuilder<S, ?> child) {
        for (ArgumentBuilder<S, ?> existing : parent.getArguments()) {
            // Merges only with a same-named child of the same builder class. Brigadier merges any
            // child that has the same name.
            if (existing.getName().equals(child.getName()) && existing.getClass() == child.getClass()) {
                if (child.getCommand() != null) {
                    existing.executes(child.getCommand());
                }
                for (ArgumentBuilder<S, ?> grandchild : child.getArguments()) {
                    add(existing, grandchild);
                }
                return;
            }
        }
        parent.then(child);
    }

    // At each node an exact literal child wins, otherwise the first argument child that parses the
    // word; children whose requirement rejects the source are skipped as if absent.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int cursor = 0;
        // Words are split on single spaces, so each argument takes exactly one word and a doubled
        // space gives an empty word. Brigadier instead reads arguments from a cursor and can take
        // quoted text that contains spaces.
        for (String token : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child instanceof LiteralArgumentBuilder && child.getName().equals(token)
                        && child.getRequirement().test(source)) {
                    next = child;
                    break;
                }
            }
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (next == null && child instanceof RequiredArgumentBuilder<?, ?> argument
                        && child.getRequirement().test(source)) {
                    try {
                        values.put(argument.getName(), argument.getType().parse(token));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = error == null ? e : error;
                    }
                }
            }
            if (next == null) {
                String message = error != null ? error.getMessage()
                    : node == root ? UNKNOWN : "Incorrect argument for command";
                throw at(message, input, cursor);
            }
            node = next;
            cursor += token.length() + 1;
        }
        if (node.getCommand() == null) {
            throw at(UNKNOWN, input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, values));
    }

    private static CommandSyntaxException at(String message, String input, int cursor) {
        return new CommandSyntaxException(message + " at position " + cursor + ": "
            + (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
    }
}
