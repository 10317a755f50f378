/*
 * Stand-in for Minecraft's TextCodecs (class_8824): the text packet codec. A text is written as its literal or
 * translation key, its tagged arguments, its colour, its modifiers and then its siblings, each sibling the same way.
 */
package net.minecraft;

public final class class_8824 {
    private static final int TEXT = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, BOOLEAN = 5;
    private static final class_124[] FORMATS = class_124.values();

    public static final class_9139<class_9129, class_2561> field_48540 =
        class_9139.method_56437(class_8824::write, class_8824::read);

    private class_8824() {
    }

    /**
     * Texts are written in a tagged layout of this stub's own, while Minecraft writes them as NBT.
     * Only content, arguments, colour, modifiers and siblings are sent, with no other style.
     */
    private static void write(class_9129 buf, class_2561 text) {
        class_5250 t = text instanceof class_5250 m ? m : text.method_27661();
        buf.method_52964(t.literal != null);
        buf.method_10814(t.literal != null ? t.literal : t.key);
        buf.method_10804(t.args.length);
        for (Object arg : t.args) {
            if (arg instanceof class_2561 inner) {
                buf.writeByte(TEXT);
                write(buf, inner);
            } else if (arg instanceof Integer i) {
                buf.writeByte(INT).writeInt(i);
            } else if (arg instanceof Long l) {
                buf.writeByte(LONG).writeLong(l);
            } else if (arg instanceof Double d) {
                buf.writeByte(DOUBLE).writeDouble(d);
            } else if (arg instanceof Boolean b) {
                buf.writeByte(BOOLEAN).writeBoolean(b);
            } else {
                buf.writeByte(STRING);
                buf.method_10814(String.valueOf(arg));
            }
        }
        buf.method_10804(t.color == null ? 0 : t.color.ordinal() + 1);
        buf.method_10804(t.modifiers.size());
        for (class_124 modifier : t.modifiers) buf.method_10804(modifier.ordinal());
        buf.method_10804(t.siblings.size());
        for (class_2561 sibling : t.siblings) write(buf, sibling);
    }

    private static class_2561 read(class_9129 buf) {
        boolean literal = buf.readBoolean();
        String content = buf.method_19772();
        Object[] args = new Object[buf.method_10816()];
        for (int i = 0; i < args.length; i++) {
            int tag = buf.readByte();
            args[i] = switch (tag) {
                case TEXT -> read(buf);
                case STRING -> buf.method_19772();
                case INT -> buf.readInt();
                case LONG -> buf.readLong();
                case DOUBLE -> buf.readDouble();
                case BOOLEAN -> buf.readBoolean();
                default -> throw new IllegalStateException("Unknown text argument tag " + tag);
            };
        }
        class_5250 text = literal ? class_2561.method_43470(content) : class_2561.method_43469(content, args);
        int color = buf.method_10816();
        if (color > 0) text.method_27692(FORMATS[color - 1]);
        for (int i = buf.method_10816(); i > 0; i--) text.method_27692(FORMATS[buf.method_10816()]);
        for (int i = buf.method_10816(); i > 0; i--) text.method_10852(read(buf));
        return text;
    }
}
