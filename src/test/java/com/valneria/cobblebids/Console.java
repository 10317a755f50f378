/*
 * Test helper: runs the stand-in host on a game directory, as a user would from its console, and hands back what each
 * batch of console lines printed.
 */
package com.valneria.cobblebids;

import host.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Console implements AutoCloseable {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream previous = System.out;
    private final Path dir;
    private GameHost host;

    public Console(Path dir) {
        this.dir = dir;
        System.setOut(new PrintStream(this.out, true, StandardCharsets.UTF_8));
        this.host = new GameHost(dir);
    }

    /** Runs the lines and returns all they printed. */
    public String run(String... lines) {
        int from = this.out.size();
        for (String line : lines) this.host.exec(line);
        return new String(this.out.toByteArray(), from, this.out.size() - from, StandardCharsets.UTF_8);
    }

    /** Stops the server and starts it again on the same game directory. */
    public void restart() {
        this.host.exec("stop");
        this.host = new GameHost(this.dir);
    }

    @Override
    public void close() {
        this.host.exec("stop");
        System.setOut(this.previous);
    }
}
