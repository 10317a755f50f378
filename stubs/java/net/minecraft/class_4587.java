/*
 * Stand-in for Minecraft's MatrixStack (class_4587): a stack of 2D transforms (translate and scale; z is ignored) that
 * DrawContext applies to everything it draws.
 */
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public final class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    class_4587() {
        this.stack.push(new AffineTransform());
    }

    public void method_22903() {
        this.stack.push(new AffineTransform(this.stack.peek()));
    }

    public void method_22909() {
        this.stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        this.stack.peek().translate(x, y);
    }

    public void method_22905(float x, float y, float z) {
        this.stack.peek().scale(x, y);
    }

    AffineTransform peek() {
        return this.stack.peek();
    }
}
