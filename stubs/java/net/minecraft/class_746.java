/*
 * Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player (no client world here); messages shown to
 * it are printed.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(GameProfile profile) {
        super(null, profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println("[client] " + (actionBar ? "action bar: " : "chat: ") + message.getString());
    }
}
