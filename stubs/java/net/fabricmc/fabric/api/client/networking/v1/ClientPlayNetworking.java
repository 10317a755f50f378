/*
 * Stand-in for Fabric's ClientPlayNetworking: client-side payload receivers, and sending to the integrated server. A
 * sent payload is encoded and decoded with its C2S codec and handed to the server receiver as the server player
 * with the client player's uuid.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {
    }

    /** Registering an id again replaces its receiver. */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    public static void send(class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.roundTrip(PayloadTypeRegistry.playC2S(), payload);
        System.out.println("[client -> server] " + payload.method_56479().id() + " "
            + ServerPlayNetworking.shorten(decoded));
        class_310 client = class_310.method_1551();
        class_3222 player = client == null || client.field_1724 == null || client.server == null ? null
            : client.server.method_3760().method_14602(client.field_1724.method_5667());
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game");
        ServerPlayNetworking.deliver(player, decoded);
    }

    /** Hands a payload that arrived from the server to its receiver, if one is registered. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        class_310 client = class_310.method_1551();
        if (handler != null) handler.receive(payload, new Context(client, client.field_1724));
    }
}
