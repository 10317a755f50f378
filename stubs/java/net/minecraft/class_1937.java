/*
 * Stand-in for Minecraft's World (class_1937): a dimension with its key, a side flag and a build height.
 */
package net.minecraft;

public abstract class class_1937 implements class_1941, class_1945 {
    public final boolean field_9236;
    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() {
        return this.key;
    }

    /** Inside the build height (-64 to 319). */
    public boolean method_8477(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() < 320;
    }
}
