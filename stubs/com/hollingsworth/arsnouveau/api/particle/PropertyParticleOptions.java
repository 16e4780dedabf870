// Stand-in for Ars Nouveau's PropertyParticleOptions: a particle type with its editable properties.
package com.hollingsworth.arsnouveau.api.particle;

import com.hollingsworth.arsnouveau.api.particle.configurations.properties.BaseProperty;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.ColorProperty;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class PropertyParticleOptions implements ParticleOptions {
    public final ParticleType<?> type;
    public final PropertyMap map = new PropertyMap();

    public PropertyParticleOptions(ParticleType<?> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.toString();
    }

    public ColorProperty colorProp() {
        return map.createIfMissing(new ColorProperty());
    }

    /** Properties by kind; one of each. */
    public static class PropertyMap {
        private final Map<Class<?>, BaseProperty<?>> properties = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public <T extends BaseProperty<?>> T createIfMissing(T property) {
            return (T) properties.computeIfAbsent(property.getClass(), k -> property);
        }

        public void set(BaseProperty<?> property) {
            properties.put(property.getClass(), property);
        }
    }
}
