/*
 * Stand-in for Minecraft's EntityType (class_1299): the kinds of entity the mod spawns, by id.
 */
package net.minecraft;

public final class class_1299<T> {
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>("minecraft:item_display");
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("minecraft:text_display");
    public static final class_1299<class_8150> field_42623 = new class_1299<>("minecraft:interaction");

    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
