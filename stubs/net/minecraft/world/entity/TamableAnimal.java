// Stand-in for Minecraft's TamableAnimal: a pet that is tamed by an owner or not.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity implements OwnableEntity {
    private UUID owner;

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return owner != null;
    }

    /** Taming sets the owner; null makes it wild again. */
    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    @Override
    public UUID getOwnerUUID() {
        return owner;
    }
}
