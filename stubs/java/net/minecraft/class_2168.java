/*
 * Stand-in for Minecraft's ServerCommandSource (class_2168): the player (or console) running a command on a server.
 */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 getPlayer() {
        return this.player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (this.player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return this.player;
    }

    public MinecraftServer method_9211() {
        return this.server;
    }

    public void method_9213(class_2561 message) {
        System.out.println("[" + this.name() + "] error: " + message.getString());
    }

    /**
     * Just prints, ignoring broadcastToOps; the game also relays the feedback to other operators
     * when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println("[" + this.name() + "] feedback: " + feedback.get().getString());
    }

    private String name() {
        return this.player == null ? "Server" : this.player.method_7334().getName();
    }
}
