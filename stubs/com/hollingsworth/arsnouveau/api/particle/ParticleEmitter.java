// Stand-in for Ars Nouveau's ParticleEmitter: sends a timeline entry's particles at a fixed point.
package com.hollingsworth.arsnouveau.api.particle;

import com.hollingsworth.arsnouveau.api.particle.timelines.TimelineEntryData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ParticleEmitter {
    /** Particles in one burst of a static emitter. */
    private static final int BURST = 8;
    private final Vec3 position;
    private final TimelineEntryData entry;

    public ParticleEmitter(Vec3 position, TimelineEntryData entry) {
        this.position = position;
        this.entry = entry;
    }

    public void tick(Level level) {
        if (level instanceof ServerLevel server) {
            server.sendParticles(entry.particleOptions(), position.x, position.y, position.z, BURST, 0.25, 0.25, 0.25, 0.0);
        }
    }
}
