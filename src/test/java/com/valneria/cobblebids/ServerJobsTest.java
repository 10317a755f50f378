/*
 * The server-side jobs (S1-S9, S17) run through the host's console, and the rules they rest on.
 */
package com.valneria.cobblebids;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir
    Path dir;

    @Test
    void loadingRegistersTheBlockItemsAndGroups() {
        try (Console console = new Console(this.dir)) {
            String out = console.run("registries");
            assertTrue(out.contains("block cobblebids:bid_terminal"), out);
            assertTrue(out.contains("item group functional_blocks: cobblebids:bid_terminal"), out);
            assertTrue(out.contains("item group tools_and_utilities: cobblebids:showcase_marker"), out);
            assertTrue(out.contains("item group tools_and_utilities: cobblebids:scoreboard_marker"), out);
        }
    }
}
