/*
 * Stand-in for Minecraft's PacketCodecs (class_9135): the VarInt / VarLong codecs and the list collector.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    public static final class_9139<ByteBuf, Integer> field_48550 =
        class_9139.method_56437((buf, value) -> class_2540.writeVar(buf, value & 0xFFFFFFFFL),
            buf -> (int) class_2540.readVar(buf, 5));
    public static final class_9139<ByteBuf, Long> field_48551 =
        class_9139.method_56437(class_2540::writeVar, buf -> class_2540.readVar(buf, 10));

    private class_9135() {
    }

    /** A VarInt count, then every element. */
    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.method_56437((buf, list) -> {
            field_48550.encode(buf, list.size());
            for (V value : list) codec.encode(buf, value);
        }, buf -> {
            int count = field_48550.decode(buf);
            // This stub sizes the list by the decoded count with no cap, whereas Minecraft's list
            // codec caps the starting capacity at 65536.
            List<V> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
