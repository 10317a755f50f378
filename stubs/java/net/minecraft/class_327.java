/*
 * Stand-in for Minecraft's TextRenderer (class_327): a real font (SansSerif at 8 GUI pixels, baseline 7 pixels below the
 * top) that measures text, splits a Text into styled runs (its own Formatting colour and bold, inherited by siblings)
 * and word-wraps it. DrawContext draws with the same fonts and widths.
 */
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

public final class class_327 {
    static final float BASELINE = 7f;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Font plain = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private final Font bold = this.plain.deriveFont(Font.BOLD);

    Font font(boolean bold) {
        return bold ? this.bold : this.plain;
    }

    float width(class_5481.Run run) {
        return (float) this.font(run.bold()).getStringBounds(run.text(), FRC).getWidth();
    }

    float width(class_5481 text) {
        float width = 0;
        for (class_5481.Run run : text.runs) width += this.width(run);
        return width;
    }

    public int method_1727(String text) {
        return (int) Math.ceil(this.width(plain(text)));
    }

    public int method_27525(class_5348 text) {
        return (int) Math.ceil(this.width(styled(text)));
    }

    /** Breaks at the last space that fits (dropping it), inside a word only when the word alone is too wide, and at newlines. */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<class_5481.Run> styles = new ArrayList<>();
        StringBuilder chars = new StringBuilder();
        for (class_5481.Run run : styled(text).runs) {
            for (char c : run.text().toCharArray()) {
                chars.append(c);
                styles.add(run);
            }
        }
        int n = chars.length();
        List<class_5481> lines = new ArrayList<>();
        int start = 0;
        do {
            int end = start;
            int space = -1;
            while (end < n && chars.charAt(end) != '\n'
                    && (end == start || this.width(slice(chars, styles, start, end + 1)) <= maxWidth)) {
                if (chars.charAt(end) == ' ') space = end;
                end++;
            }
            int next = end + 1;
            if (end < n && chars.charAt(end) != ' ' && chars.charAt(end) != '\n') {
                if (space > start) end = space;
                next = space > start ? space + 1 : end;
            }
            lines.add(slice(chars, styles, start, end));
            start = next;
        } while (start < n);
        return lines;
    }

    private static class_5481 slice(CharSequence chars, List<class_5481.Run> styles, int start, int end) {
        List<class_5481.Run> runs = new ArrayList<>();
        int from = start;
        for (int i = start + 1; i <= end; i++) {
            if (i == end || styles.get(i) != styles.get(from)) {
                class_5481.Run style = styles.get(from);
                runs.add(new class_5481.Run(chars.subSequence(from, i).toString(), style.rgb(), style.bold()));
                from = i;
            }
        }
        return new class_5481(runs);
    }

    static class_5481 plain(String text) {
        return new class_5481(List.of(new class_5481.Run(text, null, false)));
    }

    static class_5481 styled(class_5348 text) {
        List<class_5481.Run> runs = new ArrayList<>();
        // Minecraft accepts any StringVisitable, but this stub casts to Text, so anything else
        // throws ClassCastException.
        collect((class_2561) text, null, false, runs);
        return new class_5481(runs);
    }

    private static void collect(class_2561 text, Integer rgb, boolean bold, List<class_5481.Run> out) {
        if (!(text instanceof class_5250 mutable)) {
            out.add(new class_5481.Run(text.getString(), rgb, bold));
            return;
        }
        if (mutable.color != null) rgb = mutable.color.colorValue;
        bold |= mutable.modifiers.contains(class_124.field_1067);
        String content = mutable.content();
        if (!content.isEmpty()) out.add(new class_5481.Run(content, rgb, bold));
        for (class_2561 sibling : mutable.siblings) collect(sibling, rgb, bold, out);
    }
}
