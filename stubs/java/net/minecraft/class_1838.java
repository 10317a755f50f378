/*
 * Stand-in for Minecraft's ItemUsageContext (class_1838): a player using the held item on a block face.
 */
package net.minecraft;

public class class_1838 {
    private final class_1657 player;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_3965 hit) {
        this.player = player;
        this.hit = hit;
    }

    public class_1657 method_8036() {
        return this.player;
    }

    public class_2338 method_8037() {
        return this.hit.pos();
    }

    public class_2350 method_8038() {
        return this.hit.side();
    }

    public class_2350 method_8042() {
        return class_2350.fromYaw(this.player.method_36454());
    }

    public class_1937 method_8045() {
        return this.player.method_37908();
    }
}
