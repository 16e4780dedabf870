/*
 * Registers two particle timeline types in Ars Nouveau's timeline registry, each tying one spell
 * effect to its timeline's map codec, stream codec and constructor. SlashTimeline and
 * MagicBlastTimeline resolve their own type through these holders. Because of that, this class
 * must be loaded, through ensureRegistered, before the registry is filled.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.timeline;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectMagicBlast;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;

import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimelineType;
import com.hollingsworth.arsnouveau.api.particle.timelines.SimpleParticleTimelineType;
import com.hollingsworth.arsnouveau.api.registry.ParticleTimelineRegistry;

import net.neoforged.neoforge.registries.DeferredHolder;

public final class CombatGlyphTimelines {
    /**
     * The supplier runs only when the deferred register creates the entry, so EffectSlash.INSTANCE
     * is read at that point rather than when this class loads.
     */
    public static final DeferredHolder<IParticleTimelineType<?>, IParticleTimelineType<SlashTimeline>> SLASH_TIMELINE = ParticleTimelineRegistry.TIMELINE_DF.register("slash_timeline", () -> new SimpleParticleTimelineType<>(EffectSlash.INSTANCE, SlashTimeline.CODEC, SlashTimeline.STREAM_CODEC, SlashTimeline::new));
    public static final DeferredHolder<IParticleTimelineType<?>, IParticleTimelineType<MagicBlastTimeline>> MAGIC_BLAST_TIMELINE = ParticleTimelineRegistry.TIMELINE_DF.register("magic_blast_timeline", () -> new SimpleParticleTimelineType<>(EffectMagicBlast.INSTANCE, MagicBlastTimeline.CODEC, MagicBlastTimeline.STREAM_CODEC, MagicBlastTimeline::new));

    private CombatGlyphTimelines() {
    }

    // Calling this loads the class, so the static holders above get registered.
    public static void ensureRegistered() {
    }
}
