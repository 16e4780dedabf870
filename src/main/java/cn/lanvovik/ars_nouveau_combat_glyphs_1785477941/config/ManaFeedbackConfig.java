/*
 * Builds a NeoForge config spec holding one refund-rate setting, created once at class load as a
 * static holder and spec pair.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 魔力反馈配置
 */
public class ManaFeedbackConfig {
    public static final ManaFeedbackConfig CONFIG;
    public static final ModConfigSpec CONFIG_SPEC;

    static {
        // configure runs the private constructor with one builder, so the holder and spec come
        // from the same build.
        final Pair<ManaFeedbackConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(ManaFeedbackConfig::new);
        CONFIG = specPair.getLeft();
        CONFIG_SPEC = specPair.getRight();
    }

    public final ModConfigSpec.DoubleValue REFUND_RATE;

    private ManaFeedbackConfig(final ModConfigSpec.Builder builder) {
        // Keys defined before the matching pop sit under "general".
        builder.push("general");

        // With the default 0.3, the described formula gives 10 damage at slot level 2 a refund of
        // 10 * 0.3 * 2 = 6.
        REFUND_RATE = builder
                .comment("Mana refunded per damage dealt, scaled by the thread slot level (1/2/3). "
                        + "Formula: refund = damage * refund_rate * slot_level. Must be greater than 0.")
                .defineInRange("refund_rate", 0.3, 0.0, 100.0);

        builder.pop();
    }
}
