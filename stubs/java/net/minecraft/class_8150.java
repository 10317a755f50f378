/*
 * Stand-in for Minecraft's InteractionEntity (class_8150): an invisible clickable box.
 */
package net.minecraft;

import java.util.Locale;

public class class_8150 extends class_1297 {
    /**
     * These start at zero here, while Minecraft's interaction starts 1 wide and 1 tall.
     */
    private float width, height;
    private boolean response;

    public class_8150(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_49109(float width) {
        this.width = width;
    }

    public void method_49113(float height) {
        this.height = height;
    }

    public void method_49112(boolean response) {
        this.response = response;
    }

    @Override
    public String describe() {
        return super.describe() + String.format(Locale.ROOT, " size=%.1fx%.1f response=%s", this.width, this.height,
            this.response);
    }
}
