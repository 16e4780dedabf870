/*
 * Checks that loading the mod registers its 14 glyphs, its perk, three mob effects, two
 * attachments and the Magic Blast particle timeline. It checks that every public config field on
 * every registered glyph is set, and that the game event bus reaches the Undying death handler. It
 * also checks that Magic Blast timelines keep their colour through the JSON codec and the network
 * stream codec.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.perk.ManaFeedbackPerk;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectMagicBlast;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MagicBlastTimeline;

import com.hollingsworth.arsnouveau.api.particle.configurations.properties.ColorProperty;
import com.hollingsworth.arsnouveau.api.particle.timelines.SimpleParticleTimelineType;
import com.hollingsworth.arsnouveau.api.particle.timelines.TimelineEntryData;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.registry.ParticleTimelineRegistry;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import java.lang.reflect.Field;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    private static final String MODID = ArsNouveauCombatGlyphs.MODID;

    @Test
    void loadingRegistersEverythingAndHooksTheHandlers() throws IllegalAccessException {
        TestWorld world = new TestWorld();
        // Only spell parts in this mod's namespace are counted, since the registry also holds
        // other mods' glyphs.
        assertEquals(14, GlyphRegistry.getSpellpartMap().keySet().stream().filter(id -> id.getNamespace().equals(MODID)).count());
        assertSame(ManaFeedbackPerk.INSTANCE, PerkRegistry.getPerkMap().get(ManaFeedbackPerk.INSTANCE.getRegistryName()));
        assertSame(ModEffects.UNDYING.get(), BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath(MODID, "undying")));
        assertNotNull(ModEffects.CANNOT_CAST_UNDYING.get());
        assertNotNull(ModEffects.CALAMITY_REVERSAL.get());
        assertSame(ModAttachments.MIMIC_DATA.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath(MODID, "mimic_data")));
        assertNotNull(ModAttachments.CALAMITY_RECORDED_MANA.get());
        assertSame(MagicBlastTimeline.MAGIC_BLAST_TIMELINE.get(),
                ParticleTimelineRegistry.PARTICLE_TIMELINE_REGISTRY.get(ResourceLocation.fromNamespaceAndPath(MODID, "magic_blast")));
        // Reflection visits the public fields of every registered glyph, from any namespace. Each
        // field whose type is a ConfigValue must hold a value.
        for (AbstractSpellPart glyph : GlyphRegistry.getSpellpartMap().values()) {
            for (Field field : glyph.getClass().getFields()) {
                if (ModConfigSpec.ConfigValue.class.isAssignableFrom(field.getType())) {
                    assertNotNull(field.get(glyph), glyph.getRegistryName() + " " + field.getName());
                }
            }
        }

        // The game bus reaches the mod's handlers: an entity under Undying is kept from dying.
        TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);
        // Undying at level 0 for 100 ticks. The event is posted straight to the game bus, and it
        // comes back cancelled only if the Undying handler ran.
        mob.addEffect(new MobEffectInstance(ModEffects.UNDYING, 100, 0, false, true, true));
        assertTrue(NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, null)).isCanceled());
    }

    @Test
    void magicBlastTimelineTypeMakesTimelinesThatSurviveBothCodecs() {
        // The registered type creates Magic Blast timelines and is tied to the Magic Blast glyph.
        assertInstanceOf(MagicBlastTimeline.class, MagicBlastTimeline.MAGIC_BLAST_TIMELINE.get().create());
        SimpleParticleTimelineType<MagicBlastTimeline> type = (SimpleParticleTimelineType<MagicBlastTimeline>) MagicBlastTimeline.MAGIC_BLAST_TIMELINE.get();
        assertSame(EffectMagicBlast.INSTANCE, type.glyph());

        // The colour 10, 200, 30 is built with its second argument set to true, and that argument
        // reads back as tint disabled after decoding.
        MagicBlastTimeline coloured = new MagicBlastTimeline(TimelineEntryData.withColor(new ColorProperty(new ParticleColor(10, 200, 30), true)));
        // The JSON copy is encoded and then decoded through the codec. The byte copy is written to
        // a single buffer and then read back from it.
        MagicBlastTimeline fromJson = MagicBlastTimeline.CODEC.codec().decode(MagicBlastTimeline.CODEC.codec().encode(coloured));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        MagicBlastTimeline.STREAM_CODEC.encode(buf, coloured);
        MagicBlastTimeline fromBytes = MagicBlastTimeline.STREAM_CODEC.decode(buf);
        // Both copies must keep the exact colour and the tint-disabled flag.
        for (MagicBlastTimeline copy : new MagicBlastTimeline[]{fromJson, fromBytes}) {
            ColorProperty color = copy.onResolvingEffect().particleOptions().colorProp();
            assertEquals(new ParticleColor(10, 200, 30), color.particleColor);
            assertTrue(color.isTintDisabled());
        }
    }
}
