/*
 * Stand-in for Fabric's ServerPlayNetworking: server-side payload receivers, and sending to a player. A sent payload
 * is encoded and decoded with its S2C codec; the local client's player gets it handed to ClientPlayNetworking, any
 * other player only gets a printed line.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }

    /** Registering an id again replaces its receiver. */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.roundTrip(PayloadTypeRegistry.playS2C(), payload);
        String type = payload.method_56479().id().toString();
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null
                && client.field_1724.method_5667().equals(player.method_5667())) {
            System.out.println("[client <- server] " + type + " " + shorten(decoded));
            ClientPlayNetworking.deliver(decoded);
        } else {
            System.out.println("[" + player.method_7334().getName() + " <- server] " + type);
        }
    }

    /** Hands a payload that arrived from the given player to its receiver, if one is registered. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_3222 player, class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(player.field_13995, player));
    }

    /** At most 200 characters of the payload, for the printed lines. */
    public static String shorten(class_8710 payload) {
        String text = payload.toString();
        return text.length() <= 200 ? text : text.substring(0, 200) + "...";
    }
}
