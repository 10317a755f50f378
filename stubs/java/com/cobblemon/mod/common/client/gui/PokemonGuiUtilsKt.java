/*
 * Stand-in for Cobblemon's PokemonGuiUtilsKt: draws a Pokémon's profile model, here a blank placeholder box 10 model
 * units wide and tall, centred on the matrix's origin horizontally and hanging below it, in the frame being drawn.
 */
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.joml.Quaternionf;

public final class PokemonGuiUtilsKt {
    private PokemonGuiUtilsKt() {
    }

    public static void drawProfilePokemon(RenderablePokemon pokemon, class_4587 matrices, Quaternionf rotation,
            PoseType poseType, FloatingState state, float partialTicks, float scale, ProfileTransformType transformType,
            boolean applyBaseScale, float red, float green, float blue, float alpha, float headYaw, float headPitch,
            int light) {
        class_2960 model = class_2960.method_60655("cobblemon", "pokemon/" + pokemon.species().getName());
        class_332.current().method_25290(model, -5, 0, 0f, 0f, 10, 10, 10, 10);
    }
}
