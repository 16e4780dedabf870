/*
 * Particle timeline with a single entry: the particles shown when the spell resolves. By default
 * that entry has no motion and uses the glow particle. CODEC and STREAM_CODEC both encode just
 * that entry under the name onResolvingEffect and rebuild the timeline through the one-argument
 * constructor. getType hands back the registered timeline type stored in MAGIC_BLAST_TIMELINE.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.particle.PropertyParticleOptions;
import com.hollingsworth.arsnouveau.api.particle.configurations.NoneMotion;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.BaseProperty;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.ParticleTypeProperty;
import com.hollingsworth.arsnouveau.api.particle.timelines.BaseTimeline;
import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimelineType;
import com.hollingsworth.arsnouveau.api.particle.timelines.TimelineEntryData;
import com.hollingsworth.arsnouveau.client.registry.ModParticles;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class MagicBlastTimeline extends BaseTimeline<MagicBlastTimeline> {

    /**
     * Map form, keyed by onResolvingEffect, for data saved with the spell's particle settings.
     */
    public static final MapCodec<MagicBlastTimeline> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    TimelineEntryData.CODEC.fieldOf("onResolvingEffect").forGetter(MagicBlastTimeline::onResolvingEffect)
            ).apply(instance, MagicBlastTimeline::new));
    /**
     * Network form of the same single field, built with the same constructor as CODEC so both
     * round-trip identically.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MagicBlastTimeline> STREAM_CODEC = StreamCodec.composite(
            TimelineEntryData.STREAM, MagicBlastTimeline::onResolvingEffect,
            MagicBlastTimeline::new
    );
    /**
     * Not assigned in this class; getType dereferences it, so it must hold the registered type
     * before any timeline is queried.
     */
    public static Supplier<IParticleTimelineType<MagicBlastTimeline>> MAGIC_BLAST_TIMELINE;

    public TimelineEntryData onResolvingEffect;

    public TimelineEntryData onResolvingEffect() {
        return onResolvingEffect;
    }

    /**
     * ModParticles.NEW_GLOW_TYPE.get() is resolved at construction, so particle types must already
     * be registered when a default timeline is created.
     */
    public MagicBlastTimeline() {
        this(new TimelineEntryData(new NoneMotion(),
                new PropertyParticleOptions(ModParticles.NEW_GLOW_TYPE.get())));
    }

    public MagicBlastTimeline(TimelineEntryData onResolvingEffect) {
        this.onResolvingEffect = onResolvingEffect;
    }

    @Override
    public IParticleTimelineType<MagicBlastTimeline> getType() {
        return MAGIC_BLAST_TIMELINE.get();
    }

    @Override
    public List<BaseProperty<?>> getProperties() {
        // Exposes exactly one property: the particle type of the resolving entry, taken from its
        // option map, with a new ParticleTypeProperty passed to createIfMissing when the map lacks
        // one.
        return List.of(onResolvingEffect.particleOptions().map.createIfMissing(new ParticleTypeProperty()));
    }

}
