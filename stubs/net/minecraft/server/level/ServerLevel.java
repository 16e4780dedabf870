// Stand-in for Minecraft's ServerLevel: the server's level, keeping the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    /** Particles sent, in order, for a run or a test to read. */
    public final List<SentParticles> particles = new ArrayList<>();

    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {}

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(options, x, y, z, count));
        return count;
    }
}
