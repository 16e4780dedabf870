// Stand-in for Ars Nouveau's ModParticles: the glow particle type timelines default to.
package com.hollingsworth.arsnouveau.client.registry;

import com.hollingsworth.arsnouveau.client.particle.GlowParticleData;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;

public final class ModParticles {
    private static final ParticleType<GlowParticleData> GLOW = new ParticleType<>("ars_nouveau:glow");
    public static final Supplier<ParticleType<GlowParticleData>> NEW_GLOW_TYPE = () -> GLOW;

    private ModParticles() {}
}
