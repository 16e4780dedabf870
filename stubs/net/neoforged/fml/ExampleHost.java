// Example host, the loader's and the game's part (not the mod's): loads the mod as NeoForge would on a
// client with its integrated server, then a player casts Glance -> Slash + Split at a hostile mob and
// the server ticks until the split slashes are done, printing what happened. "--data" runs data
// generation into src/generated/resources instead.
package net.neoforged.fml;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ArsNouveauCombatGlyphs;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MagicBlastTimeline;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.api.perk.PerkAttributes;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;

public final class ExampleHost {
    private ExampleHost() {}

    public static void main(String[] args) throws Exception {
        FMLPaths.gameDir = Path.of("run");
        ModLoader loader = ModLoader.load(ArsNouveauCombatGlyphs.class, Dist.CLIENT);
        if (args.length > 0 && args[0].equals("--data")) {
            loader.runData(Path.of("src/generated/resources"), Path.of("src/main/resources"));
            System.out.println("Data generated into src/generated/resources");
            return;
        }
        System.out.printf("Loaded %s: %d glyphs, %d perk, timeline type %s; configs under %s%n",
                loader.container.getModId(), GlyphRegistry.getSpellpartMap().size(), PerkRegistry.getPerkMap().size(),
                MagicBlastTimeline.MAGIC_BLAST_TIMELINE.get().create().getClass().getSimpleName(), FMLPaths.configDir());

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, "Dev");
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(7);
        player.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS).setBaseValue(2);
        server.getPlayerList().placeNewPlayer(player);
        Zombie zombie = new Zombie(level);
        zombie.setPos(0, 0, 5);
        level.addFreshEntity(zombie);

        Spell spell = new Spell(MethodGlance.INSTANCE, EffectSlash.INSTANCE, AugmentSplit.INSTANCE);
        boolean cast = new SpellResolver(new SpellContext(level, spell, player)).onCast(ItemStack.EMPTY, level);
        System.out.printf("Dev casts Glance -> Slash + Split at a zombie 5 blocks ahead: %s, mana left %.0f%n",
                cast ? "resolved" : "refused", CapabilityRegistry.getMana(player).getCurrentMana());
        System.out.printf("tick 0: zombie health %.1f%n", zombie.getHealth());
        float last = zombie.getHealth();
        for (int tick = 1; tick <= 20; tick++) {
            server.tickServer();
            if (zombie.getHealth() != last) System.out.printf("tick %d: zombie health %.1f%n", tick, last = zombie.getHealth());
        }
        level.particles.forEach(p -> System.out.printf("particles %s x%d at (%.1f, %.1f, %.1f)%n", p.options(), p.count(), p.x(), p.y(), p.z()));
        level.sounds.forEach(s -> System.out.printf("sound %s at (%.1f, %.1f, %.1f)%n", s.sound(), s.x(), s.y(), s.z()));
    }

    /** A hostile mob for the example. */
    private static final class Zombie extends LivingEntity implements Enemy {
        private static final EntityType<Zombie> TYPE = new EntityType<>(ResourceLocation.parse("zombie"), "Zombie", 0.6f, 1.95f);

        private Zombie(Level level) {
            super(TYPE, level);
        }
    }
}
