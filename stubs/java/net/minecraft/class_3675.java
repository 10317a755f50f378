/*
 * Stand-in for Minecraft's InputUtil (class_3675): keys as (type, GLFW code), and the GLFW codes of named keys for the
 * host ("A".."Z", "0".."9", "SPACE", "ENTER", ...), both ways.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class class_3675 {
    private static final Map<String, Integer> NAMED = new LinkedHashMap<>();

    static {
        NAMED.put("SPACE", 32);
        NAMED.put("ESCAPE", 256);
        NAMED.put("ENTER", 257);
        NAMED.put("BACKSPACE", 259);
        NAMED.put("KP_ENTER", 335);
        NAMED.put("LEFT_SHIFT", 340);
        NAMED.put("LEFT_CONTROL", 341);
    }

    private class_3675() {
    }

    public enum class_307 {
        field_1668 // KEYSYM
    }

    public record class_306(class_307 type, int code) {
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        return new class_306(class_307.field_1668, keyCode);
    }

    /** The GLFW code of a key name (case-insensitive): a letter or digit is its own ASCII code. */
    public static int keyCode(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (upper.length() == 1 && (upper.charAt(0) >= 'A' && upper.charAt(0) <= 'Z'
                || upper.charAt(0) >= '0' && upper.charAt(0) <= '9')) {
            return upper.charAt(0);
        }
        Integer code = NAMED.get(upper);
        if (code == null) throw new IllegalArgumentException("Unknown key " + name);
        return code;
    }

    public static String keyName(int code) {
        if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9') return String.valueOf((char) code);
        for (var e : NAMED.entrySet()) {
            if (e.getValue() == code) return e.getKey();
        }
        return "KEY " + code;
    }
}
