// Stand-in for Minecraft's RegistryAccess: the data-driven entries (damage types) a level knows.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * Filled through add, which Minecraft's RegistryAccess, an interface, does not have.
 */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Object> values = new HashMap<>();

    public <T> void add(ResourceKey<T> key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
        T value = (T) values.get(key);
        if (value == null) throw new IllegalStateException("Missing registry entry: " + key.location());
        return new Holder.Reference<>(key, value);
    }
}
