/*
 * Runs data generation into a temporary directory and checks the recipe and item model JSON it
 * writes. The test checks how many files there are, the inputs, output and experience of one glyph
 * recipe, one thread recipe, and that each model's texture points at a PNG that exists in the
 * source resources.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenerationTest {
    private static final String MODID = ArsNouveauCombatGlyphs.MODID;

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void aDataRunWritesEveryRecipeAndItemModelWithItsInputsOutputsAndTextures(@TempDir Path out) throws IOException {
        // The source resources are passed in alongside the output, so generated models can refer
        // to textures that already exist there.
        TestWorld.load().runData(out, Path.of("src/main/resources"));
        Path recipes = out.resolve("data/" + MODID + "/recipe"), models = out.resolve("assets/" + MODID + "/models/item");
        // Exactly 15 files are expected in each folder, so any extra or missing provider entry
        // fails here.
        assertEquals(15, recipes.toFile().list().length);
        assertEquals(15, models.toFile().list().length);

        JsonObject slash = read(recipes.resolve("glyph_slash.json"));
        // The Slash recipe costs 27 experience and lists its three inputs in this order.
        assertEquals(27, slash.get("exp").getAsInt());
        assertEquals(List.of("minecraft:iron_sword", "minecraft:iron_sword", "minecraft:stick"),
                slash.getAsJsonArray("inputs").asList().stream().map(e -> e.getAsJsonObject().get("item").getAsString()).toList());
        assertEquals(MODID + ":slash", slash.getAsJsonObject("output").get("id").getAsString());

        JsonObject thread = read(recipes.resolve("thread_mana_feedback.json"));
        assertEquals("ars_nouveau:blank_thread", thread.getAsJsonObject("reagent").get("item").getAsString());
        assertEquals(MODID + ":thread_mana_feedback", thread.getAsJsonObject("result").get("id").getAsString());

        assertEquals(MODID + ":item/glance", read(models.resolve("glyph_glance.json")).getAsJsonObject("textures").get("layer0").getAsString());
        // Each layer0 value is split on ':' into a namespace and a path, and must map to
        // assets/<namespace>/textures/<path>.png under the source resources.
        for (File model : models.toFile().listFiles()) {
            String[] texture = read(model.toPath()).getAsJsonObject("textures").get("layer0").getAsString().split(":");
            Path png = Path.of("src/main/resources/assets", texture[0], "textures", texture[1] + ".png");
            assertTrue(Files.isRegularFile(png), model + " -> " + png);
        }
    }
}
