/*
 * Stand-in for Minecraft's MinecraftServer: the overworld, the joined players and the command dispatcher, for one
 * game directory.
 */
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    public static final class_5321<class_1937> OVERWORLD =
        class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld"));

    private final Path gameDir;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        this.overworld = new class_3218(this, OVERWORLD);
    }

    public Path getGameDir() {
        return this.gameDir;
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return this.dispatcher;
    }

    public Iterable<class_3218> method_3738() {
        // Only the overworld is listed here, while Minecraft's server also lists the Nether and
        // the End.
        return List.of(this.overworld);
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return key.equals(OVERWORLD) ? this.overworld : null;
    }

    public class_3218 method_30002() {
        return this.overworld;
    }
}
