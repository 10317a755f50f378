/*
 * Stand-in for Minecraft's PlayerListEntry (class_640): a player on the tab list and their skin, named after them.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

public final class class_640 {
    private final class_8685 skin;

    class_640(GameProfile profile) {
        this.skin = new class_8685(class_2960.method_60655("minecraft", "skins/" + profile.getName().toLowerCase(Locale.ROOT)));
    }

    public class_8685 method_52810() {
        return this.skin;
    }
}
