/*
 * Particle timeline settings for the slash effect, made up of one color property. Both
 * serializers, the map codec for saved data and the stream codec for network buffers, round-trip
 * just that color. They rebuild the timeline with the one-argument constructor, and getType points
 * back to the slash entry in CombatGlyphTimelines.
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

public class SlashTimeline extends BaseTimeline<SlashTimeline> {
    /**
     * The color is saved under "color". Any added field must also go into STREAM_CODEC and
     * getProperties so that all three stay in step.
     */
    public static final MapCodec<SlashTimeline> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ColorProperty.CODEC.fieldOf("color").forGetter(i -> i.colorProperty)
    ).apply(instance, SlashTimeline::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, SlashTimeline> STREAM_CODEC =
            StreamCodec.composite(
                    ColorProperty.STREAM_CODEC, SlashTimeline::colorProperty,
                    SlashTimeline::new
            );
    public ColorProperty colorProperty;

    /**
     * A default timeline gets its own fresh ColorProperty instead of sharing one instance.
     */
    public SlashTimeline() {
        this(new ColorProperty());
    }

    public SlashTimeline(ColorProperty colorProperty) {
        this.colorProperty = colorProperty;
    }

    public ColorProperty colorProperty() {
        return colorProperty;
    }

    @Override
    public IParticleTimelineType<SlashTimeline> getType() {
        return CombatGlyphTimelines.SLASH_TIMELINE.get();
    }

    @Override
    public List<BaseProperty<?>> getProperties() {
        // Returns an immutable one-element list, and List.of throws if colorProperty is null.
        return List.of(this.colorProperty);
    }
}
