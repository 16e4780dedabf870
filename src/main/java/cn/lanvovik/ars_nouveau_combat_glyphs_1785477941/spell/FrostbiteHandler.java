package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * 冰冻转换的薄包装器 - thin wrapper around {@link DamageConversionHandler}
 * for the "freeze" damage conversion.
 */
public final class FrostbiteHandler {

    public static final String TAG_KEY = DamageConversionHandler.TAG_KEY;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private FrostbiteHandler() {}

    /** Stamp the freeze conversion marker onto this cast context. */
    public static void activate(SpellContext context) {
        DamageConversionHandler.activate(context, DamageConversionHandler.FREEZE);
    }

    /** Whether this cast context carries an active freeze conversion. */
    public static boolean isActive(SpellContext context) {
        // Calling equals on the constant keeps this false rather than throwing when no conversion
        // is recorded.
        return DamageConversionHandler.FREEZE.equals(DamageConversionHandler.getActive(context));
    }

    /** Freeze counterpart of {@link DamageConversionHandler#convert}. */
    public static DamageSource toFreeze(Level level, DamageSource source) {
        return DamageConversionHandler.convert(level, source, DamageConversionHandler.FREEZE);
    }

    /** Freeze counterpart of {@link DamageConversionHandler#spawnEffects}. */
    public static void spawnFreezeEffects(ServerLevel server, Entity target) {
        DamageConversionHandler.spawnEffects(server, target, DamageConversionHandler.FREEZE);
    }
}
