/*
 * Particle timeline settings for the magic blast effect, carrying one color property. The map
 * codec and the network stream codec each write only that property and rebuild the timeline
 * through the one-argument constructor. getType ties instances back to the type registered in
 * CombatGlyphTimelines.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.timeline;

import com.hollingsworth.arsnouveau.api.particle.configurations.properties.BaseProperty;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.ColorProperty;
import com.hollingsworth.arsnouveau.api.particle.timelines.BaseTimeline;
import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimelineType;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class MagicBlastTimeline extends BaseTimeline<MagicBlastTimeline> {
    /**
     * Stores the color under the key "color". A new property has to be added here, to STREAM_CODEC
     * and to getProperties together, or saved and synced copies lose it.
     */
    public static final MapCodec<MagicBlastTimeline> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ColorProperty.CODEC.fieldOf("color").forGetter(i -> i.colorProperty)
    ).apply(instance, MagicBlastTimeline::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, MagicBlastTimeline> STREAM_CODEC =
            StreamCodec.composite(
                    ColorProperty.STREAM_CODEC, MagicBlastTimeline::colorProperty,
                    MagicBlastTimeline::new
            );
    public ColorProperty colorProperty;

    public MagicBlastTimeline() {
        this(new ColorProperty());
    }

    public MagicBlastTimeline(ColorProperty colorProperty) {
        this.colorProperty = colorProperty;
    }

    /**
     * STREAM_CODEC needs a function from timeline to field, which this getter supplies.
     */
    public ColorProperty colorProperty() {
        return colorProperty;
    }

    @Override
    public IParticleTimelineType<MagicBlastTimeline> getType() {
        return CombatGlyphTimelines.MAGIC_BLAST_TIMELINE.get();
    }

    @Override
    public List<BaseProperty<?>> getProperties() {
        // List.of rejects null elements, so colorProperty must be non-null by the time this is
        // called.
        return List.of(this.colorProperty);
    }
}
