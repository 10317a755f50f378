/*
 * Stand-in for Fabric's PayloadTypeRegistry: the codec of every payload type, one registry per direction.
 * Registering an id again replaces its codec (a host may start the mod twice in one JVM).
 */
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>("S2C");
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>("C2S");

    private final String direction;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        this.codecs.put(id, codec);
    }

    /**
     * Encodes the payload into a fresh buffer with its registered codec and decodes it back, as sending does; an
     * unregistered type is an IllegalArgumentException and unread bytes an IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public static class_8710 roundTrip(PayloadTypeRegistry<class_9129> registry, class_8710 payload) {
        var codec = (class_9139<? super class_9129, class_8710>) registry.codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered for "
                + registry.direction);
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 decoded = codec.decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left unread in "
                + payload.method_56479().id());
        }
        return decoded;
    }
}
