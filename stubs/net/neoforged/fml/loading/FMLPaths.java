// Stand-in for NeoForge's FMLPaths: the game folder the host runs in, and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public final class FMLPaths {
    /** Set by the host before it loads the mod. */
    public static Path gameDir = Path.of("run");

    private FMLPaths() {}

    public static Path configDir() {
        return gameDir.resolve("config");
    }
}
