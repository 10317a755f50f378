/*
 * Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection, holding the player list.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class class_634 {
    private final Map<UUID, class_640> playerList = new HashMap<>();

    void add(GameProfile profile) {
        this.playerList.put(profile.getId(), new class_640(profile));
    }

    /** Null for a uuid not on the list. */
    public class_640 method_2871(UUID id) {
        return this.playerList.get(id);
    }
}
