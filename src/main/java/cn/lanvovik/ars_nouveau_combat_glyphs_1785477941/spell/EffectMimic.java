/*
 * Implements a spell effect that, on hitting a living creature on the server, adds a fraction of
 * that creature's max health, attack damage and armor to the caster as lasting bonuses.
 * onResolveEntity filters the target, checks the config blacklist and the caster's attached record
 * of entity types already mimicked, then uses computeRatio to scale the target's values. It stores
 * the new running totals in the caster's MimicData attachment and passes those totals to
 * MimicAttributes. The config fields are assigned only in buildConfig, which must run before any
 * cast reads them.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.MimicAttributes;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectMimic extends AbstractEffect {

    public static final EffectMimic INSTANCE = new EffectMimic();

    private EffectMimic() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "mimic"), "Mimic");
    }

    public void onResolveEntity(EntityHitResult rayTraceResult, Level world,
                                @NotNull LivingEntity shooter, SpellStats spellStats,
                                SpellContext spellContext, SpellResolver resolver) {
        // All attachment and attribute changes happen on the server only; the client copy of the
        // cast does nothing.
        if (world.isClientSide) return;

        if (!(rayTraceResult.getEntity() instanceof LivingEntity target)) return;
        // Dead or removed targets are skipped so no bonus is granted from a creature that is
        // already gone.
        if (target.isRemoved() || target.getHealth() <= 0) return;
        if (!(world instanceof ServerLevel server)) return;

        // Entity types are tracked by their registry key string, the same form the blacklist
        // holds, so both checks compare like with like.
        String typeKey = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();

        // Check blacklist
        @SuppressWarnings("unchecked")
        List<? extends String> blacklist = MIMIC_BLACKLIST.get();
        // The blacklist is checked before the already-mimicked check, so a blacklisted type is
        // never recorded in the caster's set.
        if (blacklist.contains(typeKey)) {
            if (shooter instanceof Player player) {
                player.sendSystemMessage(
                        Component.translatable("ars_nouveau_combat_glyphs_1785477941.mimic_blacklisted"));
            }
            return;
        }

        // Check if already mimicked
        ModAttachments.MimicData data = shooter.getData(ModAttachments.MIMIC_DATA.get());
        // Each entity type counts once per caster; a second zombie after a first gives nothing.
        if (data.mimicked().contains(typeKey)) {
            if (shooter instanceof Player player) {
                player.sendSystemMessage(
                        Component.translatable("ars_nouveau_combat_glyphs_1785477941.mimic_already",
                                target.getType().getDescription()));
            }
            return;
        }

        // With default config and two Amplify the ratio is 0.1 + 2 × 0.02 = 0.14.
        double ratio = computeRatio(spellStats);

        // Each stat is scaled then floored to one decimal: a 20-health target at ratio 0.14 gives
        // 2.8, and 7 attack damage gives 0.98, which floors to 0.9.
        double newHp = floor1(target.getMaxHealth() * ratio);
        double newAtk = floor1(getAttrValue(target, Attributes.ATTACK_DAMAGE) * ratio);
        double newArm = floor1(getAttrValue(target, Attributes.ARMOR) * ratio);

        // Bonuses accumulate across casts: the new share is added to the totals already stored on
        // the caster.
        double totalHp = data.bonusHealth() + newHp;
        double totalAtk = data.bonusAttack() + newAtk;
        double totalArm = data.bonusArmor() + newArm;

        // The stored set is copied into a fresh one before the new key is added, and the whole
        // record is then replaced through setData.
        Set<String> newMimicked = new HashSet<>(data.mimicked());
        newMimicked.add(typeKey);
        shooter.setData(ModAttachments.MIMIC_DATA.get(),
                new ModAttachments.MimicData(totalHp, totalAtk, totalArm, newMimicked));

        // The running totals, not just this cast's increment, are passed to the attribute helper.
        MimicAttributes.applyModifier(shooter, Attributes.MAX_HEALTH, MimicAttributes.BONUS_HEALTH_ID, totalHp);
        MimicAttributes.applyModifier(shooter, Attributes.ATTACK_DAMAGE, MimicAttributes.BONUS_ATTACK_ID, totalAtk);
        MimicAttributes.applyModifier(shooter, Attributes.ARMOR, MimicAttributes.BONUS_ARMOR_ID, totalArm);

        spawnDataStreamParticles(server, shooter, target);
        server.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    // --- Config ---

    public ModConfigSpec.DoubleValue BASE_MIMIC_PERCENT;
    /**
     * These config handles stay null until buildConfig assigns them; computeRatio calls get on
     * them directly.
     */
    public ModConfigSpec.DoubleValue AMP_MULTIPLIER;
    public ModConfigSpec.DoubleValue DAMPEN_MULTIPLIER;
    public ModConfigSpec.DoubleValue MIN_MIMIC_PERCENT;
    public ModConfigSpec.ConfigValue<List<? extends String>> MIMIC_BLACKLIST;

    // --- Helpers ---

    private double computeRatio(SpellStats spellStats) {
        // Amplify raises and Dampen lowers the ratio linearly; each is capped at five by
        // addDefaultAugmentLimits.
        int amps = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampens = spellStats.getBuffCount(AugmentDampen.INSTANCE);
        double ratio = BASE_MIMIC_PERCENT.get()
                + amps * AMP_MULTIPLIER.get()
                - dampens * DAMPEN_MULTIPLIER.get();
        // The floor keeps heavy Dampen from going to zero or below: with defaults, five Dampen
        // gives 0.1 − 5 × 0.02, about 0, which is raised to 0.01.
        return Math.max(MIN_MIMIC_PERCENT.get(), ratio);
    }

    private double floor1(double value) {
        // Math.floor rounds down, so fractional bonuses are truncated rather than rounded, for
        // example 0.98 becomes 0.9.
        return Math.floor(value * 10.0) / 10.0;
    }

    private double getAttrValue(LivingEntity entity, Holder<Attribute> attr) {
        AttributeInstance instance = entity.getAttribute(attr);
        // A creature without the attribute, such as one with no attack damage, contributes 0 to
        // that bonus.
        return instance != null ? instance.getValue() : 0.0;
    }

    private void spawnDataStreamParticles(ServerLevel server, LivingEntity from, LivingEntity to) {
        Vec3 start = from.getEyePosition();
        Vec3 end = to.getEyePosition();
        int steps = 8;
        // Starting at i = 1 places eight sparks at fractions 1/8 through 8/8 of the way, so the
        // last one sits at the target's eyes and none at the caster's.
        for (int i = 1; i <= steps; i++) {
            Vec3 pos = start.lerp(end, (double) i / steps);
            server.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    pos.x, pos.y, pos.z, 1, 0, 0, 0, 0.02);
        }
    }

    // --- Config & descriptions ---

    @Override
    public int getDefaultManaCost() {
        // With the permanent, stacking reward, each cast costs 200 mana.
        return 200;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);
        // The enabled flag defaults to false here.
        ENABLED = builder.define("enabled", false);
        BASE_MIMIC_PERCENT = builder
                .comment("Base fraction of target attributes mimicked")
                .defineInRange("base_mimic_percent", 0.1, 0.0, 1.0);
        AMP_MULTIPLIER = builder
                .comment("Extra mimic fraction per Amplify level")
                .defineInRange("amplify_multiplier", 0.02, 0.0, 1.0);
        DAMPEN_MULTIPLIER = builder
                .comment("Mimic fraction penalty per Dampen level")
                .defineInRange("dampen_multiplier", 0.02, 0.0, 1.0);
        MIN_MIMIC_PERCENT = builder
                .comment("Minimum mimic fraction (never below this)")
                .defineInRange("min_mimic_percent", 0.01, 0.0, 1.0);
        // An empty list is allowed and is the default, so no type is blocked unless the config
        // names it; the validator accepts only string entries.
        MIMIC_BLACKLIST = builder
                .comment("Entity registry names (e.g. \"minecraft:ender_dragon\", \"minecraft:wither\") "
                        + "that cannot be mimicked. Casting on a blacklisted creature fails but mana "
                        + "is still consumed.")
                .defineListAllowEmpty("mimicBlacklist", List.of(), o -> o instanceof String);
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        // With the default ratio settings, five Amplify raise the ratio to 0.1 + 5 × 0.02 = 0.2.
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 5);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), 5);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        // Only Amplify and Dampen are accepted, matching the two counts computeRatio reads.
        return augmentSetOf(AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the fraction of the target's attributes mimicked.");
        map.put(AugmentDampen.INSTANCE, "Decreases the fraction of the target's attributes mimicked.");
    }

    @Override
    public String getBookDescription() {
        // This text states the once-per-type rule that the check on the mimicked set enforces.
        return "Reads the maximum health, attack damage and armor of a targeted creature and permanently " +
                "grants the caster a fraction of them. Amplify increases and Dampen decreases the mimicked " +
                "fraction. Each creature type can only be mimicked once per caster.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        // The effect is filed under the Manipulation school.
        return setOf(SpellSchools.MANIPULATION);
    }

    @Override
    public SpellTier defaultTier() {
        // The glyph is placed in spell tier two.
        return SpellTier.TWO;
    }
}
