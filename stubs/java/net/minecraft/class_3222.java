/*
 * Stand-in for Minecraft's ServerPlayerEntity (class_3222): a joined player on the server; its chat and action-bar
 * lines are printed with its name.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
    public final MinecraftServer field_13995;
    private final int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, int permissionLevel) {
        super(world, profile);
        this.field_13995 = server;
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_37908();
    }

    @Override
    public boolean method_5687(int level) {
        // Minecraft reads the level from the server's operator list on each call, but this stub
        // fixes it at construction.
        return this.permissionLevel >= level;
    }

    @Override
    public void method_43496(class_2561 message) {
        this.method_7353(message, false);
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println("[" + this.method_7334().getName() + "] " + (actionBar ? "action bar: " : "chat: ")
            + message.getString());
    }
}
