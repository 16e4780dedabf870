/*
 * Registers three mob effects under the mod's namespace through one deferred register. Each effect
 * is a plain MobEffect subclass that only sets its category and particle colour. The holders
 * resolve only after EFFECTS has been registered on the mod event bus.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, ArsNouveauCombatGlyphs.MODID);

    /**
     * Undying - 亡魂效果
     */
    public static final DeferredHolder<MobEffect, MobEffect> UNDYING =
            EFFECTS.register("undying", UndyingEffect::new);

    /**
     * 不能施放 Undying 的负面效果
     */
    public static final DeferredHolder<MobEffect, MobEffect> CANNOT_CAST_UNDYING =
            EFFECTS.register("cannot_cast_undying", CannotCastUndyingEffect::new);

    /**
     * Calamity Reversal - 厄变灾化效果
     */
    public static final DeferredHolder<MobEffect, MobEffect> CALAMITY_REVERSAL =
            EFFECTS.register("calamity_reversal", CalamityReversalEffect::new);

    private ModEffects() {}

    /**
     * None of these subclasses overrides tick or apply hooks, so each one only fixes the category
     * and colour it passes to MobEffect.
     */
    private static class UndyingEffect extends MobEffect {
        private UndyingEffect() {
            super(MobEffectCategory.BENEFICIAL, 0xFF9C2A);
        }
    }

    private static class CannotCastUndyingEffect extends MobEffect {
        private CannotCastUndyingEffect() {
            // HARMFUL puts this effect in the negative category, unlike the other two, which are
            // BENEFICIAL.
            super(MobEffectCategory.HARMFUL, 0x8A8A8A);
        }
    }

    private static class CalamityReversalEffect extends MobEffect {
        private CalamityReversalEffect() {
            super(MobEffectCategory.BENEFICIAL, 0x3FE0FF);
        }
    }
}
