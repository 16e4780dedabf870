// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Eleven unregistered sounds built straight from ids; Minecraft's SoundEvents registers each one
 * in the sound registry.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_BREAK = new SoundEvent(ResourceLocation.parse("block.amethyst_block.break"));
    public static final SoundEvent FIRE_AMBIENT = new SoundEvent(ResourceLocation.parse("block.fire.ambient"));
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = new SoundEvent(ResourceLocation.parse("entity.lightning_bolt.impact"));
    public static final SoundEvent WITHER_SKELETON_DEATH = new SoundEvent(ResourceLocation.parse("entity.wither_skeleton.death"));
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent(ResourceLocation.parse("entity.player.attack.sweep"));
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent(ResourceLocation.parse("entity.generic.explode"));
    public static final SoundEvent BEACON_AMBIENT = new SoundEvent(ResourceLocation.parse("block.beacon.ambient"));
    public static final SoundEvent ANVIL_LAND = new SoundEvent(ResourceLocation.parse("block.anvil.land"));
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(ResourceLocation.parse("entity.experience_orb.pickup"));
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent(ResourceLocation.parse("block.amethyst_block.chime"));
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(ResourceLocation.parse("entity.enderman.teleport"));

    private SoundEvents() {}
}
