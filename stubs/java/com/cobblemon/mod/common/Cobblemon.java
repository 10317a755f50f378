/*
 * Stand-in for Cobblemon's main object: its start (the Poké Ball item) and the storage of players'
 * parties and PCs.
 */
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private static final class_1792 POKE_BALL = new class_1792(new class_1792.class_1793());

    private final PokemonStoreManager storage = new PokemonStoreManager();

    private Cobblemon() {
    }

    /** Cobblemon's own start, which the loader runs before the mods that depend on it: registers its Poké Ball item. */
    public void initialize() {
        if (class_7923.field_41178.method_10221(POKE_BALL) == null) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", "poke_ball"), POKE_BALL);
        }
    }

    public PokemonStoreManager getStorage() {
        return this.storage;
    }
}
