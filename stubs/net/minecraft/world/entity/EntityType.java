// Stand-in for Minecraft's EntityType: a kind of entity with its registry id, name and size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>(ResourceLocation.parse("player"), "Player", 0.6f, 1.8f);
    public static final EntityType<Entity> ITEM = new EntityType<>(ResourceLocation.parse("item"), "Item", 0.25f, 0.25f);

    private final String name;
    final float width;
    final float height;

    public EntityType(ResourceLocation id, String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
        BuiltInRegistries.ENTITY_TYPE.register(id, this);
    }

    /**
     * Gives the name as literal text, where Minecraft gives a translatable component from the
     * description id.
     */
    public Component getDescription() {
        return Component.literal(name);
    }
}
