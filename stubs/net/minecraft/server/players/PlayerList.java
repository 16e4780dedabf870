// Stand-in for Minecraft's PlayerList: the online players, log-in and log-out with saved attachments,
// and respawn.
package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** What a logged-out player's attachments were saved as, by UUID. */
    private final Map<UUID, JsonObject> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** Log-in: the player joins the level, gets back its saved attachments, then the event fires. */
    public void placeNewPlayer(ServerPlayer player) {
        JsonObject data = saved.remove(player.getUUID());
        if (data != null) player.loadAttachments(data);
        players.add(player);
        server.overworld().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Log-out: the player's attachments are saved through their codecs. */
    public void remove(ServerPlayer player) {
        saved.put(player.getUUID(), player.saveAttachments());
        players.remove(player);
        player.discard();
    }

    /** A new player entity with the same UUID takes the dead one's place and keeps its copy-on-death data. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer fresh = new ServerPlayer(server.overworld(), old.getScoreboardName());
        fresh.setUUID(old.getUUID());
        fresh.setPos(old.getX(), old.getY(), old.getZ());
        fresh.copyAttachmentsOnDeath(old);
        players.set(players.indexOf(old), fresh);
        old.discard();
        server.overworld().addFreshEntity(fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}
