/*
 * Stand-in for Minecraft's EntityView (class_1941): finding entities in a box.
 */
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1941 {
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);
}
