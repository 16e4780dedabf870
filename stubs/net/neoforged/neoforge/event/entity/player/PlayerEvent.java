// Stand-in for NeoForge's PlayerEvent and the player lifecycle events the mod handles.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }

    /** A new player entity replaces an old one, after death or on return from the End. */
    public static class Clone extends PlayerEvent {
        private final Player original;

        public Clone(Player fresh, Player original, boolean wasDeath) {
            super(fresh);
            this.original = original;
        }

        public Player getOriginal() { return original; }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(Player player) { super(player); }
    }
}
