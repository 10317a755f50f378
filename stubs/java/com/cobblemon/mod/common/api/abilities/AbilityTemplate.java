/*
 * Stand-in for a Cobblemon ability template: an ability id and its translation key.
 */
package com.cobblemon.mod.common.api.abilities;

public final class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    /** The translation key, "cobblemon.ability.<id>". */
    public String getDisplayName() {
        return "cobblemon.ability." + this.name;
    }
}
