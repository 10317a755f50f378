/*
 * Stand-in for Minecraft's EntityArgumentType (class_2186), players() form: the token is kept as
 * selector text and resolved when read: "@a" every online player, "@s" the source's player,
 * anything else the online player with that exact name.
 */
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public String parse(String token) {
        return token;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> players = new ArrayList<>();
        if (selector.equals("@a")) {
            players.addAll(source.method_9211().method_3760().method_14571());
        } else if (selector.equals("@s")) {
            if (source.getPlayer() != null) {
                players.add(source.getPlayer());
            }
        } else if (source.method_9211().method_3760().getPlayer(selector) != null) {
            players.add(source.method_9211().method_3760().getPlayer(selector));
        }
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }
}
