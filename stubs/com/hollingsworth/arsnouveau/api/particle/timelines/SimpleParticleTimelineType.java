// Stand-in for Ars Nouveau's SimpleParticleTimelineType: a timeline type from its glyph, codecs and constructor.
package com.hollingsworth.arsnouveau.api.particle.timelines;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SimpleParticleTimelineType<T extends IParticleTimeline<T>>(AbstractSpellPart glyph, MapCodec<T> codec,
        StreamCodec<RegistryFriendlyByteBuf, T> streamCodec, Supplier<T> constructor) implements IParticleTimelineType<T> {
    @Override
    public T create() {
        return constructor.get();
    }
}
