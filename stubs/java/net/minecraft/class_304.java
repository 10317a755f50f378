/*
 * Stand-in for Minecraft's KeyBinding (class_304): an action bound to a key. Every binding made is kept in a static
 * list; a key press counts one press on each binding bound to that key, and wasPressed consumes them one at a time.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final class_3675.class_306 key;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.key = new class_3675.class_306(type, code);
        ALL.add(this);
    }

    /** Forgets every binding, for a client started afresh. */
    static void clearAll() {
        ALL.clear();
    }

    /** Counts one press on every binding bound to the key. */
    static void onKeyPressed(class_3675.class_306 key) {
        for (class_304 binding : ALL) {
            if (binding.key.equals(key)) binding.timesPressed++;
        }
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.key.equals(key)) binding.pressed = pressed;
        }
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) return false;
        this.timesPressed--;
        return true;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return this.key.code() == keyCode;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.keyName(this.key.code()));
    }
}
