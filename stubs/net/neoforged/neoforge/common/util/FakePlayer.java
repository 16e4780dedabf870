// Stand-in for NeoForge's FakePlayer: a server player no one controls, made for a UUID, never in the player list.
package net.neoforged.neoforge.common.util;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, UUID uuid) {
        super(level, "[fake]");
        setUUID(uuid);
    }
}
