package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.event;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ModEffects;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;

import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Intercepts all incoming damage while the entity is under Calamity Reversal.
 *
 * <p>All damage is cancelled. For any source other than the entity itself the
 * recorded mana is refunded. In every case a chime and soul fire particles are
 * played at the entity.
 */
@EventBusSubscriber(modid = "ars_nouveau_combat_glyphs_1785477941", bus = EventBusSubscriber.Bus.GAME)
public class CalamityReversalDamageHandler {

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Mana and cancellation are handled only on the logical server; the client copy of the
        // event returns here.
        if (entity.level().isClientSide) return;
        if (!entity.hasEffect(ModEffects.CALAMITY_REVERSAL)) return;

        // Cancelled before the source check, so self-inflicted damage is blocked too; only the
        // refund depends on who caused it.
        event.setCanceled(true);

        // Sources with no attributing entity, such as fall or lava, give null here and so count as
        // external.
        boolean isSelfDamage = event.getSource().getEntity() == entity;

        if (!isSelfDamage) {
            // Refund mana for any damage not caused by the entity itself,
            // e.g. mob attacks or environmental sources (lava, fall).
            ManaCap mana = CapabilityRegistry.getMana(entity);
            if (mana != null) {
                int storedMana = entity.getData(ModAttachments.CALAMITY_RECORDED_MANA.get());
                // The recorded amount is not cleared here, so every absorbed hit refunds it again;
                // zero or below adds nothing.
                if (storedMana > 0) {
                    mana.addMana(storedMana);
                }
            }
        }

        if (entity.level() instanceof ServerLevel serverLevel) {
            spawnTriggerEffects(serverLevel, entity);
        }
    }

    /**
     * Spawns soul fire particles and a chime sound at the entity's position
     * whenever the effect absorbs incoming damage.
     */
    private static void spawnTriggerEffects(ServerLevel serverLevel, LivingEntity entity) {
        double posX = entity.getX(), posY = entity.getY(0.5), posZ = entity.getZ();
        // Six particles spread 0.4 blocks on each axis at speed 0.05, centred at the entity's
        // mid-height.
        serverLevel.sendParticles(
                ParticleTypes.SOUL_FIRE_FLAME,
                posX, posY, posZ,
                6, 0.4, 0.4, 0.4, 0.05);
        // A null player means the sound is sent to everyone in range, the entity included.
        serverLevel.playSound(null,
                posX, posY, posZ,
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 1f, 1f);
    }

    private CalamityReversalDamageHandler() {}
}
