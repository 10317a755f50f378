/*
 * Stand-in for Minecraft's DrawContext (class_332): draws one frame with Java2D into an image at 2 device pixels per GUI
 * pixel. Every draw goes through the matrix stack and is multiplied by the shader colour; textures are drawn as blank
 * placeholder boxes. The frame being drawn is kept in a static field for renderers that are handed only a matrix.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public final class class_332 {
    static final int SCALE = 2;
    private static class_332 current;

    private final Graphics2D graphics;
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final float[] shaderColor = {1f, 1f, 1f, 1f};

    class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.width = image.getWidth() / SCALE;
        this.height = image.getHeight() / SCALE;
        current = this;
    }

    /** The frame being drawn, or the last one drawn. */
    public static class_332 current() {
        return current;
    }

    void dispose() {
        this.graphics.dispose();
    }

    public int method_51421() {
        return this.width;
    }

    public int method_51443() {
        return this.height;
    }

    public class_4587 method_51448() {
        return this.matrices;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        this.shaderColor[0] = red;
        this.shaderColor[1] = green;
        this.shaderColor[2] = blue;
        this.shaderColor[3] = alpha;
    }

    /** Clips later draws to the rectangle, in GUI pixels. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        this.graphics.setTransform(AffineTransform.getScaleInstance(SCALE, SCALE));
        this.graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        this.graphics.setClip(null);
    }

    /** Fills the rectangle between the corners with an ARGB colour; alpha 0 draws nothing. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 == 0) return;
        this.paint(color);
        this.graphics.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    /**
     * A placeholder for the texture region: see-through flat grey (so what the art would frame stays visible) with a
     * darker edge, lighter when v picks a lower state of the sheet.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        int edge = 0xFF4A4A4A;
        this.method_25294(x, y, x + width, y + 1, edge);
        this.method_25294(x, y + height - 1, x + width, y + height, edge);
        this.method_25294(x, y + 1, x + 1, y + height - 1, edge);
        this.method_25294(x + width - 1, y + 1, x + width, y + height - 1, edge);
        this.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, v > 0 ? 0x80B4B4B4 : 0x80808080);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return this.draw(font, class_327.plain(text), x, y, color, shadow);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return this.draw(font, class_327.styled(text), x, y, color, shadow);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return this.draw(font, text, x, y, color, shadow);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        this.method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        this.method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, true);
    }

    /** Returns the x where the text ends. */
    private int draw(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        // As in the game, a colour without alpha bits is opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) this.runs(font, text, x + 1, y + 1, color, true);
        return (int) Math.ceil(this.runs(font, text, x, y, color, false));
    }

    private float runs(class_327 font, class_5481 text, float x, int y, int color, boolean shadow) {
        for (class_5481.Run run : text.runs) {
            int argb = run.rgb() == null ? color : color & 0xFF000000 | run.rgb();
            // The shadow is the colour at a quarter of its brightness.
            if (shadow) argb = argb & 0xFF000000 | argb >> 2 & 0x3F3F3F;
            this.paint(argb);
            this.graphics.setFont(font.font(run.bold()));
            this.graphics.drawString(run.text(), x, y + class_327.BASELINE);
            x += font.width(run);
        }
        return x;
    }

    /** Sets the transform from the matrix stack and the colour multiplied by the shader colour. */
    private void paint(int argb) {
        AffineTransform transform = AffineTransform.getScaleInstance(SCALE, SCALE);
        transform.concatenate(this.matrices.peek());
        this.graphics.setTransform(transform);
        this.graphics.setColor(new Color(channel(argb >> 16, 0), channel(argb >> 8, 1), channel(argb, 2),
            channel(argb >>> 24, 3)));
    }

    private float channel(int value, int index) {
        return (value & 0xFF) / 255f * this.shaderColor[index];
    }
}
