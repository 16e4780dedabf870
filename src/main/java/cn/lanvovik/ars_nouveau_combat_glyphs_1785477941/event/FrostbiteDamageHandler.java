/*
 * On the server, swaps the damage source of Ars Nouveau spell damage in the Pre event and spawns
 * effects on the target in the Post event, whenever DamageConversionHandler finds an active
 * conversion for the spell context; both steps read that conversion from the same context.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.event;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.DamageConversionHandler;

import com.hollingsworth.arsnouveau.api.event.SpellDamageEvent;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "ars_nouveau_combat_glyphs_1785477941", bus = EventBusSubscriber.Bus.GAME)
public class FrostbiteDamageHandler {

    @SubscribeEvent
    public static void onSpellDamagePre(SpellDamageEvent.Pre event) {
        if (event.context == null || event.context.level == null || event.context.level.isClientSide) return;
        // Null means no conversion is active, leaving the source unchanged.
        String active = DamageConversionHandler.getActive(event.context);
        if (active == null) return;
        event.damageSource = DamageConversionHandler.convert(
                event.context.level, event.damageSource, active);
    }

    @SubscribeEvent
    public static void onSpellDamagePost(SpellDamageEvent.Post event) {
        if (event.context == null || event.context.level == null || event.context.level.isClientSide) return;
        String active = DamageConversionHandler.getActive(event.context);
        if (active == null) return;
        // The target may already be removed once damage resolves; effects are skipped then.
        if (event.target == null || event.target.isRemoved()) return;
        if (!(event.target.level() instanceof ServerLevel server)) return;
        DamageConversionHandler.spawnEffects(server, event.target, active);
    }

    private FrostbiteDamageHandler() {}
}
