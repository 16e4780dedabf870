// Stand-in for Ars Nouveau's timeline map: a spell's timelines by type, the type's default when unset.
package com.hollingsworth.arsnouveau.api.particle.timelines;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class TimelineMap {
    private final Map<IParticleTimelineType<?>, IParticleTimeline<?>> timelines = new HashMap<>();

    public <T extends IParticleTimeline<T>> T get(Supplier<IParticleTimelineType<T>> type) {
        return get(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T extends IParticleTimeline<T>> T get(IParticleTimelineType<T> type) {
        return (T) timelines.computeIfAbsent(type, IParticleTimelineType::create);
    }

    public void put(IParticleTimeline<?> timeline) {
        timelines.put(timeline.getType(), timeline);
    }
}
