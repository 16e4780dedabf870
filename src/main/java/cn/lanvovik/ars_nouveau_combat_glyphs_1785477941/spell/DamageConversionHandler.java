package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Shared handling for the damage conversion glyphs.
 *
 * <p>A conversion glyph designates the damage type for every subsequent
 * damage glyph within the same spell. The active conversion is stored on
 * {@link SpellContext#tag} under {@value #TAG_KEY}.
 */
public final class DamageConversionHandler {

    /**
     * Static helpers only; there is never an instance.
     */
    private DamageConversionHandler() {
    }

    /** {@link SpellContext#tag} key holding the active conversion type. */
    public static final String TAG_KEY = "active_damage_conversion";

    /**
     * These strings are the only values convert and spawnEffects recognise. A new conversion needs
     * a case in both switches, or it silently falls through to "no change".
     */
    public static final String FREEZE = "freeze";
    public static final String ON_FIRE = "on_fire";
    public static final String LIGHTNING_BOLT = "lightning_bolt";
    public static final String GENERIC_KILL = "generic_kill";

    /** Activate damage conversion for the current spell. Idempotent: the
     *  first conversion to fire wins. */
    public static void activate(SpellContext context, String type) {
        // Without a context or a type nothing is recorded, and later damage glyphs keep their
        // normal damage type.
        if (context == null || type == null) {
            return;
        }
        // A null tag is replaced with a fresh one here, so every later read through this class can
        // rely on it.
        if (context.tag == null) {
            // Ensure the tag exists before anything reads or writes it.
            context.tag = new CompoundTag();
        }
        // The first conversion glyph in a spell wins. A later Electrify after Annihilation, for
        // example, changes nothing.
        if (context.tag.contains(TAG_KEY)) {
            return;
        }
        context.tag.putString(TAG_KEY, type);
    }

    /** @return {@code true} if a conversion is active in this spell. */
    public static boolean isActive(SpellContext context) {
        return context != null && context.tag != null && context.tag.contains(TAG_KEY);
    }

    /** @return the stored conversion type, or {@code null} if there is no context or tag. */
    public static String getActive(SpellContext context) {
        // A tag that exists but lacks the key does not give null here, so call isActive first to
        // tell "none" from a stored type.
        return context != null && context.tag != null ? context.tag.getString(TAG_KEY) : null;
    }

    /**
     * Convert a damage source's type to match the given conversion. Returns the
     * original source unchanged when the type is unknown.
     */
    public static DamageSource convert(Level level, DamageSource source, String type) {
        if (level == null || source == null || type == null) {
            return source;
        }
        // holderOrThrow throws if the damage type is absent from the level's registry access.
        // Unknown strings map to null instead.
        Holder<DamageType> holder = switch (type) {
            case FREEZE -> level.registryAccess().holderOrThrow(DamageTypes.FREEZE);
            case ON_FIRE -> level.registryAccess().holderOrThrow(DamageTypes.ON_FIRE);
            case LIGHTNING_BOLT -> level.registryAccess().holderOrThrow(DamageTypes.LIGHTNING_BOLT);
            case GENERIC_KILL -> level.registryAccess().holderOrThrow(DamageTypes.GENERIC_KILL);
            default -> null;
        };
        if (holder == null) {
            return source;
        }
        // Only the damage type changes: the direct entity and the causing entity are carried over,
        // so the hit is still attributed to the same caster.
        return new DamageSource(holder, source.getDirectEntity(), source.getEntity());
    }

    /** Spawn a small server-side burst at the target for the active conversion. */
    public static void spawnEffects(ServerLevel server, Entity target, String type) {
        // A removed target gets no burst at all, neither particles nor sound.
        if (server == null || target == null || target.isRemoved() || type == null) {
            return;
        }
        // Unrecognised types are ignored silently, matching convert returning the source
        // unchanged.
        switch (type) {
            case FREEZE -> spawn(server, target, ParticleTypes.SNOWFLAKE, SoundEvents.AMETHYST_BLOCK_BREAK,
                    12, 0.3, 0.3, 0.3, 0.02, 0.8f, 1.4f);
            case ON_FIRE -> spawn(server, target, ParticleTypes.FLAME, SoundEvents.FIRE_AMBIENT,
                    10, 0.25, 0.25, 0.25, 0.05, 0.9f, 1.0f);
            case LIGHTNING_BOLT -> spawn(server, target, ParticleTypes.ELECTRIC_SPARK, SoundEvents.LIGHTNING_BOLT_IMPACT,
                    16, 0.4, 0.4, 0.4, 0.4, 1.0f, 1.0f);
            case GENERIC_KILL -> spawn(server, target, ParticleTypes.SCULK_SOUL, SoundEvents.WITHER_SKELETON_DEATH,
                    14, 0.35, 0.35, 0.35, 0.05, 0.9f, 0.9f);
            default -> {
            }
        }
    }

    /**
     * dx, dy and dz are the particle spread per axis, and speed is the particle speed passed to
     * sendParticles.
     */
    private static void spawn(ServerLevel server, Entity target, ParticleOptions particle, SoundEvent sound,
                              int count, double dx, double dy, double dz, double speed,
                              float volume, float pitch) {
        server.sendParticles(particle, target.getX(), target.getY(0.5), target.getZ(),
                count, dx, dy, dz, speed);
        // A null player means the sound goes to every player in range, the caster included.
        server.playSound(null, target.getX(), target.getY(), target.getZ(), sound,
                SoundSource.PLAYERS, volume, pitch);
    }
}
