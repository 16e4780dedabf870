// Stand-in for Minecraft's ResourceKey: the id of an entry in a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(String registry, ResourceLocation location) {
        return new ResourceKey<>(registry, location);
    }
}
