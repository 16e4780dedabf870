// Stand-in for Minecraft's ClientboundAnimatePacket: plays an entity animation.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's packet, this one has no buffer encoding and only holds two ints.
 */
public class ClientboundAnimatePacket implements Packet<Object> {
    public static final int CRITICAL_HIT = 4;

    private final int id;
    private final int action;

    public ClientboundAnimatePacket(Entity entity, int action) {
        this.id = entity.getId();
        this.action = action;
    }

    public int getId() { return id; }
    public int getAction() { return action; }

    @Override
    public String toString() {
        return "Animate[entity=" + id + ", action=" + action + "]";
    }
}
