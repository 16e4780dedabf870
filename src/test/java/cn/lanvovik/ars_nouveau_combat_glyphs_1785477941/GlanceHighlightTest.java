/*
 * Client-side tests for the Glance highlight. When the local player carries a book whose spell
 * starts with Glance, the hostile in front of them glows, and the glow follows the player's aim.
 * The tests drive the Minecraft singleton directly: the player is set before each test, and each
 * change is followed by a client tick before the check. Mob "ahead" sits at z 5 and mob "left"
 * sits at x −5.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.api.registry.SpellCasterRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class GlanceHighlightTest {
    private final ClientLevel level = new ClientLevel();
    private final LocalPlayer player = new LocalPlayer(level, "Me");
    /**
     * At yaw 0 the player faces +z, toward "ahead". At yaw 90 the player faces −x, toward "left".
     */
    private final TestWorld.Hostile ahead = mob(0, 5), left = mob(-5, 0);

    private TestWorld.Hostile mob(double x, double z) {
        TestWorld.Hostile mob = new TestWorld.Hostile(level);
        mob.setPos(x, 0, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Builds a test book holding a single spell, set through the caster registry, with the parts
     * in the given order.
     */
    private static ItemStack book(AbstractSpellPart... spell) {
        ItemStack stack = new ItemStack(new TestWorld.Book());
        SpellCasterRegistry.from(stack).setSpell(new Spell(spell));
        return stack;
    }

    /**
     * The outline is only recomputed on a client tick, so every change of item, rotation or player
     * needs a tick before it can be checked.
     */
    private static void tick() {
        Minecraft.getInstance().tick();
    }

    @BeforeEach
    void joinWorld() {
        Minecraft.getInstance().player = player;
    }

    /**
     * Clearing the player and ticking removes any glow left over, as the end of the first test
     * shows, before the next test puts in a new player.
     */
    @AfterEach
    void leaveWorld() {
        Minecraft.getInstance().player = null;
        tick();
    }

    @Test
    void theMobInViewGlowsAndTheGlowFollowsTheAimUntilNoTargetOrNoPlayer() {
        player.setItemInHand(InteractionHand.MAIN_HAND, book(MethodGlance.INSTANCE, EffectSlash.INSTANCE));
        tick();
        assertTrue(ahead.isCurrentlyGlowing());
        assertFalse(left.isCurrentlyGlowing());

        player.setRot(90, 0);
        tick();
        assertTrue(left.isCurrentlyGlowing());
        assertFalse(ahead.isCurrentlyGlowing());

        // At yaw 180 the player faces −z, where there is no mob, so nothing glows.
        player.setRot(180, 0);
        tick();
        assertFalse(left.isCurrentlyGlowing());

        player.setRot(0, 0);
        tick();
        // Removing the player and ticking clears the glow on the mob that was outlined.
        Minecraft.getInstance().player = null;
        tick();
        assertFalse(ahead.isCurrentlyGlowing());
    }

    @Test
    void aBookInTheOffHandOrACuriosSlotHighlightsToo() {
        player.setItemInHand(InteractionHand.OFF_HAND, book(MethodGlance.INSTANCE, EffectSlash.INSTANCE));
        tick();
        assertTrue(ahead.isCurrentlyGlowing());

        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        tick();
        assertFalse(ahead.isCurrentlyGlowing());

        // A book in curios slot 2 counts as well, with both hands empty.
        CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios()
                .setStackInSlot(2, book(MethodGlance.INSTANCE, EffectSlash.INSTANCE));
        tick();
        assertTrue(ahead.isCurrentlyGlowing());
    }

    @Test
    void aBookWhoseSelectedSpellHasAnotherFormOutlinesNothing() {
        // Slash comes first here, so the spell's form is not Glance and nothing is outlined.
        player.setItemInHand(InteractionHand.MAIN_HAND, book(EffectSlash.INSTANCE, MethodGlance.INSTANCE));
        tick();
        assertFalse(ahead.isCurrentlyGlowing());
    }
}
