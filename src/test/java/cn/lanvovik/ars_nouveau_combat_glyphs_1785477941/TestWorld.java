/*
 * Provides the shared test harness. When the class is first used, it creates a temporary game
 * folder and loads the mod once. Each instance then builds a server, its overworld and a caster
 * player. Tests cast through resolver or resolveOn and advance time with tick. They rebuild the
 * mod from a new config with reloadWith before making a new world. The nested entity classes give
 * tests targets with fixed type ids and hostile, neutral, passive, tamed, undead or summon traits.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import com.hollingsworth.arsnouveau.api.entity.ISummon;
import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The mod loaded once per test run as the host loads it (client dist, configs in a temporary game
 * folder), and a fresh server world per test with a caster at the origin looking along +Z.
 */
public class TestWorld {
    /**
     * Temporary folder created once per class load and set as the loader's game folder.
     */
    public static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("combat-glyphs");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Set before the first load, which then runs against the temporary folder.
        FMLPaths.gameDir = GAME_DIR;
        load();
    }

    /**
     * Fields initialise in declaration order: the level comes from this server and the caster
     * needs the level, so this order must be kept.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer caster = player("Caster", 0, 0, 0);

    /** Loads (or, after a config file changed, starts) the mod again. */
    public static ModLoader load() {
        try {
            // Loads as the client dist; any failure is rethrown unchecked so the static
            // initialiser can call it.
            return ModLoader.load(ArsNouveauCombatGlyphs.class, Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a config file under the game folder's config/ and starts the mod again. */
    public static void reloadWith(String configFile, String toml) {
        try {
            // configFile is relative to the config folder and may include a subfolder, which is
            // created first.
            Path file = FMLPaths.configDir().resolve(configFile);
            Files.createDirectories(file.getParent());
            // Overwrites any earlier content of the file.
            Files.writeString(file, toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        load();
    }

    public ServerPlayer player(String name, double x, double y, double z) {
        // The position is set before placeNewPlayer, so the player joins at (x, y, z).
        ServerPlayer player = new ServerPlayer(level, name);
        player.setPos(x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public <T extends Entity> T spawn(T entity, double x, double y, double z) {
        // Positions the entity before adding it, and returns it typed as given for further setup.
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public void tick(int ticks) {
        // Runs one server tick per count; a count of zero or less does nothing.
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public SpellResolver resolver(LivingEntity by, AbstractSpellPart... parts) {
        // Builds a new Spell from the parts, cast by the given entity, with no form; callers
        // choose how it resolves.
        return new SpellResolver(new SpellContext(level, new Spell(parts), by));
    }

    /** Resolves the spell's effects on the target, as a touch form hands them on. */
    public SpellResolver resolveOn(LivingEntity by, Entity target, AbstractSpellPart... parts) {
        SpellResolver resolver = resolver(by, parts);
        resolver.onResolveEffect(level, new EntityHitResult(target));
        return resolver;
    }

    public static <T extends Entity> EntityType<T> type(String id) {
        return new EntityType<>(ResourceLocation.parse(id), id, 0.6f, 1.9f);
    }

    /**
     * Shared type of Hostile's one-argument constructor, seen by MimicTest as minecraft:zombie.
     */
    public static final EntityType<Hostile> ZOMBIE = type("minecraft:zombie");

    public static class Hostile extends LivingEntity implements Enemy {
        public Hostile(Level level) { this(ZOMBIE, level); }
        public Hostile(EntityType<?> type, Level level) { super(type, level); }
    }

    /**
     * Uses the spider id, which MimicTest's config blacklists.
     */
    public static class Neutral extends LivingEntity implements NeutralMob {
        public Neutral(Level level) { super(type("minecraft:spider"), level); }
    }

    public static class Passive extends LivingEntity {
        public Passive(Level level) { super(type("minecraft:cow"), level); }
    }

    /**
     * A tamed wolf whose owner is set at construction.
     */
    public static class Pet extends TamableAnimal {
        public Pet(Level level, UUID owner) {
            super(type("minecraft:wolf"), level);
            setOwnerUUID(owner);
        }
    }

    public static class Undead extends Hostile {
        public Undead(Level level) { super(type("minecraft:skeleton"), level); }
        /**
         * Returning true makes revival damage this entity instead of healing it, as RevivalTest
         * checks.
         */
        @Override public boolean isInvertedHealAndHarm() { return true; }
    }

    public static class Summon extends LivingEntity implements ISummon {
        private final UUID owner;
        public Summon(Level level, UUID owner) {
            super(type("ars_nouveau:summon_wolf"), level);
            this.owner = owner;
        }
        /**
         * Owner reported through ISummon; the effects compare it to the caster's UUID to spare the
         * caster's own summons.
         */
        @Override public UUID getOwnerUUID() { return owner; }
    }

    /** A spell book: an item that holds spells. */
    public static class Book extends Item implements ICasterTool {
    }
}
