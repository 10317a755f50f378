/*
 * Stand-in for DataFixerUpper's MapCodec: a codec the sources only hold and hand back.
 */
package com.mojang.serialization;

public class MapCodec<A> {
}
