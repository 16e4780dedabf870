// Stand-in for Minecraft's AttributeInstance: an entity's base value of an attribute plus its modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.defaultValue();
    }

    public void setBaseValue(double value) { baseValue = value; }

    /**
     * Gives base plus modifiers with no clamping, where Minecraft clamps to the attribute's range
     * and applies multiplier operations too.
     */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) value += m.amount();
        return value;
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }
}
