/*
 * Stand-in for Minecraft's PersistentStateManager (class_26): saved data by name, read from and written to a world's
 * data folder (one NAME.json a state).
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path directory;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        class_18 state = this.loaded.get(name);
        if (state == null) {
            Path file = this.directory.resolve(name + ".json");
            try {
                state = Files.exists(file)
                    ? type.deserializer().apply(class_2487.fromJson(GSON.fromJson(Files.readString(file), JsonObject.class)), null)
                    : type.constructor().get();
            } catch (IOException e) {
                // A read failure throws here; the game logs it and falls back to a fresh state.
                throw new UncheckedIOException(e);
            }
            this.loaded.put(name, state);
        }
        return (T) state;
    }

    /** Writes every dirty state. */
    public void save() {
        try {
            Files.createDirectories(this.directory);
            for (var entry : this.loaded.entrySet()) {
                if (!entry.getValue().isDirty()) continue;
                class_2487 nbt = entry.getValue().method_75(new class_2487(), null);
                Files.writeString(this.directory.resolve(entry.getKey() + ".json"), GSON.toJson(nbt.toJson()));
                entry.getValue().setDirty(false);
            }
        } catch (IOException e) {
            // Throws on a write failure; the game logs the error instead.
            throw new UncheckedIOException(e);
        }
    }
}
