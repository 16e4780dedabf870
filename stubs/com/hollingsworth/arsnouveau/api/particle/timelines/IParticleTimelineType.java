// Stand-in for Ars Nouveau's IParticleTimelineType: a registered kind of timeline that makes its default.
package com.hollingsworth.arsnouveau.api.particle.timelines;

public interface IParticleTimelineType<T extends IParticleTimeline<T>> {
    T create();
}
