// Stand-in for Ars Nouveau's TimelineEntryData: one timeline entry, its motion and particle options.
// The stand-in knows one motion and one particle type, so its codecs carry the colour alone.
package com.hollingsworth.arsnouveau.api.particle.timelines;

import com.hollingsworth.arsnouveau.api.particle.PropertyParticleOptions;
import com.hollingsworth.arsnouveau.api.particle.configurations.NoneMotion;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.ColorProperty;
import com.hollingsworth.arsnouveau.client.registry.ModParticles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record TimelineEntryData(NoneMotion motion, PropertyParticleOptions particleOptions) {
    public static final Codec<TimelineEntryData> CODEC = RecordCodecBuilder.create(i -> i.group(
            ColorProperty.CODEC.fieldOf("color").forGetter(d -> d.particleOptions().colorProp())
    ).apply(i, TimelineEntryData::withColor));
    public static final StreamCodec<RegistryFriendlyByteBuf, TimelineEntryData> STREAM = StreamCodec.composite(
            ColorProperty.STREAM_CODEC, d -> d.particleOptions().colorProp(),
            TimelineEntryData::withColor);

    public static TimelineEntryData withColor(ColorProperty color) {
        PropertyParticleOptions options = new PropertyParticleOptions(ModParticles.NEW_GLOW_TYPE.get());
        options.map.set(color);
        return new TimelineEntryData(new NoneMotion(), options);
    }
}
