/*
 * Mod entry point, whose constructor runs once during mod loading with the mod event bus. It
 * registers the common config, 14 glyph singletons and one perk straight into Ars Nouveau's
 * registries, then attaches the effect and attachment deferred registers to the bus. Last, it
 * builds a particle timeline register for the magic blast glyph and attaches that too. Deferred
 * entries, including the timeline holder, only exist after the bus fires its registry events, so
 * their holders must not be resolved inside this constructor.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.config.ManaFeedbackConfig;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.perk.ManaFeedbackPerk;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectAnnihilation;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectBloodPact;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectCalamityReversal;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectElectrify;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectFrostbite;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectIgnition;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectMagicBlast;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectMimic;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectReverseTeleport;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectRevival;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectShieldStrike;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectUndying;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MagicBlastTimeline;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimeline;
import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimelineType;
import com.hollingsworth.arsnouveau.api.particle.timelines.SimpleParticleTimelineType;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.registry.ParticleTimelineRegistry;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("ars_nouveau_combat_glyphs_1785477941")
public class ArsNouveauCombatGlyphs {
	public static final String MODID = "ars_nouveau_combat_glyphs_1785477941";

	public ArsNouveauCombatGlyphs(IEventBus modEventBus, ModContainer modContainer) {
		// A COMMON config is loaded on both client and server, so ManaFeedbackConfig.CONFIG_SPEC
		// can be read from either side.
		modContainer.registerConfig(ModConfig.Type.COMMON, ManaFeedbackConfig.CONFIG_SPEC);
		// These calls add each INSTANCE to Ars Nouveau's glyph registry right away, not through a
		// deferred register; each class's static INSTANCE is created here on first access.
		GlyphRegistry.registerSpell(EffectSlash.INSTANCE);
		GlyphRegistry.registerSpell(EffectMagicBlast.INSTANCE);
		GlyphRegistry.registerSpell(EffectUndying.INSTANCE);
		GlyphRegistry.registerSpell(EffectBloodPact.INSTANCE);
		GlyphRegistry.registerSpell(EffectShieldStrike.INSTANCE);
		GlyphRegistry.registerSpell(EffectMimic.INSTANCE);
		GlyphRegistry.registerSpell(EffectFrostbite.INSTANCE);
		GlyphRegistry.registerSpell(EffectIgnition.INSTANCE);
		GlyphRegistry.registerSpell(EffectElectrify.INSTANCE);
		GlyphRegistry.registerSpell(EffectAnnihilation.INSTANCE);
		GlyphRegistry.registerSpell(EffectCalamityReversal.INSTANCE);
		GlyphRegistry.registerSpell(EffectReverseTeleport.INSTANCE);
		GlyphRegistry.registerSpell(MethodGlance.INSTANCE);
		GlyphRegistry.registerSpell(EffectRevival.INSTANCE);

		PerkRegistry.registerPerk(ManaFeedbackPerk.INSTANCE);

		// Handing the deferred registers to the bus is what makes their entries get created later;
		// without it, lookups through their holders would fail.
		ModEffects.EFFECTS.register(modEventBus);
		ModAttachments.register(modEventBus);

		// Entries added here go into Ars Nouveau's particle timeline registry under this mod's
		// namespace, so the id below becomes MODID:magic_blast.
		DeferredRegister<IParticleTimelineType<? extends IParticleTimeline<?>>> timelineDf = DeferredRegister.create(ParticleTimelineRegistry.PARTICLE_TIMELINE_REGISTRY, MODID);

		// The returned holder is kept in MagicBlastTimeline's static field and only resolves once
		// registration has run. The supplier names EffectMagicBlast.INSTANCE, the same instance
		// registered as a glyph above.
		MagicBlastTimeline.MAGIC_BLAST_TIMELINE = timelineDf.register("magic_blast", () -> new SimpleParticleTimelineType<>(
				EffectMagicBlast.INSTANCE,
				MagicBlastTimeline.CODEC,
				MagicBlastTimeline.STREAM_CODEC,
				MagicBlastTimeline::new));

		// This must run after the register call above: it attaches the timeline register to the
		// bus, so the entry is created when registries are built.
		timelineDf.register(modEventBus);
	}
}
