/*
 * Stand-in for Minecraft's PacketByteBuf (class_2540): a netty heap buffer with the game's VarInt, VarLong, string,
 * UUID and identifier encodings.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** Seven bits per byte, low bits first, the high bit set on every byte but the last. */
    static void writeVar(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    static long readVar(ByteBuf buf, int maxBytes) {
        long value = 0;
        for (int i = 0; ; i++) {
            if (i == maxBytes) throw new IllegalStateException(maxBytes == 5 ? "VarInt too big" : "VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10804(int value) {
        class_9135.field_48550.encode(this, value);
        return this;
    }

    public int method_10816() {
        return class_9135.field_48550.decode(this);
    }

    public class_2540 method_10791(long value) {
        class_9135.field_48551.encode(this, value);
        return this;
    }

    public long method_10792() {
        return class_9135.field_48551.decode(this);
    }

    /** VarInt byte length, then the UTF-8 bytes. */
    public class_2540 method_10814(String value) {
        // No length check here; the game's writeString and readString throw past a maximum string
        // length.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        this.method_10804(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = this.method_10816();
        String value = this.toString(this.readerIndex(), length, StandardCharsets.UTF_8);
        this.skipBytes(length);
        return value;
    }

    public class_2540 method_10797(UUID value) {
        class_4844.field_48453.encode(this, value);
        return this;
    }

    public UUID method_10790() {
        return class_4844.field_48453.decode(this);
    }

    public class_2540 method_10812(class_2960 id) {
        return this.method_10814(id.toString());
    }

    public class_2960 method_10810() {
        return class_2960.method_60654(this.method_19772());
    }

    public class_2540 method_52964(boolean value) {
        this.writeBoolean(value);
        return this;
    }
}
