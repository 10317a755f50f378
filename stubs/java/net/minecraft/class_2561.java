/*
 * Stand-in for Minecraft's Text (class_2561): a chat component with content, style and siblings.
 */
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    /** The plain string, translations resolved through the lang files on the classpath. */
    String getString();

    List<class_2561> method_10855();

    class_5250 method_27661();

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, new Object[0]);
    }
}
