// Stand-in for NeoForge's ItemModelBuilder: one item model JSON (parent plus textures) being built.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ItemModelBuilder {
    private final ResourceLocation parent;
    private final ExistingFileHelper existingFileHelper;
    // Insertion order keeps the written JSON stable between runs.
    private final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    ItemModelBuilder(ResourceLocation parent, ExistingFileHelper existingFileHelper) {
        this.parent = parent;
        this.existingFileHelper = existingFileHelper;
    }

    /** Fails at datagen time, rather than as a missing texture in game, when the png is absent. */
    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, "textures", ".png")) {
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        }
        textures.put(key, texture);
        return this;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        if (!textures.isEmpty()) {
            JsonObject texturesJson = new JsonObject();
            textures.forEach((key, texture) -> texturesJson.addProperty(key, texture.toString()));
            json.add("textures", texturesJson);
        }
        return json;
    }
}
