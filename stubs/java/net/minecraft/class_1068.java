/*
 * Stand-in for Minecraft's DefaultSkinHelper (class_1068): one of the default skins, picked from a uuid.
 */
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final String[] SKINS = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    private class_1068() {
    }

    public static class_8685 method_4648(UUID id) {
        String name = SKINS[Math.floorMod(id.hashCode(), SKINS.length)];
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/" + name + ".png"));
    }
}
