/*
 * Gives mana back to a real player when a fake player that shares their UUID breaks blocks while
 * that player holds the mana-feedback perk. Break events only record data: per player, the number
 * of breaks this tick, the hardest block's destroy speed and the highest perk count. At the end of
 * each server tick the refund is computed from each record, added to the player's mana, and all
 * records are cleared. The two handlers therefore share one static map, which break events fill
 * and the tick-end event drains.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.event;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.config.ManaFeedbackConfig;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.perk.ManaFeedbackPerk;

import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "ars_nouveau_combat_glyphs_1785477941", bus = EventBusSubscriber.Bus.GAME)
public class ManaFeedbackBlockBreakHandler {

    /**
     * Keyed by the real player's UUID and emptied at every tick end, so an entry never lives past
     * one tick.
     */
    private static final Map<UUID, Accumulator> PENDING = new HashMap<>();

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player fake = event.getPlayer();
        // Blocks broken directly by a player are ignored; only fake-player breaks can earn a
        // refund.
        if (!(fake instanceof FakePlayer)) return;

        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        // The fake player's UUID must belong to an online player, otherwise nothing is recorded.
        ServerPlayer real = serverLevel.getServer().getPlayerList().getPlayer(fake.getUUID());
        if (real == null) return;

        // Real player must have the mana-feedback perk
        int slotValue = PerkUtil.countForPerk(ManaFeedbackPerk.INSTANCE, real);
        if (slotValue <= 0) return;

        // Defer the refund to the end of the tick, accumulating all breaks this tick
        BlockState state = event.getState();
        float hardness = state.getDestroySpeed(event.getLevel(), event.getPos());
        Accumulator acc = PENDING.computeIfAbsent(real.getUUID(), u -> new Accumulator());
        acc.count++;
        // Only the hardest block counts, not a sum: breaking dirt (0.5) and stone (1.5) in one
        // tick records 2 breaks at hardness 1.5.
        acc.maxHardness = Math.max(acc.maxHardness, hardness);
        acc.slotValue = Math.max(acc.slotValue, slotValue);
    }

    @SubscribeEvent
    public static void onServerTickEnd(ServerTickEvent.Post event) {
        if (PENDING.isEmpty()) return;
        double rate = ManaFeedbackConfig.CONFIG.REFUND_RATE.get();
        PENDING.forEach((uuid, acc) -> {
            ServerPlayer player = event.getServer().getPlayerList().getPlayer(uuid);
            if (player == null) return;
            // For example, 3 breaks, max hardness 1.5, rate 0.5 and perk count 2 give ceil(3 × 1.5
            // × 0.5 × 2) = ceil(4.5) = 5 mana.
            int refund = (int) Math.ceil(acc.count * acc.maxHardness * rate * acc.slotValue);
            // Soft blocks with hardness 0 would give 0, so each flush refunds at least 1.
            if (refund < 1) refund = 1;
            ManaCap mana = CapabilityRegistry.getMana(player);
            if (mana != null) {
                mana.addMana(refund);
            }
        });
        // Entries for players who went offline are dropped here as well, without a refund.
        PENDING.clear();
    }

    /** Per-tick accumulator for pending mana refunds. */
    private static final class Accumulator {
        int count;
        float maxHardness;
        int slotValue;
    }

    private ManaFeedbackBlockBreakHandler() {}
}
