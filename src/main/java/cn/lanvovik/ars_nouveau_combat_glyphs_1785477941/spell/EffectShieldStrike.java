/*
 * Damages a hit living entity in proportion to the caster's own armor plus armor toughness. On
 * resolution the server computes the damage from the caster's attributes, augment counts and
 * spell-power attribute, builds a damage source and passes both to attemptDamage, then plays an
 * anvil sound and broadcasts a critical-hit animation on the target. The four configuration
 * handles are assigned only in buildConfig, so it must run before any spell resolves, or
 * computeDamage will throw on a null field.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.entity.ISummon;
import com.hollingsworth.arsnouveau.api.perk.PerkAttributes;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.IDamageEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectShieldStrike extends AbstractEffect implements IDamageEffect {

    /**
     * Single shared instance; the constructor is private, so every use of this glyph goes through
     * this field.
     */
    public static final EffectShieldStrike INSTANCE = new EffectShieldStrike();

    /**
     * These handles stay null until buildConfig assigns them, and computeDamage reads all four on
     * every cast.
     */
    public ModConfigSpec.DoubleValue BASE_DAMAGE_MULTIPLIER;
    public ModConfigSpec.DoubleValue AMP_MULTIPLIER;
    public ModConfigSpec.DoubleValue DAMPEN_MULTIPLIER;
    public ModConfigSpec.DoubleValue SPELL_POWER_SCALE;

    private EffectShieldStrike() {
        super(
                ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "shield_strike"),
                "Shield Strike"
        );
    }

    @Override
    public void onResolveEntity(
            EntityHitResult rayTraceResult,
            Level world,
            @NotNull LivingEntity shooter,
            SpellStats spellStats,
            SpellContext spellContext,
            SpellResolver resolver
    ) {
        // Damage, sound and animation are produced only on the server; on the client the
        // resolution does nothing.
        if (world.isClientSide) return;

        // Skips hits on non-living entities and on targets already removed or at zero health, so
        // no sound or animation plays on a corpse.
        if (!(rayTraceResult.getEntity() instanceof LivingEntity target) || target.isRemoved() || target.getHealth() <= 0.0f) {
            return;
        }

        if (world instanceof ServerLevel server) {
            float damage = (float) computeDamage(shooter, spellStats);
            DamageSource source = buildDamageSource(world, shooter);

            // The boolean result is not checked, so the anvil sound and critical-hit animation
            // below play whether or not the damage applied.
            attemptDamage(world, shooter, spellStats, spellContext, resolver, target, source, damage);

            server.playSound(null, target.getX(), target.getY(), target.getZ(),
                    SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 1.0f, 1.0f);
            // Sends the animation packet to every client tracking the target and, when the target
            // is a player, to that player as well.
            server.getChunkSource().broadcastAndSend(target, new ClientboundAnimatePacket(target, ClientboundAnimatePacket.CRITICAL_HIT));
        }
    }

    /**
     * The result is (armor + toughness) × base × (1 + amplify × amp − dampen × dampen) × (1 +
     * spellPower × scale). With the defaults, 20 armor, 8 toughness, two Amplify and 5 spell
     * power: 28 × 0.4 = 11.2, then × 1.4 = 15.68, then × 1.5 = 23.52. Five Dampen at 0.2 give an
     * augment multiplier of exactly 0, and so zero damage; the result is not clamped.
     */
    private double computeDamage(LivingEntity shooter, SpellStats spellStats) {
        double armor = getArmorValue(shooter);
        double toughness = getToughnessValue(shooter);

        int amplify = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampen = spellStats.getBuffCount(AugmentDampen.INSTANCE);
        double spellPower = getSpellPower(shooter);

        double augmentMultiplier = 1.0 + amplify * AMP_MULTIPLIER.get() - dampen * DAMPEN_MULTIPLIER.get();
        return (armor + toughness) * BASE_DAMAGE_MULTIPLIER.get() * augmentMultiplier * (1.0 + spellPower * SPELL_POWER_SCALE.get());
    }

    /**
     * This lookup and the two below treat a missing attribute instance as 0 instead of failing;
     * with no armor and no toughness, the whole product is 0.
     */
    private double getArmorValue(LivingEntity caster) {
        AttributeInstance armor = caster.getAttribute(Attributes.ARMOR);
        return armor != null ? armor.getValue() : 0.0;
    }

    private double getToughnessValue(LivingEntity caster) {
        AttributeInstance toughness = caster.getAttribute(Attributes.ARMOR_TOUGHNESS);
        return toughness != null ? toughness.getValue() : 0.0;
    }

    private double getSpellPower(LivingEntity caster) {
        AttributeInstance instance = caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS);
        return instance != null ? instance.getValue() : 0.0;
    }

    /**
     * Refuses the caster itself and any summon whose owner UUID equals the caster's; every other
     * entity falls through to the interface's default rule.
     */
    @Override
    public boolean canDamage(LivingEntity shooter, SpellStats stats, SpellContext spellContext, SpellResolver resolver, @NotNull Entity entity) {
        if (entity == shooter) return false;
        if (entity instanceof ISummon summon) {
            UUID ownerId = summon.getOwnerUUID();
            if (ownerId != null && ownerId.equals(shooter.getUUID())) {
                return false;
            }
        }
        return IDamageEffect.super.canDamage(shooter, stats, spellContext, resolver, entity);
    }

    @Override
    public int getDefaultManaCost() {
        return 35;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        // The parent's entries are built first, then the four damage factors with their allowed
        // ranges; for example, amplify_multiplier accepts 0 to 10.
        super.buildConfig(builder);
        BASE_DAMAGE_MULTIPLIER = builder
                .comment("Fraction of (armor + toughness) dealt as damage")
                .defineInRange("base_damage_multiplier", 0.4, 0.0, 100.0);
        AMP_MULTIPLIER = builder
                .comment("Damage bonus per Amplify level")
                .defineInRange("amplify_multiplier", 0.2, 0.0, 10.0);
        DAMPEN_MULTIPLIER = builder
                .comment("Damage penalty per Dampen level")
                .defineInRange("dampen_multiplier", 0.2, 0.0, 10.0);
        SPELL_POWER_SCALE = builder
                .comment("Damage bonus per point of spell power")
                .defineInRange("spell_power_scale", 0.1, 0.0, 10.0);
    }

    /**
     * Caps Amplify and Dampen at five each by default, which keeps the augment multiplier between
     * 0 and 2 at the default 0.2 per level.
     */
    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 5);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), 5);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(
                AugmentAmplify.INSTANCE,
                AugmentDampen.INSTANCE
        );
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        // The parent is called first so its entries stay present; the two puts then replace any
        // Amplify and Dampen text with wording for this glyph.
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the damage dealt by the Shield Strike.");
        map.put(AugmentDampen.INSTANCE, "Decreases the damage dealt by the Shield Strike.");
    }

    @Override
    public String getBookDescription() {
        return "Bashes a target with the force of a shield, dealing magic damage based on the sum of your armor and armor toughness. Amplify increases and Dampen decreases the damage.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.ONE;
    }
}
