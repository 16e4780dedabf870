// Stand-in for Minecraft's Level: entities, blocks (air where none is set), sounds played, and the
// damage types it knows.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("dimension", ResourceLocation.parse("overworld"));

    public final boolean isClientSide;
    public final Random random = new Random();
    /** Sounds played, in order, for a run or a test to read. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {}

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
        for (ResourceKey<DamageType> key : DamageTypes.ALL) {
            registryAccess.add(key, new DamageType(key.location().getPath()));
        }
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    /**
     * Always the overworld key, whatever the level, where Minecraft returns the level's own
     * dimension.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public int getMinBuildHeight() { return -64; }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> entities() {
        entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(entities);
    }

    public Entity getEntity(int id) {
        return entities().stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities().stream().filter(e -> e != except && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities().stream().filter(e -> type.isInstance(e) && e.getBoundingBox().intersects(box)).map(type::cast).toList();
    }

    public List<Player> players() {
        return getEntitiesOfClass(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7));
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Builds a fresh BlockEntity on each call, where Minecraft returns the one stored at that
     * position.
     */
    public BlockEntity getBlockEntity(BlockPos pos) { return getBlockState(pos).hasBlockEntity() ? new BlockEntity(pos) : null; }

    /**
     * The flags are ignored, so there are no neighbour updates or client sync, which Minecraft
     * performs as the flags ask.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /** As the host does, a fluid in the cell stays: a water source or a waterlogged block leaves water. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3);
    }

    /**
     * Only records the sound, ignoring volume, pitch, source and the excepted player, where
     * Minecraft sends it to nearby players.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, x, y, z));
    }

    /** One tick of every entity: hurt cooldowns and effects run down. */
    public void tick() {
        entities().forEach(Entity::tick);
    }
}
