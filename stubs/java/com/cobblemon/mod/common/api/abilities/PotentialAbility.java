/*
 * Stand-in for a Cobblemon potential ability: one ability slot of a species.
 */
package com.cobblemon.mod.common.api.abilities;

public final class PotentialAbility {
    private final AbilityTemplate template;

    public PotentialAbility(AbilityTemplate template) {
        this.template = template;
    }

    public AbilityTemplate getTemplate() {
        return this.template;
    }
}
