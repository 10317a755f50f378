/*
 * Stand-in for Minecraft's PlayerEntity (class_1657): a living entity with a game profile that can be sent messages.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private static final class_1299<class_1657> PLAYER = new class_1299<>("minecraft:player");
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(PLAYER, world);
        this.profile = profile;
        this.setUuid(profile.getId());
    }

    public GameProfile method_7334() {
        return this.profile;
    }

    /** A chat line, or the action bar when actionBar is true. */
    public abstract void method_7353(class_2561 message, boolean actionBar);
}
