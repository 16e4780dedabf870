// Stand-in for Ars Nouveau's BaseTimeline: the base of the mod's timelines.
package com.hollingsworth.arsnouveau.api.particle.timelines;

public abstract class BaseTimeline<T extends BaseTimeline<T>> implements IParticleTimeline<T> {
}
