/*
 * Stand-in for Cobblemon's PokemonEntity: a mob carrying a Pokemon, as tall as its species
 * times its scale, with the unbattleable and hide-label tracked flags.
 */
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Locale;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2940;

public class PokemonEntity extends class_1308 {
    private static final class_2940<Boolean> UNBATTLEABLE = new class_2940<>("unbattleable");
    private static final class_2940<Boolean> HIDE_LABEL = new class_2940<>("hide_label");

    private final Pokemon pokemon;

    public PokemonEntity(class_1937 world, Pokemon pokemon, class_1299<PokemonEntity> type) {
        super(type, world);
        this.pokemon = pokemon;
        this.method_5841().method_12778(UNBATTLEABLE, false);
        this.method_5841().method_12778(HIDE_LABEL, false);
        this.method_18382();
    }

    public static class_2940<Boolean> getUNBATTLEABLE() {
        return UNBATTLEABLE;
    }

    public static class_2940<Boolean> getHIDE_LABEL() {
        return HIDE_LABEL;
    }

    /** Species height in blocks (decimetres / 10) times the scale modifier. */
    @Override
    protected float computeHeight() {
        // The entity's height here comes from the species' listed height. Cobblemon sizes a
        // Pokémon entity from its form's hitbox scaled by the scale modifier.
        if (this.pokemon == null) return 0f;
        return this.pokemon.getSpecies().getHeight() / 10f * this.pokemon.getScaleModifier();
    }

    @Override
    public String describe() {
        return super.describe() + String.format(Locale.ROOT, " pokemon=[%s] height=%.2f scale=%.3f",
                this.pokemon, this.method_17682(), this.pokemon.getScaleModifier())
                + (Boolean.TRUE.equals(this.method_5841().get(UNBATTLEABLE)) ? " unbattleable" : "")
                + (Boolean.TRUE.equals(this.method_5841().get(HIDE_LABEL)) ? " hide-label" : "");
    }
}
