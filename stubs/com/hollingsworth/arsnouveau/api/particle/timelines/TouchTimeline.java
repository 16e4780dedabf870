// Stand-in for Ars Nouveau's touch timeline: the particles and sound where a touch-style form resolves.
package com.hollingsworth.arsnouveau.api.particle.timelines;

import com.hollingsworth.arsnouveau.api.particle.PropertyParticleOptions;
import com.hollingsworth.arsnouveau.api.particle.configurations.NoneMotion;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.BaseProperty;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.SoundProperty;
import com.hollingsworth.arsnouveau.api.registry.ParticleTimelineRegistry;
import com.hollingsworth.arsnouveau.api.sound.ConfiguredSpellSound;
import com.hollingsworth.arsnouveau.client.registry.ModParticles;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class TouchTimeline extends BaseTimeline<TouchTimeline> {
    public static final SoundEvent RESOLVE_SOUND = new SoundEvent(ResourceLocation.parse("ars_nouveau:spell_resolve"));

    public TimelineEntryData onResolvingEffect = new TimelineEntryData(new NoneMotion(),
            new PropertyParticleOptions(ModParticles.NEW_GLOW_TYPE.get()));
    public SoundProperty resolveSound = new SoundProperty(new ConfiguredSpellSound(RESOLVE_SOUND, 1.0f, 1.0f));

    @Override
    public IParticleTimelineType<TouchTimeline> getType() {
        return ParticleTimelineRegistry.TOUCH_TIMELINE.get();
    }

    @Override
    public List<BaseProperty<?>> getProperties() {
        return List.of(resolveSound);
    }
}
