// Stand-in for Minecraft's client: the local player (or none) and the client tick.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** Null when no world is joined. */
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** One client tick; its end is posted as ClientTickEvent.Post on the game bus. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
