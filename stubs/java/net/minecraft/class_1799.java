/*
 * Stand-in for Minecraft's ItemStack (class_1799): one item held or shown.
 */
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return this.item;
    }

    @Override
    public String toString() {
        return this.item.toString();
    }
}
