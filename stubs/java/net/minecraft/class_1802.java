/*
 * Stand-in for Minecraft's Items (class_1802): air and the vanilla item the showcase falls back to.
 */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8449 = register("ender_eye");

    private class_1802() {
    }

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(path),
            new class_1792(new class_1792.class_1793()));
    }
}
