// Stand-in for Ars Nouveau's GlyphRegistry: keeps the glyphs and builds each one's config, tied to
// config/<namespace>/<glyph>.toml under the game folder.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class GlyphRegistry {
    private static final Map<ResourceLocation, AbstractSpellPart> SPELLPART_MAP = new LinkedHashMap<>();

    private GlyphRegistry() {}

    /**
     * Unlike Ars Nouveau's registerSpell, this stub creates no glyph item for the part.
     */
    public static void registerSpell(AbstractSpellPart part) {
        ResourceLocation id = part.getRegistryName();
        SPELLPART_MAP.put(id, part);
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        part.buildConfig(builder);
        builder.build().load(FMLPaths.configDir().resolve(id.getNamespace()).resolve(id.getPath() + ".toml"));
    }

    public static Map<ResourceLocation, AbstractSpellPart> getSpellpartMap() {
        return SPELLPART_MAP;
    }
}
