/*
 * Registers two entity data attachments: MimicData, which holds three stat bonus totals and a set
 * of mimicked strings, and an integer recorded for Calamity Reversal. Both are serialized with
 * codecs, so they persist with the entity's save data. MimicData starts at zero bonuses with an
 * empty set and is copied to the new entity on death. The mana value starts at 0 and has no
 * copy-on-death setting.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ArsNouveauCombatGlyphs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * 自定义数据附件注册
 * 用于 Mimic 效果的动态属性管理和持久化
 */
public class ModAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, ArsNouveauCombatGlyphs.MODID);

    // 整体数据
    public record MimicData(
            double bonusHealth,
            double bonusAttack,
            double bonusArmor,
            Set<String> mimicked
    ) {
        /**
         * The mimicked set is stored as a string list and rebuilt into a HashSet on load, so
         * duplicates collapse and order is not kept. All four fields are required when decoding.
         */
        public static final Codec<MimicData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.DOUBLE.fieldOf("mimic_bonus_health").forGetter(MimicData::bonusHealth),
                Codec.DOUBLE.fieldOf("mimic_bonus_attack").forGetter(MimicData::bonusAttack),
                Codec.DOUBLE.fieldOf("mimic_bonus_armor").forGetter(MimicData::bonusArmor),
                Codec.STRING.listOf().<Set<String>>xmap(
                        list -> new HashSet<>(list),
                        set -> set.stream().toList()
                ).fieldOf("mimicked").forGetter(MimicData::mimicked)
        ).apply(instance, MimicData::new));
    }

    // 实体的数据附件
    public static final Supplier<AttachmentType<MimicData>> MIMIC_DATA =
            ATTACHMENTS.register("mimic_data", () -> AttachmentType.builder(
                    () -> new MimicData(0.0, 0.0, 0.0, new HashSet<>())
            ).serialize(MimicData.CODEC).copyOnDeath()
                    .build());

    // Calamity Reversal - 记录的蓝量
    public static final Supplier<AttachmentType<Integer>> CALAMITY_RECORDED_MANA =
            ATTACHMENTS.register("calamity_recorded_mana", () -> AttachmentType.builder(
                    () -> 0
            ).serialize(Codec.INT).build());

    /**
     * MIMIC_DATA and CALAMITY_RECORDED_MANA can only be resolved after this has been called with
     * the mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENTS.register(modEventBus);
    }

    private ModAttachments() {}
}
