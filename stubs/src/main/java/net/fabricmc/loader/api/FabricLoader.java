// Stand-in for Fabric Loader's FabricLoader (net.fabricmc.loader.api.FabricLoader).
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Holder.INSTANCE;
    }

    EnvType getEnvironmentType();

    final class Holder {
        // The stand-in host is a singleplayer game: integrated server and client in one process,
        // which Fabric Loader reports as the physical client.
        private static final FabricLoader INSTANCE = () -> EnvType.CLIENT;

        private Holder() {
        }
    }
}
