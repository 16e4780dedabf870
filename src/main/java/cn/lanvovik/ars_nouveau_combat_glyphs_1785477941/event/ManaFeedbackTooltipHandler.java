/*
 * Subscribes a client-only listener to item tooltip events; its body does nothing, so tooltips
 * pass through unchanged.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.event;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "ars_nouveau_combat_glyphs_1785477941", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ManaFeedbackTooltipHandler {

	@SubscribeEvent
	public static void onItemTooltip(ItemTooltipEvent event) {
		// no-op
	}

	/**
	 * Private constructor: the class only holds a static listener.
	 */
	private ManaFeedbackTooltipHandler() {}
}
