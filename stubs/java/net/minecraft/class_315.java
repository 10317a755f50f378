/*
 * Stand-in for Minecraft's GameOptions (class_315): the hidden-HUD flag and the seven movement bindings, on their
 * default keys.
 */
package net.minecraft;

public final class class_315 {
    public boolean field_1842;
    public final class_304 field_1894 = movement("key.forward", 87);
    public final class_304 field_1913 = movement("key.left", 65);
    public final class_304 field_1881 = movement("key.back", 83);
    public final class_304 field_1849 = movement("key.right", 68);
    public final class_304 field_1903 = movement("key.jump", 32);
    public final class_304 field_1832 = movement("key.sneak", 340);
    public final class_304 field_1867 = movement("key.sprint", 341);

    private static class_304 movement(String key, int code) {
        return new class_304(key, class_3675.class_307.field_1668, code, "key.categories.movement");
    }
}
