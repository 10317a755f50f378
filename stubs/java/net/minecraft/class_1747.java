/*
 * Stand-in for Minecraft's BlockItem (class_1747): placing its block against the clicked face.
 */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Always offsets; the game may instead fill a replaceable clicked block.
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        if (!(context.method_8045() instanceof class_3218 world) || !world.method_8477(pos)
                || world.method_8320(pos) != null) return class_1269.field_5814;
        class_2680 state = this.block.method_9605(new class_1750(context));
        world.method_8501(pos, state);
        System.out.println("Placed " + state + " at " + pos.method_23854());
        return class_1269.field_5812;
    }
}
