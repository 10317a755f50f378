/*
 * Stand-in host that plays the game's part: for a game directory it loads the entrypoints named in fabric.mod.json,
 * fires command registration, starts a server and one local client, then runs console lines (see README.md).
 */
package host;

import com.cobblemon.mod.common.Cobblemon;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_156;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class GameHost {
    private static final String USAGE = "join NAME [op] | leave NAME | NAME /COMMAND | NAME hold ITEM | "
        + "NAME use|punch X Y Z FACE | NAME useentity|attack TAG | entities | registries | tick [N] | key KEY | "
        + "type TEXT | click X Y | screen FILE | stop";

    private final Path gameDir;
    private final MinecraftServer server;
    private final class_310 client;
    /** The first player to join plays on the local client. */
    private String localName;

    public GameHost(Path gameDir) {
        Event.clearAll();
        FabricLoader.start(gameDir);
        this.gameDir = gameDir;
        this.server = new MinecraftServer(gameDir);
        this.client = class_310.start(this.server);
        Cobblemon.INSTANCE.initialize();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
            .forEach(ClientModInitializer::onInitializeClient);
        // Passes null for the registry access and the registration environment, which Fabric fills
        // with real values. A callback that reads either one gets null here.
        CommandRegistrationCallback.EVENT.invoker().register(this.server.getDispatcher(), null, null);
        System.out.println("Server started in " + gameDir.toAbsolutePath().normalize());
    }

    public static void main(String[] args) throws IOException {
        GameHost host = new GameHost(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) System.out.println("> " + line);
            if (!host.exec(line.trim())) return;
        }
        host.exec("stop");
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean exec(String line) {
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> this.join(w[1], w.length > 2 && w[2].equals("op"));
                case "leave" -> this.leave(w[1]);
                case "tick" -> this.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "key" -> this.client.pressKey(class_3675.keyCode(w[1]));
                case "type" -> this.client.typeText(line.substring(5));
                case "click" -> this.client.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                case "screen" -> this.client.saveScreenshot(this.gameDir.resolve(w[1]));
                case "entities" -> this.world().entities().forEach(e -> System.out.println(e.describe()));
                case "registries" -> this.registries();
                case "stop" -> {
                    this.stop();
                    return false;
                }
                default -> this.playerVerb(w, line);
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println((e instanceof IllegalArgumentException ? e.getMessage() + ". " : "") + "Usage: " + USAGE);
        } catch (IOException e) {
            System.out.println("Couldn't write: " + e.getMessage());
        }
        return true;
    }

    private void join(String name, boolean op) {
        GameProfile profile = new GameProfile(
            UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(this.server, this.world(), profile, op ? 4 : 0);
        player.method_5814(0.5, 65, 0.5);
        // Adds the player straight to the list, so no Fabric connection event such as
        // ServerPlayConnectionEvents.JOIN fires. Leaving likewise fires no DISCONNECT event, so
        // mods that hook joins or disconnects see nothing.
        this.server.method_3760().method_14571().add(player);
        this.client.addPlayerListEntry(profile);
        if (this.localName == null) this.localName = name;
        if (name.equals(this.localName)) this.client.join(profile);
        System.out.println(name + " joined the game" + (op ? " (op)" : ""));
    }

    private void leave(String name) {
        class_3222 player = this.player(name);
        this.server.method_3760().method_14571().remove(player);
        if (name.equals(this.localName)) this.client.disconnect();
        System.out.println(name + " left the game");
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Only END_SERVER_TICK fires here. Fabric also fires START_SERVER_TICK at the start of
            // each server tick.
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this.server);
            class_156.advance(50);
            this.client.tick();
        }
    }

    private void stop() {
        // Of the lifecycle events only SERVER_STOPPING fires. Fabric also fires SERVER_STARTING
        // and SERVER_STARTED on start and SERVER_STOPPED after shutdown, and this host invokes
        // none of them.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this.server);
        this.server.method_30002().method_17983().save();
        if (this.client.field_1724 != null) this.client.disconnect();
        System.out.println("Server stopped");
    }

    private void registries() {
        class_7923.field_41175.entries().keySet().forEach(id -> System.out.println("block " + id));
        class_7923.field_41178.entries().keySet().forEach(id -> System.out.println("item " + id));
        for (var group : List.of(class_7706.field_40197, class_7706.field_41060)) {
            ItemGroupEvents.modifyEntriesEvent(group).invoker().modifyEntries(item ->
                System.out.println("item group " + group.method_29177().method_12832() + ": " + item));
        }
    }

    private void playerVerb(String[] w, String line) {
        class_3222 player = this.player(w[0]);
        if (w[1].startsWith("/")) {
            class_2168 source = new class_2168(this.server, player, player.method_5687(4) ? 4 : 0);
            try {
                this.server.getDispatcher().execute(line.substring(line.indexOf('/') + 1), source);
            } catch (CommandSyntaxException e) {
                source.method_9213(class_2561.method_43470(e.getMessage()));
            }
            return;
        }
        switch (w[1]) {
            case "hold" -> {
                player.setStackInHand(class_1268.field_5808,
                    new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(w[2]))));
                System.out.println(w[0] + " holds " + player.method_6047());
            }
            case "use", "punch" -> {
                class_2338 pos = new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                class_2350 face = class_2350.byName(w[5]);
                if (face == null) throw new IllegalArgumentException(w[5]);
                if (w[1].equals("punch")) {
                    AttackBlockCallback.EVENT.invoker().interact(player, this.world(), class_1268.field_5808, pos, face);
                    return;
                }
                class_3965 hit = new class_3965(pos, face);
                class_2680 state = this.world().method_8320(pos);
                class_1269 result = state == null ? class_1269.field_5811
                    : state.getBlock().use(state, this.world(), pos, player, hit);
                if (result == class_1269.field_5811) player.method_6047().method_7909().method_7884(new class_1838(player, hit));
            }
            case "useentity", "attack" -> {
                class_1297 target = this.world().entities().stream()
                    .filter(e -> e.method_5752().contains(w[2]))
                    .min(Comparator.comparingDouble(e -> Math.pow(e.getX() - player.getX(), 2)
                        + Math.pow(e.getY() - player.getY(), 2) + Math.pow(e.getZ() - player.getZ(), 2)))
                    .orElse(null);
                if (target == null) {
                    System.out.println("No entity tagged " + w[2]);
                    return;
                }
                class_1269 result = (w[1].equals("attack")
                    ? AttackEntityCallback.EVENT.invoker().interact(player, this.world(), class_1268.field_5808, target, null)
                    : UseEntityCallback.EVENT.invoker().interact(player, this.world(), class_1268.field_5808, target, null));
                System.out.println(w[0] + " " + w[1] + " " + target.getType() + ": "
                    + (result == class_1269.field_5811 ? "passed on to the game" : "handled (" + result.name() + ")"));
            }
            default -> throw new IllegalArgumentException(w[1]);
        }
    }

    private class_3222 player(String name) {
        class_3222 player = this.server.method_3760().getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        return player;
    }

    private class_3218 world() {
        return this.server.method_30002();
    }
}
