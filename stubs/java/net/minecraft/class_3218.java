/*
 * Stand-in for Minecraft's ServerWorld (class_3218): one dimension on the server with its placed blocks (a floor of
 * stone at y = 64 and below), its entities and its saved data.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private static final class_2248 FLOOR = class_2378.method_10230(class_7923.field_41175,
        class_2960.method_60654("stone"), new class_2248(class_4970.class_2251.method_9637()));

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.persistentStateManager = new class_26(server.getGameDir().resolve("world/data"));
    }

    /** The placed block there, stone at y = 64 and below, or null for air. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = this.blocks.get(pos);
        // Minecraft never returns null here; it gives the air state for an empty position.
        return state != null || pos.method_10264() > 64 ? state : FLOOR.method_9564();
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        this.blocks.put(pos, state);
    }

    public class_1297 method_14190(UUID id) {
        return id == null ? null : this.entities.get(id);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        // Minecraft refuses an entity whose UUID is already in the world and returns false, but
        // this stub overwrites it and always returns true.
        this.entities.put(entity.method_5667(), entity);
        return true;
    }

    void remove(class_1297 entity) {
        this.entities.remove(entity.method_5667());
    }

    public List<class_1297> entities() {
        return new ArrayList<>(this.entities.values());
    }

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : this.entities.values()) {
            if (e != except && box.contains(e.getX(), e.getY(), e.getZ()) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    /** Shows particles to one player: printed for that player. */
    public boolean method_14166(class_3222 viewer, class_2394 particle, boolean force, double x, double y, double z,
            int count, double deltaX, double deltaY, double deltaZ, double speed) {
        System.out.printf(Locale.ROOT, "[%s] particles: %s x%d at (%.1f, %.1f, %.1f)%n",
            viewer.method_7334().getName(), particle.id(), count, x, y, z);
        return true;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }
}
