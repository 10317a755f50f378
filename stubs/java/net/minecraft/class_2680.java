/*
 * Stand-in for Minecraft's BlockState (class_2680): a block with its property values.
 */
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    public class_2248 getBlock() {
        return this.owner;
    }

    @Override
    protected class_2680 copyWith(Map<class_2769<?>, Comparable<?>> values) {
        return new class_2680(this.owner, values);
    }
}
