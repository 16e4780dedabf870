// Stand-in for Ars Nouveau's ParticleTimelineRegistry: the registry of timeline types, and the touch
// timeline that forms use for their resolve particles and sound.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimeline;
import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimelineType;
import com.hollingsworth.arsnouveau.api.particle.timelines.TouchTimeline;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ParticleTimelineRegistry {
    public static final Registry<IParticleTimelineType<? extends IParticleTimeline<?>>> PARTICLE_TIMELINE_REGISTRY = new Registry<>();

    /** Ars Nouveau's own register; its loader hooks it, the host here does not load Ars Nouveau's entries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final DeferredRegister<IParticleTimelineType<?>> TIMELINE_DF =
            (DeferredRegister) DeferredRegister.create(PARTICLE_TIMELINE_REGISTRY, "ars_nouveau");

    private static final IParticleTimelineType<TouchTimeline> TOUCH = TouchTimeline::new;
    public static final Supplier<IParticleTimelineType<TouchTimeline>> TOUCH_TIMELINE = () -> TOUCH;

    private ParticleTimelineRegistry() {}
}
