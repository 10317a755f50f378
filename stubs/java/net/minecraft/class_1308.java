/*
 * Stand-in for Minecraft's MobEntity (class_1308): a living entity that can be kept from despawning and have its AI off.
 */
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean persistent, aiDisabled;

    protected class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_5971() {
        this.persistent = true;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    @Override
    public String describe() {
        return super.describe() + (this.persistent ? " persistent" : "") + (this.aiDisabled ? " no-ai" : "");
    }
}
