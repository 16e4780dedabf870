// Stand-in for Ars Nouveau's IParticleTimeline: a spell style's particle settings for one glyph.
package com.hollingsworth.arsnouveau.api.particle.timelines;

import com.hollingsworth.arsnouveau.api.particle.configurations.properties.BaseProperty;

import java.util.List;

public interface IParticleTimeline<T extends IParticleTimeline<T>> {
    IParticleTimelineType<T> getType();

    List<BaseProperty<?>> getProperties();
}
