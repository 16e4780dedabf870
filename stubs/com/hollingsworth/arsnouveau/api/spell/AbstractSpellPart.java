// Stand-in for Ars Nouveau's AbstractSpellPart: a glyph (form, effect or augment) with its id, cost
// and config.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public abstract class AbstractSpellPart {
    private final ResourceLocation registryName;
    private final String name;
    /** Set when the glyph's config is built on registration. */
    public ModConfigSpec.BooleanValue ENABLED;
    public ModConfigSpec.IntValue COST;

    protected AbstractSpellPart(ResourceLocation registryName, String name) {
        this.registryName = registryName;
        this.name = name;
    }

    public ResourceLocation getRegistryName() { return registryName; }
    public String getName() { return name; }

    protected abstract int getDefaultManaCost();

    protected abstract Set<AbstractAugment> getCompatibleAugments();

    /**
     * Never called in this stub; Ars Nouveau's buildConfig reads these defaults into the glyph's
     * augment-limit config.
     */
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
    }

    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
    }

    public String getBookDescription() { return ""; }
    public SpellTier defaultTier() { return SpellTier.ONE; }
    public Set<SpellSchool> getSchools() { return Set.of(); }

    /** The base values every glyph has; glyphs add their own after these. */
    public void buildConfig(ModConfigSpec.Builder builder) {
        ENABLED = builder.comment("Is Enabled?").define("enabled", true);
        COST = builder.comment("Cost").defineInRange("cost", getDefaultManaCost(), 0, Integer.MAX_VALUE);
    }

    public boolean isEnabled() {
        return ENABLED == null || ENABLED.get();
    }

    public int getCastingCost() {
        return COST == null ? getDefaultManaCost() : COST.get();
    }

    @SafeVarargs
    protected static <T> Set<T> setOf(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    protected Set<AbstractAugment> augmentSetOf(AbstractAugment... augments) {
        return setOf(augments);
    }
}
