/*
 * Stand-in for Minecraft's PlayerManager (class_3324): the players on the server.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return this.players;
    }

    public class_3222 method_14602(UUID id) {
        for (class_3222 p : this.players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public class_3222 getPlayer(String name) {
        // This match is case-sensitive, while Minecraft matches the name ignoring case.
        for (class_3222 p : this.players) if (p.method_7334().getName().equals(name)) return p;
        return null;
    }
}
