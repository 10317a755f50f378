/*
 * Stand-in for Minecraft's OrderedText (class_5481): one line of text as runs that each have one style, as the text
 * renderer measures, wraps and draws it.
 */
package net.minecraft;

import java.util.List;

public final class class_5481 {
    /** A piece of text; rgb null keeps the colour the text is drawn with. */
    record Run(String text, Integer rgb, boolean bold) {
    }

    final List<Run> runs;

    class_5481(List<Run> runs) {
        this.runs = runs;
    }
}
