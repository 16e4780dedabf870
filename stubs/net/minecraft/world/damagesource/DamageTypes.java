// Stand-in for Minecraft's DamageTypes: the keys of the damage types the mod uses.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    /** Every key below, so a level can offer them all. */
    public static final List<ResourceKey<DamageType>> ALL = new ArrayList<>();
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> FREEZE = key("freeze");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String path) {
        ResourceKey<DamageType> key = ResourceKey.create("damage_type", ResourceLocation.fromNamespaceAndPath("minecraft", path));
        ALL.add(key);
        return key;
    }
}
