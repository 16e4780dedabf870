// Stand-in for Ars Nouveau's ColorProperty: a timeline colour, and whether its tint is switched off
// (then the spell's own colour applies).
package com.hollingsworth.arsnouveau.api.particle.configurations.properties;

import com.hollingsworth.arsnouveau.client.particle.ParticleColor;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ColorProperty extends BaseProperty<ColorProperty> {
    public static final Codec<ColorProperty> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("r").forGetter(c -> c.particleColor.r()),
            Codec.INT.fieldOf("g").forGetter(c -> c.particleColor.g()),
            Codec.INT.fieldOf("b").forGetter(c -> c.particleColor.b()),
            Codec.BOOL.fieldOf("tint_disabled").forGetter(ColorProperty::isTintDisabled)
    ).apply(i, (r, g, b, off) -> new ColorProperty(new ParticleColor(r, g, b), off)));
    public static final StreamCodec<RegistryFriendlyByteBuf, ColorProperty> STREAM_CODEC = StreamCodec.of((buf, c) -> {
        buf.writeInt(c.particleColor.r());
        buf.writeInt(c.particleColor.g());
        buf.writeInt(c.particleColor.b());
        buf.writeBoolean(c.tintDisabled);
    }, buf -> new ColorProperty(new ParticleColor(buf.readInt(), buf.readInt(), buf.readInt()), buf.readBoolean()));

    public ParticleColor particleColor;
    public boolean tintDisabled;

    public ColorProperty() {
        this(ParticleColor.DEFAULT, false);
    }

    public ColorProperty(ParticleColor particleColor, boolean tintDisabled) {
        this.particleColor = particleColor;
        this.tintDisabled = tintDisabled;
    }

    public boolean isTintDisabled() {
        return tintDisabled;
    }
}
