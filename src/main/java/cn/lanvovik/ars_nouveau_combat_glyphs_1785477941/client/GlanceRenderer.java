/*
 * Each client tick, finds the local player's caster tool whose selected spell is cast with
 * MethodGlance, asks that method for a target, and makes that entity glow on this client. Sources
 * are checked in order: main hand, off-hand, then equipped curios, and the first hit wins. One
 * static field remembers the entity glowing because of this class, so it can be switched off when
 * the target changes, dies or the player is gone. As a result, at most one entity at a time is lit
 * by this class.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.client;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import com.hollingsworth.arsnouveau.api.registry.SpellCasterRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractCaster;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@SuppressWarnings("removal")
public class GlanceRenderer {

	/**
	 * Shared-flag index that setGlowing writes.
	 */
	private static final int GLOWING_FLAG = 6;

	/**
	 * Entity this class last made glow, or null; only read and written from the client tick, so no
	 * locking is used.
	 */
	private static LivingEntity highlightedTarget;

	public static void onClientTick() {
		LocalPlayer player = Minecraft.getInstance().player;
		// No player (for example before joining a world): drop any leftover highlight so no entity
		// is left lit.
		if (player == null) {
			clearHighlight();
			return;
		}

		LivingEntity target = findGlanceTarget(player);

		// 尝试获取客户端世界中的实体版本以确保发光正常工作
		if (target != null) {
			// The target is looked up again by id in the player's own level; a non-living or dead
			// result becomes null, so a dying target loses its glow on this tick.
			Entity clientEntity = player.level().getEntity(target.getId());
			target = (clientEntity instanceof LivingEntity living && living.isAlive()) ? living : null;
		}

		// 目标变化时，先取消旧目标
		if (highlightedTarget != null && highlightedTarget != target) {
			setGlowing(highlightedTarget, false);
			highlightedTarget = null;
		}

		if (target != null) {
			setGlowing(target, true);
			highlightedTarget = target;
		}
	}

	private static void clearHighlight() {
		if (highlightedTarget != null) {
			setGlowing(highlightedTarget, false);
			highlightedTarget = null;
		}
	}

	/**
	 * Only client-side entities reach here, so setting the shared flag changes this client's copy
	 * of the entity.
	 */
	private static void setGlowing(LivingEntity entity, boolean glowing) {
		entity.setSharedFlag(GLOWING_FLAG, glowing);
	}

	/**
	 * 在主手、副手、饰品栏中查找装备了注视视线的施法道具
	 */
	private static LivingEntity findGlanceTarget(LocalPlayer player) {
		// 主手
		LivingEntity target = findTargetInStack(player, player.getItemInHand(InteractionHand.MAIN_HAND));
		// The first non-null target ends the search, so a glance caster in the main hand overrides
		// one in the off-hand or curios.
		if (target != null) return target;

		// 副手
		target = findTargetInStack(player, player.getItemInHand(InteractionHand.OFF_HAND));
		if (target != null) return target;

		// 饰品栏
		ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).orElse(null);
		// A player without a Curios inventory gives null here, and the search ends with no target.
		// Slots are then scanned in index order.
		if (curios != null) {
			IItemHandlerModifiable equipped = curios.getEquippedCurios();
			for (int i = 0; i < equipped.getSlots(); i++) {
				target = findTargetInStack(player, equipped.getStackInSlot(i));
				if (target != null) return target;
			}
		}

		return null;
	}

	private static LivingEntity findTargetInStack(LocalPlayer player, ItemStack stack) {
		// Items that are not caster tools are skipped before the registry lookup.
		if (!(stack.getItem() instanceof ICasterTool)) return null;

		AbstractCaster<?> caster = SpellCasterRegistry.from(stack);
		if (caster == null) return null;

		// Only the currently selected spell counts; glance spells in other slots of the same
		// caster are ignored.
		Spell selectedSpell = caster.getSpell();
		if (selectedSpell.getCastMethod() instanceof MethodGlance glance) {
			// Stats are built from the augments getAugments(0, player) returns plus items found on
			// the player, with no target entity, and are passed to findTarget.
			SpellStats stats = new SpellStats.Builder()
					.setAugments(selectedSpell.getAugments(0, player))
					.addItemsFromEntity(player)
					.build(MethodGlance.INSTANCE, null, player.level(), player,
							SpellContext.fromEntity(selectedSpell, player, stack));

			return glance.findTarget(player.level(), player, stats);
		}

		return null;
	}
}
