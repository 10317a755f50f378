/*
 * Stand-in for Cobblemon's storage manager: each player's party (6 slots) and PC (unbounded),
 * kept by player UUID in memory for the life of the JVM.
 */
package com.cobblemon.mod.common.api.storage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_3222;

public final class PokemonStoreManager {
    private final Map<UUID, PokemonStore> parties = new ConcurrentHashMap<>();
    private final Map<UUID, PokemonStore> pcs = new ConcurrentHashMap<>();

    public PokemonStore getParty(class_3222 player) {
        return this.parties.computeIfAbsent(player.method_5667(), id -> new PokemonStore(6));
    }

    public PokemonStore getPC(class_3222 player) {
        return this.pcs.computeIfAbsent(player.method_5667(), id -> new PokemonStore(Integer.MAX_VALUE));
    }
}
