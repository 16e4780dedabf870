// Stand-in for Ars Nouveau's DamageUtil: a damage source of a given type caused by an entity.
package com.hollingsworth.arsnouveau.api.util;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class DamageUtil {
    private DamageUtil() {}

    public static DamageSource source(Level level, ResourceKey<DamageType> type, Entity entity) {
        return new DamageSource(level.registryAccess().holderOrThrow(type), entity);
    }
}
