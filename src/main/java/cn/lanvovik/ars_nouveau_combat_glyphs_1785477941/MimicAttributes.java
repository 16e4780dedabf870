/*
 * Keeps an entity's max health, attack damage and armor in step with the bonus totals in its
 * MimicData, using one additive modifier per attribute under a fixed ID. applyAllBonuses passes
 * each total to applyModifier, which adds or replaces that modifier when the total is positive and
 * removes it otherwise. Calling it again therefore updates the modifiers rather than stacking
 * them, and nothing changes on the client side.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * 动态属性管理器
 * 通过 AttributeModifier 实现属性加成
 *
 * 持久化由 mimicked 数据负责（mimic_bonus_* 字段）
 */
public final class MimicAttributes {

    // AttributeModifier 的唯一 ID
    public static final ResourceLocation BONUS_HEALTH_ID = ResourceLocation.fromNamespaceAndPath(ArsNouveauCombatGlyphs.MODID, "mimic_bonus_health");
    public static final ResourceLocation BONUS_ATTACK_ID = ResourceLocation.fromNamespaceAndPath(ArsNouveauCombatGlyphs.MODID, "mimic_bonus_attack");
    public static final ResourceLocation BONUS_ARMOR_ID = ResourceLocation.fromNamespaceAndPath(ArsNouveauCombatGlyphs.MODID, "mimic_bonus_armor");

    private MimicAttributes() {}

    public static void applyModifier(LivingEntity entity, Holder<Attribute> attribute,
                                     ResourceLocation id, double value) {
        // Only a server-side entity with a level gets modifiers; on the client this returns
        // without touching attributes.
        if (entity == null || entity.level() == null || entity.level().isClientSide) {
            return;
        }

        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance == null) {
            return;
        }

        // A zero or negative total removes the modifier rather than applying a penalty. Because
        // the id is fixed, applying 5.0 and then 3.0 leaves a single +3 modifier, not +8.
        if (value > 0) {
            instance.addOrReplacePermanentModifier(new AttributeModifier(id, value, AttributeModifier.Operation.ADD_VALUE));
        } else {
            instance.removeModifier(id);
        }
    }

    /**
     * 根据实体当前的 MimicData 重新应用所有属性加成。
     */
    public static void applyAllBonuses(LivingEntity entity, ModAttachments.MimicData data) {
        // A null data leaves any existing bonus modifiers in place instead of clearing them.
        if (entity == null || data == null) return;

        applyModifier(entity, Attributes.MAX_HEALTH, BONUS_HEALTH_ID, data.bonusHealth());
        applyModifier(entity, Attributes.ATTACK_DAMAGE, BONUS_ATTACK_ID, data.bonusAttack());
        applyModifier(entity, Attributes.ARMOR, BONUS_ARMOR_ID, data.bonusArmor());
    }

}
