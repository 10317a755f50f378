/*
 * Stand-in for Minecraft's ItemPlacementContext (class_1750): the usage context of a block being placed.
 */
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        super(context.method_8036(), new class_3965(context.method_8037(), context.method_8038()));
    }
}
