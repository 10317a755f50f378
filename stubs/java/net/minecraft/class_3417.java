/*
 * Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the sources play.
 */
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_14622 = new class_6880<>(of("block.note_block.pling"));
    public static final class_3414 field_14627 = of("entity.experience_orb.pickup");
    public static final class_3414 field_15008 = of("block.note_block.bass");
    public static final class_6880<class_3414> field_15015 = new class_6880<>(of("ui.button.click"));

    private class_3417() {
    }

    /**
     * Minecraft registers each sound event, but this stub only builds the id.
     */
    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
