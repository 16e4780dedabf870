package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.event;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.MimicAttributes;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Handles persistence of Mimic attachment data and reapplication of attribute
 * modifiers across player lifecycle events:
 * <ul>
 *   <li>Clone: copies attachment data from old player entity and reapplies all attribute modifiers</li>
 *   <li>Respawn: reapplies all attribute modifiers</li>
 *   <li>PlayerLoggedIn: reapplies all attribute modifiers</li>
 * </ul>
 */
@EventBusSubscriber(modid = "ars_nouveau_combat_glyphs_1785477941", bus = EventBusSubscriber.Bus.GAME)
public class MimicPersistenceHandler {

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		Player original = event.getOriginal();
		Player newEntity = event.getEntity();

		// Copy attachment data from old to new entity
		if (original.hasData(ModAttachments.MIMIC_DATA.get())) {
			// Copied only when the original has data; otherwise the new entity keeps its own
			// value.
			newEntity.setData(ModAttachments.MIMIC_DATA.get(),
					original.getData(ModAttachments.MIMIC_DATA.get()));
		}

		// Reapply attribute modifiers
		applyBonuses(newEntity);
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		applyBonuses(event.getEntity());
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		applyBonuses(event.getEntity());
	}

	/**
	 * Login, respawn and clone all rebuild modifiers from the stored attachment data.
	 */
	private static void applyBonuses(Player player) {
		// Attributes are changed only on the server; client-side players are skipped.
		if (player == null || player.level() == null || player.level().isClientSide) return;
		// getData returns the attachment's default when none was set, so applyAllBonuses always
		// gets data.
		ModAttachments.MimicData data = player.getData(ModAttachments.MIMIC_DATA.get());
		MimicAttributes.applyAllBonuses(player, data);
	}

	private MimicPersistenceHandler() {}
}
