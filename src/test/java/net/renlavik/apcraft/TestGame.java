package net.renlavik.apcraft;

import java.nio.file.Files;

import host.Launcher;

/**
 * The mod started once per test run, the launcher's way (without its console).
 */
public final class TestGame {
    private static Launcher game;

    private TestGame() {
    }

    public static synchronized Launcher get() {
        if (game == null) {
            try {
                game = Launcher.start(Files.createTempDirectory("apcraft-world"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return game;
    }
}
