// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod sends.
package net.minecraft.core.particles;

/**
 * Eight unregistered particles named by their id strings; Minecraft's ParticleTypes registers each
 * one in the particle registry.
 */
public final class ParticleTypes {
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("minecraft:snowflake");
    public static final SimpleParticleType FLAME = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("minecraft:electric_spark");
    public static final SimpleParticleType SCULK_SOUL = new SimpleParticleType("minecraft:sculk_soul");
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType("minecraft:sweep_attack");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("minecraft:soul_fire_flame");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("minecraft:happy_villager");
    public static final SimpleParticleType PORTAL = new SimpleParticleType("minecraft:portal");

    private ParticleTypes() {}
}
