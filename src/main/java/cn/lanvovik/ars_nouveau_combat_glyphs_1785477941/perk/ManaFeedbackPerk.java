/*
 * Adds mana to a spell's caster after the spell deals damage, scaled by the damage, a configured
 * refund rate and the value of the thread slot the perk sits in. onPostSpellDamageEvent receives
 * the perk instance that supplies that slot, and INSTANCE is the shared object under this mod's
 * key.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.perk;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.config.ManaFeedbackConfig;

import com.hollingsworth.arsnouveau.api.event.SpellDamageEvent;
import com.hollingsworth.arsnouveau.api.perk.IEffectResolvePerk;
import com.hollingsworth.arsnouveau.api.perk.Perk;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.resources.ResourceLocation;

/**
 * Mana Feedback perk — refunds mana as spells deal damage.
 *
 * <p>The refund is the damage dealt times the configured refund rate times the
 * thread slot value, added to the caster's mana.
 *
 * @see ManaFeedbackBlockBreakHandler
 */
public class ManaFeedbackPerk extends Perk implements IEffectResolvePerk {

    public static final ManaFeedbackPerk INSTANCE = new ManaFeedbackPerk(
            ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "thread_mana_feedback"));

    public ManaFeedbackPerk(ResourceLocation key) {
        super(key);
    }

    @Override
    public void onPostSpellDamageEvent(SpellDamageEvent.Post event, PerkInstance perkInstance) {
        float slotValue = perkInstance.getSlot().value();
        if (slotValue <= 0) return;
        // For example, 10 damage at a rate of 0.1 in a slot worth 2 gives 10 × 0.1 × 2 = 2 mana.
        float regenAmount = event.damage * ManaFeedbackConfig.CONFIG.REFUND_RATE.get().floatValue() * slotValue;
        // Zero damage or a non-positive rate leaves nothing to refund.
        if (regenAmount <= 0) return;

        var mana = CapabilityRegistry.getMana(event.caster);
        // Skipped when the caster has no mana capability.
        if (mana != null) mana.addMana(regenAmount);
    }

    @Override
    public String getLangName() {
        return "Mana Feedback";
    }

    @Override
    public String getLangDescription() {
        return "Dealing damage with spells restores a portion of the damage as mana, and breaking blocks with spells restores mana based on the number of blocks broken and their hardness. Higher thread slots increase the refund.";
    }
}
