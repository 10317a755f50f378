/*
 * Stand-in for Minecraft's LivingEntity (class_1309): an entity with a main and an off hand.
 */
package net.minecraft;

/**
 * Only two hand stacks, both empty at first; Minecraft also tracks armour slots.
 */
public abstract class class_1309 extends class_1297 {
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? this.mainHand : this.offHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) this.mainHand = stack;
        else this.offHand = stack;
    }

    public class_1799 method_6047() {
        return this.mainHand;
    }

    public class_1799 method_6079() {
        return this.offHand;
    }
}
