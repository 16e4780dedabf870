// Stand-in for Minecraft's ServerChunkCache: here every player in the level tracks every entity.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** Sends to the players tracking the entity, and to the entity itself when it is a player. */
    public void broadcastAndSend(Entity entity, Packet<?> packet) {
        for (Player p : level.players()) {
            if (p instanceof ServerPlayer sp) sp.connection.send(packet);
        }
    }
}
