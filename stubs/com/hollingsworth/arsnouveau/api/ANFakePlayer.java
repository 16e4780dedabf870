// Stand-in for Ars Nouveau's ANFakePlayer: a fake player made for an entity, carrying its UUID.
package com.hollingsworth.arsnouveau.api;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.FakePlayer;

public class ANFakePlayer extends FakePlayer {
    private ANFakePlayer(ServerLevel level, LivingEntity owner) {
        super(level, owner.getUUID());
    }

    /** Players stand for themselves; any other caster gets a fake player. */
    public static Player getOrFakePlayer(ServerLevel level, LivingEntity entity) {
        return entity instanceof Player player ? player : new ANFakePlayer(level, entity);
    }
}
