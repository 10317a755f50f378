/*
 * Stand-in for Minecraft's PersistentState (class_18): saved data that marks itself dirty when it changes; Type
 * (class_8645) tells how to make a fresh one and how to load a saved one.
 */
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        this.dirty = true;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** dataFixType is unused here (the game passes a DataFixTypes, the sources null). */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
            BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object dataFixType) {
    }
}
