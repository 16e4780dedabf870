/*
 * Client-only hook that hands every finished client tick (the Post phase) to GlanceRenderer, so
 * the glance highlight is recomputed once per tick.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.client;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ArsNouveauCombatGlyphs;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Dist.CLIENT keeps this subscriber off dedicated servers, where the client classes GlanceRenderer
 * uses do not exist.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = ArsNouveauCombatGlyphs.MODID)
public class GlanceRenderEventHandler {

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		GlanceRenderer.onClientTick();
	}
}
