package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.event;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ModEffects;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectUndying;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Gives the Undying effect its revival: the Undying effect itself is a marker with no logic, so
 * the death it prevents is caught here.
 */
@EventBusSubscriber(modid = "ars_nouveau_combat_glyphs_1785477941", bus = EventBusSubscriber.Bus.GAME)
public class UndyingDeathHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Death is decided on the logical server only.
        if (entity.level().isClientSide) return;
        MobEffectInstance undying = entity.getEffect(ModEffects.UNDYING);
        if (undying == null) return;

        // The effect is kept, so every killing blow while it lasts revives again. Example: max
        // health 20 with 2 Amplify at the defaults gives 20 × (0.10 + 2 × 0.05) = 4 health.
        event.setCanceled(true);
        EffectUndying config = EffectUndying.INSTANCE;
        entity.setHealth(entity.getMaxHealth() * (float) (config.REVIVE_HEALTH_PERCENT.get()
                + undying.getAmplifier() * config.REVIVE_PER_AMPLIFY.get()));
    }

    private UndyingDeathHandler() {}
}
