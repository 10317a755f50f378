/*
 * Stand-in for Minecraft's Screen (class_437): a titled screen that the client sizes when it is set; it dims the frame
 * behind it, pauses the game and closes on Escape unless a subclass says otherwise.
 */
package net.minecraft;

public abstract class class_437 implements class_4068, class_364 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0101010);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        this.method_25419();
        return true;
    }
}
